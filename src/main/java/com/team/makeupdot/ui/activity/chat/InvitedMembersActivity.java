/*
 * Lets the user pick friends to invite into the group named by the groupId intent extra.
 * onGetFriendListSuccess gives each friend search keys and an index letter, sorts the list by that
 * letter with "#" last, and keeps it as the full list. The search box filters that list, and the
 * wave side bar scrolls to the first entry for a letter. Check toggles update checkedUser, and the
 * confirm button sends it to the presenter. The screen closes with RESULT_OK once the invitations
 * are sent.
 */
package com.team.makeupdot.ui.activity.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.InvitedMembersContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.presenter.InvitedMembersPresenter;
import com.team.makeupdot.ui.adapter.ChoiceUserAdapter;
import com.team.makeupdot.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InvitedMembersActivity extends BaseActivity<InvitedMembersPresenter> implements InvitedMembersContract.IInvitedMembersView {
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
     * Letters offered by the side bar; "#" matches the index given to friends with neither a name
     * nor a nickname.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private long groupId;
    /**
     * Full sorted friend list. Search results are filtered copies, and an empty query restores
     * this list.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();
    /**
     * Selected friend ids as strings, the form passed to invitedMembers; unchecking removes one
     * matching entry.
     */
    private List<String> checkedUser = new ArrayList<>();

    @Override
    public InvitedMembersPresenter initPresenter() {
        return new InvitedMembersPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setShowCheck(true);
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // Searches the adapter's current rows, so while a filter is active only filtered rows can
        // be reached. If no row has the letter, the list does not move.
        wavesidebar.setOnSelectIndexItemListener(index -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        getPresenter().getFriendList(groupId);
        adapter.setOnCheckedChangeListener((checkPosition, isChecked) -> {
            // Filtered rows are the same objects held in contactsEntities, so a check stays set
            // after the search is cleared.
            adapter.getData().get(checkPosition).isCheck = isChecked;
            if (isChecked) {
                checkedUser.add(adapter.getData().get(checkPosition).friendUserId + "");
            } else {
                checkedUser.remove(adapter.getData().get(checkPosition).friendUserId + "");
            }
            // Shows the running count; for example, checking two friends and then unchecking one
            // shows 1.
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
                // A single non-Chinese character is matched against searchOneKey, which is built
                // from first letters. A longer or Chinese query is matched against searchKey,
                // which also holds full names and full spellings. Both sides are lower-cased and
                // the query is trimmed. Example: "w" keeps friends whose first letters contain w,
                // while "wa" checks the fuller key.
                if (s.length() > 0) {
                    List<ContactsEntity> entities = new ArrayList<>();
                    for (int i = 0; i < contactsEntities.size(); i++) {
                        if (s.length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey) && contactsEntities.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                entities.add(contactsEntities.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey) && contactsEntities.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                entities.add(contactsEntities.get(i));
                            }
                        }
                    }
                    adapter.setNewData(entities);
                } else {
                    adapter.setNewData(contactsEntities);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_invited_members;
    }


    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Nothing is sent until at least one friend is checked.
        if (checkedUser.size()<=0){
            toast("请选择好友");
            return;
        }
        getPresenter().invitedMembers(groupId,checkedUser);
    }

    @Override
    public void onGetFriendListSuccess(List<ContactsEntity> entities) {
        // Each friend's keys are extended first with the nickname and then with the name, each
        // followed by its first-letter and full spellings. The index letter comes from the name,
        // falls back to the nickname, and then to "#".
        for (ContactsEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.friendNickName)) {
                entity.searchKey = entity.searchKey + entity.friendNickName + PinyinUtil.getFirstSpell(entity.friendNickName) + PinyinUtil.getFullSpell(entity.friendNickName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendNickName);
            }
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.searchKey = entity.searchKey + entity.friendName + PinyinUtil.getFirstSpell(entity.friendName) + PinyinUtil.getFullSpell(entity.friendName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendName);
            }
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendName);
            } else {
                if (!TextUtils.isEmpty(entity.friendNickName)) {
                    entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendNickName);
                } else {
                    entity.pinyin = "#";
                }
            }
        }
        // Puts "#" after every letter and orders the rest case-insensitively, so pinyin values
        // "#", "b" and "A" sort as "A", "b", "#".
        Collections.sort(entities, (entity1, entity2) -> {
            if (entity1.pinyin.equals("#") && !entity2.pinyin.equals("#")) {
                return 1;
            } else if (!entity1.pinyin.equals("#") && entity2.pinyin.equals("#")) {
                return -1;
            }
            return entity1.pinyin.compareToIgnoreCase(entity2.pinyin);
        });
        // Replaces the full list used by the search and resets the shown rows to it.
        contactsEntities = entities;
        adapter.setNewData(contactsEntities);
    }

    @Override
    public void onInvitedMembersSuccess() {
        toast("邀请已发送");
        // RESULT_OK tells the caller the invitations went out.
        setResult(RESULT_OK);
        finish();
    }
}
