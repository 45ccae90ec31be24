/*
 * Lets the user pick group members from a searchable, letter-indexed list and returns the picks to
 * the caller, either as exclusive red-packet recipients (persionType 0) or as group steward (any
 * other value). initWidget reads the intent extras and asks the presenter for data. In steward
 * mode, onGetGroupSteward records the current steward and then requests the members, so both modes
 * end in onGetGroupMembersSuccess, which builds, sorts and shows the list. Checkbox changes keep
 * checkedUser and checkedUserName in step, and the search box filters the full contactsEntities
 * list. The confirm button sends back comma-joined ids and names under result code 1001.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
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
import com.team.makeupdot.contract.RedEnvelopeStaffContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.RedEnvelopeStaffPresenter;
import com.team.makeupdot.ui.adapter.ChoiceUserAdapter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RedEnvelopeStaffActivity extends BaseActivity<RedEnvelopeStaffPresenter> implements RedEnvelopeStaffContract.IRedEnvelopeStaffView {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;
    @BindView(R.id.delete_guanjia)
    StateButton deleteGuanjia;
    private ChoiceUserAdapter adapter;
    /**
     * Full member list built by onGetGroupMembersSuccess. Every search filter starts from it,
     * while the adapter may hold only a filtered subset.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();
    /**
     * Selected user ids as strings, in selection order, kept index-for-index in step with
     * checkedUserName.
     */
    private List<String> checkedUser = new ArrayList<>();
    private List<String> checkedUserName = new ArrayList<>();
    /**
     * Sidebar letters. "#" matches the bucket that onGetGroupMembersSuccess gives members with no
     * usable name, and that bucket sorts last.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"
            , "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private long groupId;
    //群管理数量
    private int mangerNum;
    /**
     * Intent extra keys for the existing-manager count and for the mode; the caller must use these
     * same keys.
     */
    public static final String MANGERNUM = "mangerNum";
    public static final String PERSIONTYPE = "persionType";
    //最多可多少个群管理
    private int maxManager;
    private int persionType;//0  专属红包人员    1 群管家设置
    /**
     * Id of the current steward, taken from onGetGroupSteward. It stays 0 in red-packet mode, and
     * any member whose id equals it starts out checked.
     */
    private int groupSteward;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public RedEnvelopeStaffPresenter initPresenter() {
        return new RedEnvelopeStaffPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // persionType is only assigned from the intent in initWidget; while it still holds its
        // default 0, this branch shows the red-packet title and hides the delete button.
        if (persionType == 0) {
            toolbarTitle.setText("添加专属红包人员");
            deleteGuanjia.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText("设置群管家");
            deleteGuanjia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Missing extras fall back to group 0, no existing managers, a limit of 5 and red-packet
        // mode.
        groupId = getIntent().getLongExtra("groupId", 0);
        mangerNum = getIntent().getIntExtra(MANGERNUM, 0);
        maxManager = getIntent().getIntExtra("maxManager", 5);
        persionType = getIntent().getIntExtra(PERSIONTYPE, 0);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setShowCheck(true);
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        // Scrolls so the first row whose pinyin bucket equals the tapped letter sits at the top.
        // It scans the adapter's current data, so during a search only filtered rows are found,
        // and a letter with no row does nothing.
        wavesidebar.setOnSelectIndexItemListener(index -> {

            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        // Steward mode loads the current steward first, and its callback then loads the members so
        // the steward can be preselected.
        if (persionType == 0) {
            getPresenter().getGroupMembers(groupId);
        } else {
            getPresenter().getGroupSteward(groupId);
        }

        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            // Refuses a new check when existing managers plus current picks plus this one would
            // exceed maxManager. Example: with maxManager 5 and mangerNum 2, two picks give
            // 2+2+1=5, which is allowed and makes three; with three picks, 3+2+1=6 is refused.
            // Unchecking is never refused.
            if (checkedUser.size() + mangerNum + 1 > maxManager && isCheck) {
                toast(persionType == 0 ? "专属红包不能超过" + maxManager + "个" : "群管家不能超过" + maxManager + "个");
                // The row was already toggled on screen, so its flag is reset and the list redrawn
                // to show it unchecked again.
                adapter.getData().get(position).isCheck = false;
                adapter.notifyDataSetChanged();
            } else {
                adapter.getData().get(position).isCheck = isCheck;
                if (isCheck) {
                    // Ids are stored as strings so the list can be comma-joined as is.
                    checkedUser.add(adapter.getData().get(position).friendUserId + "");
                    checkedUserName.add(adapter.getData().get(position).friendNickName);
                    sure.setText("确定(" + checkedUser.size() + ")");
                } else {
                    // Looked up by id rather than by position, because position indexes the
                    // possibly filtered adapter data while checkedUser is in selection order; a
                    // missing id gives -1 and removes nothing.
                    int removeIndex = checkedUser.indexOf(adapter.getData().get(position).friendUserId + "");
                    // Names are removed at the same index as the id, so both lists stay paired
                    // even when two members share a nickname.
                    if (removeIndex >= 0) {
                        checkedUser.remove(removeIndex);
                        checkedUserName.remove(removeIndex);
                    }
                }
                sure.setText("确定(" + checkedUser.size() + ")");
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
                // Each change refilters from contactsEntities, not from the previous result, so
                // deleting characters widens the match again; an empty box restores the whole
                // list.
                if (s.length() > 0) {

                    List<ContactsEntity> contacts = new ArrayList<>();
                    for (int i = 0; i < contactsEntities.size(); i++) {
                        // A single non-Chinese character is matched only against searchOneKey,
                        // built from getFirstSpell, while longer or Chinese input is matched
                        // against the fuller searchKey. Matching is case-insensitive on the
                        // trimmed text.
                        if (s.length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey) && contactsEntities.get(i).searchOneKey.toLowerCase()
                                    .contains(search.getText().toString().trim().toLowerCase())) {
                                contacts.add(contactsEntities.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey) && contactsEntities.get(i).searchKey.toLowerCase()
                                    .contains(search.getText().toString().trim().toLowerCase())) {
                                contacts.add(contactsEntities.get(i));
                            }
                        }
                    }
                    adapter.setNewData(contacts);
                } else {
                    adapter.setNewData(contactsEntities);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_manager;
    }

    @OnClick({R.id.sure, R.id.delete_guanjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // Confirming with nothing selected only shows a toast and keeps the screen open.
                if (checkedUser.size() <= 0) {
                    toast("请选择成员");
                    return;
                }
                // Ids are joined with commas, e.g. ids 12 and 34 give "12,34". Names are joined
                // the same way, so position k in each string refers to the same member.
                StringBuilder targetById = new StringBuilder();
                for (int i = 0; i < checkedUser.size(); i++) {
                    targetById.append(checkedUser.get(i));
                    if (i < checkedUser.size() - 1) {
                        targetById.append(",");
                    }
                }
                StringBuilder targetByIdName = new StringBuilder();
                for (int i = 0; i < checkedUserName.size(); i++) {
                    targetByIdName.append(checkedUserName.get(i));
                    if (i < checkedUserName.size() - 1) {
                        targetByIdName.append(",");
                    }
                }
                String userId = targetById.toString();
                String userName = targetByIdName.toString();
                Intent intent = new Intent();
                intent.putExtra("targetById", userId);
                intent.putExtra("userName", userName);
                // Both buttons reply with result code 1001; the caller tells them apart by
                // targetById.
                setResult(1001, intent);
                finish();
                break;
            case R.id.delete_guanjia:
                Intent intent1 = new Intent();
                // Sends the id "0" and no userName extra, whatever is currently selected.
                intent1.putExtra("targetById", "0");
                setResult(1001, intent1);
                finish();
                break;
        }
    }

    @Override
    public void onGetGroupMembersSuccess(GroupDetailsEntity body) {
        contactsEntities.clear();
        for (int i = 0; i < body.members.size(); i++) {
            ContactsEntity contactsEntity = new ContactsEntity();
            contactsEntity.friendNickName = body.members.get(i).nickName;
            contactsEntity.friendHead = body.members.get(i).headImg;
            // Long.parseLong throws NumberFormatException if a member's userId is not numeric,
            // which stops the whole rebuild.
            contactsEntity.friendUserId = Long.parseLong(body.members.get(i).userId);
            // Local remarks fill friendName. If several remark entries match this id, the last
            // non-empty one wins.
            List<UserMark> userMark = LocalConfig.getInstance().getUserMark();
            if (userMark != null && userMark.size() > 0) {
                for (int x = 0; x < userMark.size(); x++) {
                    if (userMark.get(x).userId == Long.parseLong(body.members.get(i).userId)) {
                        if (!TextUtils.isEmpty(userMark.get(x).mark)) {
                            contactsEntity.friendName = userMark.get(x).mark;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                // searchKey gains the nickname plus its getFirstSpell and getFullSpell forms, then
                // the same for the remark, appended to whatever the entity already held;
                // searchOneKey gets only the getFirstSpell forms.
                contactsEntity.searchKey = contactsEntity.searchKey + contactsEntity.friendNickName + PinyinUtil.getFirstSpell(contactsEntity.friendNickName) + PinyinUtil.getFullSpell(contactsEntity.friendNickName);
                contactsEntity.searchOneKey = contactsEntity.searchOneKey + PinyinUtil.getFirstSpell(contactsEntity.friendNickName);
            }
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.searchKey = contactsEntity.searchKey + contactsEntity.friendName + PinyinUtil.getFirstSpell(contactsEntity.friendName) + PinyinUtil.getFullSpell(contactsEntity.friendName);
                contactsEntity.searchOneKey = contactsEntity.searchOneKey + PinyinUtil.getFirstSpell(contactsEntity.friendName);
            }
            // The index bucket comes from the remark if there is one, otherwise the nickname,
            // otherwise "#".
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }
            // The int groupSteward is compared with the long id. A matching row starts checked and
            // is added to both selection lists, and the button shows a fixed count of 1.
            if (contactsEntity.friendUserId == groupSteward) {
                contactsEntity.isCheck = true;
                checkedUser.add(contactsEntity.friendUserId + "");
                checkedUserName.add(contactsEntity.friendNickName);
                sure.setText("确定(" + 1 + ")");
            }
            contactsEntities.add(contactsEntity);
        }
        // "#" sorts after every other bucket, and the other buckets compare case-insensitively, so
        // "b", "#", "A" end up as "A", "b", "#". Collections.sort is stable, so members in the
        // same bucket keep the order the server sent.
        Collections.sort(contactsEntities, (o1, o2) -> {
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return o1.pinyin.compareToIgnoreCase(o2.pinyin);
            }
        });
        adapter.setNewData(contactsEntities);
    }

    @Override
    public void onGetGroupSteward(GroupStewardEntity body) {
        // A null body leaves groupSteward at 0; the member list is requested either way.
        if (body != null) {
            groupSteward = body.userId;
        }
        getPresenter().getGroupMembers(groupId);
    }
}
