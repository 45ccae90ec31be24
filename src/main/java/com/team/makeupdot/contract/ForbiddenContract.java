/*
 * Declares listing a group's forbidden members, removing one of them and switching the whole
 * group's forbidden state.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ForbiddenEntity;

import java.util.List;

public interface ForbiddenContract {

    interface IForbiddenView {

        void onGetForbiddenListSuccess(List<ForbiddenEntity> data);

        void onRemoveForbiddenSuccess();

        /**
         * Has the same isForbidden flag that setGroupForbidden takes.
         */
        void onSetGroupForbiddenSuccess(boolean isForbidden);

    }

    interface IForbiddenPresenter {

        void getForbiddenList(long groupId);

        void removeForbidden(long groupId, String userId);

        void setGroupForbidden(long groupId, boolean isForbidden);

    }

}
