/*
 * Shows a group invitation, identified by an integer apply id from the intent, and lets the user
 * accept it. onGetInviteDetailSuccess fills in the header, name, member count and inviter line. It
 * then sets the join button's color, clickability and label from the invite's state. A join click
 * asks the presenter to accept. On success, any open chat screen is closed, and 500 ms later the
 * group's chat session is looked up or created and opened before this screen finishes.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.InvitationGroupContract;
import com.team.makeupdot.entity.InvitationGroupEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.InvitationGroupPresenter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class InvitationGroupActivity extends BaseActivity<InvitationGroupPresenter> implements InvitationGroupContract.IInvitationGroupView {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.join)
    StateButton join;
    /**
     * 0 when the intent has no APPLYID extra; the same id is used for the detail request and the
     * join request.
     */
    private int applyId;
    public static final String APPLYID = "applyId";
    /**
     * Null until the detail callback runs; onJoinGroupSuccess reads the group id, name and head
     * image from it.
     */
    private InvitationGroupEntity invitationGroupEntity;

    @Override
    public InvitationGroupPresenter initPresenter() {
        return new InvitationGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        applyId = getIntent().getIntExtra(APPLYID, 0);
        getPresenter().getInviteDetail(applyId);
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        getPresenter().joinGroupByInvite(applyId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_invitation_group;
    }


    @Override
    public void onGetInviteDetailSuccess(InvitationGroupEntity data) {
        invitationGroupEntity = data;
        ImageLoaderUtil.loadImageGroup(this, data.groupHead, header);
        name.setText(data.groupName);
        num.setText(data.memberCount + "人");
        tip.setText(data.inviteNickName + "邀请您加入群聊");
        // States are checked in order and the first match returns. An "invalid" audit status, an
        // already-joined invite and a status of "join" each disable the button in the dark color;
        // anything else leaves it clickable in the primary color. Example: auditStatus "invalid"
        // with isJoin true shows the invalid label, because that check comes first.
        if (TextUtils.equals(data.auditStatus, "invalid")) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            join.setText("已失效");
            return;
        }
        if (data.isJoin) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            join.setText("已加入");
            return;
        }
        if (TextUtils.equals(data.status, "join")) {
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            join.setText("已失效");
        } else {
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setClickable(true);
            join.setText("加入该群聊");
        }
    }

    @Override
    public void onJoinGroupSuccess() {
        // Any open ChatActivity is finished before a fresh one is started below.
        MApplication.finishActivity(ChatActivity.class);
        join.postDelayed(() -> {
            // The session is matched by group id and group type. When none exists, a new row is
            // stored for the current user with the current time as its latest activity, so later
            // lookups find it.
            SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(invitationGroupEntity.groupId, SessionInfo.GROUP);
            if (session == null) {
                session = new SessionInfo();
                session.toId = invitationGroupEntity.groupId;
                session.header = invitationGroupEntity.headImg;
                session.name = invitationGroupEntity.groupName;
                session.sessionType = SessionInfo.GROUP;
                session.userId = LocalConfig.getInstance().getUserInfo().id;
                session.latelyTime = System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().insert(session);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", session);
            startActivity(intent);
            // Closes the invitation screen once the chat has been launched.
            finish();
        }, 500);
    }
}
