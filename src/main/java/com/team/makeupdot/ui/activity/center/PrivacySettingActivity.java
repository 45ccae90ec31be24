package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.PrivacySettingContract;
import com.team.makeupdot.entity.PrivacyEntity;
import com.team.makeupdot.presenter.PrivacySettingPresenter;

/**
 * 隐私设置: each switch is sent to the server by its switch name when tapped; the blacklist row
 * opens the blacklist. The switches are set from the server's state on load, and loaded again
 * when a change is refused so they never show a state the server does not hold.
 */
public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements PrivacySettingContract.IPrivacySettingView {

    @BindView(R.id.phone)
    Switch phone;
    @BindView(R.id.account)
    Switch account;
    @BindView(R.id.group)
    Switch group;
    @BindView(R.id.code)
    Switch code;
    @BindView(R.id.card)
    Switch card;
    @BindView(R.id.verification)
    Switch verification;
    @BindView(R.id.details)
    Switch details;
    /**
     * True while a switch change is on its way, so a refused change reloads the switches and a
     * failed load does not retry itself.
     */
    private boolean isUpdating = false;

    @Override
    public PrivacySettingPresenter initPresenter() {
        return new PrivacySettingPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        getPresenter().getPrivacy();
    }

    @OnClick({R.id.phone, R.id.account, R.id.group, R.id.code, R.id.card, R.id.verification, R.id.details, R.id.lay_blacklist})
    public void onViewClicked(View view) {
        // A switch has already flipped when its click arrives, so its new state is what is sent.
        isUpdating = view.getId() != R.id.lay_blacklist;
        switch (view.getId()) {
            case R.id.phone:
                getPresenter().updatePrivacy("isMobileSearch", phone.isChecked());
                break;
            case R.id.account:
                getPresenter().updatePrivacy("isAccountSearch", account.isChecked());
                break;
            case R.id.group:
                getPresenter().updatePrivacy("isGroupAdd", group.isChecked());
                break;
            case R.id.code:
                getPresenter().updatePrivacy("isQrcodeAdd", code.isChecked());
                break;
            case R.id.card:
                getPresenter().updatePrivacy("isCardAdd", card.isChecked());
                break;
            case R.id.verification:
                getPresenter().updatePrivacy("isVerify", verification.isChecked());
                break;
            case R.id.details:
                getPresenter().updatePrivacy("isShowDetails", details.isChecked());
                break;
            case R.id.lay_blacklist:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }

    @Override
    public void onGetPrivacySuccess(PrivacyEntity entity) {
        if (entity == null) {
            return;
        }
        phone.setChecked(entity.isMobileSearch);
        account.setChecked(entity.isAccountSearch);
        group.setChecked(entity.isGroupAdd);
        code.setChecked(entity.isQrcodeAdd);
        card.setChecked(entity.isCardAdd);
        verification.setChecked(entity.isVerify);
        details.setChecked(entity.isShowDetails);
    }

    @Override
    public void onUpdatePrivacySuccess(boolean isOpen) {
        isUpdating = false;
        toast(isOpen ? "已开启" : "已关闭");
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        if (isUpdating) {
            isUpdating = false;
            getPresenter().getPrivacy();
        }
    }
}
