/*
 * Lists incoming friend requests with agree, open-detail and delete actions. Every action that
 * changes a request ends in a fresh getApplyList call, and onResume reloads too, so changes made
 * in FriendApplicationActivity show on return. An empty-state view is set up once and shown when
 * the list has no rows.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.NewFriendContract;
import com.team.makeupdot.entity.ApplyEntity;
import com.team.makeupdot.presenter.NewFriendPresenter;
import com.team.makeupdot.ui.adapter.NewFriendAdapter;
import com.team.makeupdot.ui.widget.TipDialog;

/**
 * [新的朋友] The friend requests sent to the user. The agree button accepts a pending request, a
 * tap opens FriendApplicationActivity and a long press deletes the request after a confirmation.
 * The list is loaded again on every return.
 */
public class NewFriendActivity extends BaseActivity<NewFriendPresenter> implements NewFriendContract.INewFriendView {

    private NewFriendAdapter adapter;

    @Override
    public NewFriendPresenter initPresenter() {
        return new NewFriendPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView applyList = findViewById(R.id.apply_list);
        applyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendAdapter();
        applyList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(this, FriendApplicationActivity.class);
            // Only the request id is passed; the detail screen fetches the rest itself.
            intent.putExtra(FriendApplicationActivity.APPLYID, adapter.getData().get(position).id);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                getPresenter().doAgreeFriendApply(adapter.getData().get(position).id));
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            String applyId = adapter.getData().get(position).id;
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(() -> {
                dialog.dismiss();
                // applyId is captured at long-press time, so the dialog deletes that request even
                // if the list reloads in between.
                getPresenter().deleteApply(applyId);
            });
            dialog.show("提示", "是否删除该好友申请", "取消", "删除");
            // Returning true marks the long press as handled.
            return true;
        });
        // Inflated without a parent, so the layout params are set by hand to fill the list area.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = empty.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_contacts);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无好友申请");
        // The adapter shows this view whenever its data is empty, including after a null list is
        // set.
        adapter.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getApplyList();
    }

    @Override
    public void onGetApplyListSuccess(ApplyEntity entity) {
        // A null response clears the list, which brings up the empty view.
        adapter.setNewData(entity == null ? null : entity.records);
    }

    @Override
    public void onAgreeFriendApplySuccess() {
        toast("已添加");
        // Reloads after agreeing so the row shows its new state.
        getPresenter().getApplyList();
    }

    @Override
    public void onDeleteApplySuccess() {
        toast("删除成功");
        getPresenter().getApplyList();
    }
}
