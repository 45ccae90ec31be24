/*
 * Fetches every member of a group through SettingOwnerModel and hands the unfiltered list to a
 * member-search view on the main thread, with the request itself run on the IO scheduler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceMemberSearchContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SettingOwnerModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceMemberSearchPresenter extends HttpPresenter<ChoiceMemberSearchContract.IChoiceMemberSearchView> implements ChoiceMemberSearchContract.IChoiceMemberSearchPresenter {

    public ChoiceMemberSearchPresenter(ChoiceMemberSearchContract.IChoiceMemberSearchView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        getRetrofit().create(SettingOwnerModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {

                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> membersBeanList) {
                        super.onSuccess(membersBeanList);
                        // No filtering happens here, unlike the member lists built in
                        // ChoiceForbiddenPresenter and ChoiceRemindPresenter, so any narrowing for
                        // a search has to work on this full list.
                        getView().onGetGroupMembersSuccess(membersBeanList);
                    }


                    // Failures go to HttpSubscriber's handling unchanged, and the view gets no
                    // member callback.
                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
