/*
 * Parses a video-on-demand episode reply into VodBean objects and marks on the first bean which
 * episode to resume. Each field is read through JsonUtil.parseJsonBykey, and the ratio fields are
 * converted to int with 0 passed as the fallback. Any failure empties the whole list.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class VodJsonParse {

    /**
     * The episodes of a tv_playInfo reply (a JSON array), in order. The first episode carries the
     * index of the one whose id is {@code currentVodId} (0 when none is), so the screen can start
     * where the viewer left off. An unreadable reply gives an empty list.
     */
    public static ArrayList<VodBean> getVodDetailList(String json, String currentVodId) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // Stays 0 when currentVodId is empty or matches nothing; if two episodes share the id,
            // the later index wins. Example: ids a, b, c with currentVodId b gives 1.
            int watched = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setVideo(JsonUtil.parseJsonBykey(obj, "video"));
                bean.setIndexpic(JsonUtil.parseJsonBykey(obj, "indexpic"));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));
                bean.setRatioWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "ratio_width"), 0));
                bean.setRatioHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "ratio_height"), 0));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                if (!TextUtils.isEmpty(currentVodId) && TextUtils.equals(currentVodId, bean.getId())) {
                    watched = i;
                }
                list.add(bean);
            }
            if (!list.isEmpty()) {
                // Only the first bean carries the index, so readers must look at element 0, not at
                // the episode itself.
                list.get(0).setWatchedPosition(watched);
            }
        } catch (Exception e) {
            // A failure at any element, even the last, clears what was read, so the caller gets
            // all the episodes or none.
            list.clear();
        }
        return list;
    }
}
