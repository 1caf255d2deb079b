/*
 * Collects feedback text and posts it to the server. The OnClick annotation makes post the handler
 * for feedback_button; it shows a toast for empty input or else calls submitFeedback.
 * submitFeedback shows the loading dialog, puts the encrypted text into an Ask and sends it on the
 * io scheduler, handing the result to FeedBackSuccessAction or FeedBackErrorAction on the main
 * thread. The loading dialog is built on first use and reused afterwards, and dismissLoading acts
 * only once it exists.
 */
package com.chen.cy2048.activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.OnClick;

import com.chen.cy2048.R;
import com.chen.cy2048.network.ApiManager;
import com.chen.cy2048.base.BaseActivity;
import com.chen.cy2048.login.LoadingDialog;
import com.chen.cy2048.model.Ask;
import com.chen.cy2048.util.CryptoUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    EditText feedbackEdit;

    /**
     * Created by the first showLoading and reused by later submits; null means no dialog was ever
     * shown.
     */
    LoadingDialog loadingDialog;

    private ImageView exitView;


    private void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        exitView=(ImageView) findViewById(R.id.iv_exit);
        exitView.setOnClickListener(new FeedBackCloseListener(this));
    }


    /**
     * Exceptions from encryption propagate to post, which catches them and prints the stack trace.
     */
    public void submitFeedback(String content) throws Exception {
        showLoading();
        Ask ask = new Ask();
        ask.setFeedback(CryptoUtil.encrypt(content));
        ApiManager.getInstance().getApiService().postFeedback(ask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new FeedBackSuccessAction(this),
                new FeedBackErrorAction(this)
        );
    }

    public void showToast(final String msg) {

        // Routing through runOnUiThread lets callers on other threads show a toast.
        runOnUiThread(new FeedBackToastRunnable(this, msg));
    }

    public String getFeedbackText() {
        String inputStr = feedbackEdit.getText().toString();
        return inputStr;
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            runOnUiThread(new HideProgressRunnable(this));
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog=new LoadingDialog(this,getString(R.string.loading),false);
        }
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.feedback_button)
    void post() {

        try {
            // Only an exactly empty string is refused; text of spaces alone is still sent.
            if (getFeedbackText().equals("")) {
                showToast("请输入建议");
            } else {
                Log.d("FeedBackActivity","!! " + getFeedbackText());
                submitFeedback(getFeedbackText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
