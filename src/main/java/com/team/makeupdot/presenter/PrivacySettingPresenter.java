/*
 * Reads all privacy switches as one PrivacyEntity and changes a single switch by name, each
 * through PrivacySettingModel. Requests run on the io scheduler and report on the main thread. The
 * presenter keeps no copy of the settings, so after an update the view must track the new state
 * itself or call getPrivacy again.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.PrivacySettingContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PrivacyEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.PrivacySettingModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the privacy switches and changes one of them.
 */
public class PrivacySettingPresenter extends HttpPresenter<PrivacySettingContract.IPrivacySettingView> implements PrivacySettingContract.IPrivacySettingPresenter {

    public PrivacySettingPresenter(PrivacySettingContract.IPrivacySettingView view) {
        super(view);
    }

    @Override
    public void getPrivacy() {
        // One request returns every switch together in the PrivacyEntity given to the view.
        getRetrofit().create(PrivacySettingModel.class).getPrivacy()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<PrivacyEntity, HttpDataEntity<PrivacyEntity>>(this) {
                    @Override
                    public void onSuccess(PrivacyEntity data) {
                        super.onSuccess(data);
                        getView().onGetPrivacySuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void updatePrivacy(String switchName, boolean isOpen) {
        // switchName picks which setting changes, and it is sent unchanged; isOpen is the desired
        // new state.
        getRetrofit().create(PrivacySettingModel.class).updatePrivacy(switchName, isOpen)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The reported state is the isOpen argument captured by the anonymous
                        // class, not anything read from the response. For example,
                        // updatePrivacy(name, true) reports true once the server accepts it.
                        getView().onUpdatePrivacySuccess(isOpen);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // On failure the view gets no callback, so a switch it already flipped
                        // stays flipped unless the view reverts it.
                        return super.onFailure(message, code);
                    }
                });
    }
}
