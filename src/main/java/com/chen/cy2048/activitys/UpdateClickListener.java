/*
 * Debounced click handler for the update screen's download button; each accepted tap calls
 * UpdateApkActivity.update.
 */
package com.chen.cy2048.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateClickListener extends DebouncingOnClickListener {

    final UpdateApkActivity activity;
    final UpdateApkActivity_ViewBinding binding;

    UpdateClickListener(UpdateApkActivity_ViewBinding binding, UpdateApkActivity activity){

        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void doClick(View view) {
        activity.update();
    }
}
