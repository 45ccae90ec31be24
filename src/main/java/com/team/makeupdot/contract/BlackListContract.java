/*
 * Declares loading the blacklist and removing one user from it by id, each with a success
 * callback.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.BlackListEntity;

import java.util.List;

public interface BlackListContract {

    interface IBlackListView {

        void onGetBlackListSuccess(List<BlackListEntity> data);

        void onRemoveSuccess();

    }

    interface IBlackListPresenter {

        void getBlackList();

        void removeBlackList(String userId);

    }

}
