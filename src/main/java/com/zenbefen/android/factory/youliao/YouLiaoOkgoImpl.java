/*
 * Performs the HTTP calls with the OkGo library: GET with headers, and POST with a JSON body built
 * from a parameter map. A single process-wide instance is created lazily. Each call first rejects
 * empty or non-http(s) URLs through the error listener. It then strips spaces from the URL, tags
 * the request with the caller's Context, and delivers the response body or error message to the
 * ICoreNet listeners.
 */
package com.zenbefen.android.factory.youliao;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.library.ICoreNet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouLiaoOkgoImpl {

    private volatile static YouLiaoOkgoImpl singleton;

    private YouLiaoOkgoImpl() {

    }

    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static YouLiaoOkgoImpl getInstance() {
        if (singleton == null) {
            synchronized (YouLiaoOkgoImpl.class) {
                if (singleton == null) {
                    singleton = new YouLiaoOkgoImpl();
                }
            }
        }
        return singleton;
    }


    public void request(Context mContext, String url, Map<String, String> httpHeadersMap, final ICoreNet.SuccessResponseListener successResponseListener, final ICoreNet.ErrorResponseListener errorResponseListener) {
        // An invalid URL ends the call after the error listener runs, and nothing is sent.
        if (isInvalidUrl(mContext, url, errorResponseListener))
            return;
        HttpHeaders httpHeaders = getRequestHeader(httpHeadersMap);
        GetRequest request = OkGo.<String>get(convertChinese(url)).headers(httpHeaders);
        // Tagging with mContext lets OkGo cancel all of that Context's requests by tag. execute
        // returns at once, and the listeners run later.
        request.tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    errorResponseListener.errorResponse("" + response.message());
                }
            }
        });
    }

    public void postWithJSON(Context mContext, String url, Map<String, String> headerMap, final ICoreNet.SuccessResponseListener successResponseListener, final ICoreNet.ErrorResponseListener errorResponseListener, HashMap<String, Object> map) {
        if (isInvalidUrl(mContext, url, errorResponseListener)) {
            return;
        }
        PostRequest request = OkGo.<String>post(convertChinese(url)).headers(getRequestHeader(headerMap)).tag(mContext);
        if (map != null) {
            try {
                JSONObject obj = new JSONObject();
                // String and Integer values reach the JSON body, with Integers converted to
                // strings; a non-empty ArrayList goes as an array of {key: item} objects. Values
                // of other types are left out. The callers pass only Strings.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        obj.put(entry.getKey(), entry.getValue());
                    } else if (entry.getValue() instanceof Integer){
                        obj.put(entry.getKey(), String.valueOf(entry.getValue()));
                    } else if (entry.getValue() instanceof ArrayList) {
                        // Each list item becomes its own single-key object under the entry's key.
                        // Example: key r with [x, y] gives r: [{r: x}, {r: y}]. An empty list is
                        // left out.
                        ArrayList<String> list = (ArrayList<String>) entry.getValue();
                        if (list != null && list.size() > 0) {
                            JSONArray listArray = new JSONArray();
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject listObj = new JSONObject();
                                listObj.put(entry.getKey(), list.get(i));
                                listArray.put(listObj);
                            }
                            obj.put(entry.getKey(), listArray);
                        }
                    }
                }
                // upJson runs only if the whole map converts. On a JSONException the request goes
                // out with no body, and a null map also sends no body.
                request.upJson(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }
        });
    }

    /**
     * Copies each map entry into OkGo HttpHeaders; a null map gives empty headers.
     */
    private HttpHeaders getRequestHeader(Map<String, String> headersMap){
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headersMap != null) {
            Set<String> set = headersMap.keySet();
            for (String key : set) {
                httpHeaders.put(key, headersMap.get(key));
            }
        }
        return httpHeaders;
    }

    /**
     * 去除空格，并对中文字符做URL解码
     */
    private String convertChinese(String strName) {
        // Empty or null input gives "", though isInvalidUrl has already turned away empty URLs
        // before this runs.
        if (TextUtils.isEmpty(strName)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Every space is removed, not only leading and trailing ones. Query values from
        // HGLYouLiaoApi.getUrl are already form-encoded, so their spaces are '+' and stay.
        strName = strName.replace(" ", "");
        char[] ch = strName.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            String s = String.valueOf(c);
            if (isChinese(c)) {
                try {
                    s = URLDecoder.decode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 判断是否为中文字符
     */
    private boolean isChinese(char c) {
        // True for characters in the listed Unicode blocks. These include CJK symbols and
        // punctuation, general punctuation and half/full-width forms, not only ideographs.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    private boolean isInvalidUrl(Context mContext, String url, ICoreNet.ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        }
        return false;
    }

}
