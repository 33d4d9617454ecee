/*
 * Holds one search result on top of ItemBaseBean. It adds offset, type, style, recId, child count,
 * subscription state and an extra tag. Each getter and setter reads or writes its field directly,
 * with no checks or conversion.
 */
package com.zenbefen.android.factory.bean;

public class ModSearchStyle7Bean extends ItemBaseBean {

    private String offset;
    private String type;
    private String style;
    private String recId;
    /**
     * The child count is kept as a String; callers must parse it to use it as a number.
     */
    private String child_num;
    /**
     * An int, so it reads 0 until set.
     */
    private int is_subscribe;//是否订阅
    private String subscribe_id;

    /**
     * The leading underscore carries into the accessor names get_ext_tag and set_ext_tag.
     */
    private String _ext_tag;


    public String get_ext_tag() {
        return _ext_tag;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

}
