/*
 * Unlike SendRedPacketContract, getRedSetting takes no group id and doCreateRedPacket has no
 * targetById; the view also has a callback for a successful balance payment.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;

/**
 * Creates a red packet order in a one-to-one chat.
 */
public interface SingleRedContract {
    interface ISingleRedView{
        void onCreateRedPacketSuccess(RedPacketEntity redPacketEntity);
        void onGetRedSettingSuccess(RedSettingEntity redSettingEntity);
        void onPayBalanceSuccess();
    }

    interface ISingleRedPresenter{
        void getRedSetting();
        void doCreateRedPacket(String targetType,long targetId,String redType,String redTotalPrice,String redPrice,String redNum,String orderName);
    }
}
