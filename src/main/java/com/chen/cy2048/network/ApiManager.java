/*
 * Builds one process-wide Retrofit ApiService whose OkHttp client adds the stored token to each
 * call, with Gson for bodies and RxJava Observables for results. init must run before
 * getApiService, which returns null until then, and calling init again replaces the service.
 */
package com.chen.cy2048.network;

import android.content.Context;

import com.chen.cy2048.util.AppHelper;
import com.chen.cy2048.util.PreferenceStore;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service; every request carries the signed-in user's token.
 */
public class ApiManager {
    private static final ApiManager instance = new ApiManager();
    private ApiService apiService;

    public static ApiManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(new PreferenceStore(context, "setting")))
                .build();
        // A slash is appended because Retrofit needs a base url ending in one; the routes in
        // ApiService have no leading slash.
        apiService = new Retrofit.Builder()
                .baseUrl(AppHelper.getBaseUrl() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
