/*
 * Declares listing bank cards and deleting one of them.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BankListEntity;

public interface BankContract {

    interface IBankView {

        void onGetBankListSuccess(BankListEntity data);

        void onDeleteBankSuccess(int position);

    }

    interface IBankPresenter {

        void getBankList();

        /**
         * onDeleteBankSuccess carries the same position, which marks the list row of the deleted
         * card.
         */
        void deleteBank(int id, int position, String payPwd);

    }

}
