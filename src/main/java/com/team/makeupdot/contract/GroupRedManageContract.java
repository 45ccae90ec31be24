package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GroupDetailsEntity;

import java.util.List;

/**
 * Lists members in the group's no-red list and removes them one at a time.
 */
public interface GroupRedManageContract {
    interface IGroupRedManageView{
        void onGetGroupNotRedSuccess(List<GroupDetailsEntity.MembersBean> list);
        /**
         * position is the value passed to delGroupNotRed, handed back so the view can find the row
         * it stands for.
         */
        void ondelGroupNotRedSuccess(int position);
    }

    interface IGroupRedManagePresenter{
        void getGroupNotRed(long groupId);
        void delGroupNotRed(long groupId,String userId,int position);
    }
}
