package com.chen.cy2048.animation.boom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chen.cy2048.R;
import com.chen.cy2048.anim.single.SingleAnimHolder;
import com.chen.cy2048.game.MainView;

/**
 * Plays the boom animation over one cell of the board; the frame must hold the boom view and the
 * board's container.
 */
public class BoomLauncher {
    View frame;
    Context mContext;

    SingleAnimHolder visibility;

    public BoomLauncher(View frame, Context c) {
        this.frame = frame;
        this.mContext = c;
        // One holder per launcher, reused by every launch.
        this.visibility = new SingleAnimHolder(frame, c);
    }

    /**
     * Moves the boom view over the cell (row, col) and shows it while the animation runs.
     */
    public void launch(int row, int col) {
        View boom = frame.findViewById(R.id.boom);
        MainView mainView = findMainView(frame.findViewById(R.id.content_main_view));
        // Does nothing unless the boom view, the board and the boom's parent all exist, since the
        // position is taken relative to that parent.
        if (boom == null || mainView == null || boom.getParent() == null) {
            return;
        }
        // Row is the y index and col the x index of the board.
        Rect cell = mainView.getCellRect(row, col);

        // 把格子的坐标换算到 boom 的父布局里
        int[] boardPos = new int[2];
        int[] parentPos = new int[2];
        // Window positions turn board coordinates into parent coordinates: board at x 40, parent
        // at x 10, cell.left 25 puts the boom at x 55.
        mainView.getLocationInWindow(boardPos);
        ((View) boom.getParent()).getLocationInWindow(parentPos);

        // The boom takes the cell's size, so the animation covers exactly one cell.
        ViewGroup.LayoutParams params = boom.getLayoutParams();
        params.width = cell.width();
        params.height = cell.height();
        boom.setLayoutParams(params);
        boom.setX(boardPos[0] - parentPos[0] + cell.left);
        boom.setY(boardPos[1] - parentPos[1] + cell.top);

        // Loaded again for every launch, so each call plays it from the start.
        Animation boomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.boom);
        // The single animation holder's listener shows the boom only while it runs
        boomAnimation.setAnimationListener(visibility.new VisibilityListener(boom));
        boom.startAnimation(boomAnimation);
    }

    /** The MainView inside the board's container, or null. */
    private static MainView findMainView(View container) {
        // Also returns null for a missing container, since instanceof is false for null.
        if (!(container instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are searched, and the first MainView wins.
            if (group.getChildAt(i) instanceof MainView) {
                return (MainView) group.getChildAt(i);
            }
        }
        return null;
    }
}
