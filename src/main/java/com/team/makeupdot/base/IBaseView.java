/*
 * Declares the callbacks a presenter uses to report results, errors and session problems to its
 * view, plus progress, toast and UI-thread helpers; BaseFragment implements them.
 */
package com.team.makeupdot.base;

import android.content.Context;

public interface IBaseView {

    void onSuccess();

    void onFailure(String msg, int code);

    void onError(String msg);

    boolean onNetWorkError();

    boolean onWiFiError();

    void showProgress(String msg);

    void showLoading();

    void dismissLoading();

    void dismissProgress();

    void empty();
    void post(Runnable runnable);

    void onTokenError(String msg);

    void onDefendError(String msg);


    void showToast(String msg, int time);

    void showToast(String msg);

    /**
     * BaseFragment satisfies this through Fragment.getContext without overriding it.
     */
    Context getContext();

}
