/*
 * Adapts the app's HGLNet listener interfaces to ICoreNet ones and forwards GET and JSON POST
 * calls to the shared YouLiaoOkgoImpl singleton. One instance is cached per Context in a static
 * map, and each carries that Context, which the transport uses as the request tag and for error
 * strings. The short request and post overloads fill in headers from
 * HGLYouLiaoApi.getRequestHeader before delegating to the overloads that take explicit headers.
 */
package com.zenbefen.android.factory.youliao;

import android.content.Context;

import com.zenbefen.android.library.ICoreNet;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

public class HGLYouLiaoPresent {
    private volatile YouLiaoOkgoImpl net;
    protected Context mContext;
    /**
     * This class only adds entries, so a given Context always gets back the same instance.
     */
    public static HashMap<Context, HGLYouLiaoPresent> mInstanceMap = new HashMap<>();

    public HGLYouLiaoPresent(Context context) {
        net = YouLiaoOkgoImpl.getInstance();
        mContext = context;
    }

    /**
     * Synchronized on the class, so two threads asking for the same Context cannot create two
     * instances.
     */
    public static synchronized HGLYouLiaoPresent getInstance(final Context context) {
        HGLYouLiaoPresent mInstance = mInstanceMap.get(context);
        if (mInstance == null) {
            mInstance = new HGLYouLiaoPresent(context);
            mInstanceMap.put(context, mInstance);
        }
        return mInstance;
    }


    public void request(String url, final HGLNet.SuccessResponseListener successResponseListener, final HGLNet.ErrorResponseListener errorResponseListener) {
        request(url, HGLYouLiaoApi.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    /**
     * Either listener may be null, and the wrapper then drops that outcome. Both callbacks pass
     * the raw string through unchanged.
     */
    public void request(String url, Map<String, String> requestHeader, final HGLNet.SuccessResponseListener successResponseListener, final HGLNet.ErrorResponseListener errorResponseListener) {
        net.request(mContext, url, requestHeader, new ICoreNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response);
                }
            }
        }, new ICoreNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    public void post(String url, final HGLNet.SuccessResponseListener successResponseListener, final HGLNet.ErrorResponseListener errorResponseListener, HashMap<String, Object> map) {
        postRequest(url, HGLYouLiaoApi.getRequestHeader(mContext), successResponseListener, errorResponseListener, map);
    }

    /**
     * Sends map as a JSON body through postWithJSON, where only String, Integer and ArrayList
     * values reach the body.
     */
    public void postRequest(String url, Map<String, String> requestHeader, final HGLNet.SuccessResponseListener successResponseListener, final HGLNet.ErrorResponseListener errorResponseListener, HashMap<String, Object> map) {
        net.postWithJSON(mContext, url, requestHeader, new ICoreNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response);
                }
            }
        }, new ICoreNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        }, map);
    }
}
