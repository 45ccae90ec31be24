/*
 * Declares a balance read and a cancellation request; the balance callback gets a BalanceEntity
 * and the cancellation callback a CancellationEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.CancellationEntity;

public interface CancellationContract {

    interface ICancellationView {

        void onGetBalanceSuccess(BalanceEntity data);

        void onCancellationSuccess(CancellationEntity data);

    }

    interface ICancellationPresenter {

        void doGetBalance();

        void doCancellation();

    }

}
