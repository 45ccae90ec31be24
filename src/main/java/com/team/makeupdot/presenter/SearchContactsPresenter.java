/*
 * Supplies the data for searching contacts and sharing goods: the user's friends, the groups they
 * belong to, and a lookup of a single user. The three requests are independent and can be made in
 * any order. Each one creates a Retrofit service for its own model (ContactsModel, GroupChatModel
 * or AddFriendModel), runs on the RxJava io scheduler and delivers the parsed result to the view
 * on the Android main thread. Every success path runs the base HttpSubscriber handling first, and
 * only then calls the view method for that request. The presenter holds no fields, so results are
 * not cached, and each call fetches afresh.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SearchContactsContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.AddFriendModel;
import com.team.makeupdot.model.ContactsModel;
import com.team.makeupdot.model.GroupChatModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads friends and joined groups for the chat search and goods sharing screens, and looks up a
 * user by phone number or account.
 */
public class SearchContactsPresenter extends HttpPresenter<SearchContactsContract.ISearchContactsView> implements SearchContactsContract.ISearchContactsPresenter {

    public SearchContactsPresenter(SearchContactsContract.ISearchContactsView view) {
        super(view);
    }

    @Override
    public void getFriendList() {
        // The request takes no arguments; the whole friend list arrives as one List of
        // ContactsEntity and is passed to the view as received.
        getRetrofit().create(ContactsModel.class).getFriendList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ContactsEntity>, HttpDataEntity<List<ContactsEntity>>>(this) {
                    @Override
                    public void onSuccess(List<ContactsEntity> data) {
                        super.onSuccess(data);
                        getView().onGetFriendListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure is left entirely to the base subscriber, whose boolean result is
                        // returned unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupList() {
        // Groups come from GroupChatModel rather than ContactsModel, and the List of GroupEntity
        // is handed to the view untouched.
        getRetrofit().create(GroupChatModel.class).getGroupList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupEntity>, HttpDataEntity<List<GroupEntity>>>(this) {
                    @Override
                    public void onSuccess(List<GroupEntity> data) {
                        super.onSuccess(data);
                        getView().onGetGroupListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doSearchFriend(String phone) {
        // The phone argument is sent along with the constant string "search" as the second
        // parameter. The single AddFriendEntity that comes back is given to the view as it is.
        getRetrofit().create(AddFriendModel.class).doSearchFriend(phone, "search")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddFriendEntity, HttpDataEntity<AddFriendEntity>>(this) {
                    @Override
                    public void onSuccess(AddFriendEntity data) {
                        super.onSuccess(data);
                        getView().onSearchFriendSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
