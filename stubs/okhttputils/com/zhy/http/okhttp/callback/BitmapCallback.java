/*
 * Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the
 * app's own calls, over okhttp3. Only the members the app calls.
 */
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/** Delivers the response body decoded as a bitmap. */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
