/*
 * Filters a group's member list, received through the intent, by a typed query, and opens a
 * member's detail screen on tap. The same match runs on each edit of the search box and on the
 * search icon. Each member's nickName is joined with the first-spell and full-spell strings
 * PinyinUtil gives for it, and the trimmed query is matched as a case-insensitive substring of
 * that joined string. A single non-Chinese character is matched against the first-spell string
 * alone. On a tap, groupEntity from the intent decides whether details may open and which extras
 * they receive.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.ui.adapter.MembersSearchAdapter;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

public class MembersSearchActivity extends BaseActivity {

    /**
     * Intent extra key for the list of group members to search.
     */
    public static final String MEMBERS = "members";

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.user_list)
    RecyclerView userList;

    private List<GroupDetailsEntity.MembersBean> membersBeans = new ArrayList<>();
    private MembersSearchAdapter adapter;
    private GroupDetailsEntity groupEntity;

    @Override
    public void initWidget() {
        super.initWidget();

        membersBeans = (List<GroupDetailsEntity.MembersBean>) getIntent().getSerializableExtra(MEMBERS);
        groupEntity = (GroupDetailsEntity) getIntent().getSerializableExtra("groupEntity");

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search; an empty or blank box clears the results.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.toString().trim().length() > 0) {
                    //存放搜索结果
                    List<GroupDetailsEntity.MembersBean> resultList = new ArrayList<>();
                    for (int i = 0; i < membersBeans.size(); i++) {
                        // Longer queries search this joined string, so a match can come from the
                        // nickname text itself or from either spelling.
                        String spellStr = membersBeans.get(i).nickName + PinyinUtil.getFirstSpell(membersBeans.get(i).nickName) + PinyinUtil.getFullSpell(membersBeans.get(i).nickName);
                        String firstSpellStr = PinyinUtil.getFirstSpell(membersBeans.get(i).nickName);
                        // A one-letter query such as "w" matches only members whose first-spell
                        // string contains w, not those where w appears only in the full spelling
                        // or the nickname.
                        if (s.length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) { // 单个字母 按首字母拼音匹配
                            if (!TextUtils.isEmpty(firstSpellStr) && firstSpellStr.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                resultList.add(membersBeans.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(spellStr) && spellStr.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                resultList.add(membersBeans.get(i));
                            }
                        }
                    }
                    // adapter is assigned further down in initWidget. This works because the
                    // watcher fires only on edits made after initWidget has finished, so that
                    // assignment must stay in initWidget.
                    adapter.setNewData(resultList);
                } else {
                    adapter.setNewData(new ArrayList<>());
                }

            }
        });

        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MembersSearchAdapter();
        userList.setAdapter(adapter);
        /**
         * 前往查看用户详情
         */
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // In a group the viewer has only joined, a tap does nothing when the member's type is
            // myJoin, the member is not a friend, and either the group is protected or the member
            // is the viewer. Otherwise details open with the group id.
            if (TextUtils.equals(groupEntity.userType, "myJoin")) {
                if ((groupEntity.isProtect || TextUtils.equals(adapter.getData().get(position).userId, LocalConfig.getInstance().getUserInfo().id)) && !adapter.getData().get(position).isFriend && adapter.getData().get(position).userType.equals("myJoin")) {
                    return;
                }
                Intent intent = new Intent(MembersSearchActivity.this, DetailedInfoActivity.class);
                // The member's String userId is parsed to a long for this extra; a non-numeric id
                // throws NumberFormatException.
                intent.putExtra("firendId", Long.parseLong(adapter.getData().get(position).userId));
                intent.putExtra("groupId", "" + groupEntity.id);
                startActivity(intent);
            } else {
                // In any other group, the viewer's own row does nothing.
                if (TextUtils.equals(adapter.getData().get(position).userId, LocalConfig.getInstance().getUserInfo().id)) {
                    return;
                }
                Intent intent = new Intent(MembersSearchActivity.this, DetailedInfoActivity.class);
                intent.putExtra("firendId", Long.parseLong(adapter.getData().get(position).userId));
                // Java groups this condition as myCreate OR (myManager AND member is myJoin).
                // Creators get the manager flag for every member, while managers get it only for
                // joined members.
                if (groupEntity.userType.equals("myCreate") || (groupEntity.userType.equals("myManager")) && adapter.getData().get(position).userType.equals("myJoin")) {
                    intent.putExtra("isGroupManager", true);
                }
                intent.putExtra("groupId", groupEntity.id + "");
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.back, R.id.img_search, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_search:
                // Unlike the watcher, a blank query here leaves the current results on screen.
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    return;
                }
                List<GroupDetailsEntity.MembersBean> resultList = new ArrayList<>();
                for (int i = 0; i < membersBeans.size(); i++) {
                    String spellStr = membersBeans.get(i).nickName + PinyinUtil.getFirstSpell(membersBeans.get(i).nickName) + PinyinUtil.getFullSpell(membersBeans.get(i).nickName);
                    String firstSpellStr = PinyinUtil.getFirstSpell(membersBeans.get(i).nickName);
                    if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) { // 单个字母 按首字母拼音匹配
                        if (!TextUtils.isEmpty(firstSpellStr) && firstSpellStr.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                            resultList.add(membersBeans.get(i));
                        }
                    } else {
                        if (!TextUtils.isEmpty(spellStr) && spellStr.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                            resultList.add(membersBeans.get(i));
                        }
                    }
                }
                adapter.setNewData(resultList);
                break;
            case R.id.clear:
                // Clearing the text fires the watcher, which empties the results and hides the
                // clear icon.
                search.setText("");
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_members_search;
    }
}
