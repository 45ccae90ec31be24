/*
 * Collects identity fields, requests an SMS code and opens the wallet through OpenWalletPresenter,
 * then asks for the balance before closing. Send-code and open-wallet share onFailure, so the
 * isSending flag records which request is out, and only a send-code failure re-enables the send
 * button. The resend countdown comes from LoginActivity.resendTimer, is started only after the
 * code was sent, and is cancelled in onDestroy.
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
import com.team.makeupdot.contract.OpenWalletContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.OpenWalletPresenter;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [开通钱包] Opens the wallet with the user's real name, ID card number, phone and the SMS code
 * sent to it. Once opened, the balance is read again and the wallet state is written into the
 * stored user, so the wallet gates elsewhere pass at once.
 */
public class OpenWalletActivity extends BaseActivity<OpenWalletPresenter> implements OpenWalletContract.IOpenWalletView {

    private EditText name;
    private EditText idCard;
    private EditText phone;
    private EditText editCode;
    private TextView sendCode;
    private CountDownTimer timer;
    /**
     * True from a send-code tap until its success or failure; it tells onFailure whether the
     * failed request was the code request.
     */
    private boolean isSending = false;

    @Override
    public OpenWalletPresenter initPresenter() {
        return new OpenWalletPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_open_wallet;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        name = findViewById(R.id.name);
        idCard = findViewById(R.id.id_card);
        phone = findViewById(R.id.phone);
        editCode = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Prefills the phone with the stored user's mobile; the field can still be edited before
        // sending.
        phone.setText(LocalConfig.getInstance().getUserInfo().mobile);
        timer = LoginActivity.resendTimer(sendCode);
        sendCode.setOnClickListener(v -> {
            if (!checkInfo()) {
                return;
            }
            // Disabled at once so the code cannot be requested twice while the request is out;
            // onFailure enables it again on error.
            sendCode.setEnabled(false);
            isSending = true;
            // The code request carries the name and ID card number as well as the phone, so all
            // three are checked first.
            getPresenter().sendCode(phone.getText().toString().trim(), name.getText().toString().trim(),
                    idCard.getText().toString().trim());
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble() || !checkInfo()) {
                return;
            }
            if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                toast("请输入验证码");
                return;
            }
            // The loading dialog stays up through the balance request and is dismissed only by the
            // balance reply or a failure.
            showLoading();
            getPresenter().doOpenWallet(phone.getText().toString().trim(), name.getText().toString().trim(),
                    idCard.getText().toString().trim(), editCode.getText().toString().trim());
        });
    }

    private boolean checkInfo() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            toast("请输入真实姓名");
            return false;
        }
        if (TextUtils.isEmpty(idCard.getText().toString().trim())) {
            toast("请输入身份证号");
            return false;
        }
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            toast("请输入手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onSendCodeSuccess() {
        isSending = false;
        toast("验证码已发送");
        timer.start();
    }

    @Override
    public void onOpenWalletSuccess() {
        toast("钱包开通成功");
        // Re-reads the balance so the stored user gets the server's wallet flag instead of an
        // assumed one.
        getPresenter().doGetBalance();
    }

    @Override
    public void onGetBalanceSuccess(BalanceEntity entity) {
        dismissLoading();
        UserEntity user = LocalConfig.getInstance().getUserInfo();
        // A null balance counts as opened and sets isPayWallet to true; otherwise the server's
        // flag is copied.
        user.isPayWallet = entity == null || entity.isPayWallet;
        // Written back as JSON, so later reads of the stored user see the new flag.
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(user));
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
        // The countdown may still be running; cancelling it stops ticks aimed at a destroyed
        // screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
