package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchHotBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the hot words of the "textsearch" reply: a JSON array of {id, name}.
 */
public class SearchParseJson {

    /**
     * Returns null when the text is not a JSON array.
     */
    public static ArrayList<SearchHotBean> getHotList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<SearchHotBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                SearchHotBean bean = new SearchHotBean();
                bean.setId(obj.optString("id"));
                bean.setName(obj.optString("name"));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
