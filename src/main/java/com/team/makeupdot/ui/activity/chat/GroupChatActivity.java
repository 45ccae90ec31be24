/*
 * Lists the user's groups and filters them on the device as the user types. initWidget sets up the
 * list, its click handler and the search watcher, asks the presenter for the groups and installs
 * an empty view. The presenter's answer replaces groupEntities, which the filter treats as the
 * full source and never changes itself. Tapping a group reuses or creates a stored group-chat
 * session and opens ChatActivity with it.
 */
package com.team.makeupdot.ui.activity.chat;

import android.annotation.SuppressLint;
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

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupChatContract;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.GroupChatPresenter;
import com.team.makeupdot.ui.adapter.GroupAdapter;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PinyinUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */

public class GroupChatActivity extends BaseActivity<GroupChatPresenter> implements GroupChatContract.IGroupChatView {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    private GroupAdapter adapter;
    /**
     * Full, unfiltered group list; it stays empty until onGetGroupListSuccess replaces it, so
     * typing before the load matches nothing.
     */
    private List<GroupEntity> groupEntities = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.activity_group_chat;
    }

    @Override
    public GroupChatPresenter initPresenter() {
        return new GroupChatPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        groupList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Uses this.adapter because the lambda's own parameter shadows the field; position
            // indexes the data currently shown, so a tap in a filtered list picks the filtered
            // entry.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(this.adapter.getData().get(position).id, SessionInfo.GROUP);
            if (sessionInfo==null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = this.adapter.getData().get(position).id;
                sessionInfo.header = this.adapter.getData().get(position).headImg;
                sessionInfo.name = this.adapter.getData().get(position).name;
                sessionInfo.sessionType = SessionInfo.GROUP;
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                // Only newly created sessions get the current time; an existing session is opened
                // unchanged.
                sessionInfo.latelyTime = System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            Intent intent = new Intent(this,ChatActivity.class);
            intent.putExtra("sessionInfo",sessionInfo);
            startActivity(intent);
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
                // The clear button is shown only while the search box has text.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {//搜索
                    List<GroupEntity> list = new ArrayList<>();
                    for (int i = 0; i < groupEntities.size(); i++) {
                        // The text to match joins the name, its initials and its full spelling, so
                        // one substring test covers all three forms.
                        String name = groupEntities.get(i).name + PinyinUtil.getFirstSpell(groupEntities.get(i).name) + PinyinUtil.getFullSpell(groupEntities.get(i).name);
                        String firstSpell = PinyinUtil.getFirstSpell(groupEntities.get(i).name);
                        // A single non-Chinese character is tested against the initials only; for
                        // example "b" matches groups whose initials contain b, not every group
                        // whose full spelling contains b. Longer or Chinese input is tested
                        // against the joined text. Both tests trim the input and ignore case.
                        if (search.getText().length() == 1 && !PinyinUtil.isChinese(search.getText().toString())) {//只存在一个文字且不是中文
                            if (!TextUtils.isEmpty(firstSpell) && firstSpell.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                list.add(groupEntities.get(i));
                            }
                        } else {
                            if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(search.getText().toString().trim().toLowerCase())) {
                                list.add(groupEntities.get(i));
                            }
                        }
                    }
                    // Only the adapter's data changes; groupEntities keeps the full list for the
                    // next keystroke.
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(groupEntities);
                }
            }
        });
        getPresenter().getGroupList();
        // The adapter shows this view whenever its data is empty, for example before the list
        // arrives or when no group matches.
        setEmpty();
    }

    private void setEmpty() {
        // It is inflated without a parent, so explicit match_parent params are set so that it
        // fills the list.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_group);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无群信息");
        adapter.setEmptyView(view);
    }

    @Override
    public void onGetGroupListSuccess(List<GroupEntity> groupEntities) {
        this.groupEntities = groupEntities;
        adapter.setNewData(groupEntities);
    }

    @OnClick(R.id.clear)
    public void onViewClicked() {
        // Setting empty text triggers afterTextChanged, which restores the full list and hides the
        // clear button.
        search.setText("");
    }
}
