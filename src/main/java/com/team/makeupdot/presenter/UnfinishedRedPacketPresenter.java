/*
 * Serves the list of red packets the user can still grab in a group. It loads that list a page at
 * a time, fetches one packet's details, grabs one packet, or grabs several in a single request.
 * The list comes from UnfinishedRedPacketModel, details from RedPacketDetailsModel, and both grab
 * requests from ChatModel, each through Retrofit on the RxJava io scheduler with callbacks on the
 * Android main thread. The list position and flags are never sent to the server. Each method
 * captures them in its subscriber and hands them back with the result, so the view can update the
 * right row. A typical order is to load the list, check a packet's details, and then grab it.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.UnfinishedRedPacketContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OpenAllRedPacketResultEntity;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.entity.UnfinishedRedEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChatModel;
import com.team.makeupdot.model.RedPacketDetailsModel;
import com.team.makeupdot.model.UnfinishedRedPacketModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Red packets of a group the user can still grab: the list, the details of one, grabbing one, and
 * grabbing all of them at once.
 */
public class UnfinishedRedPacketPresenter extends HttpPresenter<UnfinishedRedPacketContract.IUnfinishedRedPacketView> implements UnfinishedRedPacketContract.IUnfinishedRedPacketPresenter {

    public UnfinishedRedPacketPresenter(UnfinishedRedPacketContract.IUnfinishedRedPacketView view) {
        super(view);
    }

    @Override
    public void doGetMayReceive(long groupId, int page) {
        // The page size is fixed at 10 here and page is forwarded as given, so a screen that loads
        // more must advance page on its own. The UnfinishedRedEntity for that page goes to the
        // view unchanged.
        getRetrofit().create(UnfinishedRedPacketModel.class).getMayReceive(groupId, 10, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UnfinishedRedEntity, HttpDataEntity<UnfinishedRedEntity>>(this) {
                    @Override
                    public void onSuccess(UnfinishedRedEntity data) {
                        super.onSuccess(data);
                        getView().onGetMayReceiveSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetRedDetails(String redId, int position, boolean isClose) {
        // The second argument is always an empty string here. position and isClose are not sent;
        // the subscriber returns them with the RedDetailsEntity.
        getRetrofit().create(RedPacketDetailsModel.class).getRedDetails(redId, "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedDetailsEntity, HttpDataEntity<RedDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(RedDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetRedDetailsSuccess(data, position, isClose);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void openRedPacket(RedDetailsEntity entity, int position) {
        // Only entity.id is sent, so entity must not be null, or Java throws a
        // NullPointerException before any request is made. The server's RedDetailsEntity comes
        // back together with the same position.
        getRetrofit().create(ChatModel.class).openRedPacket(entity.id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RedDetailsEntity, HttpDataEntity<RedDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(RedDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onOpenRedPacketSuccess(data, position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * redIds holds the ids of the listed packets joined with commas.
     */
    @Override
    public void openAllRedPacket(String redIds, long groupId) {
        // Both arguments are forwarded unchanged, and the combined result arrives as one
        // OpenAllRedPacketResultEntity. Unlike the single-packet paths, no position is returned,
        // so the view has to work out for itself which rows changed.
        getRetrofit().create(ChatModel.class).openAllRedPacket(redIds, groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OpenAllRedPacketResultEntity, HttpDataEntity<OpenAllRedPacketResultEntity>>(this) {
                    @Override
                    public void onSuccess(OpenAllRedPacketResultEntity data) {
                        super.onSuccess(data);
                        getView().onOpenListRedPacketSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // No extra failure handling is added; the base subscriber's result is
                        // returned unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }
}
