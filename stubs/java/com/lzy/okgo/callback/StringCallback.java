/* Stand-in for OkGo's StringCallback (see com.lzy.okgo.OkGo): the reply as text, on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** A reply whose status is neither 404 nor 5xx. */
    public abstract void onSuccess(Response<String> response);

    /** No reply, or status 404 or 5xx. */
    public void onError(Response<String> response) {
    }

    public void uploadProgress(Progress progress) {
    }
}
