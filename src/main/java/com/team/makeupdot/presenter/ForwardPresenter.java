/*
 * Presenter for a forwarding screen that loads four kinds of server data: one group's details, the
 * friend list, the joined group list and a friend search result. Each public method builds a
 * request from a Retrofit service interface, runs it on the IO scheduler and delivers the result
 * on the Android main thread. The method then passes the unwrapped payload to one success callback
 * on the view. Each request stands alone, so the methods can be called in any order, and no state
 * is shared between them.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ForwardContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.AddFriendModel;
import com.team.makeupdot.model.ChatModel;
import com.team.makeupdot.model.ContactsModel;
import com.team.makeupdot.model.GroupChatModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForwardPresenter extends HttpPresenter<ForwardContract.IForwardView> implements ForwardContract.IForwardPresenter {

    public ForwardPresenter(ForwardContract.IForwardView view) {
        super(view);
    }


    /**
     * 获取群详情
     * @param groupId
     */
    @Override
    public void getGroupDetails(long groupId) {
        // Builds a ChatModel proxy on each call rather than caching one. The request runs on an IO
        // thread and is unsubscribed there, while observeOn moves both callbacks onto the main
        // thread so the view can be updated directly.
        getRetrofit().create(ChatModel.class).getGroupDetails(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupDetailsEntity, HttpDataEntity<GroupDetailsEntity>>(this){


                    @Override
                    public void onSuccess(GroupDetailsEntity groupDetailsEntity) {
                        // Lets the base subscriber handle success before the view is told, so any
                        // shared work it does happens first.
                        super.onSuccess(groupDetailsEntity);
                        getView().onGetGroupDetailsSuccess(groupDetailsEntity);
                    }

                    // Only delegates, so failure handling, and the boolean it returns, is decided
                    // entirely by HttpSubscriber; the view gets no failure callback of its own
                    // here.
                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });


    }

    @Override
    public void getFriendList() {
        // Same IO-to-main-thread pipeline, but typed as a list, so the view receives the whole
        // friend list in one callback.
        getRetrofit().create(ContactsModel.class).getFriendList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<ContactsEntity>, HttpDataEntity<List<ContactsEntity>>>(this){

                    @Override
                    public void onSuccess(List<ContactsEntity> contactsEntities) {
                        super.onSuccess(contactsEntities);
                        getView().onGetFriendListSuccess(contactsEntities);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


    /**
     * 获取加入群群聊信息
     */
    @Override
    public void getGroupList() {
        // Uses the same GroupChatModel call and view callback shape as
        // GroupChatPresenter.getGroupList.
        getRetrofit().create(GroupChatModel.class).getGroupList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupEntity>, HttpDataEntity<List<GroupEntity>>>(this){

                    @Override
                    public void onSuccess(List<GroupEntity> groupEntities) {
                        super.onSuccess(groupEntities);
                        getView().onGetGroupListSuccess(groupEntities);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });

    }


    @Override
    public void doSearchFriend(String toUid) {
        // Sends the fixed string "search" as the second argument alongside the user id, so this
        // presenter can issue only that one variant of the AddFriendModel call.
        getRetrofit().create(AddFriendModel.class).doSearchFriend(toUid,"search")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AddFriendEntity,HttpDataEntity<AddFriendEntity>>(this){

                    @Override
                    public void onSuccess(AddFriendEntity addFriendEntity) {
                        super.onSuccess(addFriendEntity);
                        getView().onSearchFriendSuccess(addFriendEntity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

}
