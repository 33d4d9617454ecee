/*
 * A plain pair of strings, the reason's id and its text, each null until its setter runs; nothing
 * here checks or converts either value.
 */
package com.zenbefen.android.factory.bean;

/**
 * One report reason offered by the server.
 */
public class ContributeReportBean {
    private String reason_id;
    private String reason;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
