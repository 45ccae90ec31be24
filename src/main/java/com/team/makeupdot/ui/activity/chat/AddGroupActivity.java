/*
 * Shows a group reached through a code and lets the user join it. initWidget reads the code from
 * the intent and asks the presenter for the group's details. onQrCodeGroupDetailSuccess then
 * either goes straight into the group chat when the user is already a member, or enables the join
 * button. Joining sends the same code. Join success and any failure both close the screen.
 * groupEntity keeps the last detail result so that the join callback can read the group id.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.AddGroupContract;
import com.team.makeupdot.entity.AddGroupEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.AddGroupPresenter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.HashSet;
import java.util.Set;

public class AddGroupActivity extends BaseActivity<AddGroupPresenter> implements AddGroupContract.IAddGroupView {


    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.join)
    StateButton join;

    /**
     * Intent extra key under which callers pass the group code.
     */
    public static final String CODE = "code";
    private String code;
    private AddGroupEntity groupEntity;

    @Override
    public AddGroupPresenter initPresenter() {
        return new AddGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        code = getIntent().getStringExtra(CODE);
        // If the extra is absent, code is null and is still passed to the presenter unchanged.
        getPresenter().doQrCodeGroupDetail(code);
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_group;
    }


    @OnClick(R.id.join)
    public void onViewClicked() {
        getPresenter().doJoinGroup(code);
    }

    @Override
    public void onQrCodeGroupDetailSuccess(AddGroupEntity addGroupEntity) {
        groupEntity = addGroupEntity;
        ImageLoaderUtil.loadImageGroup(this, addGroupEntity.headImg, header);
        name.setText(addGroupEntity.name);
        // For example, memberNum 12 is shown as "12人".
        num.setText(addGroupEntity.memberNum + "人");
        if (addGroupEntity.isJoin) {
            // The session is looked up by group id with type 1. A newly created session below is
            // also stored with sessionType 1, so a later lookup finds the same row instead of
            // inserting again.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(addGroupEntity.id, SessionInfo.GROUP);
            if(sessionInfo==null){
                sessionInfo = new SessionInfo();
                sessionInfo.toId = addGroupEntity.id;
                sessionInfo.header = addGroupEntity.headImg;
                sessionInfo.name = addGroupEntity.name;
                sessionInfo.sessionType = SessionInfo.GROUP;
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                sessionInfo.latelyTime = System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            MApplication.finishActivity(ChatActivity.class);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo",sessionInfo);
            startActivity(intent);
            // This screen closes after starting the chat, so going back from the chat does not
            // return to the join page.
            finish();
        } else {
            // The button becomes clickable and primary-coloured only for non-members. Otherwise it
            // keeps whatever state the layout gives it.
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setClickable(true);
            join.setText("加入该群聊");
        }
    }

    @Override
    public void onJoinGroupSuccess() {
        // Relies on groupEntity, which is set by the detail callback. The tag is the group id
        // turned into a string.
        Set<String> tags = new HashSet<>();
        tags.add(groupEntity.id + "");
        // The sequence number 1 identifies this tag request in JPush's tag callbacks.
        JPushInterface.deleteTags(this, 1, tags);
        finish();
    }


    @Override
    public void onFailure(String msg, int code) {
        // A failure of either the detail request or the join request closes the screen after the
        // base class handles the message.
        super.onFailure(msg, code);
        finish();
    }
}
