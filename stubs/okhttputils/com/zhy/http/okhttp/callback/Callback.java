/*
 * Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the
 * app's own calls, over okhttp3. Only the members the app calls.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hears the outcome of a request: the response is turned into T in the background, then
 * onResponse or onError runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
