/*
 * Fills the profile from the account response. It loads the portrait into the avatar with Glide
 * unless the portrait is an empty string, then sets the user name.
 */
package com.chen.cy2048.myspace;

import android.util.Log;

import com.bumptech.glide.Glide;

import rx.functions.Action1;

class UserInfoSuccessCallback implements Action1<State> {
    final MySpaceActivity activity;
    
    UserInfoSuccessCallback(MySpaceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void call(State state) {
        Log.d("userinfo", state.getContent().toString());
        if(!state.getContent().getPortrait().equals("")){
            Glide.with(activity).load(state.getContent().getPortrait()).into(activity.userHead);
        }
        activity.userName.setText(state.getContent().getUsername());
    }
}
