/*
 * Screen for viewing and changing a chat group's settings. initWidget reads the SessionInfo extra,
 * and onResume asks the presenter for the group details keyed by its toId.
 * onGetGroupDetailsSuccess caches the result in groupEntity and sets switch states, counts and row
 * visibility, mostly depending on whether userType is "myCreate". A switch click sends the
 * switch's checked state to the presenter under a string key, and onSetGroupSwitchSuccess maps the
 * same key back to that switch. A row click opens a sub-screen with the group id as "groupId",
 * while the VIP row picks between a membership prompt, a limit toast and an upgrade confirmation.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupManageContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.GroupManagePresenter;
import com.team.makeupdot.ui.activity.center.VIPActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * 群管理
 */
public class GroupManageActivity extends BaseActivity<GroupManagePresenter>
        implements GroupManageContract.IGroupManageView {
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.red_money)
    Switch redMoney;
    @BindView(R.id.unfinished_red)
    Switch unfinishedRed;
    @BindView(R.id.protect)
    Switch protect;
    @BindView(R.id.verification)
    Switch verification;
    @BindView(R.id.advertisement)
    Switch advertisement;
    @BindView(R.id.lay_manager)
    RelativeLayout layManager;
    @BindView(R.id.lay_owner)
    LinearLayout layOwner;
    @BindView(R.id.lay_red_packet)
    RelativeLayout layRedPacket;
    @BindView(R.id.lay_red_money)
    RelativeLayout layRedMoney;
    @BindView(R.id.lay_unfinished_red)
    RelativeLayout layUnfinishedRed;
    @BindView(R.id.lay_setting_owner)
    RelativeLayout laySettingOwner;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.lay_vip)
    RelativeLayout layVip;
    @BindView(R.id.lay_helper)
    RelativeLayout layHelper;
    @BindView(R.id.forbidden_num)
    TextView forbiddenNum;
    @BindView(R.id.isTwist)
    Switch isTwist;
    @BindView(R.id.lay_isTwist)
    RelativeLayout layIsTwist;
    /**
     * Holds the last details sent by the presenter. The click handlers read groupManagerNum,
     * isForbidden, groupNum, vipGroupNum and id from it; those branches do nothing until
     * onGetGroupDetailsSuccess has run once.
     */
    private GroupDetailsEntity groupEntity;
    /**
     * Set once in initWidget; its toId is the group id for the details request, every switch
     * update and every sub-screen intent.
     */
    private SessionInfo sessionInfo;

    @Override
    public int getResId() {
        return R.layout.activity_group_manage;
    }

    @Override
    public GroupManagePresenter initPresenter() {
        return new GroupManagePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard skips the request when the extra was missing and initWidget is finishing the
        // screen. Because this runs on every resume, details such as the admin count are reloaded
        // after returning from a sub-screen.
        if (sessionInfo == null) return;
        getPresenter().getGroupDetails(sessionInfo.toId);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The key "sessionInfo" must match the extra name used by whatever starts this screen.
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // When the extra is missing, a toast is shown and the activity closes.
        if (sessionInfo == null) {
            toast("数据异常");
            finish();
        }
    }

    /**
     * Switch.performClick toggles the switch before the listener runs, so isChecked() below is
     * already the new state the user picked. Three ids in this list (lay_withdraw, lay_inactive,
     * lay_forbidden) have no field and are used only here.
     */
    @OnClick({R.id.red_money, R.id.unfinished_red, R.id.isTwist, R.id.protect, R.id.verification,
            R.id.advertisement, R.id.lay_manager, R.id.lay_withdraw, R.id.lay_red_packet, R.id.lay_inactive,
            R.id.lay_forbidden, R.id.lay_setting_owner, R.id.lay_vip, R.id.lay_helper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.red_money:
                //红包价格
                getPresenter().setGroupSwitch(sessionInfo.toId, "isRedPrice", redMoney.isChecked());
                break;
            case R.id.unfinished_red:
                //未领取
                getPresenter().setGroupSwitch(sessionInfo.toId, "isNotGainRed", unfinishedRed.isChecked());
                break;
            case R.id.protect:
                getPresenter().setGroupSwitch(sessionInfo.toId, "isProtect", protect.isChecked());
                break;
            case R.id.verification:
                getPresenter().setGroupSwitch(sessionInfo.toId, "isVerify", verification.isChecked());
                break;
            case R.id.advertisement:
                getPresenter().setGroupSwitch(sessionInfo.toId, "isAdFilter", advertisement.isChecked());
                break;
            case R.id.isTwist:
                getPresenter().setGroupSwitch(sessionInfo.toId, "isTwist", isTwist.isChecked());
                break;
            case R.id.lay_manager:
                //管理员列表
                if (groupEntity == null) return;
                Intent managerIntent = new Intent(this, GroupSetManagerActivity.class);
                managerIntent.putExtra("groupId", sessionInfo.toId);
                managerIntent.putExtra("maxManager", groupEntity.groupManagerNum);
                startActivity(managerIntent);
                break;
            case R.id.lay_helper:
                //小助手列表
                Intent helperIntent = new Intent(this, GroupHelperActivity.class);
                helperIntent.putExtra("groupId", sessionInfo.toId);
                startActivity(helperIntent);
                break;
            case R.id.lay_inactive:
                //群不活跃回收
                Intent inactiveIntent = new Intent(this, GroupInactiveActivity.class);
                inactiveIntent.putExtra("groupId", sessionInfo.toId);
                startActivity(inactiveIntent);
                break;
            case R.id.lay_withdraw:
                //群成员撤回
                Intent withdrawIntent = new Intent(this, GroupWithdrawActivity.class);
                withdrawIntent.putExtra("groupId", sessionInfo.toId);
                startActivity(withdrawIntent);
                break;
            case R.id.lay_red_packet:
                //红包管理
                Intent intent1 = new Intent(this, GroupRedManageActivity.class);
                intent1.putExtra("groupId", sessionInfo.toId);
                startActivity(intent1);
                break;
            case R.id.lay_forbidden:
                //群禁言
                if (groupEntity == null) return;
                Intent intent2 = new Intent(this, ForbiddenActivity.class);
                intent2.putExtra("groupId", sessionInfo.toId);
                intent2.putExtra("isForbidden", groupEntity.isForbidden);
                startActivity(intent2);
                break;
            case R.id.lay_setting_owner:
                Intent intent3 = new Intent(this, SettingOwnerActivity.class);
                intent3.putExtra("groupId", sessionInfo.toId);
                startActivity(intent3);
                break;
            case R.id.lay_vip:
                if (groupEntity == null) return;
                // A groupNum of -1 shows the membership prompt whatever the user's grade; its
                // confirm button opens VIPActivity.
                if (groupEntity.groupNum == -1) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClick() {
                            startActivity(new Intent(GroupManageActivity.this, VIPActivity.class));
                        }
                    });
                    dialog.show("提示", "升级为VIP群需开通会员服务", "取消", "去开通");
                    return;
                }
                // The grade comes from locally stored user info. "general" gets the membership
                // prompt, "vip" and "superVip" check the remaining quota, and any other value does
                // nothing.
                String userGrade = LocalConfig.getInstance().getUserInfo().grade;
                switch (userGrade) {
                    case "general":
                        TipDialog dialog1 = new TipDialog(this);
                        dialog1.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                startActivity(new Intent(GroupManageActivity.this, VIPActivity.class));
                            }
                        });
                        dialog1.show("提示", "升级为VIP群需开通会员服务", "取消", "去开通");
                        break;
                    case "vip":
                        //判斷剩餘可建vip群
                        if ((groupEntity.groupNum - groupEntity.vipGroupNum) <= 0) {
                            toast("VIP群达到上限");
                            return;
                        }
                        TipDialog dialog2 = new TipDialog(this);
                        // The lambda reads the groupEntity field when confirm is pressed, so it
                        // uses the id from the most recently loaded details.
                        dialog2.setOnDialogClickListener(() -> getPresenter().groupUpGrad(groupEntity.id));
                        dialog2.show("提示", "请确认是否升级为VIP群，升级后不可撤销", "取消", "升级");
                        break;
                    case "superVip":
                        //判斷剩餘可建vip群
                        if ((groupEntity.groupNum - groupEntity.vipGroupNum) <= 0) {
                            toast("SVIP群达到上限");
                            return;
                        }
                        TipDialog dialog3 = new TipDialog(this);
                        dialog3.setOnDialogClickListener(() -> getPresenter().groupUpGrad(groupEntity.id));
                        dialog3.show("提示", "请确认是否升级为SVIP群，升级后不可撤销", "取消", "升级");
                        break;
                }
                break;
        }
    }

    @Override
    public void onGetGroupDetailsSuccess(GroupDetailsEntity groupEntity) {
        this.groupEntity = groupEntity;
        // The admin count is shown with a unit suffix, for example 2 becomes "2个".
        manager.setText(groupEntity.adminNum + "个");
        // The owner-only rows are the owner block, manager, transfer-owner and twist rows. The
        // helper row also needs isOpenGroupAide.
        layOwner.setVisibility(groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        layHelper.setVisibility(groupEntity.isOpenGroupAide && groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        layManager.setVisibility(groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        laySettingOwner.setVisibility(groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        redMoney.setChecked(groupEntity.isRedPrice);
        // The red-amount row needs both groupRed and owner status. The unclaimed-red and
        // red-packet rows below need only groupRed.
        layRedMoney.setVisibility(groupEntity.groupRed && groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        unfinishedRed.setChecked(groupEntity.isNotGainRed);
        layUnfinishedRed.setVisibility(groupEntity.groupRed ? View.VISIBLE : View.GONE);
        protect.setChecked(groupEntity.isProtect);
        verification.setChecked(groupEntity.isVerify);
        advertisement.setChecked(groupEntity.isAdFilter);
        layRedPacket.setVisibility(groupEntity.groupRed ? View.VISIBLE : View.GONE);
        // When the whole group is muted, a fixed label replaces the count. Otherwise the count
        // gets a unit suffix, so 4 gives "4人".
        forbiddenNum.setText(groupEntity.isForbidden ? "全员禁言" : (groupEntity.forbiddenNum + "人"));
        layIsTwist.setVisibility(groupEntity.userType.equals("myCreate") ? View.VISIBLE : View.GONE);
        isTwist.setChecked(groupEntity.isTwist);
    }

    @Override
    public void onSetGroupSwitchSuccess(String key, boolean value) {
        switch (key) {
            case "isRedPrice":
                redMoney.setChecked(value);
                break;
            case "isNotGainRed":
                unfinishedRed.setChecked(value);
                break;
            case "isProtect":
                protect.setChecked(value);
                break;
            case "isVerify":
                verification.setChecked(value);
                break;
            case "isAdFilter":
                advertisement.setChecked(value);
                break;
            case "isTwist":
                isTwist.setChecked(value);
                break;
        }
    }

}
