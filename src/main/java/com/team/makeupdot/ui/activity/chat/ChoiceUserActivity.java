/*
 * Lets the user tick friends to start a group chat and, once the group is created, opens its chat.
 * loadData reads ids already chosen from the CHECKEDUSER extra, sets up the list, side index,
 * check listener and search box, then asks the presenter for the friend list.
 * onGetFriendListSuccess adds search keys and index letters, sorts, locks the preselected entries
 * and shows them. The sure button sends checkedUser, a list of user ids as strings, to the
 * presenter, and onCreateGroupSuccess saves a local session and opens ChatActivity for it.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ChoiceUserContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.ChoiceUserPresenter;
import com.team.makeupdot.ui.adapter.ChoiceUserAdapter;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 功能：选择参与聊天人
 */
public class ChoiceUserActivity extends BaseActivity<ChoiceUserPresenter> implements ChoiceUserContract.IChoiceUserView {


    /**
     * Intent extra holding user ids, as strings, already chosen on entry; it is read once in
     * loadData.
     */
    public static final String CHECKEDUSER = "checkedUser";
    private static final String[] DEFAULT_INDEX_ITEMS = { "A","B","C","D","E","F","G","H","I","J","K","L","M"
            ,"N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    private ChoiceUserAdapter adapter;
    /**
     * Full sorted friend list; replaced in onGetFriendListSuccess and used as the source for every
     * search.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();
    /**
     * User ids as decimal strings, compared by text; it includes the ids passed in, so the button
     * count starts at their number.
     */
    private ArrayList<String> checkedUser = new ArrayList<>();



    @Override
    public ChoiceUserPresenter initPresenter() {
        return new ChoiceUserPresenter(this);
    }

    @Override
    public void initWidget() {
        // All setup is done in loadData instead.
        super.initWidget();

    }
    @Override
    public void loadData() {
        super.loadData();
        // A missing extra yields null, so an empty list is substituted; add, remove and size below
        // need a non-null list.
        checkedUser = getIntent().getStringArrayListExtra(CHECKEDUSER);
        if (checkedUser == null){
            checkedUser = new ArrayList<>();
        }
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setShowCheck(true);
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // 设置index触摸事件
        wavesidebar.setOnSelectIndexItemListener(index -> {
            // Scans only the shown, possibly filtered data and jumps to the first entry with this
            // letter; with no match nothing scrolls.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)){
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }

            }
        });
        getPresenter().getFriendList();
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            adapter.getData().get(position).isCheck = isCheck;
            if (isCheck) {
                // Ids become strings via "" + so they match the strings from the extra; remove
                // deletes the first equal string.
                checkedUser.add(""+ adapter.getData().get(position).friendUserId) ;
            } else {
                checkedUser.remove(""+adapter.getData().get(position).friendUserId);
            }
            // Example: one preselected id plus two ticks gives "确定(3)".
            sure.setText("确定(" + checkedUser.size() + ")");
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
                if (s.length() > 0) {
                    List<ContactsEntity> filterUser = new ArrayList<>();
                    for (int i = 0; i < contactsEntities.size(); i++) {
                        // A single non-Chinese character is matched against the initials key
                        // searchOneKey, anything else against the fuller searchKey, both
                        // lowercased.
                        if (s.length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey) && contactsEntities.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                filterUser.add(contactsEntities.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey) && contactsEntities.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                filterUser.add(contactsEntities.get(i));
                            }
                        }
                    }
                    adapter.setNewData(filterUser);
                } else {
                    // Empty text restores the full list.
                    adapter.setNewData(contactsEntities);
                }
            }
        });
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // A press that DoubleClickUtils reports as a repeat is dropped, so createGroup is not sent
        // twice.
        if (DoubleClickUtils.isDouble()) return;
        // The whole list goes to the presenter, including the preselected ids.
        getPresenter().createGroup(checkedUser);
    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> entities) {
        for (ContactsEntity entity:entities) {
            if (!TextUtils.isEmpty(entity.friendNickName)) {
                // Nickname keys are appended before remark keys, so search can hit either name.
                entity.searchKey = entity.searchKey + entity.friendNickName + PinyinUtil.getFirstSpell(entity.friendNickName) + PinyinUtil.getFullSpell(entity.friendNickName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendNickName);
            }
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.searchKey = entity.searchKey + entity.friendName + PinyinUtil.getFirstSpell(entity.friendName) + PinyinUtil.getFullSpell(entity.friendName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendName);
            }
            // The index letter prefers friendName, then friendNickName, and falls back to "#".
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendName);
            } else if (!TextUtils.isEmpty(entity.friendNickName)) {
                entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendNickName);
            } else {
                entity.pinyin = "#";
            }
        }
        // "#" entries go last; the rest compare by pinyin ignoring case.
        Collections.sort(entities, (o1, o2) -> {
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return o1.pinyin.compareToIgnoreCase(o2.pinyin);
            }
        });
        // Any entry whose id is already in checkedUser is marked ticked with canCheck false, so
        // ids that came in through the extra start checked and the adapter is told they cannot
        // change.
        for (int i = 0; i < entities.size(); i++) {
            for (int j = 0; j < checkedUser.size(); j++) {
                if (TextUtils.equals(checkedUser.get(j), ""+entities.get(i).friendUserId)){
                    entities.get(i).canCheck = false;
                    entities.get(i).isCheck = true;
                }
            }
        }
        // The count is set here because preselected ids are already in checkedUser before any
        // tick.
        sure.setText("确定(" + checkedUser.size() + ")");
        // Assigned after marking, so searches reuse the marked entities.
        contactsEntities = entities;
        adapter.setNewData(entities);
    }

    @Override
    public void onCreateGroupSuccess(GroupEntity entity) {
        // Builds the local session record for the new group: toId, name and header come from the
        // returned GroupEntity, sessionType is set to 1 and userId comes from LocalConfig.
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.toId = entity.id;
        sessionInfo.name = entity.name;
        sessionInfo.header = entity.headImg;
        sessionInfo.sessionType = SessionInfo.GROUP;
        // The session's last message is a messageType 0 text "创建了群聊" with the current user's
        // nickname; the text is stored as JSON in content, and the whole message as JSON in
        // latelyMessage.
        MessageInfo message = new MessageInfo();
        message.messageType =  0;
        MessageInfo.TextBean textBean = new MessageInfo.TextBean();
        textBean.content = "创建了群聊";
        message.text = textBean;
        message.content = new Gson().toJson(textBean);
        message.nickname = LocalConfig.getInstance().getUserInfo().nickName;
        sessionInfo.latelyMessage = new Gson().toJson(message);
        sessionInfo.latelyTime = System.currentTimeMillis();
        sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
        // Saved before ChatActivity opens, so the record is already in the local database when it
        // starts.
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
        Set<String> tags = new HashSet<>();
        tags.add(entity.id+"");
        // Removes the JPush tag equal to the group id, using sequence 1 for the request.
        JPushInterface.deleteTags(this, 1, tags);
        // Any open ChatActivity is closed first so only the new group's chat remains; this screen
        // then finishes too.
        MApplication.finishActivity(ChatActivity.class);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("sessionInfo", sessionInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public int getResId() {
        return R.layout.activity_create_group;
    }
}
