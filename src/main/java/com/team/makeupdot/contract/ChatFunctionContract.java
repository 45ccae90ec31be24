/*
 * Pairs one read of the switch settings with the callback that receives its ChatSwitchEntity.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ChatSwitchEntity;

public interface ChatFunctionContract {

    interface IChatFunctionView {

        void onGetSwitchSuccess(ChatSwitchEntity data);

    }

    interface IChatFunctionPresenter {

        void getSwitch();

    }

}
