/*
 * Lets the user share a goods item, received as a serialized intent extra, into a chat chosen from
 * recent sessions, friends or groups. Recent sessions come from the local database, while friends
 * and groups come from the presenter, whose callbacks drop any that already have a session. Typing
 * in the search box hides the recent-chat list and filters friends and groups locally. Picking a
 * row shows a ShareGoodsDialog. Confirming opens ChatActivity for that session, then posts a goods
 * message on EventBus half a second later and finishes this screen.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.SearchContactsContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.SearchContactsPresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.adapter.ChatSearchChatAdapter;
import com.team.makeupdot.ui.adapter.ChatSearchGroupAdapter;
import com.team.makeupdot.ui.adapter.ChatSearchUserAdapter;
import com.team.makeupdot.ui.widget.ShareGoodsDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareGoodsActivity extends BaseActivity<SearchContactsPresenter> implements SearchContactsContract.ISearchContactsView {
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

    /**
     * One adapter per section: recent sessions, matching friends and matching groups, each paired
     * with its label and RecyclerView.
     */
    private ChatSearchChatAdapter chatAdapter;
    private ChatSearchUserAdapter userAdapter;
    private ChatSearchGroupAdapter groupAdapter;


    /**
     * Loaded in initWidget before the presenter requests go out, because both list callbacks
     * filter against it.
     */
    private List<SessionInfo> sessionInfos = new ArrayList<>();
    /**
     * Holds the list the presenter delivered, with sessioned friends already removed; searchChat
     * filters it on every text change.
     */
    private List<ContactsEntity> contactsEntity = new ArrayList<>();
    private List<GroupEntity> groupEntities = new ArrayList<>();
    /**
     * Read from the "goodsDeatils" extra; sendGoods and every dialog read it, so it must be
     * present when the screen starts.
     */
    private GoodsDetailsEntity detailsEntity;

    @Override
    public IBasePresenter initPresenter() {
        return new SearchContactsPresenter(this);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // The extra key is spelled exactly as the sender writes it; correcting the spelling here
        // alone would leave this null.
        detailsEntity= (GoodsDetailsEntity) getIntent().getSerializableExtra("goodsDeatils");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank query swaps the recent-chat section for search results; clearing
                // the text or leaving only spaces does the reverse and empties both result
                // adapters. Any text shows the clear button.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.toString().trim().length() > 0) {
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
        // Sessions are looked up by the logged-in user's id, so only that account's conversations
        // appear.
        sessionInfos=LiteOrmDBUtil.getInstance().getSessionInfoByUserId(LocalConfig.getInstance().getUserInfo().id);

        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatSearchChatAdapter();
        chatList.setAdapter(chatAdapter);
        // The "chats" label is shown only when at least one session exists, for example hidden for
        // a new account with zero sessions.
        tvChat.setVisibility(sessionInfos.size()>0?View.VISIBLE:View.GONE);
        chatAdapter.setNewData(sessionInfos);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Re-reads the session from the database by target id and session type instead of
            // reusing the adapter row.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(chatAdapter.getData().get(position).toId, chatAdapter.getData().get(position).sessionType);
            ShareGoodsDialog dialog=new ShareGoodsDialog(this);
            dialog.setOnDialogClickListener(()->{
                MApplication.finishActivity(ChatActivity.class);
                Intent intent2 = new Intent(this, ChatActivity.class);
                intent2.putExtra("sessionInfo", sessionInfo);
                startActivity(intent2);
                // The goods message is posted 500 ms after ChatActivity is started, not straight
                // away; sendGoods then finishes this screen.
                search.postDelayed(() -> {
                    sendGoods();
                }, 500);
            });
            dialog.show(sessionInfo,detailsEntity);
        });

        userList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ChatSearchUserAdapter();
        userList.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Friend sessions use session type 0 here and groups use 1, so the lookup key is the
            // friend's user id plus type 0.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(userAdapter.getData().get(position).friendUserId, SessionInfo.SINGLE);
            // With no stored session, one is built from the friend's id, avatar and nickname,
            // stamped with the current time and the local user id, and inserted, so ChatActivity
            // always receives a persisted session.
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
            ShareGoodsDialog dialog=new ShareGoodsDialog(this);
            // Copied to an effectively final local because the dialog lambda cannot capture the
            // reassigned variable.
            SessionInfo finalSessionInfo = sessionInfo;
            dialog.setOnDialogClickListener(()->{
                MApplication.finishActivity(ChatActivity.class);
                Intent intent2 = new Intent(this, ChatActivity.class);
                intent2.putExtra("sessionInfo", finalSessionInfo);
                startActivity(intent2);
                search.postDelayed(() -> {
                    sendGoods();
                }, 500);
            });
            dialog.show(sessionInfo,detailsEntity);
        });
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new ChatSearchGroupAdapter();
        groupList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same flow as the friend list, keyed on the group id with session type 1 and filled
            // from the group's name and head image.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupAdapter.getData().get(position).id, SessionInfo.GROUP);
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
            ShareGoodsDialog dialog=new ShareGoodsDialog(this);
            SessionInfo finalSessionInfo = sessionInfo;
            dialog.setOnDialogClickListener(()->{
                MApplication.finishActivity(ChatActivity.class);
                Intent intent2 = new Intent(this, ChatActivity.class);
                intent2.putExtra("sessionInfo", finalSessionInfo);
                startActivity(intent2);
                search.postDelayed(() -> {
                    sendGoods();
                }, 500);
            });
            dialog.show(sessionInfo,detailsEntity);
        });

        // Both requests return asynchronously through onGetFriendListSuccess and
        // onGetGroupListSuccess; until they arrive, searching matches nothing because both lists
        // start empty.
        getPresenter().getFriendList();
        getPresenter().getGroupList();
    }

    /**
     * Packs id, first image, name and price from detailsEntity into a GoodsBean. The bean goes on
     * the message both as an object and as its Gson JSON in content, so a receiver can use either
     * form. The message is posted on the default EventBus, then this activity finishes.
     */
    private void sendGoods(){
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.messageType = 7;
        MessageInfo.GoodsBean goodsBean=new MessageInfo.GoodsBean();
        goodsBean.goodsId=detailsEntity.id;
        goodsBean.imageUrl=detailsEntity.firstImg;
        goodsBean.title=detailsEntity.goodsName;
        goodsBean.price=detailsEntity.goodsPrice;
        messageInfo.goods=goodsBean;
        messageInfo.content=new Gson().toJson(goodsBean);
        EventBus.getDefault().post(messageInfo);
        finish();
    }

    /**
     * Rebuilds both result lists from scratch on each keystroke, so results never pile up between
     * queries.
     */
    private void searchChat() {
        List<ContactsEntity> contactsEntityList = new ArrayList<>();

        for (int i = 0; i < contactsEntity.size(); i++) {
            // A single non-Chinese character is matched against searchOneKey, and anything longer
            // or Chinese against searchKey. Both checks ignore case and trim the query. For
            // example, typing "z" finds contacts whose first-spell key contains "z", while "zh"
            // searches the full key.
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchOneKey) && contactsEntity.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    contactsEntityList.add(contactsEntity.get(i));
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchKey) && contactsEntity.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    contactsEntityList.add(contactsEntity.get(i));
                }
            }

        }
        tvUser.setVisibility(contactsEntityList.size() > 0 ? View.VISIBLE : View.GONE);
        userAdapter.setNewData(contactsEntityList);

        List<GroupEntity> groupEntityList = new ArrayList<>();
        // Group matching is a plain case-sensitive substring test on the name, with no pinyin
        // keys.
        for (int i = 0; i < groupEntities.size(); i++) {
            if (groupEntities.get(i).name.contains(search.getText().toString().trim())) {
                groupEntityList.add(groupEntities.get(i));
            }
        }
        tvGroup.setVisibility(groupEntityList.size() > 0 ? View.VISIBLE : View.GONE);
        groupAdapter.setNewData(groupEntityList);
    }

    @Override
    public void onSearchFriendSuccess(AddFriendEntity entity) {

    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> contactsEntity) {
        // The field is assigned before filtering, so the removals below also change the list that
        // searchChat reads.
        this.contactsEntity = contactsEntity;
        // For each contact, search keys are appended once from nickname and name, combining the
        // raw text with PinyinUtil's first and full spellings, before sessions are scanned for a
        // matching toId.
        for (int i = 0; i < contactsEntity.size(); i++) {
            if (!TextUtils.isEmpty(contactsEntity.get(i).friendNickName)) {
                contactsEntity.get(i).searchKey += contactsEntity.get(i).friendNickName + PinyinUtil.getFirstSpell(contactsEntity.get(i).friendNickName) + PinyinUtil.getFullSpell(contactsEntity.get(i).friendNickName);
                contactsEntity.get(i).searchOneKey = PinyinUtil.getFirstSpell(contactsEntity.get(i).friendNickName);
            }
            if (!TextUtils.isEmpty(contactsEntity.get(i).friendName)) {
                contactsEntity.get(i).searchKey += contactsEntity.get(i).friendName + PinyinUtil.getFirstSpell(contactsEntity.get(i).friendName) + PinyinUtil.getFullSpell(contactsEntity.get(i).friendName);
                contactsEntity.get(i).searchOneKey += PinyinUtil.getFirstSpell(contactsEntity.get(i).friendName);
            }
            for (int j = 0; j < sessionInfos.size(); j++) {
                // Friends that already have a session are listed under chats instead
                if (contactsEntity.get(i).friendUserId==sessionInfos.get(j).toId) {
                    // After a removal, i is stepped back so the element that shifted into slot i
                    // is still checked. The break stops the session scan for the removed contact.
                    // For example, removing index 2 of 5 moves the old index 3 to 2, which the
                    // next pass then visits.
                    contactsEntity.remove(i);
                    i--;
                    break;
                }
            }
        }
    }

    @Override
    public void onGetGroupListSuccess(List<GroupEntity> groupEntities) {
        this.groupEntities = groupEntities;
        for (int i = 0; i < groupEntities.size(); i++) {
            for (int j = 0; j < sessionInfos.size(); j++) {
                if (groupEntities.get(i).id==sessionInfos.get(j).toId) {
                    // Same in-place removal as the friend list: groups whose id matches a
                    // session's toId are dropped, and i is stepped back after each removal.
                    groupEntities.remove(i);
                    i--;
                    break;
                }
            }
        }
    }


    @OnClick(R.id.clear)
    public void onViewClicked() {
        // Clearing the text goes through afterTextChanged, which restores the recent-chat view and
        // empties the result lists.
        search.setText("");
    }

    @Override
    public int getResId() {
        return R.layout.activity_share_goods;
    }
}
