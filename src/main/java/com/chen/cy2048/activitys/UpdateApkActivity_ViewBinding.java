/*
 * ButterKnife binder for UpdateApkActivity: it fills the activity's five view fields from the
 * layout and attaches debounced listeners that call update and exit. unbind reverses this once,
 * clearing the fields and detaching both listeners.
 */
package com.chen.cy2048.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chen.cy2048.R;

public class UpdateApkActivity_ViewBinding implements Unbinder {
  private UpdateApkActivity target;

  private View updateButtonView;

  private View exitView;

  @UiThread
  public UpdateApkActivity_ViewBinding(UpdateApkActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateApkActivity_ViewBinding(final UpdateApkActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent or the view has the wrong type, and the
    // message names the field.
    target.nocheck = Utils.findRequiredViewAsType(source, R.id.tv_nocheck, "field 'nocheck'", TextView.class);
    target.baiduUrl = Utils.findRequiredViewAsType(source, R.id.tv_baiduurl, "field 'baiduUrl'", EditText.class);
    target.baiduPws = Utils.findRequiredViewAsType(source, R.id.tv_baidpws, "field 'baiduPws'", EditText.class);
    // The update button is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateBtn' and method 'update'");
    target.updateBtn = Utils.castView(view, R.id.update_button, "field 'updateBtn'", Button.class);
    updateButtonView = view;
    view.setOnClickListener(new UpdateClickListener(this, target));
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    // The exit icon has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new ExitClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateApkActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nocheck = null;
    target.baiduUrl = null;
    target.baiduPws = null;
    target.updateBtn = null;
    target.llCheck = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // hold it.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
