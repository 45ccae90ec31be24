package com.team.makeupdot.contract;

import com.team.makeupdot.entity.RedDetailsEntity;

/**
 * Loads red packet details by id and order number.
 */
public interface RedPacketDetailsContract {
    interface IRedPacketDetailsView{
        void onGetRedDetailsSuccess(RedDetailsEntity entity);
    }

    interface IRedPacketDetailsPresenter{
        void doGetRedDetails(String redId,String orderNo);
    }
}
