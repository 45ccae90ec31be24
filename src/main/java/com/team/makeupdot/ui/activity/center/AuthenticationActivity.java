/*
 * Real-name verification screen: an unverified user enters a name and ID number and submits them
 * through the presenter. On success the verified flag is saved into the locally stored user JSON.
 * For an already verified user, the input fields are hidden and the stored name and ID are fetched
 * and shown instead, with the ID masked when the "bool" extra is set. A resend-code button drives
 * a 60-second countdown that starts only after the presenter returns an SMS serial number.
 */
package com.team.makeupdot.ui.activity.center;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AuthenticationContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.AuthenticationPresenter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.DigitUtil;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationContract.IAuthenticationView {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.auth)
    StateButton auth;
    @BindView(R.id.lay_name)
    LinearLayout layName;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.send_code)
    TextView again;
    @BindView(R.id.view_code)
    View view_code;


    private UserEntity userEntity;
    private String smsSerialNo;

    /**
     * Set from the "bool" extra. When true, the auth button shows even for verified users and the
     * ID number is masked.
     */
    boolean mBool = false;

    private CountDownTimer timer;

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating the view after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        userEntity = LocalConfig.getInstance().getUserInfo();

        mBool = getIntent().getBooleanExtra("bool", false);
        // With the flag set, the auth button is shown to everyone; otherwise it and the code box
        // are shown only to unverified users.
        if (mBool) {
            view_code.setVisibility(View.VISIBLE);//验证码布局框
            auth.setVisibility(View.VISIBLE);
        } else {
            view_code.setVisibility(userEntity.isRealNameAuth ? View.GONE : View.VISIBLE);
            auth.setVisibility(userEntity.isRealNameAuth ? View.GONE : View.VISIBLE);
        }
        // Whatever the branches above chose, the code box ends up hidden.
        view_code.setVisibility(View.GONE);//屏蔽验证码


        // Verified users see the read-only name and card views; unverified users see the input
        // fields.
        editName.setVisibility(userEntity.isRealNameAuth ? View.GONE : View.VISIBLE);//名字
        editCard.setVisibility(userEntity.isRealNameAuth ? View.GONE : View.VISIBLE);//身份证
        layName.setVisibility(userEntity.isRealNameAuth ? View.VISIBLE : View.GONE);
        card.setVisibility(userEntity.isRealNameAuth ? View.VISIBLE : View.GONE);
        // 已实名则获取身份信息
        if (userEntity.isRealNameAuth) {
            getPresenter().getAuthInfo();
        }


        // Counts down 60 seconds in one-second ticks, e.g. 59000 ms left shows 59 seconds; on
        // finish the resend button is enabled again.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                again.setText(millisUntilFinished / 1000 + "秒后可重发");
                again.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            }

            public void onFinish() {
                again.setEnabled(true);
                again.setText("重发验证码");
                again.setTextColor(getContext().getResources().getColor(R.color.text_blue));
            }
        };
        // The button disables itself before requesting a code, so repeated taps send one request.
        // It is re-enabled by the timer's onFinish or by onErrorSmsSerialNo.
        again.setOnClickListener(view -> {
            if (again.isEnabled()) {
                again.setEnabled(false);
                getPresenter().realNameCode();
            }
        });
    }


    @OnClick({R.id.auth})
    public void onViewClicked() {
        // Rapid repeat taps are dropped before any validation.
        if (DoubleClickUtils.isDouble()) return;
        if (TextUtils.isEmpty(editName.getText().toString())) {
            toast("请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(editCard.getText().toString())) {
            toast("请输入身份证号码");
            return;
        }

        getPresenter().doAuth(editName.getText().toString(), editCard.getText().toString());
    }

    @Override
    public void onAuthSuccess() {
        // The flag is persisted with the rest of the user as JSON, so later reads of the stored
        // user see it as verified.
        userEntity.isRealNameAuth = true;
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(userEntity));
        toast("认证成功");
        finish();
    }

    @Override
    public void onGetSmsSerialNo(String smsSerialNo) {
        this.smsSerialNo = smsSerialNo;
        // The countdown starts only once a serial number arrives; a failed request instead
        // re-enables the button at once.
        this.timer.start();

    }

    @Override
    public void onErrorSmsSerialNo() {
        again.setEnabled(true);
    }


    @Override
    public void onGetAuthInfoSuccess(BalanceEntity entity) {
        editName.setText(entity.realName);
        editName.setVisibility(View.GONE);//名字
        editCard.setText(entity.idCard);
        editCard.setVisibility(View.GONE);//身份证
        name.setText(entity.realName);
        if (mBool) {
            card.setText(DigitUtil.idCardHide(entity.idCard));
        } else {
            card.setText(entity.idCard);
        }

    }
}
