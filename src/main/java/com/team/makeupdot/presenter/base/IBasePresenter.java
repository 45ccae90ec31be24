/*
 * Declares a presenter's lifecycle: it is given a view, created with or without an Activity or
 * Fragment, then destroyed, and it exposes a Context.
 */
package com.team.makeupdot.presenter.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.team.makeupdot.base.IBaseView;

public interface IBasePresenter {

    void setBaseView(IBaseView baseView);

    void onCreate();

    void onCreate(Activity activity);

    void onCreate(Fragment fragment);

    void onDestroy();

    boolean isDestroy();

    Context getContext();

}
