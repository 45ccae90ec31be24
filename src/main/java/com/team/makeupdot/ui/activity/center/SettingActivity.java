/*
 * Lists the settings entries and runs sign-out. initWidget makes back finish the screen and sends
 * every other row to onViewClicked. onViewClicked opens the matching screen or, for sign-out, asks
 * for confirmation before calling the presenter's doLoginOut. The local clean-up lives only in
 * onLoginOutSuccess.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.SettingContract;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.SettingPresenter;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [设置] Entry to the notice, display, privacy and security settings and to about, and signing
 * out: after the server ends the session, the IM link is closed, the push tags and the stored
 * login are cleared and every screen gives way to the login screen.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.ISettingView {

    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // One method reference serves all six rows, so onViewClicked tells them apart by view id.
        View.OnClickListener listener = this::onViewClicked;
        findViewById(R.id.lay_notice).setOnClickListener(listener);
        findViewById(R.id.lay_view).setOnClickListener(listener);
        findViewById(R.id.lay_privacy).setOnClickListener(listener);
        findViewById(R.id.lay_security).setOnClickListener(listener);
        findViewById(R.id.lay_about).setOnClickListener(listener);
        findViewById(R.id.login_out).setOnClickListener(listener);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_notice:
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
            case R.id.lay_view:
                startActivity(new Intent(this, ViewSettingActivity.class));
                break;
            case R.id.lay_privacy:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.lay_security:
                startActivity(new Intent(this, SecuritySettingActivity.class));
                break;
            case R.id.lay_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.login_out:
                TipDialog dialog = new TipDialog(this);
                // Nothing is cleared here; clearing waits for the presenter to call
                // onLoginOutSuccess.
                dialog.setOnDialogClickListener(() -> getPresenter().doLoginOut());
                dialog.show("提示", "确定退出登录？", "取消", "确定");
                break;
        }
    }

    @Override
    public void onLoginOutSuccess() {
        // Clears in this order: the IM connection, then the login flag, stored user and token in
        // LocalConfig, then the push tags with sequence 0.
        IMSClientBootstrap.getInstance().close();
        LocalConfig.getInstance().setLogin(false);
        LocalConfig.getInstance().setUserInfo("");
        LocalConfig.getInstance().setToken("");
        JPushInterface.cleanTags(this, 0);
        // finishActivity runs before LoginActivity starts, so the new login screen is not among
        // the screens it closes; finish() then ends this screen as well.
        MApplication.finishActivity();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
