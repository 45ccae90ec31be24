/*
 * Requests an invite QR code with no arguments; the view receives a URL string.
 */
package com.team.makeupdot.contract;

public interface MyCodeContract {
    interface IMyCodeView{
        void onInviteQrcodeSuccess(String url);
    }

    interface IMyCodePresenter{
        void doInviteQrcode();
    }
}
