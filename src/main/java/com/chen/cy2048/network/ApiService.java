/*
 * Declares the server routes as Retrofit methods, each returning an RxJava Observable that makes
 * the call when subscribed; paths are relative to the base url ApiManager sets.
 */
package com.chen.cy2048.network;

import com.chen.cy2048.model.Ask;
import com.chen.cy2048.model.BannerPic;
import com.chen.cy2048.myspace.State;
import com.chen.cy2048.myspace.StateApk;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The server's routes used through Retrofit.
 */
public interface ApiService {
    @GET("api/banners")
    Observable<BannerPic> getBanners();

    @POST("api/feedback")
    Observable<State> postFeedback(@Body Ask ask);

    @GET("api/version")
    Observable<StateApk> checkUpdate();

    @POST("api/user/info")
    Observable<State> getUserInfo(@Body Ask ask);

    /**
     * The signed-in user's own account.
     */
    @GET("api/account")
    Observable<State> getAccount();

    /**
     * Sent as a multipart body whose single part is the given file.
     */
    @Multipart
    @POST("api/portrait")
    Observable<State> uploadPortrait(@Part MultipartBody.Part file);
}
