/*
 * initWidget reads the optional "Contacts" extra and asks the presenter for the friend list, which
 * arrives in onGetFriendListSuccess. A tap opens a TipDialog whose confirm action depends on
 * whether contacts is null. With no extra, cardMessage builds a bare card message for the tapped
 * friend and posts it; sending it is left to the subscriber. With the extra, sendTo builds the
 * same card for contacts and stores, previews and sends it itself.
 */
package com.team.makeupdot.ui.activity.chat;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ChoiceCardContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.ChoiceCardPresenter;
import com.team.makeupdot.ui.adapter.ChatSearchUserAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;

/**
 * [选择名片] Lists the user's friends. Opened from the chat panel, the tapped friend's card is posted
 * on EventBus for the open chat to send, as MyCollectionActivity does. Opened with a "Contacts"
 * extra, that contact's card is sent to the tapped friend instead, in their one-to-one chat.
 */
public class ChoiceCardActivity extends BaseActivity<ChoiceCardPresenter> implements ChoiceCardContract.IChoiceCardView {

    private ChatSearchUserAdapter adapter;
    /**
     * The contact to recommend, or null when the card goes into the open chat.
     */
    private ContactsEntity contacts;

    @Override
    public ChoiceCardPresenter initPresenter() {
        return new ChoiceCardPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_choice_card;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        contacts = (ContactsEntity) getIntent().getSerializableExtra("Contacts");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatSearchUserAdapter();
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ContactsEntity friend = adapter.getData().get(position);
            TipDialog dialog = new TipDialog(this);
            // The choice is made per tap from the contacts field, so one screen never mixes the
            // two modes.
            if (contacts == null) {
                dialog.setOnDialogClickListener(() -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(cardMessage(friend));
                    finish();
                });
                // "提示" is the dialog title and the last two strings are the cancel and confirm
                // buttons; the same order is used in the other branch.
                dialog.show("提示", "确定发送" + showName(friend) + "的名片？", "取消", "发送");
            } else {
                dialog.setOnDialogClickListener(() -> {
                    dialog.dismiss();
                    sendTo(friend);
                });
                dialog.show("提示", "确定把" + showName(contacts) + "的名片推荐给" + showName(friend) + "？", "取消", "发送");
            }
        });
        getPresenter().getFriendList();
    }

    private String showName(ContactsEntity entity) {
        // The friend's remark name (friendName) wins when it is non-empty; otherwise the nickname
        // is shown. For example, remark "" and nickname "Amy" gives "Amy".
        return TextUtils.isEmpty(entity.friendName) ? entity.friendNickName : entity.friendName;
    }

    /**
     * A card message (messageType 6) for the given user, with the card bean kept as JSON content.
     */
    private MessageInfo cardMessage(ContactsEntity entity) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.messageType = 6;
        MessageInfo.CardBean card = new MessageInfo.CardBean();
        card.userId = entity.friendUserId;
        card.nickname = entity.friendNickName;
        card.header = entity.friendHead;
        // The bean is set on the message and also serialized into content, so readers of either
        // field see the same card.
        messageInfo.card = card;
        messageInfo.content = new Gson().toJson(card);
        return messageInfo;
    }

    /**
     * Sends the recommended contact's card into the one-to-one chat with the friend, the way
     * ForwardActivity forwards: the session is created when missing, the message is stored, the
     * session preview updated and the message sent.
     */
    private void sendTo(ContactsEntity friend) {
        // The network check comes first, so when offline nothing is written to the database.
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }
        UserEntity userEntity = LocalConfig.getInstance().getUserInfo();
        // The one-to-one session with this friend is looked up by the friend's user id and
        // SessionInfo.SINGLE; a new session is inserted only when none exists.
        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(friend.friendUserId, SessionInfo.SINGLE);
        if (sessionInfo == null) {
            sessionInfo = new SessionInfo();
            sessionInfo.toId = friend.friendUserId;
            sessionInfo.header = friend.friendHead;
            sessionInfo.name = friend.friendNickName;
            sessionInfo.sessionType = SessionInfo.SINGLE;
            sessionInfo.latelyTime = System.currentTimeMillis();
            sessionInfo.userId = userEntity.id;
            LiteOrmDBUtil.getInstance().insert(sessionInfo);
        }
        MessageInfo messageInfo = cardMessage(contacts);
        messageInfo.sessionId = sessionInfo.id;
        messageInfo.header = userEntity.headImg;
        messageInfo.nickname = userEntity.nickName;
        // A random UUID with its four dashes removed, leaving 32 hex characters.
        messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        messageInfo.sendState = 2;
        messageInfo.sendTime = System.currentTimeMillis();
        // The same moment is kept as milliseconds in sendTime and readTime and as a "yyyy-MM-dd
        // HH:mm:ss" string in time. The string form is what ChatRecordActivity's fallback position
        // lookup uses.
        messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        messageInfo.readTime = System.currentTimeMillis();
        // The logged-in user's id is a String and must parse as a long, or this throws before
        // anything is stored.
        messageInfo.fromId = Long.parseLong(userEntity.id);
        messageInfo.toId = sessionInfo.toId;
        messageInfo.userId = userEntity.id;
        messageInfo.type = 0;
        // The message is stored before the session preview is written and before the network send.
        LiteOrmDBUtil.getInstance().insert(messageInfo);
        // The preview holds the whole message as JSON, not just its text.
        sessionInfo.latelyMessage = new Gson().toJson(messageInfo);
        sessionInfo.latelyTime = System.currentTimeMillis();
        // insert is called again on the same session object to save the new preview and time,
        // including for a session created just above.
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
        IMSClientBootstrap.getInstance().sendMessage(messageInfo);
        toast("消息已发送");
        finish();
    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> data) {
        // The presenter's list replaces the adapter data as given.
        adapter.setNewData(data);
    }
}
