/*
 * Holds one subscription account as text fields. The follow state is a string flag rather than a
 * boolean, so callers compare it to a value themselves.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One account of the mixed list 12 subscription strip; is_follow is "1" when the user follows it.
 */
public class Mix12SubscribeListBean implements Serializable {
    private String site_id;
    private String title;
    private String brief;
    private String imgUrl;
    private String is_follow;

    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    /**
     * Returns the raw flag, or null when it was never set; a check such as
     * "1".equals(getIs_follow()) treats null as not followed.
     */
    public String getIs_follow() { return is_follow; }
    public void setIs_follow(String is_follow) { this.is_follow = is_follow; }
}
