/*
 * Two requests run in a chain. When the friend list loads, it starts the count request, and only
 * that second request's callbacks reach the view, carrying the list captured from the first. The
 * presenter stores nothing in between; the list lives only in the closure. If the first request
 * fails, the view is never called and only the base handler deals with the error.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ContactsContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ContactsModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the friend list together with the number of pending friend requests.
 */
public class ContactsPresenter extends HttpPresenter<ContactsContract.IContactsView> implements ContactsContract.IContactsPresenter {

    public ContactsPresenter(ContactsContract.IContactsView view) {
        super(view);
    }

    @Override
    public void getFriendList() {
        getRetrofit().create(ContactsModel.class).getFriendList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ContactsEntity>, HttpDataEntity<List<ContactsEntity>>>(this) {
                    @Override
                    public void onSuccess(List<ContactsEntity> data) {
                        super.onSuccess(data);
                        // The view is not told yet. It hears once, after the count request ends,
                        // whether that request succeeds or fails.
                        getApplyNum(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Second step of getFriendList: the count of new friend requests is passed to the view with the
     * list. If the count cannot be read the list is still shown, with no count.
     */
    private void getApplyNum(List<ContactsEntity> list) {
        getRetrofit().create(ContactsModel.class).applyNum()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The count arrives as a String, for example "3", and is passed along
                        // unparsed.
                        getView().onGetFriendListSuccess(list, data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // This runs before super.onFailure, so the list reaches the view whatever
                        // the base handler does with the error.
                        getView().onGetFriendListSuccess(list, null);
                        return super.onFailure(message, code);
                    }
                });
    }
}
