/*
 * The presenter fetches a store by the seller's userId and hands the result to the view's single
 * callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ShopDetailsEntity;

/**
 * Loads a seller's store details.
 */
public interface ShopDetailsContract {
    interface IShopDetailsView{
        void onShopDetailsSuccess(ShopDetailsEntity shopDetailsEntity);
    }

    interface IShopDetailsPresenter{
        void doShopDetails(String userId);
    }
}
