/*
 * Binds MySpaceActivity's userHead and userName fields to their views and clears them on unbind.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType fails with
 * a message naming the field if a view is missing or has the wrong type. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.chen.cy2048.myspace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chen.cy2048.R;

public class MySpaceActivity_ViewBinding implements Unbinder {
	private MySpaceActivity target;

	@UiThread
	public MySpaceActivity_ViewBinding(MySpaceActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MySpaceActivity_ViewBinding(MySpaceActivity target, View source) {
		this.target = target;

		target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
		target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MySpaceActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.userHead = null;
		target.userName = null;
	}
}
