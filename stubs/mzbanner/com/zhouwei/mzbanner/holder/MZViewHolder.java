/*
 * Stand-in for the MZBannerView library, which no registry here serves: it keeps the library's
 * names. Makes a banner page and fills it with its item.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
