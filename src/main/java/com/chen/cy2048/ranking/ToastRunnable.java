/*
 * Shows a short toast with the given text in the fragment's activity. RankFragment posts it to the
 * UI thread so the worker thread can report errors.
 */
package com.chen.cy2048.ranking;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    String msg;
    RankFragment fragment;

    ToastRunnable(RankFragment fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
