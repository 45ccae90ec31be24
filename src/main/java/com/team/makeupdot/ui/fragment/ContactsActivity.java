/*
 * Shows the user's friend list with three fixed entry rows on top, filters it by name or pinyin,
 * jumps to letter sections from a side index, and opens chats, profiles or friend screens. The
 * presenter's getFriendList runs on resume and on pull-to-refresh, and its result returns through
 * onGetFriendListSuccess. That method builds search keys and section letters, saves a user-mark
 * list, sorts, prepends the fixed rows and keeps the list in contactsEntities. Search and the side
 * index work from that stored list, and the click handler relies on the fixed rows always sitting
 * at positions 0 to 2.
 */
package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ContactsContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.ContactsPresenter;
import com.team.makeupdot.ui.activity.chat.AddFriendActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.GroupChatActivity;
import com.team.makeupdot.ui.activity.chat.NewFriendActivity;
import com.team.makeupdot.ui.adapter.ContactsListAdapter;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ContactsActivity extends BaseActivity<ContactsPresenter> implements ContactsContract.IContactsView {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.contacts_list)
    RecyclerView contactsList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back)
    ImageView back;

    private ContactsListAdapter adapter;

    /**
     * Letters offered by the side index; "#" is the section given to friends with neither a mark
     * nor a nickname, and the sort places it last.
     */
    private final static String[] DEFAULT_INDEX_ITEMS = new String[]{
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * Full list from the last successful load, already including the three fixed rows;
     * searchContacts filters from it and clearing the search puts it back unchanged.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();


    @Override
    public ContactsPresenter initPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is skipped while search text is present, so coming back to the screen does
        // not replace filtered results with the full list.
        if (TextUtils.isEmpty(search.getText().toString())) {
            getPresenter().getFriendList();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        contactsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsListAdapter();
        contactsList.setAdapter(adapter);

        // Positions 0, 1 and 2 are the fixed rows that both onGetFriendListSuccess and
        // searchContacts prepend. The lambda's own parameter is named adapter, so the field is
        // reached through this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == 0) {
                startActivity(new Intent(this, NewFriendActivity.class));
            } else if (position == 1) {
                //群聊
                startActivity(new Intent(this, GroupChatActivity.class));
            } else if (position == 2) {
                //在线客服
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(-1L, SessionInfo.SINGLE);
                // The service session is looked up under toId -1 and session type 0; if none
                // exists it is created and stored, so later opens reuse the same record.
                if (sessionInfo == null) {
                    sessionInfo = new SessionInfo();
                    sessionInfo.toId = -1L;
                    sessionInfo.header = "";
                    sessionInfo.name = "在线客服";
                    sessionInfo.sessionType = SessionInfo.SINGLE;
                    sessionInfo.latelyTime = System.currentTimeMillis();
                    sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);
                }

                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                startActivity(intent);
            } else {
                // Any other row is a friend, and its id comes from the adapter's current data,
                // which after a search is the filtered list.
                Intent intent = new Intent(this, DetailedInfoActivity.class);
                intent.putExtra("firendId", ((ContactsEntity) this.adapter.getData().get(position)).friendUserId);
                startActivity(intent);
            }
        });

        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // Scans the current rows for the first one whose section letter equals the tapped index
        // and scrolls it to the top. Because the list is sorted by that letter, the first match is
        // the start of the section. Fixed rows have an empty letter and never match, and a letter
        // with no friends does nothing.
        wavesidebar.setOnSelectIndexItemListener(s -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(s)) {
                    ((LinearLayoutManager) Objects.requireNonNull(contactsList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit with text refilters from the full stored list; emptying the box
                // restores that list directly.
                if (editable.length() > 0) {
                    searchContacts();
                } else {
                    adapter.setNewData(contactsEntities);
                }
            }
        });

        // Only pull-to-refresh is used; onGetFriendListSuccess ends the refresh animation once
        // data arrives.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            getPresenter().getFriendList();
        });
        setEmpty();
    }

    /**
     * Chooses the key per friend: a single non-Chinese character is matched against searchOneKey,
     * the initials, and anything else against searchKey, which holds names plus their initials and
     * full spelling. Both sides are lowercased and the query trimmed, so "W" finds a friend whose
     * initials contain "w". The length test uses the untrimmed text, so " a" counts as two
     * characters and goes to searchKey.
     */
    private void searchContacts() {
        List<ContactsEntity> list = new ArrayList<>();
        for (int i = 0; i < contactsEntities.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey)) {
                    if (contactsEntities.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        list.add(contactsEntities.get(i));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey)) {
                    if (contactsEntities.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                        list.add(contactsEntities.get(i));
                    }
                }
            }
        }

        // The same fixed rows as the full list, each inserted at index 0 so the final order is new
        // friends, group chat, online service, as the click handler expects. The new friends count
        // is shown as "0" here.
        ContactsEntity entity3 = new ContactsEntity();
        entity3.friendNickName = "在线客服";
        entity3.pinyin = "";
        list.add(0,entity3);

        ContactsEntity entity2 = new ContactsEntity();
        entity2.friendNickName = "群聊";
        entity2.pinyin = "";
        list.add(0,entity2);

        ContactsEntity entity = new ContactsEntity();
        entity.friendNickName = "新朋友";
        entity.pinyin = "";
        entity.num = "0";
        list.add(0, entity);

        adapter.setNewData(list);
    }

    /**
     * Builds the placeholder the adapter shows when it has no rows, with the contacts illustration
     * and a no-friends tip.
     */
    private void setEmpty() {
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) empty.findViewById(R.id.img)).setBackgroundResource(R.mipmap.bg_empty_contacts);
        ((TextView) empty.findViewById(R.id.tip)).setText("暂无好友");
        adapter.setEmptyView(empty);
    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> result, String num) {
        refresh.finishRefresh();
        List<UserMark> userMarks = new ArrayList<>();
        // Builds each friend's search keys from the nickname and the mark (friendName);
        // searchOneKey ends up as the nickname's initials followed by the mark's initials.
        for (ContactsEntity bean : result) {
            //搜索关键字
            if (!TextUtils.isEmpty(bean.friendNickName)) {
                bean.searchKey += bean.friendNickName + PinyinUtil.getFirstSpell(bean.friendNickName) + PinyinUtil.getFullSpell(bean.friendNickName);
                bean.searchOneKey = PinyinUtil.getFirstSpell(bean.friendNickName);
            }
            if (!TextUtils.isEmpty(bean.friendName)) {
                bean.searchKey += bean.friendName + PinyinUtil.getFirstSpell(bean.friendName) + PinyinUtil.getFullSpell(bean.friendName);
                bean.searchOneKey += PinyinUtil.getFirstSpell(bean.friendName);
            }
            //首字母
            if (!TextUtils.isEmpty(bean.friendName)) {
                // The section letter prefers the mark, then the nickname, and falls back to "#",
                // so every friend gets a pinyin value before the sort and the side index read it.
                bean.pinyin = PinyinUtil.getPinYinFristHeadChar(bean.friendName);
            } else {
                if (!TextUtils.isEmpty(bean.friendNickName)) {
                    bean.pinyin = PinyinUtil.getPinYinFristHeadChar(bean.friendNickName);
                } else {
                    bean.pinyin = "#";
                }
            }

            // Records each friend's id, mark, nickname and avatar for the stored user-mark list.
            UserMark userMark = new UserMark();
            userMark.userId = bean.friendUserId;
            userMark.mark = bean.friendName;
            userMark.nickName = bean.friendNickName;
            userMark.header = bean.friendHead;
            userMarks.add(userMark);
        }

        // The stored list is replaced as a whole by this load's friends as JSON, so friends absent
        // from the result drop out.
        LocalConfig.getInstance().setUserMark(new Gson().toJson(userMarks));

        // Friends in "#" sort after every lettered friend, and the rest compare
        // case-insensitively; for example "b", "#", "A" become "A", "b", "#". The fixed rows are
        // added after sorting so they stay on top.
        Collections.sort(result, (o1, o2) -> {
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return o1.pinyin.compareToIgnoreCase(o2.pinyin);
            }
        });

        // Each row is inserted at index 0 in turn, giving new friends, group chat, online service;
        // num from the presenter goes on the new friends row.
        ContactsEntity entity3 = new ContactsEntity();
        entity3.friendNickName = "在线客服";
        entity3.pinyin = "";
        result.add(0,entity3);

        ContactsEntity entity2 = new ContactsEntity();
        entity2.friendNickName = "群聊";
        entity2.pinyin = "";
        result.add(0,entity2);

        ContactsEntity entity = new ContactsEntity();
        entity.friendNickName = "新朋友";
        entity.pinyin = "";
        entity.num = num;
        result.add(0, entity);

        // Kept for searchContacts and for restoring the list when the search is cleared.
        contactsEntities = result;
        if (search.getText().length() > 0) {
            searchContacts();
        } else {
            adapter.setNewData(result);
        }
    }

    /**
     * The add button opens the add-friend screen.
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
        startActivity(new Intent(ContactsActivity.this, AddFriendActivity.class));
    }

    @Override
    public int getResId() {
        return R.layout.fragment_contacts;
    }
}
