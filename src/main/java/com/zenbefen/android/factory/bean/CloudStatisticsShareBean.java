/*
 * Carries a content item's identifiers, title, publish time and praise count, all as strings that
 * stay null until set. Because it is Serializable, it can travel as an Intent or Bundle extra.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What the statistics and praise helpers are told about a content item.
 */
public class CloudStatisticsShareBean implements Serializable {
    /**
     * id and content_id are separate fields, and nothing here links them, so callers set each one
     * they need.
     */
    private String id;
    private String bundle_id;
    private String content_id;
    /**
     * Stored as received, with no date parsing or format check.
     */
    private String publish_time;
    private String title;
    private String module_id;
    /**
     * Kept as text, so a caller doing arithmetic parses it first; Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String praise_num;
    private String site_id;
    /**
     * column_id and column_name are set independently, and nothing here keeps them matched.
     */
    private String column_id;
    private String column_name;
    private String content_fromid;
    private String content_type;

    public String getId() {
        return id;
    }

    /**
     * Each setter only assigns, so passing null clears the field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}
