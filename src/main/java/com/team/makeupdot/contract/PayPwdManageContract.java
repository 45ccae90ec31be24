package com.team.makeupdot.contract;

/**
 * Changes the payment password given the old one.
 */
public interface PayPwdManageContract {
    interface IPayPwdManageView{
        void onUpdatePayPwdSuccess();
    }

    interface IPayPwdManagePresenter{
        void updatePayPwd(String oldPwd,String newPwd);
    }
}
