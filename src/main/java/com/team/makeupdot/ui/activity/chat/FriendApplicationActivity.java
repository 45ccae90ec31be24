/*
 * Shows one friend application and lets the user accept it, take its sender off the blacklist, put
 * the sender on the blacklist or file a complaint. initWidget reads the application id from the
 * launching intent and asks the presenter for the details. The presenter answers through
 * onGetApplyDetailsSuccess, which fills the views and sets up the action button. The loaded entity
 * is kept in newFriendEntity, which the click handlers and the accept callback read. Accepting
 * leads to a chat with the sender. Blacklist changes fetch the details again so the screen shows
 * the new state.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.FriendApplicationContract;
import com.team.makeupdot.entity.NewFriendEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.FriendApplicationPresenter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * 好友申请详情
 */

public class FriendApplicationActivity extends BaseActivity<FriendApplicationPresenter> implements FriendApplicationContract.IFriendApplicationView {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.res)
    TextView res;
    @BindView(R.id.sure)
    StateButton sure;
    /**
     * Intent extra key for the application id; callers must put the id under this key, because
     * initWidget reads nothing else.
     */
    public static final String APPLYID = "applyId";
    /**
     * Read once in initWidget and passed to every presenter call on this screen.
     */
    private String applyId;//申请id
    /**
     * Stays null until the first non-null detail result arrives; the sure and complaint handlers
     * return early while it is null.
     */
    private NewFriendEntity newFriendEntity;

    @Override
    public int getResId() {
        return R.layout.activity_friend_application;
    }

    @Override
    public FriendApplicationPresenter initPresenter() {
        return new FriendApplicationPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // getStringExtra gives null when the extra is absent, and that null goes straight to the
        // presenter.
        applyId = getIntent().getStringExtra(APPLYID);
        getPresenter().getApplyDetails(applyId);
    }

    @Override
    public void onGetApplyDetailsSuccess(NewFriendEntity newFriendEntity) {
        // A null result means the application no longer exists, so the screen shows a message and
        // closes instead of showing empty fields.
        if (newFriendEntity == null) {
            toast("好友申请不存在");
            finish();
            return;
        }
        this.newFriendEntity = newFriendEntity;
        ImageLoaderUtil.loadImageUser(this, newFriendEntity.headImg, header);
        name.setText(newFriendEntity.nickName);
        // Only the exact value "M" picks the male icon; any other value, null included, shows the
        // female icon.
        sex.setImageResource(TextUtils.equals(newFriendEntity.sex, "M") ? R.mipmap.ic_man_select : R.mipmap.ic_woman_select);
        id.setText("账号："+newFriendEntity.account);
        // Joins the messages one per line, so ["hi", "it's me"] becomes "hi\nit's me"; contents
        // must not be null. The newline is skipped while marks is still empty, so an empty first
        // entry leaves no blank line.
        String marks = "";
        for (int i = 0; i < newFriendEntity.contents.size(); i++) {
            if (TextUtils.isEmpty(marks)) {
                marks = marks+newFriendEntity.contents.get(i);
            } else {
                marks = marks+"\n"+newFriendEntity.contents.get(i);
            }
        }
        mark.setText(marks);

        String sourceLabel;
        // addType must not be null, because a String switch throws NullPointerException on null;
        // unknown values fall back to the account-search label.
        switch (newFriendEntity.addType) {
            case "accountSearch"://账号搜索
                sourceLabel = "查找账号";
                break;
            case "mobileSearch"://手机搜索
                sourceLabel = "查找手机号";
                break;
            case "group"://群聊
                sourceLabel = "来自群聊";
                break;
            case "qr"://二维码名片
                sourceLabel = "二维码名片";
                break;
            case "businessCar"://商务名片
                sourceLabel = "来自名片";
                break;
            case "market"://市集
                sourceLabel = "市集";
                break;
            default:
                sourceLabel = "查找账号";
                break;
        }
        res.setText(sourceLabel);
        // Status 0 (pending) gives an enabled primary-colour button and shows the bottom bar; 1
        // and 2 give a disabled dark button and hide the bar; any other value leaves the button as
        // it was.
        switch (newFriendEntity.status) {
            case 0://待确认
                sure.setText("通过申请");
                sure.setClickable(true);
                sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
                layBottom.setVisibility(View.VISIBLE);
                break;
            case 1://已同意
                sure.setText("已添加");
                sure.setClickable(false);
                sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                layBottom.setVisibility(View.GONE);
                break;
            case 2://已过期
                sure.setText("已过期");
                sure.setClickable(false);
                sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                layBottom.setVisibility(View.GONE);
                break;
        }
        // Runs after the status switch on purpose, so a blacklisted sender always gets an enabled
        // "remove from blacklist" button and a hidden bottom bar, whatever the status.
        if (newFriendEntity.isBlack) {//在黑名单
            layBottom.setVisibility(View.GONE);
            sure.setText("移除黑名单");
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onAgreeFriendApplySuccess() {
        // After 500 ms, reuses the stored single-chat session with the sender or creates and
        // stores one, then opens the chat and closes this screen. It needs newFriendEntity to be
        // loaded already.
        sure.postDelayed(() -> {
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(newFriendEntity.userId, SessionInfo.SINGLE);
            if (sessionInfo==null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = newFriendEntity.userId;
                sessionInfo.header = newFriendEntity.headImg;
                sessionInfo.name = newFriendEntity.nickName;
                sessionInfo.sessionType = SessionInfo.SINGLE;
                // The new session belongs to the logged-in user taken from LocalConfig.
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            Intent intent = new Intent(this,ChatActivity.class);
            intent.putExtra("sessionInfo",sessionInfo);
            startActivity(intent);
            finish();
        },500);
    }

    @Override
    public void onAddOrMoveBlackSuccess(boolean add) {
        toast(add?"添加黑名单成功":"移除黑名单成功");
        // Fetches the details again so onGetApplyDetailsSuccess redraws the button and bar for the
        // new blacklist state.
        getPresenter().getApplyDetails(applyId);
    }

    @OnClick({R.id.sure, R.id.blacklist, R.id.complaint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                if (newFriendEntity == null) return;
                // The button acts only on a pending or blacklisted application. Otherwise, once
                // the application is accepted or expired, clicks do nothing.
                if (newFriendEntity.status != 0 && !newFriendEntity.isBlack) return;
                if (newFriendEntity.isBlack) {//已加入黑名单
                    // false tells the presenter to remove from the blacklist.
                    getPresenter().addOrMoveBlack(applyId, false);
                } else {//同意
                    getPresenter().doAgreeFriendApply(applyId, newFriendEntity.addType);
                }
                break;
            case R.id.blacklist://添加黑名单
                // This path has no loaded-entity check; true means add to the blacklist.
                getPresenter().addOrMoveBlack(applyId,true);
                break;
            case R.id.complaint:
                if (newFriendEntity == null) return;
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.sessionType = SessionInfo.SINGLE;
                // The complaint target is friendUserId, not the userId used for the chat session.
                // This branch returns early while newFriendEntity is not loaded.
                sessionInfo.toId = newFriendEntity.friendUserId;
                Intent intent = new Intent(this,ComplaintActivity.class);
                intent.putExtra("sessionInfo",sessionInfo);
                startActivity(intent);
                break;
        }
    }
    /**
     * Bottom bar that is visible only for a pending application whose sender is not blacklisted.
     */
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.blacklist)
    TextView blacklist;
}
