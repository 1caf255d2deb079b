package com.chen.cy2048.activitys;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.chen.cy2048.myspace.State;

import rx.functions.Action1;

/**
 * Shows the fetched portrait and username on the user info screen.
 */
class UserInfoSuccessCallback implements Action1<State> {
    final UserInfoActivity activity;

    UserInfoSuccessCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(State state) {
        // Logs the whole content before any of it is used.
        Log.d("userinfo", state.getContent().toString());
        // An empty portrait string keeps the current image.
        if(!state.getContent().getPortrait().equals("")){
            // Glide.with(activity) ties the load to this activity's lifecycle.
            Glide.with(activity).load(state.getContent().getPortrait()).into(activity.userHead);
        }
        // The username is set whether or not a portrait came with it.
        activity.userName.setText(state.getContent().getUsername());
    }
}
