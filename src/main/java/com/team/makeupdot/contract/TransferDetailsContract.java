package com.team.makeupdot.contract;

import com.team.makeupdot.entity.TransferDetailsEntity;

/**
 * Shows a transfer and lets the receiver accept it or give it back.
 */
public interface TransferDetailsContract {
    interface ITransferDetailsView{
        void onGetTransferDetailsSuccess(TransferDetailsEntity data);
        void onConfirmTransferSuccess();
        void onGiveBackTransferSuccess();
    }

    interface ITransferDetailsPresenter{
        void doGetTransferDetails(long transferId);
        void doConfirmTransfer(long transferId);
        void doGiveBackTransfer(long transferId);
    }
}
