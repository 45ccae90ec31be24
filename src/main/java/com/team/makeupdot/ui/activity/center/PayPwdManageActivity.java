/*
 * Checks the three password fields locally, and only then sends the old and new passwords to
 * PayPwdManagePresenter. The loading dialog shown before the call is dismissed in either the
 * success or the failure callback. The forget link hands over to FindPayPwdActivity and closes
 * this screen.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.PayPwdManageContract;
import com.team.makeupdot.presenter.PayPwdManagePresenter;
import com.team.makeupdot.utils.DoubleClickUtils;

/**
 * [修改支付密码] Changes the pay password given the old one; a forgotten password is replaced
 * through the SMS flow of FindPayPwdActivity.
 */
public class PayPwdManageActivity extends BaseActivity<PayPwdManagePresenter> implements PayPwdManageContract.IPayPwdManageView {

    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;

    @Override
    public PayPwdManagePresenter initPresenter() {
        return new PayPwdManagePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_pay_pwd_manage;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        oldPwd = findViewById(R.id.old_pwd);
        newPwd = findViewById(R.id.new_pwd);
        confirmPwd = findViewById(R.id.confirm_pwd);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.forget).setOnClickListener(v -> {
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            // isSetPayPwd is passed as false from here.
            intent.putExtra("isSetPayPwd", false);
            startActivity(intent);
            // Finished right after starting the find screen, so going back from there does not
            // return to this form.
            finish();
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            String oldText = oldPwd.getText().toString().trim();
            String newText = newPwd.getText().toString().trim();
            // Lengths are counted after trimming, so spaces around the input do not count towards
            // the six characters.
            if (oldText.length() != 6) {
                toast("请输入6位原支付密码");
                return;
            }
            if (newText.length() != 6) {
                toast("请输入6位数字新密码");
                return;
            }
            // The confirmation is compared with the trimmed new password, so both must match
            // exactly after trimming.
            if (!TextUtils.equals(newText, confirmPwd.getText().toString().trim())) {
                toast("两次输入的密码不一致");
                return;
            }
            showLoading();
            getPresenter().updatePayPwd(oldText, newText);
        });
    }

    @Override
    public void onUpdatePayPwdSuccess() {
        dismissLoading();
        toast("支付密码修改成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // Dismissing here as well keeps the loading dialog from staying up after a refused change.
        dismissLoading();
    }
}
