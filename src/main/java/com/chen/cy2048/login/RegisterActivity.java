/*
 * Registration screen reached from the login screen's floating button through a shared-element
 * transition. onCreate sets that transition, binds views and attaches the click handlers. The
 * register button validates the input, shows the loading dialog and starts RegisterThread.
 * showToast and hideLoadingDialog post their work to the UI thread so other threads can call them.
 * Both the back key and the floating button play hideWithReveal, a circular reveal that shrinks
 * the card toward the button.
 */
package com.chen.cy2048.login;

import android.animation.Animator;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;

import com.chen.cy2048.R;
import com.chen.cy2048.util.ActivityTracker;
import com.chen.cy2048.util.AppHelper;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    FloatingActionButton fab;
    CardView cardView;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText passwordAgainInput;
    LoadingDialog loadingDialog;
    private Button registerButton;

    /**
     * 设置共享元素转场效果
     */
    private void setupSharedElementTransition() {
        Transition fabtransition = TransitionInflater.from(this).inflateTransition(R.transition.fabtransition);
        getWindow().setSharedElementEnterTransition(fabtransition);

        fabtransition.addListener(new SharedElementListener(this));
    }
    private void bindViews() {
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.cardView = (CardView) findViewById(R.id.cv_add);
        this.accountInput = (EditText) findViewById(R.id.et_account);
        this.passwordInput = (EditText) findViewById(R.id.et_password);
        this.passwordAgainInput = (EditText) findViewById(R.id.et_password_again);
        this.registerButton = (Button) findViewById(R.id.bt_go);
        this.registerButton.setOnClickListener(this);
    }
    /**
     * 请求注册
     */
    private void attemptRegister() {
        // Checks stop at the first failure, in order: empty account, empty password, account over
        // 12 characters after trimming, mismatched confirmation, no network. For example, a
        // 13-character account is refused before the passwords are compared.
        if (getAccount().isEmpty()) {
            showToast("你输入的账号为空！");
            return;
        }
        if (getPassword().isEmpty()) {
            showToast("你输入的密码为空！");
            return;
        }

        if (getAccount().length() > 12) {
            showToast("账号长度不能超过12！");
            return;
        }
        // Both values are trimmed, so passwords differing only in outer spaces count as equal.
        if (!getPasswordAgain().equals(getPassword())) {
            showToast("密码不一致");
            return;
        }

        if (!AppHelper.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请打开网络！");
            return;
        }
        showLoadingDialog();
        new RegisterThread(this).start();

    }


    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    /*隐藏弹窗*/
    public void hideLoadingDialog() {
        // Posted to the UI thread so a worker thread can call it. Skipped when no dialog was ever
        // created or after onDestroy cleared it.
        if (loadingDialog != null) {
            runOnUiThread(new HideViewTask(this));
        }
    }
    /*显示提示框*/
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading), false);
        }
        loadingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back plays the shrinking reveal instead of the default finish.
        hideWithReveal();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go:
                attemptRegister();
                break;
            default:
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a_activity_two);
        ActivityTracker.addActivity(this);
        setupSharedElementTransition();
        bindViews();
        // fab is bound by bindViews just above, so this must come after it.
        fab.setOnClickListener(new RevealClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelled and cleared so a later hideLoadingDialog does nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }
    /**
     * 注册activity圆圈伸缩
     */
    public void hideWithReveal() {
        // Shrinks a circle centred on the card's top middle from the card height to half the fab
        // width. For example, a 600×800 card and a 112-wide fab give centre (300, 0) and a radius
        // shrinking from 800 to 56.
        Animator animator = ViewAnimationUtils
                .createCircularReveal(cardView, cardView.getWidth() / 2, 0, this.cardView.getHeight(), this.fab.getWidth() / 2);

        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new RegisterAnimationListener(this));
        animator.start();
    }
    /**
     * 注册activity圆圈伸缩
     */
    public void showWithReveal() {
        Animator animator = ViewAnimationUtils
                .createCircularReveal(cardView, cardView.getWidth() / 2, 0, this.fab.getWidth() / 2, this.cardView.getHeight());

        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new ShowRevealListener(this));
        animator.start();
    }
    public String getAccount() {
        return accountInput.getText().toString().trim();
    }

    public String getPasswordAgain() {
        return passwordAgainInput.getText().toString().trim();
    }

    public void showToast(String msg) {
        this.runOnUiThread(new ShowToastTask(this, msg));
    }
}
