/*
 * Debounced click handler for the feedback submit button; each accepted tap calls
 * FeedBackActivity.post, and ButterKnife's debouncing suppresses rapid repeat taps.
 */
package com.chen.cy2048.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackPostClickListener extends DebouncingOnClickListener {

    final FeedBackActivity activity;
    final FeedBackActivity_ViewBinding binding;

    FeedBackPostClickListener(FeedBackActivity_ViewBinding binding, FeedBackActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.post();
    }
}
