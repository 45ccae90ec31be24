/*
 * Manages one group's forbidden setting and its list of forbidden members. A switch toggles the
 * group-wide state, and tapping a child view in a row removes that member. The groupId extra read
 * in initWidget is reused by every presenter call. Presenter callbacks update the switch, relabel
 * members with locally saved remarks, or reload the list after a removal.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ForbiddenContract;
import com.team.makeupdot.entity.ForbiddenEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.ForbiddenPresenter;
import com.team.makeupdot.ui.adapter.ForbiddenAdapter;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

public class ForbiddenActivity extends BaseActivity<ForbiddenPresenter> implements ForbiddenContract.IForbiddenView {
    public static final String ISFORBIDDEN = "isForbidden";
    @BindView(R.id.forbidden)
    Switch forbidden;
    @BindView(R.id.forbidden_list)
    RecyclerView forbiddenList;
    private long groupId;
    private ForbiddenAdapter adapter;

    @Override
    public ForbiddenPresenter initPresenter() {
        return new ForbiddenPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so it picks up changes made in
        // ChoiceForbiddenActivity after that screen closes.
        getPresenter().getForbiddenList(groupId);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Defaults to 0 when the launching intent lacks groupId.
        groupId = getIntent().getLongExtra("groupId", 0);
        // The switch starts from the caller's value and changes again only in
        // onSetGroupForbiddenSuccess.
        forbidden.setChecked(getIntent().getBooleanExtra(ISFORBIDDEN, false));
        forbiddenList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForbiddenAdapter();
        forbiddenList.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, so this.adapter is used to read the
        // userId at the tapped position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> getPresenter().removeForbidden(groupId, this.adapter.getData().get(position).userId));
    }

    @OnClick({R.id.add, R.id.forbidden})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, ChoiceForbiddenActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.forbidden:
                // A Switch toggles itself before its click listener runs, so isChecked is already
                // the newly requested state.
                getPresenter().setGroupForbidden(groupId, forbidden.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_forbidden;
    }

    @Override
    public void onGetForbiddenListSuccess(List<ForbiddenEntity> list) {
        // Each entry is checked against the saved remarks. A non-empty remark with a matching id
        // replaces name. For example, userId "42" with a mark {42, "Boss"} shows "Boss", and when
        // several remarks match, the last one wins. userId is parsed as a long, so a non-numeric
        // id throws.
        for (int i=0;i<list.size();i++){
            List<UserMark> userMark = LocalConfig.getInstance().getUserMark();
            if (userMark != null && userMark.size() > 0) {
                for (UserMark mark : userMark) {
                    if (mark.userId == Long.parseLong(list.get(i).userId) && !TextUtils.isEmpty(mark.mark)) {
                        list.get(i).name = mark.mark;
                    }
                }
            }
        }
        // Replaces the adapter's contents with the relabelled list.
        adapter.setNewData(list);
    }

    @Override
    public void onSetGroupForbiddenSuccess(boolean isForbidden) {
        // Moves the switch to the state the presenter confirmed.
        forbidden.setChecked(isForbidden);
    }

    @Override
    public void onRemoveForbiddenSuccess() {
        // The whole list is fetched again rather than the row being removed locally.
        getPresenter().getForbiddenList(groupId);
    }
}
