/*
 * Lets the user pick group members to make managers of a group. Members arrive from the presenter
 * in onGetGroupMembersSuccess. Each member becomes a ContactsEntity with search keys and an index
 * letter, and the list is sorted and shown with checkboxes. contactsEntities keeps the full list,
 * while the adapter may show a filtered part of it. Checked member ids collect in checkedUser,
 * capped so that existing plus newly picked managers stay within maxManager. The sure button sends
 * them as one comma-joined string, and the side bar scrolls to the first row whose letter matches.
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
import com.team.makeupdot.contract.AddManagerContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.AddManagerPresenter;
import com.team.makeupdot.ui.adapter.ChoiceUserAdapter;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AddManagerActivity extends BaseActivity<AddManagerPresenter> implements AddManagerContract.IAddManagerView {
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    @BindView(R.id.wavesidebar)
    WaveSideBar wavesidebar;

    /**
     * Full sorted member list. Search filtering always builds from this list, never from the
     * adapter's current data.
     */
    private List<ContactsEntity> contactsEntities = new ArrayList<>();

    private ChoiceUserAdapter adapter;
    private long groupId;
    /**
     * Ids of checked members as strings, in the order they were checked. That order is kept in the
     * joined string sent on confirm.
     */
    private List<String> checkedUser = new ArrayList<>();
    /**
     * Number of managers the group already has, passed in by the caller. It defaults to 0.
     */
    private int mangerNum;
    private int maxManager;
    public static final String MANGERNUM = "mangerNum";
    /**
     * Letters shown on the side bar. "#" is for rows without a letter heading; those rows sort
     * last, so "#" comes last here too.
     */
    private static final String[] DEFAULT_INDEX_ITEMS =
            new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                    "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @Override
    public AddManagerPresenter initPresenter() {
        return new AddManagerPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        mangerNum = getIntent().getIntExtra(MANGERNUM, 0);
        // Defaults to 5 when the caller sends no limit.
        maxManager = getIntent().getIntExtra("maxManager", 5);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceUserAdapter();
        groupList.setAdapter(adapter);
        adapter.setShowCheck(true);
        wavesidebar.setIndexItems(DEFAULT_INDEX_ITEMS);
        wavesidebar.setOnSelectIndexItemListener(index -> {
            // Rows are sorted by pinyin, so the first match is the top of that letter's section.
            // If no row matches, the list does not scroll.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).pinyin.equals(index)) {
                    // 选择到了第几个字母，就移动到几
                    ((LinearLayoutManager) Objects.requireNonNull(groupList.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        getPresenter().getGroupMembers(groupId);
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            // Only checking is limited; unchecking always passes because isCheck is false. For
            // example, with maxManager 5 and mangerNum 3, one existing pick gives 1+3+1=5, which
            // is allowed, but with two picks 2+3+1=6 is rejected.
            if(checkedUser.size()+mangerNum+1>maxManager&&isCheck){
                toast("管理员不能超过"+maxManager+"个");
                // The row's flag is reset and the list redrawn so the checkbox visibly reverts.
                adapter.getData().get(position).isCheck = false;
                adapter.notifyDataSetChanged();
                return;
            }
            // position indexes the adapter's current, possibly filtered, list. Rows are the same
            // objects as in contactsEntities, so isCheck survives when the search is cleared.
            adapter.getData().get(position).isCheck = isCheck;
            if (isCheck) {
                // The long id is turned into a string so that add and remove compare the same
                // form.
                checkedUser.add(adapter.getData().get(position).friendUserId+"");
            } else {
                checkedUser.remove(adapter.getData().get(position).friendUserId+"");
            }
            sure.setText("确定("+checkedUser.size()+")");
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
                    List<ContactsEntity> arrayList = new ArrayList<>();
                    for (int i = 0; i < contactsEntities.size(); i++) {
                        // A single character that PinyinUtil.isChinese rejects is matched against
                        // searchOneKey, which holds only initials. Longer or Chinese input is
                        // matched against searchKey, which holds the names, their initials and
                        // their full spellings. Both sides are lowercased, so matching ignores
                        // case.
                        if (s.length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchOneKey) && contactsEntities.get(i).searchOneKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                arrayList.add(contactsEntities.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(contactsEntities.get(i).searchKey) && contactsEntities.get(i).searchKey.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                arrayList.add(contactsEntities.get(i));
                            }
                        }
                    }
                    adapter.setNewData(arrayList);
                } else {
                    // An empty box restores the full list.
                    adapter.setNewData(contactsEntities);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_manager;
    }


    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Confirming needs at least one checked member.
        if(checkedUser.size()<=0){
            toast("请选择成员");
            return;
        }
        StringBuilder users = new StringBuilder();
        // Commas go only between ids. For example, ["12","34"] becomes "12,34".
        for (int i=0;i<checkedUser.size();i++) {
            users.append(checkedUser.get(i));
            if(i<checkedUser.size()-1){
                users.append(",");
            }
        }
        getPresenter().addManager(groupId,users.toString());
    }

    @Override
    public void onAddManagerSuccess() {
        finish();
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list) {
        // The list is cleared first so a repeated callback does not duplicate rows.
        contactsEntities.clear();
        for (GroupDetailsEntity.MembersBean membersBean : list) {
            ContactsEntity contactsEntity = new ContactsEntity();
            contactsEntity.friendNickName = membersBean.nickName;
            contactsEntity.friendHead = membersBean.headImg;
            // Long.parseLong throws NumberFormatException if a member's userId is not numeric.
            contactsEntity.friendUserId = Long.parseLong(membersBean.userId);
            // The marks are read once per member. A non-empty mark for this user becomes
            // friendName, and a later matching mark overwrites an earlier one.
            List<UserMark> userMarks = LocalConfig.getInstance().getUserMark();
            if(userMarks!=null&&userMarks.size()>0){
                for (UserMark userMark:userMarks) {
                    if(userMark.userId==Long.parseLong(membersBean.userId)&&!TextUtils.isEmpty(userMark.mark)){
                        contactsEntity.friendName = userMark.mark;
                    }
                }
            }
            // The nickname and the mark both feed the keys, so a search can hit either name.
            if(!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.searchKey += contactsEntity.friendNickName + PinyinUtil.getFirstSpell(contactsEntity.friendNickName) + PinyinUtil.getFullSpell(contactsEntity.friendNickName);
                contactsEntity.searchOneKey += PinyinUtil.getFirstSpell(contactsEntity.friendNickName);
            }
            if(!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.searchKey += contactsEntity.friendName + PinyinUtil.getFirstSpell(contactsEntity.friendName) + PinyinUtil.getFullSpell(contactsEntity.friendName);
                contactsEntity.searchOneKey += PinyinUtil.getFirstSpell(contactsEntity.friendName);
            }
            // The index letter comes from the mark first, then the nickname. With neither, the row
            // is filed under "#".
            if (!TextUtils.isEmpty(contactsEntity.friendName)) {
                contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendName);
            } else if (!TextUtils.isEmpty(contactsEntity.friendNickName)) {
                contactsEntity.pinyin = PinyinUtil.getPinYinFristHeadChar(contactsEntity.friendNickName);
            } else {
                contactsEntity.pinyin = "#";
            }
            contactsEntities.add(contactsEntity);
        }
        //根据汉字的拼音首字母排序
        Collections.sort(contactsEntities, (o1, o2) -> {
            // "#" rows go after every lettered row, and lettered rows compare case-insensitively.
            // For example, "#", "b", "A" sort to "A", "b", "#".
            if (o1.pinyin.equals("#") && !o2.pinyin.equals("#")) {
                return 1;
            } else if (!o1.pinyin.equals("#") && o2.pinyin.equals("#")) {
                return -1;
            } else {
                return (o1.pinyin.compareToIgnoreCase(o2.pinyin));
            }
        });

        adapter.setNewData(contactsEntities);
    }
}
