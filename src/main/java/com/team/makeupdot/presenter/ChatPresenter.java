/*
 * Sends the requests for friend, single and group details, closing the group notice, reading and
 * opening red packets, saving a collection item, and friend applications. It also handles leaving
 * or disbanding a group, the steward, muting a member, and adding to, reading and removing from
 * the group's NotRed list. Every method creates a Retrofit service from getRetrofit(), runs the
 * call on the RxJava io scheduler, observes on the Android main thread and subscribes an
 * HttpSubscriber bound to this presenter, then forwards the result to one view callback. The two
 * red packet calls also show and dismiss a loading indicator through getBaseView(). userOutGroup,
 * dismissGroup and getGroupSteward repeat ChatInfoPresenter's requests with the same model but
 * report to this contract's view.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChatContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatInfoModel;
import com.team.makeupdot.model.ChatModel;
import com.team.makeupdot.model.ChoiceForbiddenModel;
import com.team.makeupdot.model.DetailedInfoModel;
import com.team.makeupdot.model.GroupRedManageModel;
import com.team.makeupdot.model.ProhibitRedModel;
import com.team.makeupdot.model.RedPacketDetailsModel;
import com.team.makeupdot.model.SearchDetailsModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields of its own. Every view callback runs on the main thread because of the observeOn
 * step in each chain, and every onFailure override returns the base handler's result unchanged.
 */
public class ChatPresenter extends HttpPresenter<ChatContract.IChatView> implements ChatContract.IChatPresenter {

    public ChatPresenter(ChatContract.IChatView view) {
        super(view);
    }

    @Override
    public void getFriendDetail(String groupId, String friendId) {
        // Both ids are Strings here, whereas the other lookups in this class take a long. They go
        // to DetailedInfoModel unchanged.
        getRetrofit().create(DetailedInfoModel.class).getFriendDetails(groupId, friendId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ContactsEntity, HttpDataEntity<ContactsEntity>>(this) {
                    @Override
                    public void onSuccess(ContactsEntity data) {
                        super.onSuccess(data);
                        getView().onGetFriendDetailSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupDetails(long groupId) {
        // Uses ChatModel with the id alone, unlike ChatInfoPresenter, which adds a second argument
        // through ChatInfoModel.
        getRetrofit().create(ChatModel.class).getGroupDetails(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupDetailsEntity, HttpDataEntity<GroupDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(GroupDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetGroupDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The view receives code first and message second, the reverse of this
                        // method's parameters, and it is told before the base handling runs. This
                        // is the only failure handler here that calls a method of the chat view
                        // contract.
                        getView().onGetGroupDetailsFailure(code, message);
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getSingleDetails(long id) {
        // Takes a long id and goes through ChatModel, like getGroupDetails. The result is a
        // ContactsEntity, the same type that getFriendDetail delivers.
        getRetrofit().create(ChatModel.class).getSingleDetails(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ContactsEntity, HttpDataEntity<ContactsEntity>>(this) {
                    @Override
                    public void onSuccess(ContactsEntity data) {
                        super.onSuccess(data);
                        getView().onGetSingleDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void closeGroupNotice(long groupId) {
        getRetrofit().create(ChatModel.class).closeGroupNotice(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The response carries nothing that is used; the callback only confirms
                        // that the notice was closed.
                        getView().onCloseGroupNoticeSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetRedDetails(String redId, final boolean isClick) {
        // Loading is shown before the request starts, so both handlers below dismiss it. Any new
        // exit path added to this subscriber has to dismiss it too, or the indicator stays up.
        getBaseView().showLoading();
        getRetrofit().create(RedPacketDetailsModel.class).getRedDetails(redId, "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedDetailsEntity, HttpDataEntity<RedDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(RedDetailsEntity data) {
                        super.onSuccess(data);
                        getBaseView().dismissLoading();
                        // isClick never reaches the server; it is only echoed to the view together
                        // with the result.
                        getView().onGetRedDetailsSuccess(data, isClick);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Dismissed before the base handler runs, so the indicator is gone
                        // whatever that handler does with the error.
                        getBaseView().dismissLoading();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void openRedPacket(RedDetailsEntity data) {
        getBaseView().showLoading();
        // Only the id of the given entity is sent, so data must be non-null.
        getRetrofit().create(ChatModel.class).openRedPacket(data.id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedDetailsEntity, HttpDataEntity<RedDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(RedDetailsEntity data) {
                        // This data is the server's response and shadows the method parameter. The
                        // view therefore receives the fresh entity, not the one that was passed
                        // in.
                        super.onSuccess(data);
                        getBaseView().dismissLoading();
                        getView().onOpenRedPacketSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        getBaseView().dismissLoading();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void saveCollection(String targetId, int type, String context, int sourceType, String sourceId) {
        // All five arguments are forwarded unchanged. The payload is typed as Object and ignored,
        // so success only triggers onSaveCollectionSuccess.
        getRetrofit().create(ChatModel.class).saveCollection(targetId, type, context, sourceType, sourceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        getView().onSaveCollectionSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doSendFriendApply(String friendId, String context, String addType) {
        // addType is a String here and is forwarded unchanged along with friendId and context.
        getRetrofit().create(SearchDetailsModel.class).sendFriendApply(friendId, context, addType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSendFriendSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * A variant of doSendFriendApply that also sends the friend's account and the group the
     * request comes from. It is not an override, so callers must hold a ChatPresenter rather than
     * the contract interface. Both variants report success through onSendFriendSuccess.
     */
    public void doSendFriendApplyNew(String friendId, String friendAccount, String context, String addType, String groupId) {
        // Goes through SearchDetailsModel like the older variant, with all five arguments passed
        // on unchanged and in the same order.
        getRetrofit().create(SearchDetailsModel.class).sendFriendApplyNew(friendId, friendAccount, context, addType, groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSendFriendSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void userOutGroup(long groupId) {
        getRetrofit().create(ChatInfoModel.class).userOutGroup(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Leaving carries no data back; only success is reported.
                        getView().onUserOutGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void dismissGroup(long groupId) {
        getRetrofit().create(ChatInfoModel.class).dismissGroup(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Disbanding reports through the same onUserOutGroupSuccess as
                        // userOutGroup, so the view cannot tell the two apart from the callback.
                        getView().onUserOutGroupSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupSteward(long groupId) {
        // Same request and model as ChatInfoPresenter.getGroupSteward; the entity is forwarded as
        // received.
        getRetrofit().create(ChatInfoModel.class).getGroupSteward(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<GroupStewardEntity, HttpDataEntity<GroupStewardEntity>>(this) {
                    @Override
                    public void onSuccess(GroupStewardEntity data) {
                        super.onSuccess(data);
                        getView().onGetGroupSteward(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });

    }

    @Override
    public void addGroupNotRed(long groupId, String userId) {
        // The model takes a list, so the single userId is wrapped in a new one-element list. A
        // null userId would be sent as a null element, because ArrayList accepts null.
        ArrayList<String> list = new ArrayList<>();
        list.add(userId);
        // Adding goes through ProhibitRedModel, while reading and removing the list use
        // GroupRedManageModel.
        getRetrofit().create(ProhibitRedModel.class).addGroupNotRed(groupId, list)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAddGroupNotRedSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Mutes a member. minute is the mute length in minutes, forwarded as is.
     */
    @Override
    public void addForbidden(long groupId, String userId, int minute) {
        // userId and minute pass through unchecked, so zero or negative values reach the server as
        // given.
        getRetrofit().create(ChoiceForbiddenModel.class).addForbidden(groupId, userId, minute)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onForbiddenSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getGroupNotRed(final MessageInfo messageInfo, long groupId) {
        // messageInfo is not sent; it is only carried through to the callback, which is why it is
        // final.
        getRetrofit().create(GroupRedManageModel.class).getGroupNotRed(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {
                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> data) {
                        super.onSuccess(data);
                        // The view gets the message that prompted the lookup together with the
                        // member list the server returned.
                        getView().onGetGroupNotRedSuccess(messageInfo, data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void delGroupNotRed(long groupId, String userId) {
        // Removal takes a single userId directly, unlike addGroupNotRed, which sends a list.
        getRetrofit().create(GroupRedManageModel.class).delGroupNotRed(groupId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Nothing from the response is used; the view is only told that the
                        // removal succeeded.
                        getView().onDelGroupNotRedSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

}
