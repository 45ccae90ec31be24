package com.team.makeupdot.contract;

import com.team.makeupdot.entity.OpenAllRedPacketResultEntity;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.entity.UnfinishedRedEntity;

/**
 * Red packets of a group that can still be grabbed: paged list, details, grab one or grab all.
 */
public interface UnfinishedRedPacketContract {
    interface IUnfinishedRedPacketView{
        void onGetMayReceiveSuccess(UnfinishedRedEntity data);
        /**
         * position is the row the request was made for, handed back unchanged.
         */
        void onOpenRedPacketSuccess(RedDetailsEntity entity,int position);
        void onGetRedDetailsSuccess(RedDetailsEntity entity,int position,boolean isclose);
        void onOpenListRedPacketSuccess(OpenAllRedPacketResultEntity entity);
    }

    interface IUnfinishedRedPacketPresenter{
        void doGetMayReceive(long groupId,int page);
        void doGetRedDetails(String redId,int position,boolean isclose);
        void openRedPacket(RedDetailsEntity data,int position);
        /**
         * redIds is a comma-joined list of ids.
         */
        void openAllRedPacket(String redIds,long groupId);
    }
}
