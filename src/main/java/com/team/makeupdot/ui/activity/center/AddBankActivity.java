/*
 * Fills the form from the stored user (phone and real-name flag) and from a balance request (the
 * card holder name). Both the send-code button and submit run checkCard first. Sending disables
 * the button and sets isSending. The presenter's answer then either starts the shared resend
 * countdown or, through onFailure, enables the button again. Submit picks the verified or
 * unverified binding by isRealName, which the balance answer can also switch on. The picker deals
 * in bank names, and bankMark turns the chosen name into its code by list position.
 */
package com.team.makeupdot.ui.activity.center;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AddBankContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.AddBankPresenter;
import com.team.makeupdot.ui.widget.SinglePickerDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.Arrays;
import java.util.List;

/**
 * [添加银行卡] Binds a bank card: card number, bank, the phone reserved at the bank and the SMS
 * code sent to it. The card holder is the wallet's real name; users who have passed real-name
 * verification bind through the verified path, the others through the unverified one.
 */
public class AddBankActivity extends BaseActivity<AddBankPresenter> implements AddBankContract.IAddBankView {

    /**
     * Banks offered in the picker, with the bank code sent as bankMark at the same index.
     */
    private static final List<String> BANK_NAMES = Arrays.asList("中国工商银行", "中国农业银行", "中国银行",
            "中国建设银行", "交通银行", "招商银行", "中国邮政储蓄银行", "中信银行", "中国光大银行", "中国民生银行",
            "兴业银行", "浦发银行", "平安银行", "广发银行", "华夏银行");
    /**
     * Must keep the same length and order as BANK_NAMES, because bankMark maps by index: the sixth
     * name, at index 5, gives "CMB".
     */
    private static final List<String> BANK_MARKS = Arrays.asList("ICBC", "ABC", "BOC",
            "CCB", "COMM", "CMB", "PSBC", "CITIC", "CEB", "CMBC",
            "CIB", "SPDB", "SPABANK", "GDB", "HXBANK");

    private TextView name;
    private EditText card;
    private TextView bank;
    private EditText phone;
    private EditText editCode;
    private TextView sendCode;
    private CountDownTimer timer;
    /**
     * Starts from the stored user's flag and is also set by a balance answer that carries a real
     * name; nothing here sets it back to false.
     */
    private boolean isRealName = false;
    /**
     * True while a code request is on its way; a refused request unlocks the send button again.
     */
    private boolean isSending = false;

    @Override
    public AddBankPresenter initPresenter() {
        return new AddBankPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        name = findViewById(R.id.name);
        card = findViewById(R.id.card);
        bank = findViewById(R.id.bank);
        phone = findViewById(R.id.phone);
        editCode = findViewById(R.id.code);
        sendCode = findViewById(R.id.send_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        UserEntity user = LocalConfig.getInstance().getUserInfo();
        isRealName = user.isRealNameAuth;
        // Only pre-filled: the phone stays editable, since the bank's reserved number can differ
        // from the account's.
        phone.setText(user.mobile);
        // The countdown is started only in onSendCodeSuccess, after the server has accepted a code
        // request.
        timer = LoginActivity.resendTimer(sendCode);
        // The current text is passed as the preselected choice, and the picked name is written
        // back into the same view.
        bank.setOnClickListener(v -> new SinglePickerDialog(this).show("选择银行", BANK_NAMES, bank.getText().toString(), s -> bank.setText(s)));
        sendCode.setOnClickListener(v -> {
            if (!checkCard()) {
                return;
            }
            // Disabled before the request so repeated taps send no further codes; onFailure
            // enables it again if the request is refused.
            sendCode.setEnabled(false);
            isSending = true;
            getPresenter().sendCode(phone.getText().toString().trim(), card.getText().toString().trim(),
                    bankMark(), bank.getText().toString());
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            // A fast second tap is dropped before any checks run.
            if (DoubleClickUtils.isDouble() || !checkCard()) {
                return;
            }
            if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                toast("请输入验证码");
                return;
            }
            showLoading();
            // The verified path applies to users marked verified either by the stored user or by a
            // balance answer with a real name.
            if (isRealName) {
                getPresenter().doAuthBindBank(phone.getText().toString().trim(), card.getText().toString().trim(),
                        bankMark(), editCode.getText().toString().trim(), bank.getText().toString());
            } else {
                getPresenter().doUnAuthBindBank(phone.getText().toString().trim(), card.getText().toString().trim(),
                        bankMark(), editCode.getText().toString().trim(), bank.getText().toString());
            }
        });
        // The balance answer supplies the card holder name shown in the name field.
        getPresenter().doGetBalance();
    }

    private String bankMark() {
        int index = BANK_NAMES.indexOf(bank.getText().toString());
        // A name outside the list, such as empty text, gives index -1 and so an empty code rather
        // than an exception.
        return index < 0 ? "" : BANK_MARKS.get(index);
    }

    /**
     * Checks only that each field is filled, in the order card, bank, phone; the first empty one
     * shows its toast and stops. The card number and phone formats are not checked.
     */
    private boolean checkCard() {
        if (TextUtils.isEmpty(card.getText().toString().trim())) {
            toast("请输入银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(bank.getText().toString())) {
            toast("请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            toast("请输入银行预留手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onGetBalanceSuccess(BalanceEntity data) {
        // An empty real name leaves both the name view and the flag as they were.
        if (data != null && !TextUtils.isEmpty(data.realName)) {
            name.setText(data.realName);
            isRealName = true;
        }
    }

    @Override
    public void onSendCodeSuccess() {
        isSending = false;
        toast("验证码已发送");
        timer.start();
    }

    @Override
    public void onBindBankSuccess() {
        dismissLoading();
        toast("绑定成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        dismissLoading();
        // One failure callback serves every request; isSending tells whether the refused one was
        // the code request whose button must come back.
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
