/*
 * Carries one content item as a flat set of text fields with plain accessors and no parsing or
 * validation of its own. Subclasses such as NewsBean, Harvest5ItemBean and VodBean reuse these
 * fields, and VodBean adds episode data. Because the bean is Serializable, putting it in a Bundle
 * or Intent writes its whole object graph, including whatever list child_datas holds.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The common base of the content beans (search results, list items). Serializable, as it travels in Bundles.
 */
public class ItemBaseBean implements Serializable {

    /**
     * Every field except child_datas is a String and starts out null. Nothing here supplies
     * defaults, so readers must handle null for any value that was never set.
     */
    private String id;
    private String title;
    private String brief;
    private String imgUrl;
    private String module_id;
    private String outlink;
    private String content_fromid;
    private String from;
    private String channelTag;
    private String third_id;
    private String third_sec_id;
    private String infoId;
    private String site_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    /**
     * Times, counts and durations (publish_time, comment_num, click_num, duration, start_time,
     * watch_time) are held as text. A caller that compares or adds them must parse them first and
     * cope with empty or non-numeric strings.
     */
    private String publish_time;
    /**
     * isTop has a getter but no setter, so the accessors alone can never change it from null.
     */
    private String isTop;
    private String live_status;
    private String source;
    private String keywords;
    private String duration;
    private String cssid;
    private String video;
    private String content;
    private String content_id;
    private String comment_num;
    private String ori_url;
    private String content_url;
    private String tuji_num;
    private String infoType;
    private String start_time;
    private String click_num;
    private String subscribe_name;
    private String column_info_name;
    private String user_id;
    private String watch_time;
    /**
     * child_datas is the only non-String field and gets no initial list, so it stays null until
     * setChild_datas is called.
     */
    private List<String> child_datas;

    public String getId() {
        return id;
    }

    /**
     * Identity is only this string. The class defines no equals or hashCode, so two beans with the
     * same id are still different objects to collections.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Stores a single image URL as text rather than an ImageData or IndexPicBean, so no size
     * travels with it.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * The setters from here on have no matching getters, so the values they store cannot be read
     * back through this class's methods.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this bean's
     * state.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    /**
     * Keeps the given reference. Passing null makes getChild_datas return null, and a
     * non-serializable list makes serializing the bean fail.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }
}
