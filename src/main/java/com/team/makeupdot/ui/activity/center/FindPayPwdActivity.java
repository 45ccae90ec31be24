/*
 * Uses the stored account phone for display and for code requests. Sending disables the button and
 * sets isSending. A success answer starts the resend countdown, and onFailure enables the button
 * again. Submit validates the fields and calls the first-password or reset request by mode. Both
 * success callbacks go through onPayPwdSaved. That method marks the stored user as having a pay
 * password, so CashActivity no longer sends the user here.
 */
package com.team.makeupdot.ui.activity.center;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.FindPayPwdContract;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.FindPayPwdPresenter;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [设置/找回支付密码] With "isSetPayPwd" true the user sets a first pay password, otherwise a
 * forgotten one is replaced. Both take an SMS code sent to the account's phone and a 6-digit
 * password typed twice. On success the stored user is marked as having a pay password.
 */
public class FindPayPwdActivity extends BaseActivity<FindPayPwdPresenter> implements FindPayPwdContract.IFindPayPwdView {

    private EditText editCode;
    private TextView sendCode;
    private EditText pwd;
    private EditText confirmPwd;
    private CountDownTimer timer;
    /**
     * Read from the intent; an absent extra means reset mode.
     */
    private boolean isSetPayPwd;
    private boolean isSending = false;
    private String mobile;

    @Override
    public FindPayPwdPresenter initPresenter() {
        return new FindPayPwdPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_find_pay_pwd;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        isSetPayPwd = getIntent().getBooleanExtra("isSetPayPwd", false);
        editCode = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        pwd = findViewById(R.id.pwd);
        confirmPwd = findViewById(R.id.confirm_pwd);
        TextView title = findViewById(R.id.title);
        title.setText(isSetPayPwd ? "设置支付密码" : "找回支付密码");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mobile = LocalConfig.getInstance().getUserInfo().mobile;
        TextView phone = findViewById(R.id.phone);
        phone.setText(mobile);
        timer = LoginActivity.resendTimer(sendCode);
        sendCode.setOnClickListener(v -> {
            sendCode.setEnabled(false);
            isSending = true;
            // The mode goes with the phone so the presenter can request the matching kind of code.
            getPresenter().sendCode(mobile, isSetPayPwd);
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            String code = editCode.getText().toString().trim();
            String password = pwd.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            // Length is the only rule applied to the password here; the confirmation must then
            // match it exactly after trimming.
            if (password.length() != 6) {
                toast("请输入6位数字支付密码");
                return;
            }
            if (!TextUtils.equals(password, confirmPwd.getText().toString().trim())) {
                toast("两次输入的密码不一致");
                return;
            }
            showLoading();
            // The presenter passes these on in the order the server reads them: for a first
            // password the phone, the password and the code; for a reset the password and the code.
            if (isSetPayPwd) {
                getPresenter().setPayPwd(mobile, password, code);
            } else {
                getPresenter().retrievePayPwd(password, code);
            }
        });
    }

    /**
     * Updates the stored user and writes it back as JSON before closing, so later screens see the
     * new pay password flag.
     */
    private void onPayPwdSaved(String msg) {
        dismissLoading();
        UserEntity user = LocalConfig.getInstance().getUserInfo();
        user.isSetPayPwd = true;
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(user));
        toast(msg);
        finish();
    }

    @Override
    public void onSendCodeSuccess() {
        isSending = false;
        toast("验证码已发送");
        timer.start();
    }

    @Override
    public void onRetrievePayPwd() {
        onPayPwdSaved("支付密码已重置");
    }

    @Override
    public void onSetPayPwdSuccess() {
        onPayPwdSaved("支付密码设置成功");
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        dismissLoading();
        // One failure callback serves every request; isSending restores the send button only when
        // the code request was the one refused.
        if (isSending) {
            isSending = false;
            sendCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelled so the countdown stops updating a screen that has closed.
            timer.cancel();
        }
    }
}
