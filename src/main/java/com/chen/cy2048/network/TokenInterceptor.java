/*
 * Rebuilds every outgoing request with an "Authorization: Bearer" header made from the "id_token"
 * preference, read anew at each call so a later login is used without rebuilding the client.
 */
package com.chen.cy2048.network;

import com.chen.cy2048.util.PreferenceStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the token stored at login to each request.
 */
class TokenInterceptor implements Interceptor {
    final PreferenceStore store;

    TokenInterceptor(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + store.getString("id_token"))
                .build();
        return chain.proceed(request);
    }
}
