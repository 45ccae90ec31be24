/*
 * Requests an invite QR code for a long groupId; the view receives a URL string.
 */
package com.team.makeupdot.contract;

public interface GroupCodeContract {
    interface IGroupCodeView{
        void onInviteQrcodeSuccess(String url);
    }

    interface IGroupCodePresenter{
        void doInviteQrcode(long groupId);
    }
}
