/*
 * Fills GameActivity's mRelativeLayout and mTextView from the activity's views and clears them
 * again on unbind. The lookups require each view to exist with the given type, so the layout must
 * hold content_main_view as a RelativeLayout and timerdata as a TextView. unbind nulls target
 * first, so a second unbind throws.
 */
package com.chen.cy2048.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chen.cy2048.R;

public class GameActivity_ViewBinding implements Unbinder{

    private GameActivity target;

    @UiThread
    public GameActivity_ViewBinding(GameActivity target){
        // Looks the views up under the window's decor view.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public GameActivity_ViewBinding(GameActivity target,View source){
        this.target = target;
        target.mRelativeLayout = Utils.findRequiredViewAsType(source,R.id.content_main_view,"field 'mRelativeLayout'", RelativeLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source,R.id.timerdata, "field 'mTextView'", TextView.class);
    }

    // Clears the bound views
    @Override
    @CallSuper
    public void unbind(){
        GameActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRelativeLayout = null;
        target.mTextView = null;

    }
}
