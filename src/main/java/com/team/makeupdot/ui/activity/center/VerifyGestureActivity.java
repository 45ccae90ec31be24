/*
 * Checks the user against the stored gesture pattern, with the trade password as a fallback, and
 * once verified can switch the gesture setting on or off. The intent's type selects the mode: 0 is
 * a compulsory check with no way back, 1 enables the gesture lock, and any other value disables
 * it, with the change saved to SettingInfo in the local database. Drawn patterns are judged in the
 * PatternLockerView listener. The password path runs through PwdPopWindow to the presenter and
 * back into onCheckTradePwdSuccess, and both paths apply the same setting change before finishing.
 */
package com.team.makeupdot.ui.activity.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.UpdateGestureContract;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.presenter.UpdateGesturePresenter;
import com.team.makeupdot.ui.widget.PwdPopWindow;
import com.team.makeupdot.utils.LiteOrmDBUtil;

import java.util.List;

public class VerifyGestureActivity extends BaseActivity<UpdateGesturePresenter> implements UpdateGestureContract.IUpdateGestureView {

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lock_view)
    PatternLockerView lockView;
    @BindView(R.id.indicator_view)
    PatternIndicatorView indicatorView;
    @BindView(R.id.back)
    ImageView back;
    private int type = 0;
    private SettingInfo settingInfo;
    public static final String TYPE = "type";

    @Override
    public int getResId() {
        return R.layout.activity_verify_gesture;
    }

    @Override
    public UpdateGesturePresenter initPresenter() {
        return new UpdateGesturePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        type = getIntent().getIntExtra(TYPE, 0);
        settingInfo = LiteOrmDBUtil.getInstance().getSettingInfo();
        // In mode 0 the back arrow is hidden and onBackPressed ignores the back key, so only a
        // verification outcome closes the screen.
        if (type == 0)
            back.setVisibility(View.GONE);
        lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // The indicator mirrors the drawn pattern whatever the outcome.
                indicatorView.updateState(list, false);
                // Patterns with fewer than 4 points are rejected before any comparison.
                if (list.size() >= 4) {
                    // The stored password is compared with the List.toString form of the point
                    // indices. For example, points 0, 1, 2, 5 give "[0, 1, 2, 5]", so the stored
                    // value must use that exact format.
                    if (TextUtils.equals(settingInfo.gesturePwd, list.toString())) {
                        if (type != 0) {
                            // Enabling the gesture also turns fingerprint off, so after this save
                            // at most one of the two is on. Disabling the gesture leaves
                            // fingerprint unchanged.
                            settingInfo.gesture = (type == 1) ? true : false;
                            if (settingInfo.gesture)
                                settingInfo.fingerprint = false;
                            LiteOrmDBUtil.getInstance().insert(settingInfo);
                        }
                        finish();
                    } else {
                        tip.setText("手势密码错误");
                        tip.setTextColor(getResources().getColor(R.color.text_red));
                        // updateStatus(true) puts the lock view into its error state for the
                        // rejected attempt.
                        lockView.updateStatus(true);
                    }
                } else {
                    tip.setText("至少连接4个点，请重新绘制");
                    tip.setTextColor(getResources().getColor(R.color.text_red));
                    lockView.updateStatus(true);
                }
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (type != 0) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back, R.id.pay_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_pwd:
                PwdPopWindow pwdPopWindow = new PwdPopWindow(this);
                // The entered password goes to doCheckTradePwd, and the answer comes back in
                // onCheckTradePwdSuccess.
                pwdPopWindow.setOnCodeClickListener(pwd -> {
                    getPresenter().doCheckTradePwd(pwd);
                });
                pwdPopWindow.show(lockView, getWindow(), null,false);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckTradePwdSuccess(boolean isVerify) {
        if (isVerify) {
            if (type != 0) {
                settingInfo.gesture = (type == 1) ? true : false;
                if (settingInfo.gesture)
                    settingInfo.fingerprint = false;
                LiteOrmDBUtil.getInstance().insert(settingInfo);
            }
            finish();
        } else {
            // When the password is wrong, modes other than 0 simply close. Mode 0 calls
            // MApplication.finishActivity() instead of finish().
            if (type != 0) {
                finish();
            } else {
                MApplication.finishActivity();
            }
        }
    }
}
