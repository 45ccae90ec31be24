package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.widget.Switch;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [账号与安全] The app locks (gesture, fingerprint), the pay password and account cancellation.
 * The gesture lock changes only through VerifyGestureActivity; the fingerprint switch is saved
 * here and, when turned on, turns the gesture lock off, so at most one lock is on.
 */
public class SecuritySettingActivity extends BaseActivity {

    private Switch gesture;
    private Switch fingerprint;
    private SettingInfo settingInfo;

    @Override
    public int getResId() {
        return R.layout.activity_security_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        gesture = findViewById(R.id.gesture);
        fingerprint = findViewById(R.id.fingerprint);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        gesture.setOnClickListener(v -> {
            // The switch shows the stored state until the verification screen has changed it.
            gesture.setChecked(settingInfo.gesture);
            Intent intent = new Intent(this, VerifyGestureActivity.class);
            intent.putExtra(VerifyGestureActivity.TYPE, settingInfo.gesture ? 2 : 1);
            startActivity(intent);
        });
        fingerprint.setOnClickListener(v -> {
            settingInfo.fingerprint = fingerprint.isChecked();
            if (settingInfo.fingerprint) {
                settingInfo.gesture = false;
            }
            LiteOrmDBUtil.getInstance().insert(settingInfo);
            showSetting();
        });
        findViewById(R.id.lay_pay_pwd).setOnClickListener(v -> {
            if (LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
                startActivity(new Intent(this, PayPwdManageActivity.class));
            } else {
                Intent intent = new Intent(this, FindPayPwdActivity.class);
                intent.putExtra("isSetPayPwd", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.lay_cancellation).setOnClickListener(v -> startActivity(new Intent(this, CancellationActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, since the verification screen saves its own change.
        settingInfo = LiteOrmDBUtil.getInstance().getSettingInfo();
        showSetting();
    }

    private void showSetting() {
        gesture.setChecked(settingInfo.gesture);
        fingerprint.setChecked(settingInfo.fingerprint);
    }
}
