/*
 * Stand-in for the MZBannerView library, which no registry here serves: it keeps the names its
 * callers use. Makes a banner page and fills it with its item.
 */
package com.zhouwei.mzbanner.a;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
