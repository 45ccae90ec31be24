package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddressEntity;

public interface AddressContract {

    interface IAddressView {

        void onEditAddressSuccess();

        void onGetAddressSuccess(AddressEntity data);

        /**
         * Area lookups reuse AddressEntity for their result.
         */
        void onGetAreaInfoSuccess(AddressEntity data);

    }

    interface IAddressPresenter {

        /**
         * Creates a new address. The area is given as three ids, from province down to area.
         */
        void saveAddress(
                String name,
                String phone,
                String provinceId,
                String cityId,
                String areaId,
                String address,
                boolean isDefault
        );

        /**
         * Same fields as saveAddress plus the id of the address to change.
         */
        void updateAddress(
                String id,
                String name,
                String phone,
                String provinceId,
                String cityId,
                String areaId,
                String address,
                boolean isDefault
        );

        void getAddress(String addressId);

        void deleteAddress(String addressId);

        /**
         * Fetches area data for one area code, used to fill in the area pickers.
         */
        void getAreaInfo(String areaCode);

    }

}
