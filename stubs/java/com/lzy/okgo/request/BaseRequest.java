// Replacement for OkGo (com.lzy.okgo): a small working version of the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Common part of GET and POST: url, tag and form fields; execute() runs the call on OkHttp's
 * threads and reports to the callback on the main thread. Calls cancelled through
 * OkGo.cancelTag report nothing. R is the request's own type, so that the setters chain on it.
 */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return (R) this;
    }

    protected abstract Request buildRequest();

    public void execute(final Callback<T> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            // A malformed url is reported like any other failure.
            deliver(callback, new Response<T>(null, -1, e), false);
            return;
        }
        OkGo.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(callback, new Response<T>(null, -1, e), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Here every non-2xx code goes to onError with no exception and no body
                    // conversion. OkGo fails only 404 and 5xx this way and converts other codes.
                    if (!response.isSuccessful()) {
                        deliver(callback, new Response<T>(null, response.code(), null), false);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, new Response<>(body, response.code(), null), true);
                } catch (Throwable e) {
                    if (!call.isCanceled()) {
                        deliver(callback, new Response<T>(null, response.code(), e), false);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> result, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
