/*
 * Runs the network requests behind a person's detail screen: deleting or blocking a friend,
 * loading their details, sending friend requests, and group actions such as muting, removing
 * members and managing a "not red" list. Each public method follows the same path. It builds a
 * Retrofit service for one model interface and starts the request on the IO scheduler. It then
 * delivers the result on the Android main thread to an HttpSubscriber, which calls a single
 * success method on the view. Failures are left to HttpSubscriber's default handling, so the view
 * gets no failure callback of its own from this class.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.DetailedInfoContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceForbiddenModel;
import com.team.makeupdot.model.DetailedInfoModel;
import com.team.makeupdot.model.GroupInactiveModel;
import com.team.makeupdot.model.GroupRedManageModel;
import com.team.makeupdot.model.ProhibitRedModel;
import com.team.makeupdot.model.SearchDetailsModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no state of its own; every request depends only on its arguments and on the view and
 * Retrofit instance held by HttpPresenter.
 */
public class DetailedInfoPresenter extends HttpPresenter<DetailedInfoContract.IDetailedInfoView> implements DetailedInfoContract.IDetailedInfoPresenter {

    /**
     * The view handed to HttpPresenter here is what getView() returns inside every success
     * callback below.
     */
    public DetailedInfoPresenter(DetailedInfoContract.IDetailedInfoView view) {
        super(view);
    }

    @Override
    public void doDeleteFriend(String friendId) {
        // Retrofit's create() builds a fresh implementation of the model interface on each call.
        // subscribeOn(io) runs the HTTP call off the main thread, and observeOn(mainThread) moves
        // the callbacks back to the main thread so they can touch the view.
        getRetrofit().create(DetailedInfoModel.class).doDeleteFriend(friendId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String,HttpDataEntity<String>>(this){

                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // This runs only after super.onSuccess has returned, so any shared
                        // handling in HttpSubscriber happens before the view reacts.
                        getView().onDeleteFriendSuccess();
                    }

                    // This override only delegates, returning whatever super.onFailure decides.
                    // The overrides below have the same shape and could take per-request failure
                    // handling without changing the call chain.
                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void doMoveBlack(String targetUserId, boolean isBlack) {
        // The same isBlack flag goes to the server and is echoed to the view. It selects whether
        // the target user is moved into the block list or out of it.
        getRetrofit().create(DetailedInfoModel.class).doMoveBlack(targetUserId,isBlack)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String,HttpDataEntity<String>>(this){
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // isBlack is captured from the enclosing method, so the view learns which
                        // direction was applied without keeping its own copy of the request.
                        getView().onMoveBlackSuccess(isBlack);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void getFriendDetail(String groupId, String friendId) {
        // Both groupId and friendId are forwarded as given. No null or empty check is done before
        // the request.
        getRetrofit().create(DetailedInfoModel.class).getFriendDetails(groupId,friendId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ContactsEntity, HttpDataEntity<ContactsEntity>>(this){
                    @Override
                    public void onSuccess(ContactsEntity contactsEntity) {
                        super.onSuccess(contactsEntity);
                        // The ContactsEntity goes to the view exactly as HttpSubscriber delivered
                        // it, with no null check or transformation here.
                        getView().onGetFriendDetailSuccess(contactsEntity);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void doSendFriendApply(String friendId, String context, String addType) {
        // Goes through SearchDetailsModel rather than DetailedInfoModel, so this screen sends a
        // friend request through the same service interface as the search-details flow.
        getRetrofit().create(SearchDetailsModel.class).sendFriendApply(friendId,context,addType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onSendFriendSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
    /**
     * This is a variant of doSendFriendApply that also sends friendAccount and groupId. All five
     * values are forwarded in the order given, with no checks.
     */
    public void doSendFriendApplyNew(String  friendId,String friendAccount, String context, String addType, String groupId){
        getRetrofit().create(SearchDetailsModel.class).sendFriendApplyNew(friendId, friendAccount,context,addType,groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // Ends in the same onSendFriendSuccess callback as doSendFriendApply, so
                        // the view cannot tell which of the two variants succeeded.
                        getView().onSendFriendSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void addForbidden(long groupId, String userId, int minute) {
        // minute is passed through unchecked. Zero or negative values reach the server as they are.
        getRetrofit().create(ChoiceForbiddenModel.class).addForbidden(groupId,userId,minute)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // The value passed to addForbidden as minute is not echoed back to the
                        // view; only a bare success callback is sent.
                        getView().onForbiddenSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void delGroupNotRed(long groupId, String userIds) {
        // userIds is a single String here, while addGroupNotRed takes a List and uses a different
        // model interface (ProhibitRedModel). The two calls are not symmetric in how they pass
        // users.
        getRetrofit().create(GroupRedManageModel.class).delGroupNotRed(groupId,userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().ondelGroupNotRedSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void addGroupNotRed(long groupId, List<String> usrIds) {
        // usrIds is handed to the model as-is. An empty list is not filtered out and still
        // produces a request.
        getRetrofit().create(ProhibitRedModel.class).addGroupNotRed(groupId,usrIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onAddGroupNotRedSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void deleteMembers(long groupId, String userIds) {
        // userIds is one String, as in delGroupNotRed, and is forwarded unchanged to
        // GroupInactiveModel.
        getRetrofit().create(GroupInactiveModel.class).deleteMembers(groupId,userIds)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onDeleteMembersSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void getGroupNotRed(long groupId) {
        // This is the only request in the class whose success payload is a list. The view receives
        // the group's members as GroupDetailsEntity.MembersBean items.
        getRetrofit().create(GroupRedManageModel.class).getGroupNotRed(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> noData) {
                        super.onSuccess(noData);
                        // The list received from HttpSubscriber is passed straight to the view, so
                        // any empty or null result arrives there unchanged.
                        getView().onGetGroupNotRedSuccess(noData);
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
