/*
 * Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the
 * app's own calls, over okhttp3. Only the members the app calls.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;

/**
 * A POST of url-encoded form params.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder addParams(String name, String value) {
        form.add(name, value);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request.url(url).post(form.build()).build());
    }
}
