package com.team.makeupdot.contract;

/**
 * Sets a friend's remark inside a group context.
 */
public interface MarkContract {
    interface IMarkView{
        void onSetFriendRemarkSuccess();
    }

    interface IMarkPresenter{
        void doSetFriendRemark(long friendUserId,String remark,String mobile,String des);
    }
}
