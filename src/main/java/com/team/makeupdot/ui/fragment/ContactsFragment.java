/*
 * Shows the user's friend list, grouped and sorted by pinyin initial, with a letter side bar for
 * jumping to a group and a search box for filtering. The presenter fetches the list on resume
 * (only while the search box is empty) and on pull-to-refresh. onGetFriendListSuccess builds each
 * entry's search keys and index letter, saves a JSON list of UserMark records in LocalConfig,
 * sorts the entries and keeps them in contactsEntities. It then shows either that full list or the
 * result of searchContacts for the current query. Font-size changes arrive through EventBus
 * between initWidget and onDestroy.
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
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.contract.ContactsContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.event.TextSizeChangeEvent;
import com.team.makeupdot.presenter.ContactsPresenter;
import com.team.makeupdot.ui.activity.chat.AddFriendActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.GroupChatActivity;
import com.team.makeupdot.ui.activity.chat.NewFriendActivity;
import com.team.makeupdot.ui.adapter.ContactsListAdapter;
import com.team.makeupdot.utils.FontSizeConstants;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment<ContactsPresenter> implements ContactsContract.IContactsView {

    /**
     * These fields are assigned by ContactsFragment_ViewBinding and set back to null on unbind,
     * which is why onGetFriendListSuccess checks refresh and search for null.
     */
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.contacts_list)
    RecyclerView contactsList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_new_friend)
    TextView tv_new_friend;
    @BindView(R.id.tv_group_chat)
    TextView tv_group_chat;
    @BindView(R.id.tv_online)
    TextView tv_online;
    private ContactsListAdapter adapter;
    /**
     * Full sorted list from the last successful load; searchContacts filters from it, and clearing
     * the query puts it back into the adapter.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();

    @Override
    public ContactsPresenter initPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again only when no query is typed, so coming back to the screen mid-search keeps
        // the filtered rows without a new request.
        if(TextUtils.isEmpty(search.getText().toString()))
            getPresenter().getFriendList();
    }
    @Override
    public void initWidget() {
        super.initWidget();
        // Paired with the unregister in onDestroy; needed for MessageEventBus to receive
        // TextSizeChangeEvent.
        EventBus.getDefault().register(this);
        contactsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactsListAdapter();
        contactsList.setAdapter(adapter);
        // The lambda parameter shadows the field, so this.adapter is used to read the tapped row's
        // friendUserId.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), DetailedInfoActivity.class);
            intent.putExtra("firendId", this.adapter.getData().get(position).friendUserId);
            startActivity(intent);
        });
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // Scans the adapter rows in order and scrolls the first row whose pinyin equals the tapped
        // letter to the top (offset 0). Because the list is sorted, that row starts the group. If
        // no row has that letter, nothing scrolls. Header rows added by searchContacts have pinyin
        // "" and never match.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(contactsList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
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
                // Any non-empty text re-filters on each edit; an empty box restores the full list.
                if (s.length() > 0) {//搜索
                    searchContacts();
                } else {
                    adapter.setNewData(contactsEntities);
                }
            }
        });
        // The whole friend list comes in one request, so only pull-to-refresh is enabled.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            getPresenter().getFriendList();
        });
        setEmpty();
    }

    /**
     * Builds a new filtered list on every call; it does not change contactsEntities. The match is
     * case-insensitive and uses the trimmed query. A single non-Chinese character is matched only
     * against searchOneKey (the initials), for example "z" matches anyone whose initials contain
     * z. Longer or Chinese queries are matched against searchKey.
     */
    private void searchContacts() {
        List<ContactsEntity> entities = new ArrayList<>();
        for (int i = 0; i < contactsEntities.size(); i++) {
            if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey) && contactsEntities.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    entities.add(contactsEntities.get(i));
                }
            } else {
                if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey) && contactsEntities.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                    entities.add(contactsEntities.get(i));
                }
            }
        }
        // Each fixed row is inserted at index 0, so the final order is the new-friend row, then
        // group, then online; their empty pinyin keeps the side bar from landing on them.
        ContactsEntity contactsEntity = new ContactsEntity();
        contactsEntity.friendNickName = "在线客服";
        contactsEntity.pinyin = "";
        entities.add(0, contactsEntity);

        ContactsEntity groupEntity = new ContactsEntity();
        groupEntity.friendNickName = "群聊";
        groupEntity.pinyin = "";
        entities.add(0, groupEntity);

        ContactsEntity friendEntity = new ContactsEntity();
        friendEntity.friendNickName = "新朋友";
        friendEntity.pinyin = "";
        friendEntity.num = "0";
        entities.add(0, friendEntity);

        adapter.setNewData(entities);
    }

    /**
     * The adapter shows this view whenever its data is empty. It is inflated without a parent, so
     * its layout params are set by hand to fill the list.
     */
    private void setEmpty() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) view.findViewById(R.id.img)).setBackgroundResource(R.mipmap.bg_empty_contacts);
        ((TextView) view.findViewById(R.id.tip)).setText("暂无好友");
        adapter.setEmptyView(view);
    }

    /**
     * "#" comes last to match the sort in onGetFriendListSuccess, which places "#" entries after
     * all lettered ones.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};


    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> entities, String applyNum) {

        // The response can arrive after the views are unbound, so refresh may already be null.
        if (refresh != null)
            refresh.finishRefresh();

        List<UserMark> userMarks = new ArrayList<>();
        // searchKey becomes nickname + its initials + its full spelling, followed by the same
        // three parts of friendName when set. searchOneKey is the nickname's initials, with
        // friendName's initials appended.
        for (ContactsEntity contactsEntity : entities) {
            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.searchKey += (contactsEntity.friendNickName + PinyinUtil.getFirstSpell(contactsEntity.friendNickName) + PinyinUtil.getFullSpell(contactsEntity.friendNickName));
                contactsEntity.searchOneKey = PinyinUtil.getFirstSpell(contactsEntity.friendNickName);
            }
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.searchKey += (contactsEntity.friendName + PinyinUtil.getFirstSpell(contactsEntity.friendName) + PinyinUtil.getFullSpell(contactsEntity.friendName));
                contactsEntity.searchOneKey += PinyinUtil.getFirstSpell(contactsEntity.friendName);
            }
            // The group letter comes from friendName when it is set, otherwise from the nickname;
            // with neither, the entry goes to "#".
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendName);
            } else {
                if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                    contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendNickName);
                } else
                    contactsEntity.pinyin = "#";
            }

            // Copies id, friendName (as mark), nickname and head for every friend. The list is
            // serialized as JSON into LocalConfig, replacing the stored value on each load.
            UserMark userMark = new UserMark();
            userMark.userId = contactsEntity.friendUserId;
            userMark.mark = contactsEntity.friendName;
            userMark.nickName = contactsEntity.friendNickName;
            userMark.header = contactsEntity.friendHead;
            userMarks.add(userMark);
        }
        LocalConfig.getInstance().setUserMark(new Gson().toJson(userMarks));
        // "#" sorts after everything else, and other letters compare case-insensitively; for
        // example pinyin "#", "b", "A" sort to "A", "b", "#". Collections.sort is stable, so
        // entries with the same letter keep the server order.
        Collections.sort(entities, (o1, o2) -> {
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return o1.pinyin.compareToIgnoreCase(o2.pinyin);
            }
        });

        // The stored list is replaced before the query is re-applied, so a refresh during a search
        // stays filtered by the new data.
        contactsEntities = entities;
        if (search != null && search.getText().length() > 0)
            searchContacts();
        else
            adapter.setNewData(entities);
    }

    /**
     * Bound to the four click targets by ContactsFragment_ViewBinding; each case opens one screen.
     */
    @OnClick({R.id.add,R.id.lay_new_friend,R.id.lay_group,R.id.lay_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_new_friend:
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
                break;
            case R.id.lay_group:
                startActivity(new Intent(getActivity(), GroupChatActivity.class));
                break;
            case R.id.add:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.lay_online:
                // The online chat uses toId -1L. It is looked up in the local database and stored
                // once, with the current user's id and time, when absent, so later taps reuse the
                // same session.
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(-1L, SessionInfo.SINGLE);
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
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                startActivity(intent);
                break;
        }

    }

    /**
     * payEvent.index selects an entry of FontSizeConstants.tipFontSize; the same size goes to the
     * three header labels and, through the adapter, to the list rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(TextSizeChangeEvent payEvent) {
        tv_new_friend.setTextSize(FontSizeConstants.tipFontSize[payEvent.index]);
        tv_group_chat.setTextSize(FontSizeConstants.tipFontSize[payEvent.index]);
        tv_online.setTextSize(FontSizeConstants.tipFontSize[payEvent.index]);
        adapter.notifyTextSizeChanged(payEvent.index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
