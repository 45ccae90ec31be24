/*
 * Binds saved delivery addresses into rows with name, phone, full address and a default tag, and
 * registers the edit button as a child click for the adapter's child-click listener.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.AddressEntity;

public class MyAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    public MyAddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressEntity item) {
        // Null or empty address parts are dropped and the rest are joined with no separator:
        // province "A", city null, area "C" and detail "D" give "ACD".
        holder.setText(R.id.name, item.name)
                .setText(R.id.phone, item.mobile)
                .setText(R.id.address, (TextUtils.isEmpty(item.provinceName) ? "" : item.provinceName) + (TextUtils.isEmpty(item.cityName) ? "" : item.cityName) + (TextUtils.isEmpty(item.areaName) ? "" : item.areaName) + (!TextUtils.isEmpty(item.address) ? item.address : ""))
                .setGone(R.id.isDefault, item.isDefault);
        holder.addOnClickListener(R.id.edit);
    }
}
