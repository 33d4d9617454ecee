/*
 * Models one row of a mixed feed as text fields plus three lists: string child data, nested rows
 * of the same type, and subscription accounts. The nested rows make the type recursive, so
 * serializing a row into a Bundle writes its whole child tree. All three lists start empty; childs
 * and subscribeList can only be filled by adding to the list their getter returns.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the mixed list 12 feed (also a daily card and the daily column). Fused rows carry the
 * subscription accounts; "module" and "toutiao" rows carry their child entries.
 */
public class Mix12Bean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String imgUrl;
    private String cssid;
    private String from;
    /**
     * fuse defaults to false, so a row counts as not fused unless setFuse(true) is called. Nothing
     * here ties fuseLink to fuse; each is set independently.
     */
    private boolean fuse;
    private String fuseLink;
    private String module_id;
    private String outlink;
    private String content_fromid;
    private String column_id;
    private String content_url;
    private String source;
    private String publish_time;
    private String comment_num;
    private String duration;
    private String video;
    private String tag;
    /**
     * child_num is a string count kept apart from the lists, so it can differ from childs.size();
     * nothing here keeps the two in step.
     */
    private String child_num;
    /**
     * Starts as an empty list so readers can iterate without a null check, but setChild_datas can
     * still replace it with null.
     */
    private List<String> child_datas = new ArrayList<>();
    /**
     * There is no setter, so this list object is never replaced, and callers fill it through
     * getChilds().
     */
    private List<Mix12Bean> childs = new ArrayList<>();
    private List<Mix12SubscribeListBean> subscribeList = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getCssid() { return cssid; }
    public void setCssid(String cssid) { this.cssid = cssid; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public boolean isFuse() { return fuse; }
    public void setFuse(boolean fuse) { this.fuse = fuse; }
    public String getFuseLink() { return fuseLink; }
    public void setFuseLink(String fuseLink) { this.fuseLink = fuseLink; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getChild_num() { return child_num; }
    public void setChild_num(String child_num) { this.child_num = child_num; }
    /**
     * Returns the live list, not a copy; changes the caller makes are changes to this row.
     */
    public List<String> getChild_datas() { return child_datas; }
    public void setChild_datas(List<String> child_datas) { this.child_datas = child_datas; }
    public List<Mix12Bean> getChilds() { return childs; }
    public List<Mix12SubscribeListBean> getSubscribeList() { return subscribeList; }
}
