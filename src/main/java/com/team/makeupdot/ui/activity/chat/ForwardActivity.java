/*
 * Lets the user choose a destination chat for a message passed in through the launching Intent,
 * then re-sends its image, text or web-link content there. initWidget reads the type and message
 * extras and fills a recent-session list from the local database. It also sets up a search box
 * that filters the friend and group lists delivered by the presenter callbacks. Each list's click
 * handler finds or creates a local session, stores it in the sessionInfo field and shows a
 * confirmation dialog. On confirmation, the message's own session goes to forwardMyself, group
 * sessions go through getGroupDetails and onGetGroupDetailsSuccess, and all others go straight to
 * forward.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ForwardContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.ForwardPresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.adapter.ChatSearchChatAdapter;
import com.team.makeupdot.ui.adapter.ChatSearchGroupAdapter;
import com.team.makeupdot.ui.adapter.ChatSearchUserAdapter;
import com.team.makeupdot.ui.widget.ForwardDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 转发界面
 */

public class ForwardActivity extends BaseActivity<ForwardPresenter> implements ForwardContract.IForwardView {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.chat_list)
    RecyclerView chatList;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.clear)
    ImageView clear;
    private ChatSearchChatAdapter chatAdapter;
    /**
     * Recent sessions of the logged-in user, loaded once in initWidget and shown while the search
     * box is blank.
     */
    private List<SessionInfo> sessionInfos = new ArrayList<>();
    private ChatSearchUserAdapter userAdapter;
    /**
     * Friend list from the presenter; it stays empty until onGetFriendListSuccess runs, so a
     * search made before then finds no friends.
     */
    private List<ContactsEntity> contactsEntity = new ArrayList<>();
    /**
     * Group list from the presenter; it stays empty until onGetGroupListSuccess runs.
     */
    private List<GroupEntity> groupEntities = new ArrayList<>();
    private ChatSearchGroupAdapter groupAdapter;
    public static final String TYPE = "type";
    /**
     * Intent extra keys the caller uses to pass the forward type and the message.
     */
    public static final String MESSAGEINFO = "messageinfo";
    private int type = 0;//0 图片  1文字 2h5
    /**
     * Message being forwarded; for the chosen type its image, text or h5Bean part must be set,
     * because forward and forwardMyself read it without null checks.
     */
    private MessageInfo messageInfo;
    /**
     * Destination chosen by the last list click, shared by the three click handlers, forward,
     * forwardMyself and onGetGroupDetailsSuccess.
     */
    private SessionInfo sessionInfo;

    @Override
    public IBasePresenter initPresenter() {
        return new ForwardPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_forward;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing type extra falls back to 0.
        type = getIntent().getIntExtra(TYPE, 0);
        messageInfo = (MessageInfo) getIntent().getSerializableExtra(MESSAGEINFO);
        // Non-blank text hides the recent-chat list and shows the friend and group matches.
        // Clearing it or leaving only spaces restores recent chats and empties both match lists.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows for any text, even spaces only, while searching needs
                // non-blank text.
                clear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                if (editable.toString().trim().length() > 0) {
                    searchChat();
                    tvChat.setVisibility(View.GONE);
                    chatList.setVisibility(View.GONE);
                } else {
                    tvChat.setVisibility(View.VISIBLE);
                    chatList.setVisibility(View.VISIBLE);
                    tvUser.setVisibility(View.GONE);
                    userAdapter.setNewData(null);
                    tvGroup.setVisibility(View.GONE);
                    groupAdapter.setNewData(null);
                }
            }
        });
        // The recent-chat header is hidden when this query returns no sessions.
        sessionInfos = LiteOrmDBUtil.getInstance().getSessionInfoByUserIdAndTop(LocalConfig.getInstance().getUserInfo().id);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatSearchChatAdapter();
        chatList.setAdapter(chatAdapter);
        tvChat.setVisibility(sessionInfos.size() > 0 ? View.VISIBLE : View.GONE);
        chatAdapter.setNewData(sessionInfos);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The session is re-read from the database by toId and sessionType, so the dialog and
            // the send work on the stored copy rather than the list item.
            sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(chatAdapter.getData().get(position).toId, chatAdapter.getData().get(position).sessionType);
            ForwardDialog forwardDialog = new ForwardDialog(this);
            forwardDialog.setOnDialogClickListener(() -> {
                // Picking the chat the message came from is handled by forwardMyself, which posts
                // over EventBus instead of sending through the IM client.
                if (sessionInfo.id == messageInfo.sessionId) {
                    forwardMyself();
                } else {
                    if (sessionInfo.sessionType == SessionInfo.GROUP) {
                        // Group destinations wait for group details so the mute and filter checks
                        // in onGetGroupDetailsSuccess run before forward.
                        getPresenter().getGroupDetails(sessionInfo.toId);
                    } else {
                        forward();
                    }
                }
            });
            forwardDialog.show(sessionInfo, messageInfo, type);
        });
        userList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ChatSearchUserAdapter();
        userList.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A friend may have no local session yet; one is built from the friend entry and
            // inserted so the dialog and forward have a stored session.
            sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(userAdapter.getData().get(position).friendUserId, SessionInfo.SINGLE);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = userAdapter.getData().get(position).friendUserId;
                sessionInfo.header = userAdapter.getData().get(position).friendHead;
                sessionInfo.name = userAdapter.getData().get(position).friendNickName;
                sessionInfo.sessionType = SessionInfo.SINGLE;
                sessionInfo.latelyTime = System.currentTimeMillis();
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            ForwardDialog forwardDialog = new ForwardDialog(this);
            forwardDialog.setOnDialogClickListener(() -> {
                if (sessionInfo.id == messageInfo.sessionId) {
                    forwardMyself();
                } else {
                    if (sessionInfo.sessionType == SessionInfo.GROUP) {
                        getPresenter().getGroupDetails(sessionInfo.toId);
                    } else {
                        forward();
                    }
                }
            });
            forwardDialog.show(sessionInfo, messageInfo, type);
        });
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new ChatSearchGroupAdapter();
        groupList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Groups follow the same find-or-create step, keyed by group id with the GROUP session
            // type.
            sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupAdapter.getData().get(position).id, SessionInfo.GROUP);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = groupAdapter.getData().get(position).id;
                sessionInfo.header = groupAdapter.getData().get(position).headImg;
                sessionInfo.name = groupAdapter.getData().get(position).name;
                sessionInfo.sessionType = SessionInfo.GROUP;
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                sessionInfo.latelyTime = System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            ForwardDialog forwardDialog = new ForwardDialog(this);
            forwardDialog.setOnDialogClickListener(() -> {
                if (sessionInfo.id == messageInfo.sessionId) {
                    forwardMyself();
                } else {
                    if (sessionInfo.sessionType == SessionInfo.GROUP) {
                        getPresenter().getGroupDetails(sessionInfo.toId);
                    } else {
                        forward();
                    }
                }
            });
            forwardDialog.show(sessionInfo, messageInfo, type);
        });
        // Both lists are requested last, and their results arrive asynchronously in
        // onGetFriendListSuccess and onGetGroupListSuccess.
        getPresenter().getFriendList();
        getPresenter().getGroupList();
    }

    /**
     * Builds a new message from the current user and the selected session, and copies the payload
     * from the incoming message according to type. It stores the message, writes the session back
     * with it as the latest message, and sends it through the IM client. Type 2 then reopens
     * ChatActivity on the destination; other types show a toast. The screen closes in both cases.
     */
    private void forward() {
        // Without a connection nothing is stored or sent and the screen stays open.
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        MessageInfo messageInfo = new MessageInfo();
        UserEntity userEntity = LocalConfig.getInstance().getUserInfo();
        messageInfo.sessionId = sessionInfo.id;
        messageInfo.header = userEntity.headImg;
        messageInfo.nickname = userEntity.nickName;
        // A random UUID with its dashes removed gives a 32-character hex id.
        messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        messageInfo.sendState = 2;
        messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        messageInfo.readTime = System.currentTimeMillis();
        // The user id is stored as a string and parsed here, so a non-numeric id throws
        // NumberFormatException.
        messageInfo.fromId = Long.parseLong(userEntity.id);
        messageInfo.toId = sessionInfo.toId;
        messageInfo.userId = LocalConfig.getInstance().getUserInfo().id;
        // The message type is 1 for a group destination and 0 otherwise.
        messageInfo.type = sessionInfo.sessionType == SessionInfo.GROUP ? 1 : 0;
        // The type maps to a messageType: 0 becomes 1 with image fields, 1 becomes 0 with text, 2
        // becomes 12 with h5 content and url; other values leave messageType and content unset by
        // this switch.
        switch (type) {
            case 0:
                messageInfo.messageType = 1;
                MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                imageBean.imageUrl = this.messageInfo.image.imageUrl;
                imageBean.width = this.messageInfo.image.width;
                imageBean.height = this.messageInfo.image.height;
                imageBean.isQr = this.messageInfo.image.isQr;
                messageInfo.image = imageBean;
                // content carries the same bean serialised with Gson, next to the typed field.
                messageInfo.content = new Gson().toJson(imageBean);
                break;
            case 1:
                messageInfo.messageType = 0;
                MessageInfo.TextBean textBean = new MessageInfo.TextBean();
                textBean.content = this.messageInfo.text.content;
                messageInfo.text = textBean;
                messageInfo.content = new Gson().toJson(textBean);
                break;
            case 2:
                messageInfo.messageType = 12;
                MessageInfo.H5Bean h5Bean = new MessageInfo.H5Bean();
                h5Bean.content = this.messageInfo.h5Bean.content;
                h5Bean.url = this.messageInfo.h5Bean.url;
                messageInfo.h5Bean = h5Bean;
                messageInfo.content = new Gson().toJson(h5Bean);
                break;
        }
        LiteOrmDBUtil.getInstance().insert(messageInfo);
        // The whole new message is serialised as the session's latest message, and the session is
        // saved again with the current time.
        sessionInfo.latelyMessage = new Gson().toJson(messageInfo);
        sessionInfo.latelyTime = System.currentTimeMillis();
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
        // The message is sent only after it has been stored locally.
        IMSClientBootstrap.getInstance().sendMessage(messageInfo);
        if (type == 2) {
            // Any open ChatActivity is finished before a new one starts on the destination, with
            // the session passed under the "sessionInfo" key.
            MApplication.finishActivity(ChatActivity.class);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
        } else {
            toast("消息已发送");
        }
        finish();
    }

    /**
     * Builds a message with only its content fields set, with no session, sender or id, and posts
     * it on the default EventBus for a subscriber to handle. Then it closes the screen; like
     * forward, it does nothing while offline.
     */
    private void forwardMyself() {
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        MessageInfo myselfMessageInfo = new MessageInfo();
        switch (type) {
            case 0:
                myselfMessageInfo.messageType = 1;
                MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                imageBean.imageUrl = this.messageInfo.image.imageUrl;
                imageBean.width = this.messageInfo.image.width;
                imageBean.height = this.messageInfo.image.height;
                imageBean.isQr = this.messageInfo.image.isQr;
                myselfMessageInfo.image = imageBean;
                myselfMessageInfo.content = new Gson().toJson(imageBean);
                break;
            case 1:
                myselfMessageInfo.messageType = 0;
                MessageInfo.TextBean textBean = new MessageInfo.TextBean();
                textBean.content = this.messageInfo.text.content;
                myselfMessageInfo.text = textBean;
                myselfMessageInfo.content = new Gson().toJson(textBean);
                break;
        }
        EventBus.getDefault().post(myselfMessageInfo);
        finish();
    }

    // Matches with a pinned session are listed first, then the remaining matches
    private void searchChat() {
        List<ContactsEntity> temp = new ArrayList<>();
        for (int i = 0; i < contactsEntity.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchOneKey)) {
                    if (contactsEntity.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.get(i).friendUserId, SessionInfo.SINGLE);
                        if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                            temp.add(contactsEntity.get(i));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchKey)) {
                    if (contactsEntity.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.get(i).friendUserId, SessionInfo.SINGLE);
                        if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                            temp.add(contactsEntity.get(i));
                        }
                    }
                }
            }
        }
        for (int i = 0; i < contactsEntity.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchOneKey)) {
                    if (contactsEntity.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        if (!temp.contains(contactsEntity.get(i))) {
                            temp.add(contactsEntity.get(i));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchKey)) {
                    if (contactsEntity.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        if (!temp.contains(contactsEntity.get(i))) {
                            temp.add(contactsEntity.get(i));
                        }
                    }
                }
            }
        }
        // Each section header is hidden when its match list is empty.
        tvUser.setVisibility(temp.size() > 0 ? View.VISIBLE : View.GONE);
        userAdapter.setNewData(temp);
        List<GroupEntity> tempGroup = new ArrayList<>();
        for (int i = 0; i < groupEntities.size(); i++) {
            // Group keys are built fresh from the group name on every search, while friend keys
            // are built once when the list arrives.
            String searchKey = groupEntities.get(i).name +
                    PinyinUtil.getFirstSpell(groupEntities.get(i).name) +
                    PinyinUtil.getFullSpell(groupEntities.get(i).name);
            String searchOneKey = PinyinUtil.getFirstSpell(groupEntities.get(i).name);
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(searchOneKey)) {
                    if (searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupEntities.get(i).id, SessionInfo.GROUP);
                        if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                            tempGroup.add(groupEntities.get(i));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(searchKey)) {
                    if (searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupEntities.get(i).id, SessionInfo.GROUP);
                        if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                            tempGroup.add(groupEntities.get(i));
                        }
                    }
                }
            }
        }
        // The second pass rebuilds the same keys and uses contains to skip groups the pinned pass
        // already added.
        for (int i = 0; i < groupEntities.size(); i++) {
            String searchKey = groupEntities.get(i).name +
                    PinyinUtil.getFirstSpell(groupEntities.get(i).name) +
                    PinyinUtil.getFullSpell(groupEntities.get(i).name);
            String searchOneKey = PinyinUtil.getFirstSpell(groupEntities.get(i).name);
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(searchOneKey)) {
                    if (searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        if (!tempGroup.contains(groupEntities.get(i))) {
                            tempGroup.add(groupEntities.get(i));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(searchKey)) {
                    if (searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        if (!tempGroup.contains(groupEntities.get(i))) {
                            tempGroup.add(groupEntities.get(i));
                        }
                    }
                }
            }
        }
        tvGroup.setVisibility(tempGroup.size() > 0 ? View.VISIBLE : View.GONE);
        groupAdapter.setNewData(tempGroup);
    }

    /**
     * Checks run in this order: the group is muted for everyone and the user's userType is
     * "myJoin"; the user has a mute countdown above 0; or ad filtering is on for a "myJoin" member
     * and the original message is a URL text or a QR image. Any of these shows a toast and stops;
     * otherwise the message is forwarded. A null entity goes straight to forward.
     */
    @Override
    public void onGetGroupDetailsSuccess(GroupDetailsEntity entity) {
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        if (entity != null && entity.isForbidden && entity.userType.equals("myJoin")) {
            toast("全员禁言，无法发送消息");
        } else if (entity != null && entity.countDown > 0) {
            toast("已被禁言，无法发送消息");
        } else if (entity != null && sessionInfo.sessionType == SessionInfo.GROUP && entity.userType.equals("myJoin") && messageInfo.messageType == 0 && Utils.isHttpUrl(messageInfo.text.content) && entity.isAdFilter) {
            Toast.makeText(MApplication.context, "不支持的消息内容", Toast.LENGTH_SHORT).show();
        } else if (entity != null && sessionInfo.sessionType == SessionInfo.GROUP && entity.userType.equals("myJoin") && messageInfo.messageType == 1 && messageInfo.image.isQr && entity.isAdFilter) {
            Toast.makeText(MApplication.context, "不支持的消息内容", Toast.LENGTH_SHORT).show();
        } else {
            forward();
        }
    }

    @Override
    public void onSearchFriendSuccess(AddFriendEntity entity) {
    }

    /**
     * For each friend, the nickname and the name, when non-empty, are each appended to searchKey
     * along with their first and full spelling, and their first spelling is appended to
     * searchOneKey. The entities are changed in place, and the list then replaces the stored
     * friends as a whole.
     */
    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            if (!TextUtils.isEmpty(entities.get(i).friendNickName)) {
                entities.get(i).searchKey += entities.get(i).friendNickName +
                        PinyinUtil.getFirstSpell(entities.get(i).friendNickName) +
                        PinyinUtil.getFullSpell(entities.get(i).friendNickName);
                entities.get(i).searchOneKey += PinyinUtil.getFirstSpell(entities.get(i).friendNickName);
            }
            if (!TextUtils.isEmpty(entities.get(i).friendName)) {
                entities.get(i).searchKey += entities.get(i).friendName +
                        PinyinUtil.getFirstSpell(entities.get(i).friendName) +
                        PinyinUtil.getFullSpell(entities.get(i).friendName);
                entities.get(i).searchOneKey += PinyinUtil.getFirstSpell(entities.get(i).friendName);
            }
        }
        contactsEntity = entities;
    }

    @Override
    public void onGetGroupListSuccess(List<GroupEntity> entities) {
        // Groups are stored as received; their search keys are built during each search.
        groupEntities = entities;
    }

    @OnClick(R.id.clear)
    public void onViewClicked() {
        // Clearing the text triggers the watcher's blank branch, which restores recent chats and
        // empties both match lists.
        search.setText("");
    }
}
