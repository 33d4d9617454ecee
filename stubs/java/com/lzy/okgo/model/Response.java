/* Stand-in for OkGo's Response (see com.lzy.okgo.OkGo): the reply body, or why there is none. */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    public Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    /** The HTTP status text, or the failure's text when no reply came. */
    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
