/*
 * Without an addressId the form starts blank for a new address; with one it loads that address and
 * shows the delete button. The three area codes come either from the loaded address through
 * showArea or from the area picker, and save validates the fields and calls add or update. A
 * confirmed delete sets isDelete so the success callback, shared with saving, picks its message,
 * and onFailure clears the flag again. Every success sets RESULT_OK and closes.
 */
package com.team.makeupdot.ui.activity.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AddressContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.presenter.AddressPresenter;
import com.team.makeupdot.ui.widget.AreasPickerDialog;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;

/**
 * [编辑收货地址] Adds an address, or with "addressId" edits or deletes that one. The area is picked
 * from the area tree. A saved or deleted address ends the screen with RESULT_OK; the caller loads
 * its addresses again.
 */
public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.IAddressView {

    private EditText name;
    private EditText phone;
    private TextView area;
    private EditText address;
    private Switch isDefault;
    private String addressId;
    /**
     * Province, city and area codes; the picker always sets all three together, and save checks
     * only areaId.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Lets the shared success callback tell a delete from a save.
     */
    private boolean isDelete = false;

    @Override
    public AddressPresenter initPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_address;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        addressId = getIntent().getStringExtra("addressId");
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        area = findViewById(R.id.area);
        address = findViewById(R.id.address);
        isDefault = findViewById(R.id.isDefault);
        TextView title = findViewById(R.id.title);
        View delete = findViewById(R.id.delete);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The current codes are passed so the picker can open on them; for a new address they are
        // null. The shown text joins the three names with single spaces.
        area.setOnClickListener(v -> new AreasPickerDialog(this).show(provinceId, cityId, areaId, (province, city, district) -> {
            provinceId = province.code;
            cityId = city.code;
            areaId = district.code;
            area.setText(province.name + " " + city.name + " " + district.name);
        }));
        findViewById(R.id.save).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            save();
        });
        // An absent or empty extra means a new address: the header says add and there is nothing
        // to delete.
        if (TextUtils.isEmpty(addressId)) {
            title.setText("新增收货地址");
            delete.setVisibility(View.GONE);
        } else {
            title.setText("编辑收货地址");
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> {
                TipDialog dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(() -> {
                    // Set before the request because onEditAddressSuccess answers both save and
                    // delete and reads this flag for its message.
                    isDelete = true;
                    getPresenter().deleteAddress(addressId);
                });
                dialog.show("提示", "确定要删除该地址吗？", "取消", "确定");
            });
            // Only an existing address is loaded; its answer fills the form through
            // onGetAddressSuccess.
            getPresenter().getAddress(addressId);
        }
    }

    /**
     * Trims the inputs and checks them in the order name, phone, area, address; the first empty
     * one shows its toast and nothing is sent. The area counts as chosen when areaId is set,
     * whatever the area text shows. The phone is not checked for format.
     */
    private void save() {
        String nameText = name.getText().toString().trim();
        String phoneText = phone.getText().toString().trim();
        String addressText = address.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            toast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phoneText)) {
            toast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(areaId)) {
            toast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(addressText)) {
            toast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            // The switch state is sent as the default flag for both add and update.
            getPresenter().saveAddress(nameText, phoneText, provinceId, cityId, areaId, addressText, isDefault.isChecked());
        } else {
            getPresenter().updateAddress(addressId, nameText, phoneText, provinceId, cityId, areaId, addressText, isDefault.isChecked());
        }
    }

    /**
     * Empty names are skipped together with their space: province "A", no city and area "C" give
     * "A C", while "A", "B" and no area give "A B " with a trailing space.
     */
    private void showArea(AddressEntity data) {
        provinceId = data.provinceId;
        cityId = data.cityId;
        areaId = data.areaId;
        area.setText((TextUtils.isEmpty(data.provinceName) ? "" : data.provinceName + " ")
                + (TextUtils.isEmpty(data.cityName) ? "" : data.cityName + " ")
                + (TextUtils.isEmpty(data.areaName) ? "" : data.areaName));
    }

    @Override
    public void onEditAddressSuccess() {
        toast(isDelete ? "删除成功" : "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetAddressSuccess(AddressEntity data) {
        if (data == null) {
            return;
        }
        name.setText(data.name);
        phone.setText(data.mobile);
        address.setText(data.address);
        isDefault.setChecked(data.isDefault);
        showArea(data);
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // Cleared so that a later save, after a failed delete, does not report a deletion.
        isDelete = false;
    }

    @Override
    public void onGetAreaInfoSuccess(AddressEntity data) {
        if (data != null) {
            showArea(data);
        }
    }
}
