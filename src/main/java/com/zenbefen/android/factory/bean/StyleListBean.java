/*
 * Holds one manuscript entry in a list on top of ItemBaseBean. It stores live state, divider and
 * spacing flags, tags, links, images and nested entries. Each accessor reads or writes its field
 * directly, with no logic. Setters keep the list or object reference they are given rather than a
 * copy, so later changes by the caller show through the getters.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 稿件列表里某一条稿件的实体类
 */

public class StyleListBean extends ItemBaseBean {
    private ArrayList<IndexPicBean> childDataBeans;//节目单
    private int live_type;//直播状态
    private String live_type_zh;//直播状态的中文名称
    private boolean showBottomPadding;//是否显示底部分割的那条线
    private boolean showTopPadding;//是否显示顶部分割线
    private boolean showTopSpace;//是否显示顶部空隙
    private ArrayList<IndexPicBean> indexPicBeans;//图片列表
    private String column_index_pic;//对应栏目多图标题
    private String tag_lt;//左上角标签
    private String tag_rb;//右下角标签
    private String extend_name;//扩展字段，分类视频等标签
    private String innerurl;
    private String avatar;//头像
    private String is_ouput;//是否发布
    private boolean is_title;
    /**
     * Nested entries of the same type, so entries can form a tree; null until set.
     */
    private ArrayList<StyleListBean> subStyeListBeans;
    /**
     * A single picture, kept apart from the indexPicBeans list.
     */
    private IndexPicBean indexpicBean;
    private String subTitle;
    private String linkurl;
    private String publish_time_stamp;
    private String status;
    /**
     * Stored as a String, unlike the boolean padding and spacing flags above.
     */
    private String has_divide_line;

    /**
     * An int, so it reads 0 until set.
     */
    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getLive_type_zh() {
        return live_type_zh;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public ArrayList<IndexPicBean> getChildDataBeans() {
        return childDataBeans;
    }

    public void setChildDataBeans(ArrayList<IndexPicBean> childDataBeans) {
        this.childDataBeans = childDataBeans;
    }

    public boolean isShowBottomPadding() {
        return showBottomPadding;
    }

    /**
     * Although the name differs, this writes the indexPicBeans field; getIndexPicsBean reads the
     * same field.
     */
    public void setIndexPicsBean(ArrayList<IndexPicBean> bean) {
        this.indexPicBeans = bean;
    }

    public ArrayList<IndexPicBean> getIndexPicsBean() {
        return indexPicBeans;
    }

    public void setShowBottomPadding(boolean showBottomPadding) {
        this.showBottomPadding = showBottomPadding;
    }

    public boolean isShowTopPadding() {
        return showTopPadding;
    }

    public void setShowTopPadding(boolean showTopPadding) {
        this.showTopPadding = showTopPadding;
    }

    public boolean isShowTopSpace() {
        return showTopSpace;
    }

    public void setShowTopSpace(boolean showTopSpace) {
        this.showTopSpace = showTopSpace;
    }


    public String getColumn_index_pic() {
        return column_index_pic;
    }

    public void setColumn_index_pic(String column_index_pic) {
        this.column_index_pic = column_index_pic;
    }

    public String getTag_lt() {
        return tag_lt;
    }

    public void setTag_lt(String tag_lt) {
        this.tag_lt = tag_lt;
    }

    public String getTag_rb() {
        return tag_rb;
    }

    public void setTag_rb(String tag_rb) {
        this.tag_rb = tag_rb;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    public String getInnerurl() {
        return innerurl;
    }

    public void setInnerurl(String innerurl) {
        this.innerurl = innerurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getIs_ouput() {
        return is_ouput;
    }

    public void setIs_ouput(String is_ouput) {
        this.is_ouput = is_ouput;
    }

    /**
     * Accessors for the boolean is_title are isIs_title and setIs_title; unset, it reads false.
     */
    public boolean isIs_title() {
        return is_title;
    }

    public void setIs_title(boolean is_title) {
        this.is_title = is_title;
    }

    public ArrayList<StyleListBean> getSubStyeListBeans() {
        return subStyeListBeans;
    }

    public void setSubStyeListBeans(ArrayList<StyleListBean> subStyeListBeans) {
        this.subStyeListBeans = subStyeListBeans;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    /**
     * The timestamp stays a String; nothing here parses or checks it.
     */
    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw String; callers decide which values turn the divider on.
     */
    public String getHas_divide_line() {
        return has_divide_line;
    }

    public void setHas_divide_line(String has_divide_line) {
        this.has_divide_line = has_divide_line;
    }
}
