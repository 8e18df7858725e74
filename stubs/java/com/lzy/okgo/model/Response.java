// Replacement for OkGo (com.lzy.okgo): a small working version of the members this app calls.
package com.lzy.okgo.model;

/**
 * Result handed to a callback: the converted body on success, or the failure (HTTP code and/or
 * exception) on error.
 */
public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** HTTP status, or -1 when no response arrived. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
