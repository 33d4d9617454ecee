/*
 * Holds one collected item as write-only text fields: there are setters but no getters, and id has
 * no accessor at all.
 */
package com.zenbefen.android.factory.bean;

/**
 * An item collected from the share panel (FinalDb row).
 */
public class ShareCollectionBean {
    private int id;
    /**
     * content_id stays null unless setContent_id is called.
     */
    private String content_id;
    private String title;
    private String content_url;
    private String module;

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
