/*
 * Fetches an address list with no arguments; the view receives AddressEntity items.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddressEntity;

import java.util.List;

public interface MyAddressContract {
    interface IMyAddressView{
        void onGetAddressSuccess(List<AddressEntity> list);
    }

    interface IMyAddressPresenter{
        void getMyAddress();
    }
}
