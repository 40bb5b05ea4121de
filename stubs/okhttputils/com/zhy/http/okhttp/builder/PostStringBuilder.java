/*
 * Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: written from the
 * app's own calls, over okhttp3. Only the members the app calls.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is a string, sent as plain text unless a media type is given.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request.url(url).post(RequestBody.create(mediaType, content)).build());
    }
}
