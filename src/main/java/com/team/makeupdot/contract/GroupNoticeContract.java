/*
 * Sets a group's notice text by long groupId; success carries no data.
 */
package com.team.makeupdot.contract;

public interface GroupNoticeContract {
    interface IGroupNoticeView{
        void onSetGroupNoticeSuccess();
    }

    interface IGroupNoticePresenter{
        void setGroupNotice(long groupId,String notice);
    }
}
