/*
 * Connects FeedBackActivity's feedback_button to a FeedBackPostClickListener and can later undo
 * that connection. The two-argument constructor requires the button under the given root view and
 * keeps it so unbind can clear its listener. unbind works once, since a second call finds target
 * null and throws.
 */
package com.chen.cy2048.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chen.cy2048.R;

public class FeedBackActivity_ViewBinding implements Unbinder{

    private FeedBackActivity target;
    private View postButton;
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target){
        // Uses the window's decor view as the root for the lookup.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target,View source){
        this.target = target;

        View view;

        view = Utils.findRequiredView(source,R.id.feedback_button,"method 'post'");
        postButton = view;
        view.setOnClickListener(new FeedBackPostClickListener(this,target));

    }

    // Releases the bound click listener
    @Override
    @CallSuper
    public void unbind(){
        FeedBackActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        postButton.setOnClickListener(null);
        postButton = null;
    }
}
