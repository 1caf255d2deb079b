/*
 * Stand-in for the MZBannerView library, which no registry here serves: it keeps the library's
 * names. A frame that shows one page at a time and turns to the next every few seconds.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class MZBannerView extends FrameLayout {
    private static final long TURN_DELAY = 3000;
    private int current;
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                show((current + 1) % getChildCount());
            }
            postDelayed(this, TURN_DELAY);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the banner with one page per item, each made and filled by a holder from the creator.
     */
    public <T> void setPages(List<T> data, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            MZViewHolder<T> holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, data.get(i));
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
    }

    /**
     * Starts turning the pages.
     */
    public void start() {
        removeCallbacks(turner);
        postDelayed(turner, TURN_DELAY);
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }
}
