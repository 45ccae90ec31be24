package com.team.makeupdot.contract;

import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;

/**
 * Creates a red packet order in a chat; the order is then paid through PaymentManager.
 */
public interface SendRedPacketContract {
    interface ISendRedPacketView{
        void onCreateRedPacketSuccess(RedPacketEntity entity);
        void onGetRedSettingSuccess(RedSettingEntity entity);
    }

    interface ISendRedPacketPresenter{
        void getRedSetting(long groupId);
        /**
         * Amounts and the count are sent as the caller formats them; targetById is empty unless
         * the packet is for one member.
         */
        void doCreateRedPacket(String targetType,long targetId,String redType,String redTotalPrice,String redPrice,String redNum,String orderName,String targetById);
    }
}
