package com.team.makeupdot.contract;

import com.team.makeupdot.entity.TransferEntity;
import com.team.makeupdot.entity.TransferSettingEntity;

/**
 * Creates a transfer order to a friend; the order is then paid through PaymentManager.
 */
public interface TransferContract {
    interface ITransferView{
        void onGetTransferSettingSuccess(TransferSettingEntity transferSettingEntity);
        void onCreateTransferSuccess(TransferEntity transferEntity);
    }

    interface ITransferPresenter{
        void doGetTransferSetting();
        /**
         * amount is sent as the text the user typed.
         */
        void doCreateTransfer(long toId,String amount);
    }
}
