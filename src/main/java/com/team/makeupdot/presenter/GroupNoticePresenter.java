/*
 * Sends a group's notice text through ChatInfoModel.setGroupNotice on an IO thread, then tells the
 * view on the Android main thread once the request succeeds.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupNoticeContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Publishes the group notice.
 */
public class GroupNoticePresenter extends HttpPresenter<GroupNoticeContract.IGroupNoticeView> implements GroupNoticeContract.IGroupNoticePresenter {

    public GroupNoticePresenter(GroupNoticeContract.IGroupNoticeView view) {
        super(view);
    }

    @Override
    public void setGroupNotice(long groupId, String notice) {
        // The notice is sent exactly as passed. There is no trimming, length check or empty check
        // here, so an empty notice is submitted as it is.
        getRetrofit().create(ChatInfoModel.class).setGroupNotice(groupId, notice)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The saved text is not given back, so the view must use the notice it
                        // sent if it shows it.
                        getView().onSetGroupNoticeSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // On failure the view gets no callback of its own; only HttpSubscriber's
                        // failure handling runs.
                        return super.onFailure(message, code);
                    }
                });
    }
}
