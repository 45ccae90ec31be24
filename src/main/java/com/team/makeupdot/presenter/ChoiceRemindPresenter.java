/*
 * Loads a group's members, removes the current user (whose id comes from LocalConfig) and sends
 * the rest to the view together with the isShowAtAllBtu flag. The flag becomes true only when the
 * current user's own entry has a userType other than "myJoin". The request runs on the IO
 * scheduler and the result is processed on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ChoiceRemindContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ChoiceRemindModel;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceRemindPresenter extends HttpPresenter<ChoiceRemindContract.IChoiceRemindView> implements ChoiceRemindContract.IChoiceRemindPresenter {

    public ChoiceRemindPresenter(ChoiceRemindContract.IChoiceRemindView view) {
        super(view);
    }

    @Override
    public void getGroupMembers(long groupId) {
        getRetrofit().create(ChoiceRemindModel.class).getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupDetailsEntity.MembersBean>, HttpDataEntity<List<GroupDetailsEntity.MembersBean>>>(this) {

                    @Override
                    public void onSuccess(List<GroupDetailsEntity.MembersBean> membersBeanList) {
                        super.onSuccess(membersBeanList);
                        List<GroupDetailsEntity.MembersBean> dataList = new ArrayList<>();
                        boolean isShowAtAllBtu = false;
                        // One pass does both jobs. Example: with local user id "u1" and members u1
                        // ("admin"), u2 ("myJoin") and u3 ("myJoin"), the view gets [u2, u3] and
                        // true. If u1 were "myJoin", the flag would stay false, and it also stays
                        // false when u1 is not in the list.
                        for (int i = 0; i < membersBeanList.size(); i++) {
                            if (!membersBeanList.get(i).userId.equals(LocalConfig.getInstance().getUserInfo().id)) {
                                dataList.add(membersBeanList.get(i));
                            }
                            if (membersBeanList.get(i).userId.equals(LocalConfig.getInstance().getUserInfo().id) && !membersBeanList.get(i).userType.equals("myJoin")){
                                isShowAtAllBtu = true;
                            }
                        }
                        getView().onGetGroupMembersSuccess(dataList, isShowAtAllBtu);
                    }


                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
