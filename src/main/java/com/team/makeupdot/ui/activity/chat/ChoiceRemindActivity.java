/*
 * Lets the user pick which group members to mention and hands the choice back to the calling
 * screen as a result. initWidget reads groupId from the intent and wires the list, side index,
 * check listener and search box, then asks the presenter for members. onGetGroupMembersSuccess
 * turns each member into a ContactsEntity with search keys and an index letter, sorts the list and
 * fills the adapter. contactsEntities is the full sorted list that search filters from, while
 * checkedUser collects the picks. In single mode a tap returns one member at once; the sure button
 * switches to multi mode, and the all button returns a single placeholder entry.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ChoiceRemindContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.ChoiceRemindPresenter;
import com.team.makeupdot.ui.adapter.ChoiceUserAdapter;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 功能：选择要提醒的群成员
 */
public class ChoiceRemindActivity extends BaseActivity<ChoiceRemindPresenter> implements ChoiceRemindContract.IChoiceRemindView {


    /**
     * Extra key under which the picked list is put into the result intent; the caller reads it
     * back with the same key.
     */
    public static final String REMINDLIST = "remindlist";
    /**
     * Letters shown on the side bar; each is matched against ContactsEntity.pinyin, so "#" equals
     * the fallback letter given to members with no usable name.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = { "A","B","C","D","E","F","G","H","I","J","K","L","M"
            ,"N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    private ChoiceUserAdapter adapter;
    /**
     * Full member list as last loaded; search results are always built from it, never from the
     * adapter's current, possibly filtered data.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();
    /**
     * Picks passed back to the caller; in single mode it holds exactly one entry, since it is
     * cleared before each add.
     */
    private List<ContactsEntity> checkedUser = new ArrayList<>();
    /**
     * False until the sure button is pressed while it reads "多选"; it decides whether a tap toggles
     * a check or returns at once.
     */
    private boolean isShowCheck = false;
    /**
     * Set from the "groupId" extra, 0 when absent, and passed to the presenter to load members.
     */
    private long groupId;




    @Override
    public ChoiceRemindPresenter initPresenter() {
        return new ChoiceRemindPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        // Starts in single mode, so the adapter shows no check boxes until onViewClicked switches
        // it.
        adapter.setShowCheck(isShowCheck);
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // 设置index触摸事件
        wavesidebar.setOnSelectIndexItemListener(index -> {
            // Scans the adapter's current data, so after a search only the shown entries can be
            // jumped to; if no entry has this letter nothing scrolls, and offset 0 puts the first
            // match at the top.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    break;
                }

            }
        });
        // Requested after the adapter exists, because the success callback fills it.
        getPresenter().getGroupMembers(groupId);
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            if (isShowCheck) {
                // In multi mode the flag is stored on the entity so the box stays right when rows
                // are rebound; removal relies on the same object being found in checkedUser.
                adapter.getData().get(position).isCheck = isCheck;
                if (isCheck) {
                    checkedUser.add(adapter.getData().get(position));
                } else {
                    checkedUser.remove(adapter.getData().get(position));
                }
                // The label shows the list size, e.g. two ticks then one untick gives "完成(1)".
                sure.setText("完成(" + checkedUser.size() + ")");
            } else {
                // Single mode: the list is reset so the result carries exactly the tapped member,
                // and the screen closes.
                checkedUser.clear();
                checkedUser.add(adapter.getData().get(position));
                Intent intent = new Intent();
                intent.putExtra(REMINDLIST, (Serializable) checkedUser);
                setResult(RESULT_OK, intent);
                finish();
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
                // Empty text restores the full list.
                if (s.length() > 0) {
                    List<ContactsEntity> filterUser = new ArrayList<>();
                    for (int i = 0; i < contactsEntities.size(); i++) {
                        // One non-Chinese character, such as "z", is matched against searchOneKey,
                        // built only from getFirstSpell results; anything longer, or Chinese, is
                        // matched against searchKey, which also holds the names and getFullSpell
                        // results. Both sides are lowercased, so matching ignores case.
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
                    adapter.setNewData(contactsEntities);

                }
            }
        });
    }

    @OnClick({R.id.sure, R.id.all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // While the button reads "多选" the first press only switches to multi mode, hides
                // the all button and resets the label; any later press returns checkedUser as
                // collected.
                if (this.sure.getText().toString().equals("多选")){
                    isShowCheck = true;
                    adapter.setShowCheck(true);
                    all.setVisibility(View.GONE);
                    sure.setText("完成(0)");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra(REMINDLIST, (Serializable) checkedUser);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.all:
                // The all button discards any picks and returns one placeholder entry with
                // friendUserId -1 and nickname "所有人" in place of real members.
                checkedUser.clear();
                ContactsEntity contactsEntity = new ContactsEntity();
                contactsEntity.friendNickName = "所有人";
                contactsEntity.friendUserId = -1;
                checkedUser.add(contactsEntity);
                Intent intent = new Intent();
                intent.putExtra(REMINDLIST, (Serializable) checkedUser);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> entities, boolean isCanCheck) {
        // Cleared first so a repeated callback replaces the list rather than appending to it.
        contactsEntities.clear();
        // The all button is shown only when the presenter reports isCanCheck.
        all.setVisibility(isCanCheck? View.VISIBLE:View.GONE);
        for (GroupDetailsEntity.MembersBean membersBean:entities) {
            ContactsEntity entity = new ContactsEntity();
            entity.friendNickName = membersBean.nickName;
            entity.friendHead = membersBean.headImg;
            // userId arrives as a string; Long.parseLong throws NumberFormatException if it is not
            // a whole number, which stops the whole list from loading.
            entity.friendUserId = Long.parseLong(membersBean.userId);
            // Local remarks override the display name: each remark whose userId matches and whose
            // mark is non-empty is copied into friendName, so with several matches the last one
            // wins.
            List<UserMark> userMarkEntities = LocalConfig.getInstance().getUserMark();
            if (userMarkEntities != null && userMarkEntities.size() > 0) {
                for (UserMark userMark:userMarkEntities) {
                    if (userMark.userId == Long.parseLong(membersBean.userId)) {
                        if (!TextUtils.isEmpty(userMark.mark)){
                            entity.friendName = userMark.mark;
                        }
                    }
                }
            }
            // Nickname keys are appended first, then remark keys, so a search can hit either name.
            if (!TextUtils.isEmpty(entity.friendNickName)) {
                entity.searchKey = entity.searchKey + entity.friendNickName + PinyinUtil.getFirstSpell(entity.friendNickName) + PinyinUtil.getFullSpell(entity.friendNickName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendNickName);
            }
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.searchKey = entity.searchKey + entity.friendName + PinyinUtil.getFirstSpell(entity.friendName) + PinyinUtil.getFullSpell(entity.friendName);
                entity.searchOneKey = entity.searchOneKey + PinyinUtil.getFirstSpell(entity.friendName);
            }
            // The index letter prefers the remark, then the nickname, and falls back to "#" when
            // both are empty.
            if (!TextUtils.isEmpty(entity.friendName)) {
                entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendName);
            } else if (!TextUtils.isEmpty(entity.friendNickName)) {
                entity.pinyin = PinyinUtil.getPinYinFristHeadChar(entity.friendNickName);
            } else {
                entity.pinyin = "#";
            }
            contactsEntities.add(entity);
        }
        // "#" entries sort after all others; the rest compare by pinyin ignoring case, so letters
        // "b", "#", "A" end up as "A", "b", "#".
        Collections.sort(contactsEntities, (o1, o2) -> {
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return o1.pinyin.compareToIgnoreCase(o2.pinyin);
            }
        });
        // The adapter gets the same list object that search falls back to on empty text.
        adapter.setNewData(contactsEntities);
    }

    @Override
    public int getResId() {
        return R.layout.activity_chosice_remind;
    }
}
