/*
 * Holds one contribution: its text fields, author and contact fields, media details, counts, flags
 * and two views of its pictures. Every scalar is a string, and every field stays null until its
 * setter runs. Setters only assign, so lists are held by reference, and later edits a caller makes
 * to a passed list show through the getters.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One contribution (爆料) as the list and the detail show it. Counts and flags are strings as the server gives them.
 */
public class ContributeBean {
    private String id;
    private String title;
    private String brief;
    private String text;
    private String name;
    private String is_accept;
    private String opinion;
    private String videolog;
    private String indexPic;
    /**
     * update_time and publish_time are kept as given and unparsed, so sorting contributions by
     * time needs parsing in the caller.
     */
    private String update_time;
    /**
     * comm_num and support_num are counts held as text; parse them before arithmetic, since
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String comm_num;
    private String support_num;
    /**
     * The flags is_accept, is_support, ifAnonymous, is_audio and audit are strings, so compare
     * them as text; null means the setter never ran.
     */
    private String is_support;
    private String module_id;
    private String publish_time;
    private String ifAnonymous;
    private String nickName;
    private String userName;
    private String tel;
    private String client;
    private String user_id;
    private String content_url;
    private String audit;
    private String addr;
    private String videoSource;
    private String is_audio;
    /**
     * The ratio pair is two strings. A caller deriving a height from a width, for example width
     * 1080 with ratio 16:9, which gives 1080 * 9 / 16 = 607 in integer math, must parse both first
     * and guard against a zero ratioWidth.
     */
    private String ratioWidth;
    private String ratioHeight;
    /**
     * Unlike the fields around it, this is an ImageData object rather than text.
     */
    private ImageData avatarUrl;
    /**
     * The picture URLs, in order.
     */
    private List<String> picsList;
    /**
     * The same pictures with their sizes.
     */
    private ArrayList<ImageData> picImageDataLists;

    public String getId() {
        return id;
    }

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getVideolog() {
        return videolog;
    }

    public void setVideolog(String videolog) {
        this.videolog = videolog;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIfAnonymous() {
        return ifAnonymous;
    }

    public void setIfAnonymous(String ifAnonymous) {
        this.ifAnonymous = ifAnonymous;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(String ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(String ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public ImageData getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Stores the reference as given; null is accepted and later returned by getAvatarUrl.
     */
    public void setAvatarUrl(ImageData avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<String> getPicsList() {
        return picsList;
    }

    /**
     * picsList and picImageDataLists are set separately, and nothing here keeps their lengths or
     * order matched, so callers that index both together must fill both from the same source.
     */
    public void setPicsList(List<String> picsList) {
        this.picsList = picsList;
    }

    /**
     * Returns the held list itself, so adding or removing through it also changes what getPicList
     * returns.
     */
    public ArrayList<ImageData> getPicImageDataLists() {
        return picImageDataLists;
    }

    /**
     * Declared as ArrayList, so callers must pass that concrete type; the reference is stored
     * without a copy.
     */
    public void setPicImageDataLists(ArrayList<ImageData> picImageDataLists) {
        this.picImageDataLists = picImageDataLists;
    }

    /**
     * The pictures the detail lays out; the same list as {@link #getPicImageDataLists()}.
     */
    public List<ImageData> getPicList() {
        // Returns the very same reference widened to List, or null when the pictures were never
        // set.
        return picImageDataLists;
    }
}
