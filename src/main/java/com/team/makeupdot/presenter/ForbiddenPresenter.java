/*
 * Manages muting in a group: loading the muted members, switching group-wide muting on or off, and
 * unmuting one member. Reads and single-member removal go through ForbiddenModel. The group-wide
 * switch goes through GroupManageModel's generic setGroupSwitch under the key "isForbidden".
 * Results reach the view on the main thread. Only the switch reports failures to the view as well,
 * so the view can put its toggle back.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ForbiddenContract;
import com.team.makeupdot.entity.ForbiddenEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ForbiddenModel;
import com.team.makeupdot.model.GroupManageModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForbiddenPresenter extends HttpPresenter<ForbiddenContract.IForbiddenView> implements ForbiddenContract.IForbiddenPresenter {
    public ForbiddenPresenter(ForbiddenContract.IForbiddenView view) {
        super(view);
    }

    @Override
    public void getForbiddenList(long id) {
        // id is sent as given; nothing here checks it against groupId values used by the other two
        // methods.
        getRetrofit().create(ForbiddenModel.class).getForbiddenList(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ForbiddenEntity>, HttpDataEntity<List<ForbiddenEntity>>>(this){
                    @Override
                    public void onSuccess(List<ForbiddenEntity> entity) {
                        super.onSuccess(entity);
                        // The list of ForbiddenEntity items reaches the view unchanged, including
                        // an empty list.
                        getView().onGetForbiddenListSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void setGroupForbidden(long groupId, boolean isOpen) {
        // setGroupSwitch is a general switch call, and "isForbidden" chooses which group setting
        // it changes. A different key would change another setting through the same endpoint.
        getRetrofit().create(GroupManageModel.class).setGroupSwitch(groupId,"isForbidden",isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // isOpen is echoed back, so the view shows the state the server accepted.
                        getView().onSetGroupForbiddenSuccess(isOpen);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        // When the request fails, the view receives the opposite of the requested
                        // state, before super.onFailure runs. For example, a failed attempt to
                        // switch muting on (isOpen true) calls onSetGroupForbiddenSuccess(false),
                        // putting the toggle back to off.
                        getView().onSetGroupForbiddenSuccess(!isOpen);
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void removeForbidden(long groupId, String userId) {
        // groupId and userId together pick out the one member to unmute.
        getRetrofit().create(ForbiddenModel.class).removeForbidden(groupId,userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // Only completion is reported; the view has to reload the list itself to
                        // show the change.
                        getView().onRemoveForbiddenSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
