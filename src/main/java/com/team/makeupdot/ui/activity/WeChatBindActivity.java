package com.team.makeupdot.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.WeChatBindContract;
import com.team.makeupdot.entity.LoginEntity;
import com.team.makeupdot.presenter.WeChatBindPresenter;
import com.team.makeupdot.utils.DoubleClickUtils;

/**
 * [绑定手机号] The first WeChat login of a WeChat that no account is bound to: the user binds a
 * phone with an SMS code, which signs in the account of that phone (a new one if it has none)
 * and binds the WeChat to it. The login goes back to LoginActivity (as the result "login", in
 * JSON), which completes it as any other.
 */
public class WeChatBindActivity extends BaseActivity<WeChatBindPresenter> implements WeChatBindContract.IWeChatBindView {

    private EditText phone;
    private EditText editCode;
    private TextView sendCode;
    private CountDownTimer timer;
    private boolean isSending = false;

    @Override
    public WeChatBindPresenter initPresenter() {
        return new WeChatBindPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_we_chat_bind;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        phone = findViewById(R.id.phone);
        editCode = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        timer = LoginActivity.resendTimer(sendCode);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        sendCode.setOnClickListener(v -> {
            if (!LoginActivity.checkPhone(this, phone)) {
                return;
            }
            sendCode.setEnabled(false);
            isSending = true;
            getPresenter().sendCode(phone.getText().toString().trim());
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble() || !LoginActivity.checkPhone(this, phone)) {
                return;
            }
            String code = editCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            showLoading();
            getPresenter().doBindPhone(phone.getText().toString().trim(), code, getIntent().getStringExtra("unionIdToken"));
        });
    }

    @Override
    public void onSendCodeSuccess() {
        isSending = false;
        toast("验证码已发送");
        timer.start();
    }

    @Override
    public void onBindPhoneSuccess(LoginEntity entity) {
        dismissLoading();
        setResult(RESULT_OK, new Intent().putExtra("login", new Gson().toJson(entity)));
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        dismissLoading();
        if (isSending) {
            isSending = false;
            sendCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
