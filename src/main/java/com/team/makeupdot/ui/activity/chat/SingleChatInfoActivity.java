/*
 * Shows and edits the settings of a one-to-one chat, all driven by the SessionInfo passed in the
 * intent. initWidget restores the pin and mute switches from that session and asks the presenter
 * for the friend's details. onGetSingleDetailsSuccess then fills the member grid, the clear-time
 * label and the screenshot-notice switch. Switch and row clicks arrive in onViewClicked, which
 * saves pin, mute and cleared history to the local LiteOrm store and sends mute, screenshot-notice
 * and clear-time changes to the server through the presenter. sessionInfo is shared by every
 * handler and is written back to the database after each change.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.SingleChatInfoContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.DisturbInfo;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.event.SocrllMsgEvent;
import com.team.makeupdot.presenter.SingleChatInfoPresenter;
import com.team.makeupdot.ui.adapter.GroupUserAdapter;
import com.team.makeupdot.ui.widget.ScheduledClearWindow;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊设置详情页面
 */

public class SingleChatInfoActivity extends BaseActivity<SingleChatInfoPresenter> implements SingleChatInfoContract.ISingleChatInfoView {

    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.overhead)
    Switch overhead;
    @BindView(R.id.disturb)
    Switch disturb;
    @BindView(R.id.clean)
    TextView clean;
    @BindView(R.id.notice)
    Switch notice;
    /**
     * Grid adapter showing the friend followed by one empty trailing entry, which acts as the
     * add-member cell.
     */
    private GroupUserAdapter adapter;
    private SessionInfo sessionInfo;
    /**
     * Local mute record for this conversation, or null when none is stored; the disturb handler
     * creates, updates or deletes it to match the switch.
     */
    private DisturbInfo disturbInfo;
    /**
     * Backing list for the grid; it is filled only in onGetSingleDetailsSuccess.
     */
    private List<GroupDetailsEntity.MembersBean> membersBeans = new ArrayList<>();
    /**
     * Friend details from the server; null until the request succeeds, and while it is null the
     * notice and disturb handlers skip their server calls.
     */
    private ContactsEntity contactsEntity;

    @Override
    public SingleChatInfoPresenter initPresenter() {
        return new SingleChatInfoPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_single_chat_info;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // Without a session nothing is bound or requested, so the adapter stays null and the
        // screen keeps its layout defaults.
        if(sessionInfo == null){
            return;
        }
        disturbInfo = LiteOrmDBUtil.getInstance().getDisturbInfo(sessionInfo.toId, sessionInfo.sessionType);
        // A positive overheadTime means the chat is pinned and zero means unpinned, which matches
        // the toggle in onViewClicked.
        overhead.setChecked(sessionInfo.overheadTime>0);
        disturb.setChecked(sessionInfo.undisturb);
        // Six members per row.
        userList.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new GroupUserAdapter(false);
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The last position is the empty placeholder appended after the friend, so it opens
            // the contact picker instead of a profile.
            if(position == this.adapter.getItemCount()-1){
                ArrayList<String> checkedUser = new ArrayList<>();
                // The current friend's id is passed as already checked, so the picker opens with
                // this person selected.
                checkedUser.add(""+sessionInfo.toId);
                Intent choiceIntent = new Intent(this, ChoiceUserActivity.class);
                choiceIntent.putStringArrayListExtra("checkedUser", checkedUser);
                startActivity(choiceIntent);
            }else{
                Intent intent = new Intent(this, DetailedInfoActivity.class);
                // Member ids are held as strings and parsed back to a long for the profile screen;
                // the placeholder never reaches this branch because it is always the last item.
                intent.putExtra("firendId", Long.parseLong(this.adapter.getData().get(position).userId));
                startActivity(intent);
            }
        });
        getPresenter().getSingleDetails(sessionInfo.toId);
    }

    @Override
    public void onGetSingleDetailsSuccess(ContactsEntity contactsEntity) {
        this.contactsEntity = contactsEntity;
        // Both switches are set again from the session so the screen matches it once details
        // arrive.
        overhead.setChecked(sessionInfo.overheadTime>0);
        disturb.setChecked(sessionInfo.undisturb);
        // cleanTime is in seconds and is shown as text through Utils.second2String.
        clean.setText(Utils.second2String(contactsEntity.cleanTime));
        notice.setChecked(contactsEntity.screenshot);
        GroupDetailsEntity.MembersBean membersBean = new GroupDetailsEntity.MembersBean();
        membersBean.headImg = contactsEntity.friendHead;
        membersBean.nickName = contactsEntity.friendNickName;
        membersBean.sex = contactsEntity.sex;
        membersBean.userId = ""+contactsEntity.friendUserId;
        membersBean.userType = "myJoin";
        // The friend goes in first and an empty entry second, giving two items; the click handler
        // treats the second one as the add cell.
        membersBeans.add(membersBean);
        membersBeans.add(new GroupDetailsEntity.MembersBean());
        adapter.setNewData(membersBeans);
    }

    @Override
    public void onSetSingleSwitchSuccess(String key, boolean bool) {
        // Only the screenshot-notice key updates the UI; a result for "isDisturb" matches no case
        // and has no effect.
        switch (key){
            case "isScreenshot":
                notice.setChecked(bool);
                break;
        }
    }

    @Override
    public void onSetSingleCleanTimeSuccess(int time) {
        // The new clear interval is copied into the session and saved locally only after the
        // server accepts it.
        sessionInfo.clearTime = time;
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
    }

    @OnClick({R.id.lay_chat_record, R.id.lay_clean, R.id.disturb, R.id.lay_complaint, R.id.overhead, R.id.clear_record, R.id.notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice:
                if(contactsEntity != null){
                    // A Switch has already flipped its state when the click arrives, so
                    // isChecked() is the new value being requested.
                    getPresenter().setSetSingleSwitch(contactsEntity.friendUserId, "isScreenshot", notice.isChecked());
                }
                break;
            case R.id.lay_chat_record:
                // Any open chat-record screen is closed first, so only one instance is on the
                // stack, showing this session.
                MApplication.finishActivity(ChatRecordActivity.class);
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                intent.putExtra("isShowMoney", true);
                startActivity(intent);
                break;
            case R.id.lay_clean:
                ScheduledClearWindow clearWindow = new ScheduledClearWindow(this);
                clearWindow.setOnSelectedClickListener(time -> {
                    getPresenter().setSingleCleanTime(sessionInfo.toId, time);
                    // The label changes right away, before the server confirms; the label's
                    // current text is passed to the window as the preselected value.
                    clean.setText(Utils.second2String(time));
                });
                clearWindow.show(clean.getText().toString(), view, getWindow());
                break;
            case R.id.disturb:
                // The switch state is saved on the session first, then mirrored in the separate
                // disturb table.
                sessionInfo.undisturb = disturb.isChecked();
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
                // There are three cases: with no record, turning mute on inserts a new one; with a
                // record, turning it on updates that record; turning it off deletes the record by
                // id and clears the field.
                if(disturbInfo == null && disturb.isChecked()){
                    disturbInfo = new DisturbInfo();
                    disturbInfo.sessionType = sessionInfo.sessionType;
                    disturbInfo.toId = sessionInfo.toId;
                    disturbInfo.userId = sessionInfo.userId;
                    disturbInfo.undisturb = true;
                    LiteOrmDBUtil.getInstance().insert(disturbInfo);
                }else if(disturb.isChecked()){
                    disturbInfo.undisturb = true;
                    LiteOrmDBUtil.getInstance().update(disturbInfo);
                }else if(disturbInfo != null){
                    LiteOrmDBUtil.getInstance().deleteDisturbById(disturbInfo.id);
                    disturbInfo = null;
                }
                if(contactsEntity != null){
                    getPresenter().setSetSingleSwitch(contactsEntity.friendUserId, "isDisturb", disturb.isChecked());
                }
                break;
            case R.id.lay_complaint:
                Intent complant = new Intent(this, ComplaintActivity.class);
                complant.putExtra("sessionInfo", sessionInfo);
                startActivity(complant);
                break;
            case R.id.overhead:
                // Toggle: an unpinned session (0 or less) gets the current time in milliseconds,
                // and a pinned one is reset to 0.
                sessionInfo.overheadTime = sessionInfo.overheadTime <= 0 ? System.currentTimeMillis() : 0;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
                break;
            case R.id.clear_record:
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setOnDialogClickListener(() -> {
                    // Clearing blanks the session's preview text, saves the session, then deletes
                    // every message stored under the session's id.
                    sessionInfo.latelyMessage = "";
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);
                    LiteOrmDBUtil.getInstance().deleteMessageBySessionId(sessionInfo.id);
                    tipDialog.dismiss();
                    toast("已清空聊天记录");
                    // EventBus subscribers receive SocrllMsgEvent(0) only after the messages have
                    // been deleted.
                    EventBus.getDefault().post(new SocrllMsgEvent(0));
                });
                // The clearing steps run only when the dialog's confirm callback fires.
                tipDialog.show("提示", "是否清空聊天记录", "取消", "确定");
                break;
        }
    }
}
