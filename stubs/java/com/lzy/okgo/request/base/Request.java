/*
 * Stand-in for OkGo's base Request (see com.lzy.okgo.OkGo): URL, headers and tag, sent through OkHttp.
 * As in OkGo 3.x, status 404 and 5xx and failures go to onError, every other reply to onSuccess.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders httpHeaders) {
        if (httpHeaders != null) {
            headers.headersMap.putAll(httpHeaders.headersMap);
        }
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The body to send, or null for a GET. */
    protected abstract RequestBody generateRequestBody(StringCallback callback);

    public void execute(final StringCallback callback) {
        Call call;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> h : headers.headersMap.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            RequestBody body = generateRequestBody(callback);
            if (body != null) {
                builder.post(body);
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (Exception e) {
            deliverError(callback, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                String text;
                try {
                    text = raw.body() == null ? "" : raw.body().string();
                } catch (IOException e) {
                    deliverError(callback, e);
                    return;
                } finally {
                    raw.close();
                }
                final int code = raw.code();
                // Empty status text, as on HTTP/2, becomes "HTTP" plus the code, so message() is
                // never empty here; OkGo returns okhttp's status text unchanged.
                String message = raw.message().isEmpty() ? "HTTP " + code : raw.message();
                final Response<String> response = new Response<>(text, message);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 404 || code >= 500) {
                            // On a 404 or 5xx reply the text stays in body() here, whereas OkGo's
                            // error response carries a null body.
                            callback.onError(response);
                        } else {
                            callback.onSuccess(response);
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(final StringCallback callback, Exception e) {
        String message = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
        final Response<String> response = new Response<>(null, message);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }
}
