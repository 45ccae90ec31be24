/*
 * Shows and edits the settings of one group chat: its header image, name, the user's nickname in
 * the group, notice, members, mute and pin state, auto-clear time, red-packet limits and steward.
 * The SessionInfo passed in the intent supplies the group id, and each onResume asks
 * ChatInfoPresenter for the group details, the steward and the red-packet claim limit. The
 * presenter answers through the IChatInfoView callbacks, which fill the views and store
 * groupEntity. Clicks are ignored until groupEntity exists. They then start other screens or
 * dialogs, send changes through the presenter, and write local state back to SessionInfo and
 * DisturbInfo through LiteOrmDBUtil.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ChatInfoContract;
import com.team.makeupdot.entity.DisturbInfo;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.ReceiveNumEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.event.SocrllMsgEvent;
import com.team.makeupdot.presenter.ChatInfoPresenter;
import com.team.makeupdot.ui.adapter.GroupUserAdapter;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.ReceiveNumDialog;
import com.team.makeupdot.ui.widget.ScheduledClearWindow;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.GlideEngine;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChatInfoActivity extends BaseActivity<ChatInfoPresenter> implements ChatInfoContract.IChatInfoView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.lay_group_header)
    RelativeLayout layGroupHeader;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_name_next)
    ImageView groupNameNext;
    @BindView(R.id.group_nickname)
    TextView groupNickname;
    @BindView(R.id.vip)
    ImageView vip;

    @BindView(R.id.group_code)
    TextView groupCode;
    @BindView(R.id.clean)
    TextView clean;
    @BindView(R.id.group_notice)
    TextView groupNotice;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.look_more)
    TextView lookMore;
    @BindView(R.id.notice)
    Switch notice;
    @BindView(R.id.disturb)
    Switch disturb;
    @BindView(R.id.overhead)
    Switch overhead;
    @BindView(R.id.lay_group_red)
    RelativeLayout layGroupRed;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.lay_group_manage)
    RelativeLayout layGroupManage;

    @BindView(R.id.lay_group)
    LinearLayout layGroup;
    @BindView(R.id.guanjia_name)
    TextView guanjiaName;
    @BindView(R.id.lay_shezhi_manage)
    LinearLayout lay_shezhi_manage;

    @BindView(R.id.lay_receive_num_red)
    RelativeLayout lay_receive_num_red;

    @BindView(R.id.lay_shezhi_manage_view)
    View lay_shezhi_manage_view;
    @BindView(R.id.lay_receive_num_red_view)
    View lay_receive_num_red_view;
    @BindView(R.id.lay_notice)
    RelativeLayout layNotice;
    @BindView(R.id.disturb_remind)
    Switch disturbRemind;
    @BindView(R.id.lay_disturb_remind)
    LinearLayout layDisturbRemind;
    @BindView(R.id.lay_group_notice)
    RelativeLayout layGroupNotice;
    @BindView(R.id.lay_clean)
    RelativeLayout layClean;
    @BindView(R.id.receive_num_switch)
    Switch receiveNumSwitch;


    /**
     * Read from the "sessionInfo" intent extra in initWidget; toId is the group id used in every
     * presenter call, and the same object is updated and written back to the local database after
     * pin, mute, rename, header and clear-time changes.
     */
    private SessionInfo sessionInfo;
    /**
     * Intent extra keys read by the steward picker opened from the red-packet staff row.
     */
    public static final String GROUPID = "groupId";
    public static final String MAXMANAGER = "maxManager";
    private GroupUserAdapter adapter;
    /**
     * Last group details from the server; stays null until onGetGroupDetailsSuccess runs, and
     * onViewClicked does nothing while it is null.
     */
    private GroupDetailsEntity groupEntity;
    /**
     * Local mute record for this group; null when none is stored, created when muting is first
     * switched on and deleted when it is switched off.
     */
    private DisturbInfo disturbInfo;
    /**
     * Backing list for the member grid: at most 24 real members followed by one or two empty
     * placeholder entries for the invite and remove cells; cleared and rebuilt on each details
     * response.
     */
    private List<GroupDetailsEntity.MembersBean> membersBeans = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so screens opened for invite, remove, notice or
        // management leave no separate result handling here; the fresh details redraw members,
        // counts and visibility.
        getPresenter().getGroupDetails(sessionInfo.toId);
        getPresenter().getGroupSteward(sessionInfo.toId);
        // The response only decides whether the limit switch shows as on.
        getPresenter().getReceiveNum(sessionInfo.toId);//获取领红包个数
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A click listener is used rather than a change listener, so setChecked calls from
        // onGetReceiveNum and onCancel do not reopen the dialog.
        receiveNumSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state here: turning on opens the dialog to enter
                // values, turning off removes the limit at once.
                if (receiveNumSwitch.isChecked()) {
                    ReceiveNumDialog dialog = new ReceiveNumDialog(ChatInfoActivity.this, new ReceiveNumDialog.OnReceiveNumListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling puts the switch back off, because no limit was saved.
                            receiveNumSwitch.setChecked(false);
                        }

                        @Override
                        public void onReceiveNum(String receivedTime, String receivedNum) {
                            // The request is sent only when both fields are filled; otherwise
                            // nothing is sent and the switch stays on until the next
                            // onGetReceiveNum corrects it.
                            if (!TextUtils.isEmpty(receivedTime) && !TextUtils.isEmpty(receivedNum)) {
                                int time = Integer.valueOf(receivedTime);
                                int num = Integer.valueOf(receivedNum);
                                getPresenter().setReceiveNum(sessionInfo.toId, time, num);//设置领红包个数和间隔时间
                            }
                        }

                        @Override
                        public void onDeleteReceiveNum() {
                            // After a set or delete, the success callbacks fetch the limit again,
                            // and onGetReceiveNum sets the switch from the result.
                            getPresenter().delReceiveNum(sessionInfo.toId);//关闭群领红包领取限制
                        }
                    });
                    dialog.show();
                } else {
                    getPresenter().delReceiveNum(sessionInfo.toId);//关闭群领红包领取限制
                }
            }
        });

    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // Without session data, no widget is set up and the grid has no adapter.
        if (sessionInfo == null) {
            return;
        }
        disturbInfo = LiteOrmDBUtil.getInstance().getDisturbInfo(sessionInfo.toId, sessionInfo.sessionType);
        // A pinned session is marked by a positive overheadTime, so any stored timestamp shows the
        // pin switch as on.
        overhead.setChecked(sessionInfo.overheadTime > 0);
        disturb.setChecked(sessionInfo.undisturb);
        // The remind row is shown only for muted sessions, matching the toggle logic in
        // onViewClicked.
        if (sessionInfo.undisturb) {
            layDisturbRemind.setVisibility(View.VISIBLE);
        }
        disturbRemind.setChecked(sessionInfo.undisturbRemind);
        // Six columns, so the 24 members shown at most fill four rows before the placeholder
        // cells.
        userList.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new GroupUserAdapter(true);
        userList.setAdapter(adapter);
        // Items map to positions by role. An ordinary member ("myJoin") has one trailing invite
        // cell. Owners and managers have an invite cell and then a remove cell. For example, with
        // 24 members and a manager, positions 0 to 23 are members, 24 invites and 25 removes.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a repeated tap so the same screen is not started twice.
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            if (groupEntity.userType.equals("myJoin")) {
                if (position == this.adapter.getItemCount() - 1) {
                    // Inviting is refused once the members list has reached groupMemberNum, the
                    // group's size limit.
                    if (groupEntity.members.size() >= groupEntity.groupMemberNum) {
                        toast("群人数已达上限");
                        return;
                    }
                    Intent it = new Intent(this, InvitedMembersActivity.class);
                    it.putExtra("groupId", sessionInfo.toId);
                    startActivityForResult(it, 1);
                } else {
                    GroupDetailsEntity.MembersBean membersBean = this.adapter.getData().get(position);
                    // 开启好友保护时，只能查看好友、群主和管理员的资料
                    if ((!groupEntity.isProtect || membersBean.isFriend || membersBean.userType.equals("myCreate") || membersBean.userType.equals("myManager"))
                            && !TextUtils.equals(membersBean.userId, LocalConfig.getInstance().getUserInfo().id)) {
                        Intent it = new Intent(this, DetailedInfoActivity.class);
                        it.putExtra("firendId", Long.parseLong(membersBean.userId));
                        it.putExtra("groupId", groupEntity.id + "");
                        startActivity(it);
                    }

                }
            } else {
                if (position == this.adapter.getItemCount() - 2) {
                    if (groupEntity.members.size() >= groupEntity.groupMemberNum) {
                        toast("群人数已达上限");
                        return;
                    }
                    Intent it = new Intent(this, InvitedMembersActivity.class);
                    it.putExtra("groupId", sessionInfo.toId);
                    startActivityForResult(it, 1);
                } else if (position == this.adapter.getItemCount() - 1) {
                    Intent it = new Intent(this, DeleteMembersActivity.class);
                    it.putExtra("groupId", sessionInfo.toId);
                    it.putExtra("isOwner", groupEntity.userType.equals("myCreate"));
                    startActivityForResult(it, 1);
                } else {
                    // Owners and managers may open any other member; the user's own cell is
                    // skipped.
                    if (!TextUtils.equals(this.adapter.getData().get(position).userId, LocalConfig.getInstance().getUserInfo().id)) {
                        Intent it = new Intent(this, DetailedInfoActivity.class);
                        it.putExtra("firendId", Long.parseLong(this.adapter.getData().get(position).userId));
                        // The owner gets management rights on every member, a manager only on
                        // ordinary members, so a manager cannot manage another manager or the
                        // owner.
                        if (groupEntity.userType.equals("myCreate") || (groupEntity.userType.equals("myManager") && this.adapter.getData().get(position).userType.equals("myJoin"))) {
                            it.putExtra("isGroupManager", true);
                        }
                        it.putExtra("groupId", groupEntity.id + "");
                        startActivity(it);
                    }
                }
            }


        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_chat_info;
    }

    @Override
    public ChatInfoPresenter initPresenter() {
        return new ChatInfoPresenter(this);
    }

    @OnClick({R.id.clear_record, R.id.lay_group_header, R.id.overhead, R.id.disturb, R.id.lay_group_notice, R.id.lay_group_name, R.id.lay_group_nickname, R.id.lay_complaint, R.id.look_more, R.id.notice, R.id.lay_group_red, R.id.delete, R.id.lay_group_manage, R.id.lay_shezhi_manage, R.id.disturb_remind, R.id.lay_clean, R.id.lay_group_code, R.id.lay_chat_record})
    public void onViewClicked(View view) {
        // Every action below reads groupEntity, so taps are ignored until the first details
        // response arrives.
        if (groupEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.clear_record:
                TipDialog clearRecordDialog = new TipDialog(this);
                clearRecordDialog.setOnDialogClickListener(() -> {
                    // Clearing empties the session preview, deletes its stored messages and posts
                    // SocrllMsgEvent(0), which other screens can listen for.
                    sessionInfo.latelyMessage = "";
                    LiteOrmDBUtil.getInstance().update(sessionInfo);
                    LiteOrmDBUtil.getInstance().deleteMessageBySessionId(sessionInfo.id);
                    clearRecordDialog.dismiss();
                    EventBus.getDefault().post(new SocrllMsgEvent(0));
                    toast("已清空聊天记录");
                });
                clearRecordDialog.show("提示", "是否清空聊天记录", "取消", "确定");
                break;
            case R.id.lay_chat_record://聊天记录
                // Any ChatRecordActivity still open is closed first so only one copy stays on the
                // stack.
                MApplication.finishActivity(ChatRecordActivity.class);
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                // isRedPrice is passed on as the flag for showing red-packet amounts.
                intent.putExtra("isShowMoney", groupEntity.isRedPrice);
                startActivity(intent);
                break;
            case R.id.lay_group_code: //群二维码
                Intent twoCodeIntent = new Intent(this, GroupCodeActivity.class);
                twoCodeIntent.putExtra("sessionInfo", sessionInfo);
                startActivity(twoCodeIntent);
                break;
            case R.id.overhead: // 置顶
                // Flips the stored pin state rather than reading the switch: unpinning stores 0,
                // pinning stores the current time in milliseconds, a value that can then be used
                // to order pinned sessions.
                sessionInfo.overheadTime = sessionInfo.overheadTime > 0 ? 0 : System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().update(sessionInfo);
                break;
            case R.id.disturb: // 群消息免打扰
                // Muting keeps three places in step: the session flag, the JPush tags and the
                // local DisturbInfo record, followed by the server switch "isDisturb".
                sessionInfo.undisturb = disturb.isChecked();
                layDisturbRemind.setVisibility(disturb.isChecked() ? View.VISIBLE : View.GONE);
                // Unmuting also turns off the mute reminder locally and on the server ("isMy"),
                // since the reminder row is hidden from then on.
                if (!disturb.isChecked()) {
                    sessionInfo.undisturbRemind = false;
                    disturbRemind.setChecked(false);
                    getPresenter().setGroupMemberSwitch(groupEntity.id, "isMy", false);
                }
                Set<String> set = new HashSet<>();
                // The JPush tag is the group id as a string; muting removes it and unmuting adds
                // it back, both with sequence 1.
                set.add(sessionInfo.toId + "");

                if (disturb.isChecked()) {
                    JPushInterface.deleteTags(MApplication.context, 1, set);
                } else {
                    JPushInterface.addTags(MApplication.context, 1, set);
                }
                // The DisturbInfo branches insert a record on the first mute, update an existing
                // one, and delete the record on unmute and set the field to null.
                if (disturbInfo == null && disturb.isChecked()) {  // 插入群消息免打扰信息
                    disturbInfo = new DisturbInfo();
                    disturbInfo.sessionType = sessionInfo.sessionType;
                    disturbInfo.toId = sessionInfo.toId;
                    disturbInfo.userId = sessionInfo.userId;
                    disturbInfo.undisturb = true;
                    LiteOrmDBUtil.getInstance().insert(disturbInfo);
                } else if (disturb.isChecked()) {
                    disturbInfo.undisturb = true;
                    LiteOrmDBUtil.getInstance().update(disturbInfo);
                } else if (disturbInfo != null) {
                    LiteOrmDBUtil.getInstance().deleteDisturbById(disturbInfo.id);
                    disturbInfo = null;
                }
                LiteOrmDBUtil.getInstance().update(sessionInfo);
                getPresenter().setGroupMemberSwitch(groupEntity.id, "isDisturb", disturb.isChecked());
                break;
            case R.id.disturb_remind:
                // The reminder switch adds the group tag back to JPush while the group stays
                // muted, and removes it again when the reminder is turned off.
                sessionInfo.undisturbRemind = disturbRemind.isChecked();
                Set<String> ss = new HashSet<>();
                ss.add(sessionInfo.toId + "");
                if (disturbRemind.isChecked()) {
                    JPushInterface.addTags(MApplication.context, 1, ss);
                } else {
                    JPushInterface.deleteTags(MApplication.context, 1, ss);
                }
                disturbInfo.undisturbRemind = disturbRemind.isChecked();
                LiteOrmDBUtil.getInstance().update(disturbInfo);
                LiteOrmDBUtil.getInstance().update(sessionInfo);
                // The same "isMy" switch is sent as false when muting is turned off.
                getPresenter().setGroupMemberSwitch(groupEntity.id, "isMy", disturbRemind.isChecked());
                break;
            case R.id.lay_group_header:
                // Picks one image from the gallery or camera, cropped square and compressed. The
                // result comes back to onActivityResult with request code 188, which starts the
                // upload, then modifyGroupHead, then onModifyGroupHeaderSuccess.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .forResult(188);
                break;
            case R.id.lay_group_name: // 修改群名称
                // Ordinary members cannot rename the group; the arrow next to the name is also
                // hidden for them.
                if (groupEntity.userType.equals("myJoin")) {
                    return;
                }
                EditDialog groupNameDialog = new EditDialog(this);
                groupNameDialog.setOnDialogClickListener((name -> {
                    // The new name must be 1 to 16 characters. An unchanged name only closes the
                    // dialog, without a request.
                    if (TextUtils.isEmpty(name)) {
                        toast("群名称不能为空");
                    } else if (name.length() > 16) {
                        toast("群名称不能超过16个字符");
                    } else {
                        if (TextUtils.equals(name, groupName.getText().toString())) {
                            groupNameDialog.dismiss();
                            return;
                        }
                        getPresenter().modifyGroupName(sessionInfo.toId, name);
                        // The new name is shown before the server replies;
                        // onModifyGroupNameSuccess sets it again and saves it to the session.
                        groupName.setText(name);
                        groupNameDialog.dismiss();
                    }
                }));
                groupNameDialog.show("修改群名称", "请输入群名称", groupName.getText().toString());
                break;
            case R.id.lay_group_nickname: // 修改群昵称
                EditDialog groupNickNameDialog = new EditDialog(this);
                groupNickNameDialog.setOnDialogClickListener((name -> {
                    // Only the length is checked, so an empty nickname is sent as well; over 15
                    // characters is refused.
                    if (name.length() > 15) {
                        toast("群昵称不能超过15个字符");
                    } else {
                        getPresenter().modifyGroupNickName(sessionInfo.toId, name);
                        groupNickNameDialog.dismiss();
                    }
                }));
                groupNickNameDialog.show("修改群昵称", "请输入群昵称", groupNickname.getText().toString());
                break;
            case R.id.notice:
                // isChecked already holds the new state; onSetGroupSwitchSuccess sets the switch
                // again from the server reply.
                getPresenter().setGroupSwitch(groupEntity.id, "isScreenshot", notice.isChecked());
                break;
            case R.id.look_more:  // 查看更多
                Intent it = new Intent(this, GroupMembersActivity.class);
                it.putExtra("groupId", sessionInfo.toId);
                it.putExtra("groupEntity", groupEntity);
                startActivity(it);
                break;
            case R.id.lay_group_notice: // 群公告
                Intent noticeIt = new Intent(this, GroupNoticeActivity.class);
                noticeIt.putExtra("groupId", sessionInfo.toId);
                // The notice screen gets whether the user is an ordinary member, and the current
                // notice only when one exists.
                noticeIt.putExtra("isJoin", groupEntity.userType.equals("myJoin"));
                if (!TextUtils.isEmpty(groupEntity.notice)) {
                    noticeIt.putExtra("notice", groupEntity.notice);
                }
                startActivity(noticeIt);
                break;
            case R.id.lay_clean:
                // Only the owner or a manager may set automatic clearing.
                if (groupEntity.userType.equals("myJoin")) {
                    return;
                }
                ScheduledClearWindow window = new ScheduledClearWindow(this);
                // The window returns the chosen interval in seconds; it is sent to the server and
                // shown formatted by second2String.
                window.setOnSelectedClickListener((text) -> {
                    getPresenter().setGroupCleanTime(sessionInfo.toId, text);
                    clean.setText(Utils.second2String(text));
                });
                window.show(clean.getText().toString(), header, getWindow());
                break;
            case R.id.lay_complaint: // 群投诉
                Intent complaintIt = new Intent(this, ComplaintActivity.class);
                complaintIt.putExtra("sessionInfo", sessionInfo);
                startActivity(complaintIt);
                break;
            case R.id.delete:
                // The owner dissolves the group; anyone else leaves it. Both answers go to
                // onUserOutGroupSuccess.
                if (groupEntity.userType.equals("myCreate")) {
                    TipDialog tipDialog = new TipDialog(this);
                    tipDialog.setOnDialogClickListener(() -> {
                        getPresenter().dismissGroup(sessionInfo.toId);
                        tipDialog.dismiss();
                    });
                    tipDialog.show("提示", "解散后你将失去和群友的联系\n确定要解散吗？", "取消", "确定");
                } else {
                    TipDialog outGroupDialog = new TipDialog(this);
                    outGroupDialog.setOnDialogClickListener(() -> {
                        getPresenter().userOutGroup(sessionInfo.toId);
                        outGroupDialog.dismiss();
                    });
                    outGroupDialog.show("提示", "确定删除并退出此群聊吗？", "取消", "确定");
                }
                break;
            case R.id.lay_group_red://未领完的群红包
                Intent unfinishedRedIt = new Intent(this, UnfinishedRedPacketActivity.class);
                unfinishedRedIt.putExtra("groupId", sessionInfo.toId);
                unfinishedRedIt.putExtra("isShowMoney", groupEntity.isRedPrice);
                startActivity(unfinishedRedIt);
                break;
            case R.id.lay_group_manage: // 群管理
                Intent groupManageIt = new Intent(this, GroupManageActivity.class);
                groupManageIt.putExtra("sessionInfo", sessionInfo);
                startActivity(groupManageIt);
                break;
            //红包专员
            case R.id.lay_shezhi_manage:
            {
                // Opens the picker for one red-packet steward with request code 1001;
                // onActivityResult reads the chosen id and sends it to the server.
                Intent changedGroupIt = new Intent(this, RedEnvelopeStaffActivity.class);
                changedGroupIt.putExtra(GROUPID, sessionInfo.toId);
                changedGroupIt.putExtra(MAXMANAGER, 1);
                changedGroupIt.putExtra("mangerNum", 0);
                changedGroupIt.putExtra("persionType", 1);
                startActivityForResult(changedGroupIt, 1001);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onGetGroupDetailsSuccess(GroupDetailsEntity entity) {
        // A null result means the group no longer exists for this user, so the screen closes.
        if (entity == null) {
            toast("群不存在");
            finish();
            return;
        }
        groupEntity = entity;
        toolbarTitle.setText("聊天信息(" + entity.memberNum + ")");
        // Grade picks the badge; a grade other than these three leaves the badge as it was.
        switch (entity.grade) {
            case "general":
                vip.setVisibility(View.GONE);
                break;
            case "vip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.label_vip);
                break;
            case "superVip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.label_svip);
                break;
        }
        // Only the owner can change the group header image.
        if (entity.userType.equals("myCreate")) {
            layGroupHeader.setVisibility(View.VISIBLE);
        } else {
            layGroupHeader.setVisibility(View.GONE);
        }
        // Management, steward, claim-limit and screenshot-notice rows are hidden for ordinary
        // members and shown for owners and managers.
        if (entity.userType.equals("myJoin")) {
            layGroupManage.setVisibility(View.GONE);
            lay_shezhi_manage.setVisibility(View.GONE);
            lay_shezhi_manage_view.setVisibility(View.GONE);
            lay_receive_num_red.setVisibility(View.GONE);
            lay_receive_num_red_view.setVisibility(View.GONE);
            layNotice.setVisibility(View.GONE);
            groupNameNext.setVisibility(View.INVISIBLE);
        } else {
            layGroupManage.setVisibility(View.VISIBLE);
            layNotice.setVisibility(View.VISIBLE);
            groupNameNext.setVisibility(View.VISIBLE);
            lay_shezhi_manage.setVisibility(View.VISIBLE);
            lay_shezhi_manage_view.setVisibility(View.VISIBLE);
            lay_receive_num_red.setVisibility(View.VISIBLE);
            lay_receive_num_red_view.setVisibility(View.VISIBLE);
        }
        if (entity.userType.equals("myCreate")) {
            delete.setText("解散群聊");
        } else {
            delete.setText("删除并退出");
        }

        // The unfinished red-packet row is hidden when the group has red packets off; when they
        // are on, ordinary members see it only if isNotGainRed is set, and others always see it.
        if (!entity.groupRed) {
            layGroupRed.setVisibility(View.GONE);
        } else {
            if (entity.userType.equals("myJoin")) {
                layGroupRed.setVisibility(entity.isNotGainRed ? View.VISIBLE : View.GONE);
            } else {
                layGroupRed.setVisibility(View.VISIBLE);
            }
        }
        ImageLoaderUtil.loadImageGroup(this, entity.groupHeadImg, header);
        groupName.setText(entity.name);
        // With no group nickname, the user's own account nickname is shown instead.
        groupNickname.setText(TextUtils.isEmpty(entity.nickName) ? LocalConfig.getInstance().getUserInfo().nickName : entity.nickName);
        groupCode.setText(entity.groupCode);
        clean.setText(Utils.second2String(entity.cleanTime));
        groupNotice.setText(TextUtils.isEmpty(entity.notice) ? "暂无公告内容" : entity.notice);
        membersBeans.clear();
        // The grid shows the first 24 members; "look more" appears once there are 24 or more, even
        // when there are exactly 24.
        lookMore.setVisibility(entity.members.size() >= 24 ? View.VISIBLE : View.GONE);
        if (entity.members.size() >= 24) {
            for (int i = 0; i < 24; i++) {
                membersBeans.add(entity.members.get(i));
            }
        } else {
            membersBeans.addAll(entity.members);
        }
        // Owners and managers get the remove cell, matching the second placeholder added below.
        adapter.setShowDelete(!entity.userType.equals("myJoin"));

        //改备注
        for (int i = 0; i < membersBeans.size(); i++) {
            List<UserMark> userMarks = LocalConfig.getInstance().getUserMark();
            if (userMarks != null && userMarks.size() > 0) {
                for (UserMark userMark : userMarks) {
                    if (userMark.userId == Long.parseLong(membersBeans.get(i).userId) && !TextUtils.isEmpty(userMark.mark)) {
                        membersBeans.get(i).nickName = userMark.mark;
                    }
                }
            }
        }

        // Empty entries act as the invite cell and, for owners and managers, the remove cell; the
        // click handler relies on them being last.
        membersBeans.add(new GroupDetailsEntity.MembersBean());
        if (!entity.userType.equals("myJoin")) {
            membersBeans.add(new GroupDetailsEntity.MembersBean());
        }
        adapter.setNewData(membersBeans);
        notice.setChecked(entity.isScreenshot);
    }

    @Override
    public void onUpdateHeaderSuccess(UploadImageEntity entity) {
        // Second step of the header change: the uploaded image is set as the group header on the
        // server.
        getPresenter().modifyGroupHead(sessionInfo.toId, entity);
    }

    @Override
    public void onModifyGroupHeaderSuccess(String header) {
        // The new header is shown and kept in the session so other screens read the updated image.
        ImageLoaderUtil.loadImageGroup(this, header, this.header);
        sessionInfo.header = header;
        LiteOrmDBUtil.getInstance().update(sessionInfo);
    }

    @Override
    public void onModifyGroupNameSuccess(String name) {
        groupName.setText(name);
        sessionInfo.name = name;
        LiteOrmDBUtil.getInstance().update(sessionInfo);
    }

    @Override
    public void onUserOutGroupSuccess() {
        // After leaving or dissolving, the chat screen is closed, the local session is deleted and
        // the group's push tag is removed, so the group is dropped from this device.
        MApplication.finishActivity(ChatActivity.class);
        LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
        Set<String> set = new HashSet<>();
        set.add(sessionInfo.toId + "");
        JPushInterface.deleteTags(this, 1, set);
        finish();
    }

    @Override
    public void onSetGroupSwitchSuccess(String type, boolean isOpen) {
        // Only the screenshot-notice switch is shown here, so other switch types are ignored.
        if (type.equals("isScreenshot")) {
            notice.setChecked(isOpen);
        }
    }

    @Override
    public void onSetGroupCleanTimeSuccess(int second) {
        // The local session keeps the clear interval in seconds, as set on the server.
        sessionInfo.clearTime = second;
        LiteOrmDBUtil.getInstance().update(sessionInfo);
    }

    @Override
    public void onSetGroupMemberSwitchSuccess(String type, boolean isOpen) {

    }

    @Override
    public void onTiggerGroupStewardSuccess() {
        toast("设置成功");
        // Reloads the steward so its name row shows the new choice.
        getPresenter().getGroupSteward(sessionInfo.toId);
    }

    @Override
    public void onGetGroupSteward(GroupStewardEntity entity) {

        // A null result means no steward is set, so the name is cleared.
        if (entity != null) {
            guanjiaName.setText(entity.nickName);
        } else {
            guanjiaName.setText("");
        }
    }

    @Override
    public void onTiggerGroupStewardFailed() {
        // When setting the steward fails, the picker row is clicked again so the user can choose
        // once more.
        findViewById(R.id.lay_shezhi_manage).performClick();
    }

    @Override
    public void onSetReceiveNum() {
        toast("设置成功");
        getPresenter().getReceiveNum(sessionInfo.toId);
    }

    @Override
    public void onDelReceiveNum() {
        toast("关闭群领红包领取限制成功");
        getPresenter().getReceiveNum(sessionInfo.toId);
    }

    @Override
    public void onGetReceiveNum(ReceiveNumEntity entity) {
        // A non-null result means a claim limit exists, so the switch is on; null means no limit.
        if (entity != null) {
            receiveNumSwitch.setChecked(true);
        } else {
            receiveNumSwitch.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Uses the compressed file when there is one, otherwise the cropped file, otherwise
            // the original path.
            if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                String filePath;
                if (localMedias.get(0).isCompressed()) {
                    filePath = localMedias.get(0).getCompressPath();
                } else {
                    filePath = localMedias.get(0).isCut() ? localMedias.get(0).getCutPath() : localMedias.get(0).getPath();
                }
                getPresenter().uploadHeader(filePath);
            }
        } else if (requestCode == 1001 && resultCode == 1001) {
            //返回管家id
            if (data != null) {
                String managerId = data.getStringExtra("targetById");
                // An empty id means no member came back; the user is told it failed.
                if (!TextUtils.isEmpty(managerId)) {
                    getPresenter().tiggerGroupSteward(sessionInfo.toId, managerId);
                } else {
                    Toast.makeText(ChatInfoActivity.this, "获取人员失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the image selector's cache files, including crops and compressed copies, when
        // the screen is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this);
    }
}
