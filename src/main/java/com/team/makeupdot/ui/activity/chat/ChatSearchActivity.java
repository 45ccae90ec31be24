/*
 * Searches the signed-in user's friends and groups on the device as the user types, and offers a
 * remote lookup of the typed text. On start, the presenter fetches both lists.
 * onGetFriendListSuccess appends name and pinyin forms to each contact's search keys before
 * storing the list, while onGetGroupListSuccess stores groups as they are. Every edit calls
 * searchChat, which filters the stored lists into the two adapters, putting entries whose session
 * has a positive overheadTime first. Tapping a result finds or creates the local SessionInfo and
 * opens ChatActivity; tapping the find row asks the presenter to look up the text, and
 * onSearchFriendSuccess routes to a profile or add screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.SearchContactsContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.SearchContactsPresenter;
import com.team.makeupdot.ui.adapter.ChatSearchGroupAdapter;
import com.team.makeupdot.ui.adapter.ChatSearchUserAdapter;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchActivity extends BaseActivity<SearchContactsPresenter> implements SearchContactsContract.ISearchContactsView {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.lay_find)
    LinearLayout layFind;
    private ChatSearchUserAdapter userAdapter;
    /**
     * Stays empty until onGetFriendListSuccess replaces it, so anything typed before the reply
     * arrives matches no friend.
     */
    private List<ContactsEntity> contactsEntity = new ArrayList<>();
    /**
     * Stays empty until onGetGroupListSuccess replaces it; unlike contacts, groups carry no
     * precomputed search key.
     */
    private List<GroupEntity> groupEntities = new ArrayList<>();
    private ChatSearchGroupAdapter groupAdapter;

    @Override
    public SearchContactsPresenter initPresenter() {
        return new SearchContactsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Focus and keyboard are requested 500 ms after setup rather than at once, and
        // showSoftInput is skipped if the input service is null.
        search.postDelayed(() -> {
//设置可获得焦点
            search.setFocusable(true);
            search.requestFocus();
            //无论如何都强制打开软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(search, 0);
            }
        }, 500);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                if (editable.toString().trim().length() > 0) {
                    // Non-blank text refilters both lists and copies the text into tvFind, which a
                    // lay_find click later sends to the presenter.
                    searchChat();
                    layFind.setVisibility(View.VISIBLE);
                    tvFind.setText(search.getText().toString());
                } else {
                    // Empty or blank text clears both result lists directly instead of calling searchChat,
                    // because a contains check against an empty query would match every entry that
                    // has a key.
                    tvUser.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    userAdapter.setNewData(new ArrayList<>());
                    groupAdapter.setNewData(new ArrayList<>());
                    layFind.setVisibility(View.GONE);
                    tvFind.setText("");
                }
            }
        });
        // The adapters are created after the watcher is registered; the watcher reads them only on
        // later edits, by which point they exist.
        userList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ChatSearchUserAdapter();
        userList.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reuses the stored one-to-one session (type 0) for this friend, or inserts a new one
            // stamped with the current time and the signed-in user's id. Either way, ChatActivity
            // receives a non-null SessionInfo, and this screen then finishes.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(userAdapter.getData().get(position).friendUserId, SessionInfo.SINGLE);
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
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
            finish();
        });
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new ChatSearchGroupAdapter();
        groupList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Mirrors the friend click, but looks up and creates session type 1 keyed by group id;
            // this screen is not finished afterwards.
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
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
        });
        // Both lists load asynchronously, and their results arrive in onGetFriendListSuccess and
        // onGetGroupListSuccess.
        getPresenter().getFriendList();
        getPresenter().getGroupList();
    }

    /**
     * 搜索
     */
    private void searchChat() {
        // Matching has two modes. A single non-Chinese character is checked against initials only
        // (searchOneKey), while anything else is checked against the full key of name, initials
        // and full pinyin. Both sides are lower-cased, and the query is trimmed. For example, "Z"
        // matches any friend whose initials contain z, while "zh" must appear somewhere in the
        // full key.
        List<ContactsEntity> list = new ArrayList<>();
        // The first pass keeps only matches whose session with this friend has a positive
        // overheadTime, so those entries head the list.
        for (int i = 0; i < contactsEntity.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchOneKey) && contactsEntity.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    // Each matching contact costs one database lookup, repeated on every
                    // keystroke.
                    SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.get(i).friendUserId, SessionInfo.SINGLE);
                    if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                        list.add(contactsEntity.get(i));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchKey) && contactsEntity.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(contactsEntity.get(i).friendUserId, SessionInfo.SINGLE);
                    if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                        list.add(contactsEntity.get(i));
                    }
                }
            }
        }
        // The second pass appends all remaining matches in list order, and the contains check
        // skips those already added by the first pass.
        for (int i = 0; i < contactsEntity.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchOneKey) && contactsEntity.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase()) && !list.contains(contactsEntity.get(i))) {
                    list.add(contactsEntity.get(i));
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntity.get(i).searchKey) && contactsEntity.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase()) && !list.contains(contactsEntity.get(i))) {
                    list.add(contactsEntity.get(i));
                }
            }
        }

        // The friends header shows only when at least one friend matched.
        tvUser.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        userAdapter.setNewData(list);

        List<GroupEntity> groups = new ArrayList<>();
        for (int i = 0; i < groupEntities.size(); i++) {
            // Groups have no stored key, so on every search both the full string (name, initials,
            // full pinyin) and the initials string are rebuilt from the name, in each of the two
            // passes.
            String searchKey = groupEntities.get(i).name + PinyinUtil.getFirstSpell(groupEntities.get(i).name) + PinyinUtil.getFullSpell(groupEntities.get(i).name);
            String searchOneKey = PinyinUtil.getFirstSpell(groupEntities.get(i).name);
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(searchOneKey) && searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    // Group sessions are looked up by group id with type 1, matching how the group
                    // click creates them.
                    SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupEntities.get(i).id, SessionInfo.GROUP);
                    if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                        groups.add(groupEntities.get(i));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(searchKey) && searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupEntities.get(i).id, SessionInfo.GROUP);
                    if (sessionInfo != null && sessionInfo.overheadTime > 0) {
                        groups.add(groupEntities.get(i));
                    }
                }
            }
        }
        // Uses the same two-pass ordering as friends: entries with a positive overheadTime first,
        // then the remaining matches without duplicates.
        for (int i = 0; i < groupEntities.size(); i++) {
            String searchKey = groupEntities.get(i).name + PinyinUtil.getFirstSpell(groupEntities.get(i).name) + PinyinUtil.getFullSpell(groupEntities.get(i).name);
            String searchOneKey = PinyinUtil.getFirstSpell(groupEntities.get(i).name);
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(searchOneKey) && searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase()) && !groups.contains(groupEntities.get(i))) {
                    groups.add(groupEntities.get(i));
                }
            } else {
                if (!TextUtils.isEmpty(searchKey) && searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase()) && !groups.contains(groupEntities.get(i))) {
                    groups.add(groupEntities.get(i));
                }
            }
        }
        tvGroup.setVisibility(groups.size() > 0 ? View.VISIBLE : View.GONE);
        groupAdapter.setNewData(groups);
    }

    @OnClick({R.id.back, R.id.clear, R.id.img_search, R.id.lay_find})
    public void onViewClicked(View view) {
        // img_search reruns the same filter but ignores whitespace-only text. lay_find sends
        // tvFind's text, which is the last non-empty value copied there by the watcher.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                search.setText("");
                break;
            case R.id.img_search:
                if (!TextUtils.isEmpty(search.getText().toString().trim())) {
                    searchChat();
                }
                break;
            case R.id.lay_find:
                // Sends a remote lookup of the typed text, whose answer arrives in
                // onSearchFriendSuccess.
                getPresenter().doSearchFriend(tvFind.getText().toString());
                break;
        }
    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> contactsEntity) {
        // Builds each contact's keys once, appending to whatever searchKey and searchOneKey
        // already hold. The full key gets the nickname, its initials and its full pinyin, followed
        // by the same three forms of friendName; the one key gets only the initials of each. An
        // empty name adds nothing to either key.
        for (ContactsEntity contactsEntity1 : contactsEntity) {
            if (!TextUtils.isEmpty(contactsEntity1.friendNickName)) {
                //全基因
                contactsEntity1.searchKey = contactsEntity1.searchKey + contactsEntity1.friendNickName + PinyinUtil.getFirstSpell(contactsEntity1.friendNickName) + PinyinUtil.getFullSpell(contactsEntity1.friendNickName);
                //单基因用来做拼音搜索
                contactsEntity1.searchOneKey = contactsEntity1.searchOneKey + PinyinUtil.getFirstSpell(contactsEntity1.friendNickName);
            }
            if (!TextUtils.isEmpty(contactsEntity1.friendName)) {
                //全基因
                contactsEntity1.searchKey = contactsEntity1.searchKey + contactsEntity1.friendName + PinyinUtil.getFirstSpell(contactsEntity1.friendName) + PinyinUtil.getFullSpell(contactsEntity1.friendName);
                //单基因用来做拼音搜索
                contactsEntity1.searchOneKey = contactsEntity1.searchOneKey + PinyinUtil.getFirstSpell(contactsEntity1.friendName);
            }
        }
        // Swaps in the caller's list for later searches; results already on screen stay as they
        // are until the next edit.
        this.contactsEntity = contactsEntity;
    }

    @Override
    public void onGetGroupListSuccess(List<GroupEntity> groupEntities) {
        // Stores groups unchanged, since their pinyin forms are computed inside searchChat.
        this.groupEntities = groupEntities;
    }

    @Override
    public void onSearchFriendSuccess(AddFriendEntity addFriendEntity) {
        // A null result shows a not-found toast. Otherwise, a non-empty friendId opens
        // DetailedInfoActivity with the entity's id parsed to a long under the key "firendId", and
        // any other result opens SearchDetailsActivity with the add type and the whole entity.
        if (addFriendEntity == null) {
            toast("没有找到相关结果");
        } else {
            if (!TextUtils.isEmpty(addFriendEntity.friendId)) {
                //是好友
                Intent intent = new Intent(this, DetailedInfoActivity.class);
                intent.putExtra("firendId", Long.parseLong(addFriendEntity.id));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SearchDetailsActivity.class);
                intent.putExtra("addType", addFriendEntity.friendAddType);
                intent.putExtra("userInfo", addFriendEntity);
                startActivity(intent);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_chat_search;
    }
}
