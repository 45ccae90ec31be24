/*
 * Presenter that requests a group's invitation QR-code link through GroupCodeModel and gives the
 * returned string to the view. The request runs on the IO scheduler, and both outcomes are
 * delivered on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupCodeContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupCodeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupCodePresenter extends HttpPresenter<GroupCodeContract.IGroupCodeView> implements GroupCodeContract.IGroupCodePresenter {


    public GroupCodePresenter(GroupCodeContract.IGroupCodeView view) {
        super(view);
    }



    /**
     * 获取群邀请二维码链接
     * @param groupId
     */
    @Override
    public void doInviteQrcode(long groupId) {
        // The group id is a long, matching the id type used by the group-details request in
        // ForwardPresenter.
        getRetrofit().create(GroupCodeModel.class).doInviteQrcode(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){

                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        // The URL string is passed on unchanged; turning it into a QR image is
                        // left to the view.
                        getView().onInviteQrcodeSuccess(url);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        // Unlike most presenters in this package, failure is first forwarded to
                        // the base view's onFailure with the same message and code, and only then
                        // handled by the base subscriber.
                        getBaseView().onFailure(msg, code);
                        return super.onFailure(msg, code);
                    }
                });

    }


}
