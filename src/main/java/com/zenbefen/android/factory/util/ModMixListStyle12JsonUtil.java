/*
 * Builds Mix12Bean objects from reply text. getMix12List and getMix12CardList read an array of
 * items, while getShareColumnBean reads one object or the first item of an array; all three go
 * through getBean. getBean copies the fields with optString, so missing ones become "". It joins
 * each index_pic's four parts into one URL and recurses into childs for nested items.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the mixed list 12 replies (feed rows, daily cards, the daily column) into Mix12Bean.
 * Pictures come as index_pic {host,dir,filepath,filename}.
 */
public class ModMixListStyle12JsonUtil {

    /**
     * The feed rows of one column page; a reply that is not an array gives an empty list.
     */
    public static ArrayList<Mix12Bean> getMix12List(String json) {
        // If an item fails partway through, the loop stops but the rows already added are kept.
        // For example, an array of three whose second item is not an object returns one row.
        ArrayList<Mix12Bean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(getBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The day's cards; null when the reply is not an array.
     */
    public static ArrayList<Mix12Bean> getMix12CardList(String json) {
        // The text is parsed once only to test its shape, then parsed again by getMix12List. This
        // lets callers tell a reply that is not an array (null) apart from an empty array (empty
        // list).
        try {
            new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
        return getMix12List(json);
    }

    /**
     * The daily column to share: a single object, or the first of an array.
     */
    public static Mix12Bean getShareColumnBean(String json) {
        try {
            String text = json.trim();
            // The text is trimmed first so that a leading "[" is found even after whitespace. An
            // empty array throws at getJSONObject(0), and null text throws at trim; both end in
            // null.
            JSONObject obj = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
            return getBean(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Mix12Bean getBean(JSONObject obj) {
        Mix12Bean bean = new Mix12Bean();
        bean.setId(obj.optString("id"));
        bean.setTitle(obj.optString("title"));
        bean.setBrief(obj.optString("brief"));
        bean.setImgUrl(getIndexPic(obj.optJSONObject("index_pic")));
        bean.setCssid(obj.optString("css_id"));
        bean.setFrom(obj.optString("from"));
        // Only an is_fuse whose text is "1", from either the string or the number 1, marks the
        // item as fused; "true" or "0" leave it false.
        bean.setFuse("1".equals(obj.optString("is_fuse")));
        bean.setFuseLink(obj.optString("fuse_link"));
        bean.setModule_id(obj.optString("module_id"));
        bean.setOutlink(obj.optString("outlink"));
        bean.setContent_fromid(obj.optString("content_fromid"));
        bean.setColumn_id(obj.optString("column_id"));
        bean.setContent_url(obj.optString("content_url"));
        bean.setSource(obj.optString("source"));
        bean.setPublish_time(obj.optString("publish_time"));
        bean.setComment_num(obj.optString("comment_num"));
        bean.setDuration(obj.optString("format_duration"));
        bean.setVideo(obj.optString("video"));
        bean.setTag(obj.optString("tag"));
        bean.setChild_num(obj.optString("child_num"));
        JSONArray pics = obj.optJSONArray("childs_data");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            String url = getIndexPic(pics.optJSONObject(i));
            // Picture URLs that Util.isEmpty rejects are left out, so the list holds only the
            // pictures that have text.
            if (!Util.isEmpty(url)) {
                bean.getChild_datas().add(url);
            }
        }
        JSONArray childs = obj.optJSONArray("childs");
        for (int i = 0; childs != null && i < childs.length(); i++) {
            // Each child object goes through the same getBean, so a child can carry its own
            // pictures, children and subscriptions.
            bean.getChilds().add(getBean(childs.optJSONObject(i)));
        }
        JSONArray subs = obj.optJSONArray("subscribe_list");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            JSONObject s = subs.optJSONObject(i);
            Mix12SubscribeListBean sub = new Mix12SubscribeListBean();
            sub.setSite_id(s.optString("site_id"));
            sub.setTitle(s.optString("title"));
            sub.setBrief(s.optString("brief"));
            sub.setImgUrl(getIndexPic(s.optJSONObject("index_pic")));
            sub.setIs_follow(s.optString("is_follow"));
            bean.getSubscribeList().add(sub);
        }
        return bean;
    }

    private static String getIndexPic(JSONObject obj) {
        if (obj == null) {
            return "";
        }
        // The parts are joined with no separator: host "h/", dir "d/", filepath "p/" and filename
        // "f.jpg" give "h/d/p/f.jpg", and a missing part adds "".
        return obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
    }
}
