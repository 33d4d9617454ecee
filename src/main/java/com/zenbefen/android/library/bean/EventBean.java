package com.zenbefen.android.library.bean;

/**
 * One message on the app's event bus: who it is for (sign), what happened (action) and an
 * optional payload.
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
