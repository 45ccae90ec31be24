/*
 * Shows the user's saved addresses in a list fed by MyAddressPresenter. onResume asks the
 * presenter for the addresses, and the presenter answers through onGetAddressSuccess, which
 * replaces the adapter's data. The click handlers and the callback use the adapter and the
 * isChoice flag that initWidget sets. Editing and adding both open AddressActivity; the two are
 * told apart only by whether an "addressId" extra is present.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MyAddressContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.presenter.MyAddressPresenter;
import com.team.makeupdot.ui.adapter.MyAddressAdapter;

import java.util.List;

/**
 * [收货地址] The saved addresses. Opened with "isChoice" a tap picks the address and hands it back
 * as "addressEntity"; otherwise a tap edits it. The edit button always edits, and the add button
 * opens an empty form. The list is loaded again on every return.
 */
public class MyAddressActivity extends BaseActivity<MyAddressPresenter> implements MyAddressContract.IMyAddressView {

    private MyAddressAdapter adapter;
    private boolean isChoice;

    @Override
    public MyAddressPresenter initPresenter() {
        return new MyAddressPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Defaults to false, so a caller that does not ask for a choice gets the edit behaviour on
        // row taps.
        isChoice = getIntent().getBooleanExtra("isChoice", false);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView addressList = findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAddressAdapter();
        addressList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through this.adapter; position indexes the adapter's current data.
            AddressEntity entity = this.adapter.getData().get(position);
            if (isChoice) {
                Intent intent = new Intent();
                intent.putExtra("addressEntity", entity);
                // The chosen entity travels back in the result intent under "addressEntity", which
                // requires AddressEntity to be Serializable or Parcelable for putExtra to compile.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                editAddress(entity);
            }
        });
        // A child-view tap edits whatever isChoice says, so a picking caller can still edit a row
        // without choosing it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> editAddress(this.adapter.getData().get(position)));
        findViewById(R.id.add).setOnClickListener(v -> startActivity(new Intent(this, AddressActivity.class)));
        // Inflated with no parent, so the match-parent layout params are set by hand; the image is
        // hidden and only the tip text is shown.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        empty.findViewById(R.id.img).setVisibility(View.GONE);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无收货地址");
        adapter.setEmptyView(empty);
    }

    private void editAddress(AddressEntity entity) {
        Intent intent = new Intent(this, AddressActivity.class);
        // The id goes across as a String, not a number; its presence is what separates editing
        // from the add button's plain start.
        intent.putExtra("addressId", String.valueOf(entity.id));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so addresses added or edited in
        // AddressActivity appear on return.
        getPresenter().getMyAddress();
    }

    @Override
    public void onGetAddressSuccess(List<AddressEntity> list) {
        adapter.setNewData(list);
    }
}
