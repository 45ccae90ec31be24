/*
 * Loads the friend list for a card-choosing screen: getFriendList builds a ChoiceUserModel service
 * from the shared Retrofit instance, runs the request on the IO scheduler and delivers the
 * ContactsEntity list to the view on the Android main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceCardContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceUserModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceCardPresenter extends HttpPresenter<ChoiceCardContract.IChoiceCardView> implements ChoiceCardContract.IChoiceCardPresenter {

    public ChoiceCardPresenter(ChoiceCardContract.IChoiceCardView view) {
        super(view);
    }

    @Override
    public void getFriendList() {
        ChoiceUserModel model = getRetrofit().create(ChoiceUserModel.class);
        // Subscribing is what starts the request, and each call sends a new one, so repeated calls
        // can deliver several results to the view.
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

                    // Failure handling is left to HttpSubscriber, and its returned flag is passed
                    // through unchanged.
                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
