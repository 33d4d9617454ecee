/*
 * Builds, signs and sends requests to the content service: fetching an article's details,
 * reporting exposure, click, browse and feedback actions, and reporting an article. init stores
 * the Context and key pair in static fields and must run before any other call, since every
 * request reads them. Detail and report calls put their parameters in a GET query string signed by
 * getNewsSignature, while action calls wrap one JSON action in a POST body signed by
 * getActionSignature. Methods taking idPair split "recId|infoId" first and do nothing when it has
 * fewer than two parts. Results of action and report calls only go to the log.
 */
package com.zenbefen.android.factory.youliao;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.util.HGLNet;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有料资讯接口请求
 */
public class HGLYouLiaoRequest {
    /**
     * Set only by init. Every call passes it to HGLYouLiaoPresent.getInstance, so all requests
     * share one presenter instance.
     */
    private static Context mContext;

    /**
     * Sent as appkey in every request and mixed into both signatures.
     */
    private static String appKey;
    /**
     * Never sent itself; it only prefixes the text that is MD5-hashed into each signature.
     */
    private static String secretKey;

    private final static String TAG = "HGLYouLiaoRequest";

    public static void init(Context context, String app_key, String secret_key) {
        mContext = context;
        appKey = app_key;
        secretKey = secret_key;
    }

    /**
     * 获取新闻详情
     */
    public static void loadNewsDetails(String idPair, String deviceId, final HGLNet.SuccessResponseListener succResponse, final HGLNet.ErrorResponseListener errorResponse) {
        // idPair is "recId|infoId", split on a literal pipe. For example, "r1|i9" gives recId r1 and
        // infoId i9. With fewer than two parts nothing is sent and no listener is called. Parts
        // after the second are ignored.
        String[] ids = idPair.split("\\|");
        if (ids != null && ids.length > 1) {
            loadNewsDetails(ids[0], ids[1], deviceId, succResponse, errorResponse);
        }
    }

    /**
     * The params are the base set plus infoId and recId. The signature must be added last so it
     * covers every other pair but not itself. The detail GET is asynchronous, so the exposure
     * report with infoType "article" is posted right away, whatever the detail result.
     */
    public static void loadNewsDetails(String recId, String infoId, String deviceId, final HGLNet.SuccessResponseListener succResponse, final HGLNet.ErrorResponseListener errorResponse) {
        final HashMap<String, Object> params = getBaseParams(deviceId);
        params.put("infoId", infoId);
        params.put("recId", recId);
        //签名
        params.put("signature", getNewsSignature(params));
        HGLYouLiaoPresent.getInstance(mContext).request(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_DETAIL, params), succResponse, errorResponse);
        //上报曝光
        trackNewsExposure(recId, infoId, "article", deviceId);
    }

    /**
     * 上报用户反馈
     */
    public static void trackNewsFeedback(String idPair, String infoType, String deviceId, String[] reasons) {
        // Same split as loadNewsDetails, so a malformed pair sends nothing.
        String[] ids = idPair.split("\\|");
        if (ids != null && ids.length > 1) {
            String recId = ids[0];
            String infoId = ids[1];
            JSONObject params = getActionParams(recId, infoId, infoType, deviceId);
            // The same time value goes into the action's time field, the outer timestamp and the
            // action signature, so all three always match.
            long time = System.currentTimeMillis();
            if (params != null) {
                try {
                    // Feedback actions carry rating "-10"; the other action methods use "0", "1"
                    // and "2".
                    params.put("rating", "-10");
                    // reasons must not be null, and an empty array sends dreason "[]". The reasons
                    // go as JSON array text inside a string field; for example, {"a","b"} gives
                    // the string ["a","b"].
                    JSONArray reasonArray = new JSONArray();
                    for (String reason : reasons) {
                        reasonArray.put(reason);
                    }
                    params.put("dreason", reasonArray.toString());
                    params.put("time", String.valueOf(time));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Posts to API_ACTION. The reply or error is only written to the log, so callers get
            // no result.
            HGLYouLiaoPresent.getInstance(mContext).post(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_ACTION), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    Log.d(TAG, response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    Log.e(TAG, error);
                }
            }, getActionReportParams(time, params));
        }
    }

    /**
     * 上报曝光数据
     */
    public static void trackNewsExposure(String idPair, String infoType, String deviceId) {
        String[] ids = idPair.split("\\|");
        if (ids != null && ids.length > 1) {
            String recId = ids[0];
            String infoId = ids[1];
            trackNewsExposure(recId, infoId, infoType, deviceId);
        }
    }

    /**
     * Sends rating "0" with the shared action fields. It is called directly by loadNewsDetails and
     * through the idPair overload.
     */
    public static void trackNewsExposure(String recId, String infoId, String infoType, String deviceId) {
        JSONObject params = getActionParams(recId, infoId, infoType, deviceId);
        long time = System.currentTimeMillis();
        if (params != null) {
            try {
                params.put("rating", "0");
                params.put("time", String.valueOf(time));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HGLYouLiaoPresent.getInstance(mContext).post(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_ACTION), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.d(TAG, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Log.e(TAG, error);
            }
        }, getActionReportParams(time, params));
    }

    /**
     * 上报点击
     */
    public static void trackNewsClick(String idPair, String infoType, String deviceId) {
        // Click report with rating "1"; otherwise it works the same as trackNewsExposure.
        String[] ids = idPair.split("\\|");
        if (ids != null && ids.length > 1) {
            String recId = ids[0];
            String infoId = ids[1];
            JSONObject params = getActionParams(recId, infoId, infoType, deviceId);
            long time = System.currentTimeMillis();
            if (params != null) {
                try {
                    params.put("rating", "1");
                    params.put("time", String.valueOf(time));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            HGLYouLiaoPresent.getInstance(mContext).post(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_ACTION), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    Log.d(TAG, response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    Log.e(TAG, error);
                }
            }, getActionReportParams(time, params));
        }
    }

    /**
     * 上报阅读、读毕
     */
    public static void trackNewsBrowse(String recId, String infoId, String infoType, long browser_time, double scrollingContainerScrollY, String deviceId) {
        JSONObject params = getActionParams(recId, infoId, infoType, deviceId);
        long time = System.currentTimeMillis();
        if (params != null) {
            try {
                params.put("rating", "2");
                params.put("time", String.valueOf(time));
                // cost (a long) and progress (a double) go in as JSON numbers, unlike the
                // string-valued fields. Their units are whatever the caller supplies.
                params.put("cost", browser_time);
                params.put("progress", scrollingContainerScrollY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HGLYouLiaoPresent.getInstance(mContext).post(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_ACTION), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.d(TAG, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Log.e(TAG, error);
            }
        }, getActionReportParams(time, params));
    }


    /**
     * 举报
     */
    public static void reportNews(String idPair, String reportType, String otherReport) {
        String[] ids = idPair.split("\\|");
        if (ids != null && ids.length > 1) {
            String recId = ids[0];
            String infoId = ids[1];
            // Builds its own parameters instead of using getBaseParams: there is no deviceId or
            // platform, and the article id goes under the lowercase key infoid. Keys left out,
            // such as an empty otherReport, are also left out of the signature.
            HashMap<String, Object> params = new HashMap<>();
            //reportType 	String 	举报类型
            //otherReason 	String 	手动输入字段
            //appkey 	String 	分配的key
            //version	String	协议版本号
            params.put("appkey", appKey);
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("infoid", infoId);
            params.put("producer", "recommendation");
            params.put("reportType", reportType);
            if (!TextUtils.isEmpty(otherReport)) {
                params.put("otherReason", otherReport);
            }
            params.put("version", "v2.0.0");
            //签名
            params.put("signature", getNewsSignature(params));
            // Sent as a GET with all pairs, signature included, in the query string. The outcome
            // is only logged.
            HGLYouLiaoPresent.getInstance(mContext).request(HGLYouLiaoApi.getUrl(HGLYouLiaoApi.API_ACCUSE, params), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    Log.d(TAG, response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    Log.e(TAG, error);
                }
            });
        }
    }

    /**
     * Body of every action POST. actions holds the one-action JSONArray turned into text, because
     * postWithJSON drops values that are not String, Integer or ArrayList, so a JSONArray put here
     * would vanish. The outer timestamp and the signature both use time.
     */
    private static HashMap<String, Object> getActionReportParams(long time, JSONObject params) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("appkey", appKey);
        data.put("timestamp", String.valueOf(time));
        JSONArray array = new JSONArray();
        array.put(params);
        data.put("actions", array.toString());
        data.put("signature", getActionSignature(time));
        return data;
    }

    /**
     * Common fields of one action. Callers add rating and time, plus more fields for feedback and
     * browse. platform is always "1".
     */
    private static JSONObject getActionParams(String recId, String infoId, String infoType, String deviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("recId", recId);
            params.put("infoId", infoId);
            params.put("infoType", infoType);
            params.put("deviceId", deviceId);
            params.put("platform", "1");//平台 1-Android
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Base query for detail requests. deviceId is added only when it is non-empty, so an absent id
     * is also absent from the signature. timestamp is the current time in milliseconds, as text.
     */
    private static HashMap<String, Object> getBaseParams(String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("version", "v2.0.0");
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        params.put("producer", "recommendation");//推荐：recommendation
        params.put("platform", "1");//平台 1-Android
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }


    /**
     * Signs action posts from secretKey + "appkey" + appKey + "timestamp" + time only. Example:
     * time 1000 hashes the secret followed by "appkey", the key and "timestamp1000". Returns "" if
     * MD5 is unavailable. getBytes uses the platform default charset.
     */
    private static String getActionSignature(long time) {
        String result = "";
        String signatureParams = secretKey + "appkey" + appKey + "timestamp" + time;
        try {
            byte[] byteArray = signatureParams.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(byteArray);
            result = HGLYouLiaoUtil.bytesToHex(md5Bytes).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Signs query parameters. Entries are sorted by key with String.compareTo (case-sensitive, so
     * uppercase sorts before lowercase), joined as secretKey + key1 + value1 + key2 + value2 ...,
     * MD5-hashed and returned as lowercase hex. For detail params the order is appkey, deviceId,
     * infoId, platform, producer, recId, timestamp, version. Entries whose value prints as empty
     * are skipped; a null value prints as "null" and is kept. Any exception returns null.
     */
    private static String getNewsSignature(Map<String, Object> requestParamsMap) {
        try {
            List<Map.Entry<String, Object>> sortedEntries = new ArrayList<Map.Entry<String, Object>>(requestParamsMap.entrySet());
            //排序
            Collections.sort(sortedEntries, new Comparator<Map.Entry<String, Object>>() {
                //按key升序排序
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            //拼接参数
            StringBuilder params = new StringBuilder();
            // The secret leads the text, with no separator before the first key.
            params.append(secretKey);
            for (Map.Entry<String, Object> entry : sortedEntries) {
                String key = entry.getKey();
                Object o = entry.getValue();
                if (!TextUtils.isEmpty(String.valueOf(o))) {
                    params.append(key).append(o);
                }
            }
            String signatureParams = params.toString();
            byte[] byteArray = signatureParams.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(byteArray);
            return HGLYouLiaoUtil.bytesToHex(md5Bytes).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
