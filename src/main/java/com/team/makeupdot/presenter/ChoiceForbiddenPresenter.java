/*
 * Backs a screen that fetches a group's members and sends an addForbidden request for one of them
 * with a minute count. getGroupMembers hands the view only the members whose userType is "myJoin".
 * addForbidden posts the group id, user id and minutes, and on success it only signals the view.
 * Both requests run on the IO scheduler and report back on the main thread. They share no state,
 * so they can be called in any order.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceForbiddenContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceForbiddenModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceForbiddenPresenter extends HttpPresenter<ChoiceForbiddenContract.IChoiceForbiddenView> implements ChoiceForbiddenContract.IChoiceForbiddenPresenter {

    public ChoiceForbiddenPresenter(ChoiceForbiddenContract.IChoiceForbiddenView view) {
        super(view);
    }

    @Override
    public void addForbidden(long groupId, String userId, int minute) {
        // The minute value is sent as given, with no range check here, so zero or negative values
        // reach the server.
        getRetrofit().create(ChoiceForbiddenModel.class).addForbidden(groupId, userId, minute)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // The server's string result is dropped, and the view gets only a success
                        // signal.
                        getView().onForbiddenSuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void getGroupMembers(long groupId) {
        getRetrofit().create(ChoiceForbiddenModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {

                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> membersBeanList) {
                        super.onSuccess(membersBeanList);
                        // Filtering builds a new list, so the view never receives the raw response
                        // list. Example: members typed "myJoin", "x", "myJoin" give a two-item
                        // list in the original order, and an empty response gives an empty list.
                        List<GroupDetailsEntity.MembersBean> dataList = new ArrayList<>();
                        for (int i = 0; i < membersBeanList.size(); i++) {
                            if (membersBeanList.get(i).userType.equals("myJoin")) {
                                dataList.add(membersBeanList.get(i));
                            }
                        }
                        getView().onGetGroupMembersSuccess(dataList);
                    }


                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
