package com.chen.cy2048.activitys;

import android.view.View;

/**
 * Routes the bound exit icon's click to UpdateApkActivity.exit().
 */
class ExitClickListener extends butterknife.internal.b_2 {

    final UpdateApkActivity activity;
    final UpdateApkActivity_ViewBinding binding;

    ExitClickListener(UpdateApkActivity_ViewBinding binding, UpdateApkActivity activity){
        this.binding=binding;
        this.activity=activity;
    }
    @Override
    public void a(View p0) {
        activity.exit();
    }
}
