/*
 * Supports picking users to start a group. getFriendList loads the contacts to choose from, and
 * createGroup sends the chosen string entries and returns the new GroupEntity to the view. Both
 * requests run on the IO scheduler and call back on the main thread. createGroup also shows a
 * loading indicator through the base view for the length of its request and hides it on both
 * success and failure.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceUserContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceUserModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceUserPresenter extends HttpPresenter<ChoiceUserContract.IChoiceUserView> implements ChoiceUserContract.IChoiceUserPresenter {

    public ChoiceUserPresenter(ChoiceUserContract.IChoiceUserView view) {
        super(view);
    }

    @Override
    public void getFriendList() {
        ChoiceUserModel model = getRetrofit().create(ChoiceUserModel.class);
        model.getFriendList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ContactsEntity>, HttpDataEntity<List<ContactsEntity>>>(this) {

                    @Override
                    public void onSuccess(List<ContactsEntity> contactsList) {
                        super.onSuccess(contactsList);
                        getView().onGetFriendListSuccess(contactsList);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void createGroup(List<String> dataList) {
        // The indicator is shown before the request is built so it covers the whole round trip,
        // and each callback path below must dismiss it or it stays visible.
        getBaseView().showLoading();
        getRetrofit().create(ChoiceUserModel.class).createGroup(dataList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupEntity, HttpDataEntity<GroupEntity>>(this) {

                    @Override
                    public void onSuccess(GroupEntity groupEntity) {
                        super.onSuccess(groupEntity);
                        // The indicator is dismissed before the view callback, so it is already
                        // gone when the view reacts to the new group.
                        getBaseView().dismissLoading();
                        getView().onCreateGroupSuccess(groupEntity);
                    }


                    @Override
                    public boolean onFailure(String msg, int code) {
                        // The failure path also dismisses the indicator, then leaves error
                        // handling to HttpSubscriber.
                        getBaseView().dismissLoading();
                        return super.onFailure(msg, code);
                    }
                });
    }


}
