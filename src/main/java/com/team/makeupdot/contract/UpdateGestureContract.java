package com.team.makeupdot.contract;

/**
 * Checks the pay password before the gesture lock is changed or bypassed.
 */
public interface UpdateGestureContract {
    interface IUpdateGestureView{
        void onCheckTradePwdSuccess(boolean isVerify);
    }

    interface IUpdateGesturePresenter{
        void doCheckTradePwd(String pwd);
    }
}
