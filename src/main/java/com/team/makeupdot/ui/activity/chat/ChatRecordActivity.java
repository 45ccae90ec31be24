/*
 * Three panes share one screen area: the entry row layType, the message list recordList and the
 * sender list memberList. showTypes, showRecords and showMembers each make exactly one of them
 * visible and fill its adapter. Typing, the entry buttons and the back key switch between the
 * panes. Every lookup is a synchronous LiteOrmDBUtil call inside a listener, keyed by
 * sessionInfo.id. A tapped record goes through openChat, which works out a scroll position before
 * starting a new ChatActivity; a tapped sender opens MemberSearchActivity.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.ui.adapter.ChatSearchUserAdapter;
import com.team.makeupdot.ui.adapter.MemberSearchAdapter;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * [查找聊天记录] Searches the stored history of the "sessionInfo" conversation. Typed text matches
 * the text messages; the entries list the images, red packets and transfers (only with
 * "isShowMoney"), cards or goods, or the senders, whose messages MemberSearchActivity lists. A
 * tapped message opens the chat scrolled to it.
 */
public class ChatRecordActivity extends BaseActivity {

    private EditText search;
    private View layType;
    private TextView typeMoney;
    private RecyclerView recordList;
    private RecyclerView memberList;
    private MemberSearchAdapter recordAdapter;
    private ChatSearchUserAdapter memberAdapter;
    /**
     * Comes from the "sessionInfo" extra and must be present, since every query and both outgoing
     * intents read it.
     */
    private SessionInfo sessionInfo;

    @Override
    public int getResId() {
        return R.layout.activity_chat_record;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        search = findViewById(R.id.search);
        layType = findViewById(R.id.lay_type);
        typeMoney = findViewById(R.id.type_money);
        recordList = findViewById(R.id.record_list);
        memberList = findViewById(R.id.member_list);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The transaction entry is shown only when the caller passes isShowMoney as true; the flag
        // defaults to false, so the entry is hidden when the extra is absent.
        typeMoney.setVisibility(getIntent().getBooleanExtra("isShowMoney", false) ? View.VISIBLE : View.GONE);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new MemberSearchAdapter();
        recordList.setAdapter(recordAdapter);
        // The position indexes the adapter's current data, which showRecords replaces as a whole,
        // so it always points into the list on screen.
        recordAdapter.setOnItemClickListener((adapter, view, position) -> openChat(recordAdapter.getData().get(position)));

        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new ChatSearchUserAdapter();
        memberList.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, MemberSearchActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            // Only the sender's id travels with the session. MemberSearchActivity does its own
            // lookup of that sender's messages.
            intent.putExtra(MemberSearchActivity.USERID, memberAdapter.getData().get(position).friendUserId);
            startActivity(intent);
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased, and the message text is lower-cased below, so the match
                // ignores case and outer spaces. For example, " HeL " becomes "hel", which matches
                // "Say hello".
                String key = s.toString().trim().toLowerCase();
                // Clearing the box, including the setText("") done by onBackPressed, brings back
                // the entries instead of an empty result list.
                if (key.length() == 0) {
                    showTypes();
                    return;
                }
                List<MessageInfo> result = new ArrayList<>();
                // The query runs again on every edit. Its result is read in full and filtered here
                // in memory.
                List<MessageInfo> texts = LiteOrmDBUtil.getInstance().getQueryMessageRecord(sessionInfo.id, 1).messageInfos;
                if (texts != null) {
                    for (MessageInfo info : texts) {
                        if (Utils.getMessageContent(info).toLowerCase().contains(key)) {
                            result.add(info);
                        }
                    }
                }
                // When nothing matches or the query returns null, an empty list is shown rather
                // than the entries.
                showRecords(result);
            }
        });

        findViewById(R.id.type_member).setOnClickListener(v -> showMembers());
        // The image, transaction, card and goods entries each hand a ready-made LiteOrmDBUtil list
        // straight to showRecords, with no filtering here.
        findViewById(R.id.type_image).setOnClickListener(v -> showRecords(LiteOrmDBUtil.getInstance().getImageMessageInfo(sessionInfo.id)));
        typeMoney.setOnClickListener(v -> showRecords(LiteOrmDBUtil.getInstance().getTransactionMessageInfo(sessionInfo.id)));
        findViewById(R.id.type_card).setOnClickListener(v -> showRecords(LiteOrmDBUtil.getInstance().getCardMessageInfo(sessionInfo.id)));
        findViewById(R.id.type_goods).setOnClickListener(v -> showRecords(LiteOrmDBUtil.getInstance().getGoodsMessageInfo(sessionInfo.id)));
    }

    private void showTypes() {
        layType.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);
    }

    private void showRecords(List<MessageInfo> list) {
        layType.setVisibility(View.GONE);
        memberList.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        // setNewData replaces the previous result, so switching entries never mixes lists.
        recordAdapter.setNewData(list);
    }

    /**
     * Everyone who sent a message in this conversation, once each, notices left out.
     */
    private void showMembers() {
        List<ContactsEntity> members = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        List<MessageInfo> messages = LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(sessionInfo.id);
        if (messages != null) {
            for (MessageInfo info : messages) {
                // ids.add returns false for a sender already seen, so only a sender's first
                // message supplies the nickname and head shown, and the list keeps the order of
                // first appearance. Messages with fromId 0 or below are skipped as well.
                if (info.messageType == 9 || info.fromId <= 0 || !ids.add(info.fromId)) {
                    continue;
                }
                ContactsEntity member = new ContactsEntity();
                member.friendUserId = info.fromId;
                member.friendNickName = info.nickname;
                member.friendHead = info.header;
                members.add(member);
            }
        }
        layType.setVisibility(View.GONE);
        recordList.setVisibility(View.GONE);
        memberList.setVisibility(View.VISIBLE);
        memberAdapter.setNewData(members);
    }

    /**
     * Opens the chat scrolled to the message, found the way MemberSearchActivity finds it.
     */
    private void openChat(MessageInfo info) {
        // Zero is the fallback value. It stays 0 if neither lookup finds the message.
        int socrllPosition = 0;
        // The sendTime lookup is tried first, only when sendTime is set. If it returns 0, the
        // lookup by the time string is used instead.
        if (info.sendTime > 0) {
            socrllPosition = LiteOrmDBUtil.getInstance().getMessagePositionNew(sessionInfo.id, info.sendTime);
        }
        if (socrllPosition == 0) {
            socrllPosition = LiteOrmDBUtil.getInstance().getMessagePosition(sessionInfo.id, info.time);
        }
        // ChatActivity and its two info screens are passed to MApplication.finishActivity before a
        // fresh ChatActivity starts with the session and position. This screen then finishes too.
        MApplication.finishActivity(ChatActivity.class);
        MApplication.finishActivity(ChatInfoActivity.class);
        MApplication.finishActivity(SingleChatInfoActivity.class);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ChatActivity.SESSIONINFO, sessionInfo);
        intent.putExtra(ChatActivity.SOCRLLPOSITION, socrllPosition);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A result list goes back to the entries first.
        if (layType.getVisibility() != View.VISIBLE) {
            // The empty text triggers afterTextChanged, which itself calls showTypes. The explicit
            // call below covers the entry panes opened by the buttons, where the text may already
            // be empty.
            search.setText("");
            showTypes();
        } else {
            super.onBackPressed();
        }
    }
}
