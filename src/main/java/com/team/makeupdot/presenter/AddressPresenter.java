/*
 * Wraps five address requests for the address-editing screen. Create, update and delete all go
 * through UserInfoModel and all end in the same onEditAddressSuccess callback. Because of that,
 * the view cannot tell from the callback which request finished and must remember what it asked
 * for. Loading a stored address and resolving an area code both return an AddressEntity but report
 * to different callbacks, and the area lookup uses GoodsReleaseModel instead. Every request runs
 * on the io scheduler and calls the view on the main thread, and the presenter holds no state of
 * its own.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AddressContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsReleaseModel;
import com.team.makeupdot.model.UserInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds, edits and deletes a shipping address, and turns an area code into its province, city and
 * district.
 */
public class AddressPresenter extends HttpPresenter<AddressContract.IAddressView> implements AddressContract.IAddressPresenter {

    public AddressPresenter(AddressContract.IAddressView view) {
        super(view);
    }

    @Override
    public void saveAddress(String name, String phone, String provinceId, String cityId, String areaId, String address, boolean isDefault) {
        // The region is sent as three separate ids (province, city, area) plus the street text,
        // and isDefault goes through as given. No address id is sent, which is what sets this call
        // apart from updateAddress.
        getRetrofit().create(UserInfoModel.class).saveAddress(name, phone, provinceId, cityId, areaId, address, isDefault)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onEditAddressSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void updateAddress(String id, String name, String phone, String provinceId, String cityId, String areaId, String address, boolean isDefault) {
        // Sends the same fields as saveAddress, with the existing address id added in front, so
        // the request targets that record.
        getRetrofit().create(UserInfoModel.class).editAddress(id, name, phone, provinceId, cityId, areaId, address, isDefault)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onEditAddressSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getAddress(String addressId) {
        // Reads one stored address by its id. The result goes to onGetAddressSuccess, not to the
        // area callback, even though both carry an AddressEntity.
        getRetrofit().create(UserInfoModel.class).getAddress(addressId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddressEntity, HttpDataEntity<AddressEntity>>(this) {
                    @Override
                    public void onSuccess(AddressEntity data) {
                        super.onSuccess(data);
                        getView().onGetAddressSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void deleteAddress(String addressId) {
        // Deleting reuses onEditAddressSuccess, so the view's handler for that callback also has
        // to cover the delete case.
        getRetrofit().create(UserInfoModel.class).deleteAddress(addressId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onEditAddressSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getAreaInfo(String areaCode) {
        // Turns a single area code into an AddressEntity and reports it through
        // onGetAreaInfoSuccess, kept apart from the callback for a stored address.
        getRetrofit().create(GoodsReleaseModel.class).getAreaCode(areaCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddressEntity, HttpDataEntity<AddressEntity>>(this) {
                    @Override
                    public void onSuccess(AddressEntity data) {
                        super.onSuccess(data);
                        getView().onGetAreaInfoSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
