/*
 * Turns search-result JSON text into lists of ModSearchStyle7Bean. getCommonSearchList reads a
 * bare JSON array and maps each entry through getCommonBean, while getNewsSearchList also accepts
 * an object wrapping a "list" array, maps entries through getBean and copies the wrapper's
 * "offset" onto every bean. Both mappers build image URLs with getIndexPic, and no state is shared
 * between calls. Parse errors are printed and swallowed, so a caller gets back a list that may be
 * empty or may hold only the entries read before the error.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModSearchStyle7JsonUtil {

    /**
     * Text that does not parse as a JSON array gives an empty list rather than an exception.
     */
    public static ArrayList<ModSearchStyle7Bean> getCommonSearchList(String jsonStr) {
        ArrayList<ModSearchStyle7Bean> resultList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject o = array.optJSONObject(i);
                // An entry that is not an object is left out.
                if (o != null) {
                    resultList.add(getCommonBean(o));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Maps one entry field by field; a key that is absent gets whatever JsonUtil.parseJsonBykey or
     * optString returns, and optString returns an empty string.
     */
    private static ModSearchStyle7Bean getCommonBean(JSONObject obj) {
        ModSearchStyle7Bean bean = new ModSearchStyle7Bean();
        String id = JsonUtil.parseJsonBykey(obj, "id");
        bean.setId(id);
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        // The publish time comes from "publish_timestamp" here, while getBean reads
        // "publish_time".
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_timestamp"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "css_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setChild_num(JsonUtil.parseJsonBykey(obj, "child_num"));
        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
        bean.setInfoType(JsonUtil.parseJsonBykey(obj, "type"));
        bean.setLive_status(obj.optString("live_status"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
        // The picture object sits under "indexpic" here but under "index_pic" in getBean; without
        // it the image URL is null.
        bean.setImgUrl(getIndexPic(obj.optJSONObject("indexpic")));
        bean.setStart_time(obj.optString("create_time"));
        bean.setClick_num(obj.optString("click_num"));
        bean.setStyle(obj.optString("style"));
        bean.setType(obj.optString("type"));
        // A nested "subscribe" object supplies only the subscription name, and the other
        // subscription fields stay unset.
        JSONObject subsObj = obj.optJSONObject("subscribe");
        if (subsObj != null) {
            bean.setSubscribe_name(subsObj.optString("name"));
        } else {
            // Without that object the entry itself is read as the subscription: the brief set
            // above is overwritten with optString's value (empty when missing), site_id doubles as
            // the subscription id, and is_subscribe defaults to 0.
            bean.setSubscribe_name(obj.optString("name"));
            bean.setBrief(obj.optString("brief"));
            bean.setSubscribe_id(obj.optString("site_id"));
            bean.setIs_subscribe(obj.optInt("is_subscribe"));
        }
        bean.setChannelTag(obj.optString("channelTag"));
        bean.setFrom(obj.optString("from"));
        bean.setInfoId(obj.optString("infoId"));
        bean.setRecId(obj.optString("recId"));
        return bean;
    }

    /**
     * Accepts either {"list":[...],"offset":"..."} or a bare array; only the object form sets an
     * offset on the beans.
     */
    public static ArrayList<ModSearchStyle7Bean> getNewsSearchList(String jsonStr) {
        ArrayList<ModSearchStyle7Bean> resultList = new ArrayList<>();
        try {
            JSONArray array;
            JSONObject o = null;
            if (jsonStr.trim().startsWith("{")) {
                o = new JSONObject(jsonStr);
                // If the object has no "list" array, array is null and the length call below
                // throws; the catch then returns an empty list.
                array = o.optJSONArray("list");
            } else {
                array = new JSONArray(jsonStr);
            }

            int length = array.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on a non-object entry, which ends the loop; beans added
                // before it are kept.
                ModSearchStyle7Bean bean = getBean(array.getJSONObject(i));
                if (o != null) {
                    // Every bean from one response gets the same wrapper offset.
                    bean.setOffset(o.optString("offset"));
                }
                resultList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    private static ModSearchStyle7Bean getBean(JSONObject obj) {
        ModSearchStyle7Bean bean = new ModSearchStyle7Bean();
        String id = JsonUtil.parseJsonBykey(obj, "id");
        bean.setId(id);
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        try {
            // The column name is read only when "column_info" is non-empty, and any failure while
            // reading it is ignored, so the field simply stays unset.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                bean.setColumn_info_name(JsonUtil.parseJsonBykey(obj.optJSONObject("column_info"), "name"));
            }
        } catch (Exception e) {
        }
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "css_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        // "child_num" feeds two fields: Tuji_num through parseJsonBykey and Child_num through
        // optString.
        bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
        bean.setInfoType(JsonUtil.parseJsonBykey(obj, "type"));
        bean.setLive_status(obj.optString("live_status"));
        bean.setChild_num(obj.optString("child_num"));
        JSONObject extendObj = obj.optJSONObject("_extend");
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        if (extendObj != null) {
            bean.set_ext_tag(extendObj.optString("_ext_tag"));
        }
        bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
        // "index_pic" may be an object of URL parts or a ready string; the string form is used as
        // it is.
        JSONObject indexpicObj = obj.optJSONObject("index_pic");
        if (indexpicObj != null) {
            bean.setImgUrl(getIndexPic(indexpicObj));
        } else {
            bean.setImgUrl(obj.optString("index_pic"));
        }
        try {
            // The video value is taken as text and parsed again as an object, so bad or missing
            // video data leaves the video URL unset.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                // Unlike getIndexPic, a "/" is inserted after dir: host "H", dir "D", filepath
                // "P", filename "N" give "HD/PN".
                bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
            }
        } catch (Exception e) {
        }
        List<String> child_datas = new ArrayList<>();
        try {
            // A missing "childs_data" makes child_array null, the length call throws and the list
            // stays empty; a bad entry keeps the pictures gathered before it.
            JSONArray child_array = obj.optJSONArray("childs_data");
            int length = child_array.length();
            for (int i = 0; i < length; i++) {
                String indexpic = getIndexPic(child_array.getJSONObject(i));
                // An entry whose four parts are all missing joins to an empty string and is
                // skipped.
                if (!TextUtils.isEmpty(indexpic)) {
                    child_datas.add(indexpic);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setChild_datas(child_datas);
        bean.setChannelTag(obj.optString("channelTag"));
        bean.setFrom(obj.optString("from"));
        bean.setInfoId(obj.optString("infoId"));
        bean.setRecId(obj.optString("recId"));
        return bean;
    }

    /**
     * Joins host, dir, filepath and filename with no separator, so the parts must carry their own
     * slashes; a null object gives null.
     */
    private static String getIndexPic(JSONObject obj) {
        if (obj != null) {
            return obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
        }
        return null;
    }
}
