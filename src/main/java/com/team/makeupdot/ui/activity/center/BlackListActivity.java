/*
 * Shows the user's blacklist and lets the user either remove an entry after a confirm dialog or
 * open that contact's profile. The list is fetched from BlackListPresenter on every onResume and
 * replaced wholesale in onGetBlackListSuccess. After a removal succeeds, onRemoveSuccess fetches
 * the list again instead of editing rows locally.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.BlackListContract;
import com.team.makeupdot.entity.BlackListEntity;
import com.team.makeupdot.presenter.BlackListPresenter;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.adapter.BlackListAdapter;
import com.team.makeupdot.ui.widget.TipDialog;

import java.util.List;

public class BlackListActivity extends BaseActivity<BlackListPresenter> implements BlackListContract.IBlackListView {

    @BindView(R.id.black_list)    RecyclerView blackList;
    private BlackListAdapter        adapter;

    @Override
    public BlackListPresenter initPresenter() {
        return new BlackListPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        blackList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter();
        blackList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TipDialog tipDialog =new TipDialog(BlackListActivity.this);
            // Only the dialog's confirm button triggers removeBlackList; the entry's id is turned
            // into a String for the presenter.
            tipDialog.setOnDialogClickListener(() -> getPresenter().removeBlackList(this.adapter.getData().get(position).id+""));
            tipDialog.show("提示","是否移除黑名单","取消","确定");
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this,DetailedInfoActivity.class);
            // The profile is opened with friendUserId, while removal uses the entry's id; these
            // extra keys must match the ones DetailedInfoActivity reads.
            intent.putExtra("firendId", this.adapter.getData().get(position).friendUserId);
            intent.putExtra("addType", "accountSearch");
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getBlackList();
    }

    @Override
    public int getResId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void onGetBlackListSuccess(List<BlackListEntity> black) {
        adapter.setNewData(black);
    }

    @Override
    public void onRemoveSuccess() {
        getPresenter().getBlackList();
    }
}
