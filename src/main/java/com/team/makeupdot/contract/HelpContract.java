/*
 * Fetches the help list with no arguments; the view receives HelpEntity items.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.HelpEntity;

import java.util.List;

public interface HelpContract {
    interface IHelpView{
        void onGetHelpListSuccess(List<HelpEntity> list);
    }

    interface IHelpPresenter{
        void doGetHelpList();
    }
}
