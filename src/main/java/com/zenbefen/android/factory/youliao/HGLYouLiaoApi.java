/*
 * Builds absolute request URLs for the content service by joining API_HOST with one of the
 * endpoint paths, optionally adding a URL-encoded query string, and supplies the header map that
 * HGLYouLiaoPresent passes with each request.
 */
package com.zenbefen.android.factory.youliao;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HGLYouLiaoApi {
    /**
     * Not final, and read on every getUrl call, so a reassignment affects every URL built
     * afterwards.
     */
    public static String API_HOST = "https://yiyouliao.com";
    public static final String API_DETAIL = "/api-server/api/v1/info/raw/detail";// 文章详情
    public static final String API_ACTION = "/data/api/v1/dataupload/action";//文章行为上报
    public static final String API_ACCUSE = "/api-server/api/v1/info/accuse";//文章举报

    public static String getUrl(String method) {
        StringBuilder sb = new StringBuilder();
        sb.append(API_HOST);
        sb.append(method);
        return sb.toString();
    }

    /**
     * Query pairs follow HashMap iteration order, not insertion or key order; getNewsSignature
     * sorts keys itself, so this order does not affect the signature. Example: {infoId=i9} on
     * API_DETAIL gives API_HOST + path + "?infoId=i9". A null or empty map yields the bare URL,
     * and a null value is written as the text "null".
     */
    public static String getUrl(String method, HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(API_HOST);
        sb.append(method);
        if (params != null && params.size() > 0) {
            sb.append("?");
            Iterator<String> iter = params.keySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                if (i > 0) {
                    sb.append("&");
                }
                String key = iter.next();
                sb.append(encode(String.valueOf(key)));
                sb.append("=");
                sb.append(encode(String.valueOf(params.get(key))));
                i++;
            }
        }
        return sb.toString();
    }

    // 查询参数做URL编码，避免参数值中的特殊字符破坏查询串
    private static String encode(String value) {
        try {
            // Form encoding: a space becomes '+' and '&' becomes '%26'. If UTF-8 were unsupported,
            // the raw value would be returned.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static Map<String, String> getRequestHeader(Context mContext) {
        Map<String, String> header = new HashMap<>();
        return header;
    }
}
