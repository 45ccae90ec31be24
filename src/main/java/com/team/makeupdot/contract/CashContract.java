package com.team.makeupdot.contract;

import com.team.makeupdot.entity.CashEntity;
import com.team.makeupdot.entity.PayListEntity;

public interface CashContract {

    interface ICashView {

        void onGetTxSettingSuccess(CashEntity data);

        void onGetPayList(PayListEntity data);

        void onSaveWithdrawSuccess();

    }

    interface ICashPresenter {

        /**
         * Money is a double, and bankId picks a card from the pay list got by doGetPayList.
         */
        void saveWithdraw(double money, int bankId, String payPwd);

        void getTxSetting();

        void doGetPayList();

    }

}
