package com.chen.cy2048.ranking;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    String msg;
    RankFragment fragment;

    ToastRunnable(RankFragment f, String ss) {
        this.fragment = f;
        this.msg = ss;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
