/*
 * ButterKnife debounced click handler bound to the update screen's exit view; each accepted tap
 * calls UpdateApkActivity.exit, which finishes the activity.
 */
package com.chen.cy2048.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExitClickListener extends DebouncingOnClickListener {

    final UpdateApkActivity activity;
    final UpdateApkActivity_ViewBinding binding;

    ExitClickListener(UpdateApkActivity_ViewBinding binding, UpdateApkActivity activity){
        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void doClick(View view) {
        activity.exit();
    }
}
