/*
 * Shows one user's profile, opened from a contact or group, and lets the viewer message or
 * befriend them, block or delete them, and, as group owner or manager, mute them, remove them or
 * toggle their NotRed entry. initWidget reads the intent extras and, for managers, asks for the
 * group's NotRed member list. onResume always refetches the friend detail.
 * onGetFriendDetailSuccess stores it in contactsEntity, which every click handler needs. Actions
 * go through DetailedInfoPresenter, and most success callbacks show a toast and finish the screen,
 * so the next visit loads fresh data. The mute duration comes back from SettingForbiddenActivity
 * through onActivityResult.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ChoiceForbiddenContract;
import com.team.makeupdot.contract.DetailedInfoContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.DetailedInfoPresenter;
import com.team.makeupdot.ui.widget.DetailedInfoPopWindow;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailedInfoActivity extends BaseActivity<DetailedInfoPresenter> implements DetailedInfoContract.IDetailedInfoView, ChoiceForbiddenContract.IChoiceForbiddenView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.blacklist)
    TextView blacklist;
    @BindView(R.id.lay_mark)
    RelativeLayout layMark;
    @BindView(R.id.send)
    StateButton send;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.lay_type)
    RelativeLayout layType;
    /**
     * 禁言
     */
    @BindView(R.id.liaotian_layout)
    RelativeLayout liaotianLayout;
    @BindView(R.id.hongbao_layout)
    RelativeLayout hongbaoLayout;
    /**
     * Request code that onActivityResult matches to recognise the duration picked in
     * SettingForbiddenActivity.
     */
    private final int REQUEST_TIME = 16;
    @BindView(R.id.hongbao_switch)
    Switch hongbao_switch;
    /**
     * Intent extra keys. FIRENDID is read as a long, while GROUPID is a string that every manager
     * action parses to a long, so callers that pass IS_GROUP_MANAGER true must also pass a numeric
     * group id.
     */
    public static final String FIRENDID = "firendId";
    public static final String ADDTYPE = "addType";
    public static final String GROUPID = "groupId";
    public static final String IS_GROUP_MANAGER = "isGroupManager";
    private long firendId;
    private ContactsEntity contactsEntity;
    private boolean isCustomer;
    /**
     * These defaults are overwritten in initWidget by getStringExtra, which returns null when the
     * extra is absent. addType is reset to "group" when empty, but groupId is not, so groupId can
     * end up null.
     */
    private String addType="group";
    private String groupId="";
    @BindView(R.id.tiren_layout)
    RelativeLayout tirenLayout;
    /**
     * Read only from the IS_GROUP_MANAGER extra. It controls the visibility of the four management
     * rows, whether the NotRed list is fetched, and whether a returned mute duration is sent.
     */
    private boolean isGroupManager;// 是否是群主或管理员

    @Override
    public DetailedInfoPresenter initPresenter() {
        return new DetailedInfoPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra yields 0, which is then requested as the id "0" in onResume.
        firendId = getIntent().getLongExtra(FIRENDID, 0);
        addType = getIntent().getStringExtra(ADDTYPE);
        groupId = getIntent().getStringExtra(GROUPID);
        isGroupManager = getIntent().getBooleanExtra(IS_GROUP_MANAGER, false);
        if (TextUtils.isEmpty(addType)) {
            addType = "group";
        }
        if(isGroupManager){
            // Throws NumberFormatException unless groupId is a decimal number, so manager callers
            // must supply it.
            long toId = Long.parseLong(groupId);
            getPresenter().getGroupNotRed(toId);//群主或管理员需要拿到被禁止抢红包的成员
        }

        // 只有群主或管理员可见的管理项
        layType.setVisibility(isGroupManager?View.VISIBLE:View.GONE);
        liaotianLayout.setVisibility(isGroupManager?View.VISIBLE:View.GONE);
        hongbaoLayout.setVisibility(isGroupManager?View.VISIBLE:View.GONE);
        tirenLayout.setVisibility(isGroupManager?View.VISIBLE:View.GONE);
        // Uses a click listener rather than a checked-change listener, so the programmatic
        // setChecked in onGetGroupNotRedSuccess sends no request. Only a real tap does. The state
        // after the tap decides whether the user is added or removed.
        hongbao_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactsEntity == null) {
                    hongbao_switch.setChecked(!hongbao_switch.isChecked());
                    return;
                }
                if(hongbao_switch.isChecked()){//选中则禁止该成员抢红包
                    if(!TextUtils.isEmpty(contactsEntity.userId)){

                        // addGroupNotRed takes a list of member ids, so the single user is wrapped
                        // in a one-element list.
                        long toId = Long.valueOf(groupId);
                        List<String> memberIds = new ArrayList<>();
                        memberIds.add(contactsEntity.userId);
                        getPresenter().addGroupNotRed(toId,memberIds);
                    }
                }else{//未选中则解除该成员的抢红包禁止
                    if(!TextUtils.isEmpty(contactsEntity.userId)){
                        long toId = Long.valueOf(groupId);
                        String userId = contactsEntity.userId;
                        getPresenter().delGroupNotRed(toId,userId);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MarkActivity, so edits made there show
        // up. groupId may be null when the screen was not opened from a group.
        getPresenter().getFriendDetail(groupId, firendId + "");
    }

    @OnClick({ R.id.lay_mark, R.id.send, R.id.more,R.id.lay_type,R.id.liaotian_layout,R.id.tiren_layout})
    public void onViewClicked(View view) {
        // Every branch reads contactsEntity, so taps made before the first detail response arrives
        // are ignored.
        if (contactsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.send:
                if (contactsEntity.isFriend) {
                    // Closes any ChatActivity already open through MApplication, so the chat
                    // started below replaces it instead of stacking.
                    MApplication.finishActivity(ChatActivity.class);
                    // Looks up the stored single-chat session (type 0) for this friend. If none
                    // exists, it builds one and inserts it, so ChatActivity always receives a
                    // persisted session.
                    SessionInfo info = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.friendUserId, SessionInfo.SINGLE);
                    if (info == null) {
                        info = new SessionInfo();
                        info.toId = contactsEntity.friendUserId;
                        info.header = contactsEntity.friendHead;
                        info.name = contactsEntity.friendNickName;
                        info.sessionType = SessionInfo.SINGLE;
                        info.latelyTime = System.currentTimeMillis();
                        info.userId = LocalConfig.getInstance().getUserInfo().id;
                        LiteOrmDBUtil.getInstance().insert(info);
                    }
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("sessionInfo", info);
                    startActivity(intent);
                    finish();
                } else {
                    // For a non-friend, the dialog is prefilled with "我是" plus the viewer's own
                    // nickname. The entered text is sent as the request message, together with
                    // addType and groupId describing where the request came from.
                    EditDialog dialog = new EditDialog(this);
                    dialog.setOnDialogClickListener(s -> {
                        getPresenter().doSendFriendApplyNew("" + contactsEntity.userId, contactsEntity.account, s, addType,groupId);
                        dialog.dismiss();
                    });
                    UserEntity me = LocalConfig.getInstance().getUserInfo();
                    dialog.show("添加好友", "填写验证信息", "我是" + (me == null ? "" : me.nickName));
                }
                break;
            case R.id.more:
                if (contactsEntity == null) {
                    return;
                }
                // The popup gets the current blackList flag, and blackListClick sends its
                // negation, so the same menu item both blocks and unblocks.
                DetailedInfoPopWindow pop = new DetailedInfoPopWindow(this, contactsEntity.blackList);
                pop.show(header, getWindow());
                pop.setOnMenuClickListener(new DetailedInfoPopWindow.OnMenuClickListener() {
                    @Override
                    public void sendClick() {
                        Intent intent = new Intent(DetailedInfoActivity.this, ChoiceCardActivity.class);
                        intent.putExtra("Contacts", contactsEntity);
                        startActivity(intent);
                    }

                    @Override
                    public void blackListClick() {
                        getPresenter().doMoveBlack("" + contactsEntity.userId, !contactsEntity.blackList);
                    }

                    @Override
                    public void deleteClick() {
                        TipDialog dialog = new TipDialog(DetailedInfoActivity.this);
                        // The friend is deleted only after the viewer confirms in TipDialog.
                        dialog.setOnDialogClickListener(() -> getPresenter().doDeleteFriend("" + contactsEntity.userId));
                        dialog.show("提示", "是否确定删除好友", "取消", "确定");
                    }
                });
                break;
            case R.id.lay_mark://跳转到标注界面

                Intent intent = new Intent(this, MarkActivity.class);
                intent.putExtra("friendInfo", contactsEntity);
                startActivity(intent);
                break;
            case R.id.lay_type://跳转到对方的详情

                // Opens another instance of this screen for the inviter, passing only FIRENDID.
                // That instance therefore has a null groupId and isGroupManager false, so its
                // management rows stay hidden.
                Intent intent1 = new Intent(this, DetailedInfoActivity.class);
                intent1.putExtra(FIRENDID, contactsEntity.inviteId);
                startActivity(intent1);
                break;

            //禁言
            case R.id.liaotian_layout:
                if(!TextUtils.isEmpty(contactsEntity.userId)){

                    // The userId check only gates the launch. The mute itself is sent from
                    // onActivityResult once a duration is returned.
                    startActivityForResult(new Intent(this, SettingForbiddenActivity.class), REQUEST_TIME);
                }else{
                    toast("登陆失效，请重新登陆");
                }
                break;
            //踢人
            case R.id.tiren_layout:
                if(!TextUtils.isEmpty(contactsEntity.userId)){
                    // Removal is sent immediately, with no confirmation dialog, unlike friend
                    // deletion.
                    long longGroupId = Long.valueOf(groupId);
                    getPresenter().deleteMembers(longGroupId,contactsEntity.userId);

                }else{
                    toast("登陆失效，请重新登陆");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return counts. A missing "time" extra becomes 0 and is still sent.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {//选择时间
            int mTime = data.getIntExtra("time", 0);
            if(isGroupManager){
                long toId = Long.valueOf(groupId);
                getPresenter().addForbidden(toId,contactsEntity.userId, mTime);
            }
        }
    }

    @Override
    public void onDeleteFriendSuccess() {
        // Drops every locally stored mark for this friend and writes the remaining list back as
        // JSON.
        List<UserMark> markes = LocalConfig.getInstance().getUserMark();
        if (markes != null) {
            Iterator<UserMark> iterator = markes.iterator();
            while (iterator.hasNext()) {
                UserMark mark = iterator.next();
                if (mark.userId == contactsEntity.friendUserId) {
                    iterator.remove();
                }
            }
        }
        LocalConfig.getInstance().setUserMark(new Gson().toJson(markes));
        // Deletes the single-chat session and its messages, then closes the info and chat screens
        // so none of them keeps showing the removed conversation.
        SessionInfo info = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.friendUserId, SessionInfo.SINGLE);
        if (info != null) {
            LiteOrmDBUtil.getInstance().deleteSessionById(info.id);
            LiteOrmDBUtil.getInstance().deleteMessageBySessionId(info.id);
        }
        MApplication.finishActivity(SingleChatInfoActivity.class);
        MApplication.finishActivity(ChatActivity.class);
        finish();
    }

    @Override
    public void onMoveBlackSuccess(boolean isBlack) {
        // The message follows the new state passed back, not the old contactsEntity flag.
        toast(isBlack ? "添加黑名单成功" : "移除黑名单成功");
        finish();
    }

    @Override
    public void onGetFriendDetailSuccess(ContactsEntity contacts) {
        contactsEntity = contacts;
        ImageLoaderUtil.loadImageUser(this, contacts.friendHead, header);
        // Shows friendName when set, otherwise the nickname.
        name.setText(TextUtils.isEmpty(contacts.friendName) ? contacts.friendNickName : contacts.friendName);
        nickname.setText("昵称：" + contacts.friendNickName);
        // An empty sex or "M" gives the man icon. Any other value gives the woman icon.
        Drawable drawable = getResources().getDrawable(TextUtils.isEmpty(contacts.sex) || contacts.sex.equals("M") ? R.mipmap.ic_man_select : R.mipmap.ic_woman_select);
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        blacklist.setVisibility(contacts.blackList ? View.VISIBLE : View.GONE);
        id.setText("账号：" + contacts.account);
        // The account row is shown only for friends, except that a viewer whose userType is
        // "customer" always sees it.
        id.setVisibility(contacts.isFriend ? View.VISIBLE : View.GONE);
        UserEntity userInfo = LocalConfig.getLocalConfig().getUserInfo();
        isCustomer = userInfo != null && "customer".equals(userInfo.userType);
        if (isCustomer) {
            id.setVisibility(View.VISIBLE);
        }
        // This only ever hides layType. It never shows it, so for non-managers the row stays
        // hidden from initWidget.
        if (!TextUtils.isEmpty(contacts.inviteName)) {
            type.setText(contacts.inviteName);
        } else {
            layType.setVisibility(View.GONE);
        }
        // The friend flag switches the button label to match the two branches of the send case in
        // onViewClicked, and shows the mark and more controls only for friends.
        if (contacts.isFriend) {
            layMark.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            send.setText("发送消息");
        } else {
            layMark.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            send.setText("添加好友");
        }
    }

    @Override
    public void onSendFriendSuccess() {
        toast("好友申请已发出");
        finish();
    }

    @Override
    public void onForbiddenSuccess() {
        // Like the other success callbacks, this closes the screen. Reopening it reloads the
        // detail and the NotRed state.
        toast("禁言成功");
        finish();

    }

    @Override
    public void ondelGroupNotRedSuccess() {
        toast("移除抢红包成功");
        finish();

    }

    @Override
    public void onAddGroupNotRedSuccess() {
        toast("禁止抢红包成功");
        finish();
    }

    @Override
    public void onDeleteMembersSuccess() {
        toast("踢出群聊成功");
        finish();
    }

    @Override
    public void onGetGroupNotRedSuccess(List<GroupDetailsEntity.MembersBean> membersBeans) {
        try {
            // Checks the switch when this user's id, as a string, appears in the group's NotRed
            // list. Otherwise the switch keeps its layout default.
            if(membersBeans == null || membersBeans.size() == 0){
                return;
            }
            for (int i = 0; i < membersBeans.size(); i++) {
                if((firendId + "").equals(membersBeans.get(i).userId)){
                    hongbao_switch.setChecked(true);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> membersBeans) {
        // Group members are not used on this screen. The callback only logs.
        Log.e("aaa","111");
    }

    @Override
    public int getResId() {
        return R.layout.activity_detailed_info;
    }
}
