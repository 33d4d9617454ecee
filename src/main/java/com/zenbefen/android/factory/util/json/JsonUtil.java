/*
 * Works in two directions. The readers turn JSON array text into TagBean or CommentBean lists,
 * reading each key through parseJsonBykey so absent values become "". The writer, toJson, walks a
 * bean's fields reflectively up its class chain, turning nested collections into arrays and nested
 * beans into objects; getJsonString and getJsonFromObject return that result as text. The readers
 * never return null; on a bad element they return the items read before it.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reading the server's JSON and writing beans as JSON.
 */
public class JsonUtil {

    /** The value under key as text (objects and arrays as their JSON text); "" when absent or null. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // isNull is true both for a missing key and for a JSON null, so both give "" instead of
        // the text "null".
        if (obj == null || key == null || obj.isNull(key)) {
            return "";
        }
        // Numbers and booleans come back as text, so 5 becomes "5".
        return obj.optString(key);
    }

    /** Columns from a JSON array of {id, name, outlink}; empty when the text is no such array. */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            // Null or non-array text throws here and the empty list is returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object ends the loop; the tags read before it are
                // kept.
                JSONObject obj = array.getJSONObject(i);
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setLinkUrl(parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The navigator's entries as columns. */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        ArrayList<TagBean> list = new ArrayList<>();
        // A null navigator or a null entry list gives an empty list.
        if (navBean == null || navBean.getNavList() == null) {
            return list;
        }
        // Each entry's id, name and outlink are copied in list order.
        for (NavBean nav : navBean.getNavList()) {
            TagBean bean = new TagBean();
            bean.setId(nav.getId());
            bean.setName(nav.getName());
            bean.setLinkUrl(nav.getOutlink());
            list.add(bean);
        }
        return list;
    }

    /** Comments from a JSON array of {id, content, user_name, avatar, create_time}; never null. */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            // The failure handling works like getTagBeanList: bad text gives an empty list, and a
            // bad element keeps the comments read before it.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentBean bean = new CommentBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setContent(parseJsonBykey(obj, "content"));
                bean.setUser_name(parseJsonBykey(obj, "user_name"));
                bean.setAvatar(parseJsonBykey(obj, "avatar"));
                bean.setCreate_time(parseJsonBykey(obj, "create_time"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The bean's fields (inherited ones too) as a JSON object; null fields are left out. */
    public static String getJsonString(Object bean) {
        // String.valueOf turns a null bean into "null", and a String bean is returned as it is,
        // without JSON quotes.
        return String.valueOf(toJson(bean));
    }

    /** Same as getJsonString. */
    public static String getJsonFromObject(Object bean) {
        return getJsonString(bean);
    }

    private static Object toJson(Object value) {
        // Strings, numbers, booleans and null are passed through for the JSON object or array to
        // store as they are.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            // Elements are converted one by one in iteration order, so a list of beans becomes an
            // array of objects.
            for (Object o : (Collection<?>) value) {
                array.put(toJson(o));
            }
            return array;
        }
        JSONObject obj = new JSONObject();
        try {
            // The walk starts at the runtime class and climbs superclasses, stopping before
            // Object.
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Subclass fields are visited first, so the has check lets a subclass field
                    // win over a superclass field with the same name. Static and synthetic fields
                    // are skipped.
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || obj.has(f.getName())) {
                        continue;
                    }
                    // setAccessible is needed so that private fields can be read.
                    f.setAccessible(true);
                    Object v = f.get(value);
                    if (v != null) {
                        // Nested values go through toJson again, so a bean inside a bean becomes a
                        // nested object.
                        obj.put(f.getName(), toJson(v));
                    }
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            // If a field cannot be read or stored, the object built up to that point is returned.
            e.printStackTrace();
        }
        return obj;
    }
}
