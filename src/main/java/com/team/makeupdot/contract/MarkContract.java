package com.team.makeupdot.contract;

/**
 * Sets a friend's remark, mobile and description.
 */
public interface MarkContract {
    interface IMarkView{
        void onSetFriendRemarkSuccess();
    }

    interface IMarkPresenter{
        void doSetFriendRemark(long friendUserId,String remark,String mobile,String des);
    }
}
