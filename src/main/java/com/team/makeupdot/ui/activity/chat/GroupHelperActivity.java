/*
 * Lists the helpers of a group and lets the user add one after accepting a disclaimer. Each
 * onResume asks the presenter for all helpers of groupId. onGetHelperSuccess splits the reply into
 * a five-column grid of added helpers and a full list. Tapping an item in either list opens
 * GroupHelperDetailsActivity with the group and helper ids. A child click on a helper not yet
 * added shows the disclaimer, and a successful add reloads both lists.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupHelperContract;
import com.team.makeupdot.entity.GroupHelperEntity;
import com.team.makeupdot.presenter.GroupHelperPresenter;
import com.team.makeupdot.ui.adapter.GroupHelperAdapter;
import com.team.makeupdot.ui.adapter.GroupHelperAddAdapter;
import com.team.makeupdot.ui.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupHelperActivity extends BaseActivity<GroupHelperPresenter> implements GroupHelperContract.IGroupHelperView {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.add_list)
    RecyclerView addList;
    @BindView(R.id.all_list)
    RecyclerView allList;
    /**
     * Defaults to 0 when the intent has no groupId extra.
     */
    private long groupId;
    private GroupHelperAdapter adapter;
    private GroupHelperAddAdapter addAdapter;
    /**
     * The same list is cleared and refilled on every reply and handed to addAdapter, so it is
     * rebuilt rather than appended to.
     */
    private List<GroupHelperEntity> addhelpers = new ArrayList<>();

    @Override
    public GroupHelperPresenter initPresenter() {
        return new GroupHelperPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the lists each time the screen returns to the front,
        // including after the details screen.
        getPresenter().getHelper(groupId);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        addList.setLayoutManager(new GridLayoutManager(this, 5));
        addAdapter = new GroupHelperAddAdapter();
        addList.setAdapter(addAdapter);
        addAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GroupHelperDetailsActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("aideId", addAdapter.getData().get(position).id);
            startActivity(intent);
        });
        allList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupHelperAdapter();
        allList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GroupHelperDetailsActivity.class);
            intent.putExtra("groupId", groupId);
            // this.adapter is needed because the lambda's own parameter is also named adapter.
            intent.putExtra("aideId", this.adapter.getData().get(position).id);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks on helpers already added are ignored; only the others get the dialog.
            if (!this.adapter.getData().get(position).isAdd) {
                TipDialog tipDialog = new TipDialog(this);
                // The helper id is read from the list data when the user confirms, using the
                // position from the click.
                tipDialog.setOnDialogClickListener(() -> getPresenter().addHelper(groupId, this.adapter.getData().get(position).id));
                tipDialog.show("免责声明", "通过群助手发出的消息均视为群主发出，请在使用中遵守《用户服务协议》并妥善保管群助手令牌Token，如违规使用平台有权关闭群助手功能。", "取消", "同意并继续");
            }
        });
        setEmpty();
    }

    private void setEmpty() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = view.findViewById(R.id.img);
        // Resource 0 clears the empty layout's image background.
        img.setBackgroundResource(0);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("未添加任何助手");
        // Only the added-helpers grid gets an empty view; the full list has none.
        addAdapter.setEmptyView(view);
    }

    @Override
    public void onGetHelperSuccess(List<GroupHelperEntity> entities) {
        addhelpers.clear();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isAdd) {
                addhelpers.add(entities.get(i));
            }
        }
        addAdapter.setNewData(addhelpers);
        // For example, three added entries give the label 已添加3/5; the 5 is fixed text and no limit
        // is checked here.
        tvAdd.setText("已添加" + addhelpers.size() + "/5");
        adapter.setNewData(entities);
    }

    @Override
    public void onAddHelperSuccess() {
        toast("群助手添加成功");
        getPresenter().getHelper(groupId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_helper;
    }
}
