/*
 * Wraps OkGo GET and POST calls. getInstance keeps one object per Context, and each request is
 * tagged with that Context. Every call builds a StringCallback that passes the reply body, the
 * error message or the upload percent to whichever listeners are non-null. POST fields go through
 * addParams, which sends File values as files and every other value as text.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's requests, one instance per Context. Replies and failures reach the listeners on the main
 * thread; either listener may be null. A failure gives the error listener a message.
 */
public class DataRequestUtil {
    /**
     * Entries are only added here and never removed, so each Context passed to getInstance stays
     * referenced by this map.
     */
    private static final HashMap<Context, DataRequestUtil> instances = new HashMap<>();

    private final Context mContext;

    private DataRequestUtil(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that two threads asking for the same Context receive the same instance
     * rather than two.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        DataRequestUtil instance = instances.get(context);
        if (instance == null) {
            instance = new DataRequestUtil(context);
            instances.put(context, instance);
        }
        return instance;
    }

    /** GET url. */
    public void request(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener) {
        // Tagging with the Context groups this request under OkGo's tag with every other request
        // from the same Context.
        OkGo.<String>get(url).tag(mContext).execute(callback(successListener, errorListener, null));
    }

    /** POST the params as form fields. */
    public void post(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener, HashMap<String, Object> params) {
        PostRequest<String> request = OkGo.<String>post(url).tag(mContext);
        addParams(request, params);
        request.execute(callback(successListener, errorListener, null));
    }

    /** POST the params as multipart (File values are uploaded as files), telling the upload progress in percent. */
    public void postWithProgress(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener,
                                 HGLNet.ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // isMultipart(true) sends the body as multipart even when no File value is present.
        PostRequest<String> request = OkGo.<String>post(url).tag(mContext).isMultipart(true);
        addParams(request, params);
        request.execute(callback(successListener, errorListener, progressListener));
    }

    private static void addParams(PostRequest<String> request, HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> p : params.entrySet()) {
            // A File value goes in as a file part. Any other value goes in as its String.valueOf
            // text, so a null value is sent as "null" and the number 5 as "5".
            if (p.getValue() instanceof File) {
                request.params(p.getKey(), (File) p.getValue());
            } else {
                request.params(p.getKey(), String.valueOf(p.getValue()));
            }
        }
    }

    private static StringCallback callback(final HGLNet.SuccessResponseListener successListener,
                                           final HGLNet.ErrorResponseListener errorListener,
                                           final HGLNet.ProgressResponseListener progressListener) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (successListener != null) {
                    successListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (errorListener != null) {
                    // String.valueOf turns a null message into the text "null", so the listener
                    // always receives a non-null string.
                    errorListener.errorResponse(String.valueOf(response.message()));
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                if (progressListener != null) {
                    // fraction runs from 0 to 1, and the cast truncates: 0.427 becomes 42.
                    progressListener.progressResponse((int) (progress.fraction * 100));
                }
            }
        };
    }
}
