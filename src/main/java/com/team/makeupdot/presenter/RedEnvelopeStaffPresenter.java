/*
 * Supplies the red packet steward screen with two independent requests to ChatInfoModel for one
 * group id: the group details with the full member list, and the current steward. Both run on the
 * io scheduler and report on the main thread through separate view callbacks. Nothing orders them
 * or combines their results, so they can arrive in either order and the view must merge them.
 * Failures are handled only by HttpSubscriber.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.RedEnvelopeStaffContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the group with all its members and the current red packet steward, so the owner can pick
 * a new steward.
 */
public class RedEnvelopeStaffPresenter extends HttpPresenter<RedEnvelopeStaffContract.IRedEnvelopeStaffView> implements RedEnvelopeStaffContract.IRedEnvelopeStaffPresenter {

    /**
     * Results reach this view through getView(); the presenter itself stores nothing about the
     * group.
     */
    public RedEnvelopeStaffPresenter(RedEnvelopeStaffContract.IRedEnvelopeStaffView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        // isPage false: the whole member list is wanted here.
        getRetrofit().create(ChatInfoModel.class).getGroupDetails(groupId, false)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupDetailsEntity, HttpDataEntity<GroupDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(GroupDetailsEntity data) {
                        super.onSuccess(data);
                        // The whole GroupDetailsEntity is forwarded, so the view picks the member
                        // list out of it.
                        getView().onGetGroupMembersSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // No view callback on failure, so the member list simply stays unloaded.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupSteward(long groupId) {
        // This is a separate request from getGroupMembers; calling both does not bundle them into
        // one.
        getRetrofit().create(ChatInfoModel.class).getGroupSteward(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupStewardEntity, HttpDataEntity<GroupStewardEntity>>(this) {
                    @Override
                    public void onSuccess(GroupStewardEntity data) {
                        super.onSuccess(data);
                        // data is null when the group has no steward yet.
                        getView().onGetGroupSteward(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A failure is not the same as having no steward: the view is only called
                        // with null on success.
                        return super.onFailure(message, code);
                    }
                });
    }
}
