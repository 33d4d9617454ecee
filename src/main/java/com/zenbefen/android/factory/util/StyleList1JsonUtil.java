/*
 * Turns a JSON array reply into StyleListBean rows, building each row and its nested "childs" rows
 * with the same recursive getBean. It also keeps one static offset shared by every caller:
 * getStyleList3Beans advances it after a successful parse, and setOffset and getOffset read and
 * write that same field. Reading the offset after a parse therefore gives where the next page
 * starts; for example, offset 20 and a reply of 10 rows leave it at 30.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.StyleListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the get_content_info reply of style list 3 and keeps the paging offset: every parsed
 * page moves it on by its number of rows, a refresh sets it back to 0.
 */
public class StyleList1JsonUtil {
    /**
     * Static, so it starts at 0 when the class loads and is shared by every list that uses this
     * class.
     */
    private static int offset;

    public static void setOffset(int value) {
        offset = value;
    }

    public static int getOffset() {
        return offset;
    }

    /** The rows of a reply (a JSON array), or an empty list when it is not one. */
    public static ArrayList<StyleListBean> getStyleList3Beans(String json) {
        ArrayList<StyleListBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an element that is not an object, which ends the loop.
                list.add(getBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // Any parse failure returns the rows built so far, and the offset is not moved.
            return list;
        }
        // Only top-level rows count; childs do not. For example, "[]" leaves the offset as it was.
        offset += list.size();
        return list;
    }

    private static StyleListBean getBean(JSONObject obj) {
        StyleListBean bean = new StyleListBean();
        // optString yields "" for a key that is absent, so every text field is non-null.
        bean.setId(obj.optString("id"));
        bean.setTitle(obj.optString("title"));
        bean.setBrief(obj.optString("brief"));
        bean.setModule_id(obj.optString("module_id"));
        bean.setOutlink(obj.optString("outlink"));
        bean.setContent_fromid(obj.optString("content_fromid"));
        bean.setColumn_id(obj.optString("column_id"));
        bean.setColumn_name(obj.optString("column_name"));
        bean.setVideo(obj.optString("video"));
        bean.setPublish_time_stamp(obj.optString("publish_time_stamp"));
        bean.setExtend_name(obj.optString("extend_name"));
        bean.setInnerurl(obj.optString("innerurl"));
        bean.setColumn_index_pic(obj.optString("column_index_pic"));
        // Only text equal to "1" marks a title row; "0", an absent key or any other value gives
        // false.
        bean.setIs_title("1".equals(obj.optString("is_title")));
        JSONObject pic = obj.optJSONObject("indexpic");
        if (pic != null) {
            bean.setIndexpicBean(IndexPicBean.parse(pic));
            // The row's image URL is copied from the parsed indexpic, so the list can read it
            // without going through the nested bean.
            bean.setImgUrl(bean.getIndexpicBean().getUrl());
        }
        JSONArray childs = obj.optJSONArray("childs");
        if (childs != null) {
            ArrayList<StyleListBean> subs = new ArrayList<>();
            for (int i = 0; i < childs.length(); i++) {
                // Entries of childs that are not objects are skipped rather than failing the whole
                // row.
                JSONObject child = childs.optJSONObject(i);
                if (child != null) {
                    subs.add(getBean(child));
                }
            }
            bean.setSubStyeListBeans(subs);
        }
        return bean;
    }
}
