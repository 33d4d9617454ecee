package com.zenbefen.android.factory.util.praise;

/**
 * A praise recorded on this device (FinalDb row): which content of which module, and its praise
 * count at the time.
 */
public class DBPraiseBean {
    /**
     * Primary key, given by FinalDb on save.
     */
    private int id;
    private String content_id;
    private String module_id;
    private String praiseNum;

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
