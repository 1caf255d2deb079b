/*
 * A Dialog created with a given theme, plus a Builder that collects a content view and positive
 * and negative click listeners. Each of the Builder's setters returns the builder, so calls can be
 * chained.
 */
package com.chen.cy2048.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog  extends Dialog  {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View view;
        /**
         * OnClickListener resolves to DialogInterface.OnClickListener, which is inherited through
         * Dialog.
         */
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置内容视图
         *
         * @return
         */

        public Builder setView(View v) {
            // The setters only record values; nothing is checked or applied to a dialog here.
            this.view = v;
            return this;
        }

        /**
         * 设置取消
         *
         * @param listener
         * @return
         */
        public Builder setNegativeButton(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置确定
         *
         * @param listener
         * @return
         */
        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

    }
}
