/*
 * Runs on the main looper and applies a finished fetch to the fragment. On message 0x378 it
 * refreshes the list adapter. When a current login was received, it also fills in the current
 * user's rank, formatted value and login.
 */
package com.chen.cy2048.ranking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RankHandler extends Handler {
    RankFragment fragment;

    RankHandler(RankFragment fragment, Looper looper) {
        super(looper);

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0x378){

            //通知数据发生改变
            fragment.adapter.notifyDataSetChanged();

            if(fragment.currentLogin != null && fragment.currentLogin.length() > 0) {
                fragment.currentRankingView.setText(fragment.currentRankingText + "");

                // currentTime must hold a numeric string here, as written by RankFetchThread.
                long time = Long.parseLong(fragment.currentTime);
                fragment.currentScoreView.setText(fragment.formatValue(time));

                fragment.currentUserView.setText(fragment.currentLogin);
            }
        }
    }
}
