package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ContactsEntity;

/**
 * Settings of a one-to-one chat: friend details, switches and the auto-clean time.
 */
public interface SingleChatInfoContract {
    interface ISingleChatInfoView{
        void onGetSingleDetailsSuccess(ContactsEntity contactsEntity);
        /**
         * Returns the same key and value that were sent.
         */
        void onSetSingleSwitchSuccess(String key,boolean bool);
        void onSetSingleCleanTimeSuccess(int time);
    }

    interface ISingleChatInfoPresenter{
        void getSingleDetails(long toId);
        void setSetSingleSwitch(long friendUserId,String switchName,boolean isOpen);
        /**
         * time is in seconds.
         */
        void setSingleCleanTime(long toId,int time);
    }
}
