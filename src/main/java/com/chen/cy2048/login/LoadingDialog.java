/*
 * Progress dialog with a custom layout holding a single message TextView. The message given to the
 * constructor is kept until onCreate inflates the layout and displays it.
 */
package com.chen.cy2048.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.chen.cy2048.R;

public class LoadingDialog extends ProgressDialog {
    private TextView messageView;
    private String message;

    public LoadingDialog(Context context, String message, boolean touchable) {
        super(context, R.style.Theme_Light_LoadingDialog);
        this.message = message;
        setCanceledOnTouchOutside(touchable);
    }

    /**
     * Only valid after the dialog has been created, since messageView is assigned in onCreate.
     */
    public void setMessage(String message) {
        this.message = message;
        this.messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.tv_loading_dialog);
        messageView.setText(message);
        setCancelable(false);
    }
}
