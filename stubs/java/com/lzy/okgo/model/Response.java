/* Stand-in for OkGo's Response (see com.lzy.okgo.OkGo): the reply body, or why there is none. */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    /** The HTTP status text, or the failure's text when no reply came. */
    public String message() {
        return message;
    }
}
