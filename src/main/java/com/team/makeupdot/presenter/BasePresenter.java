package com.team.makeupdot.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.team.makeupdot.base.IBaseView;
import com.team.makeupdot.presenter.base.IBasePresenter;

/**
 * Holds the view a presenter drives and the screen it lives in; the screen calls onCreate when it
 * is created and onDestroy when it goes away, after which isDestroy() is true.
 */
public class BasePresenter<V> implements IBasePresenter {
    private V view;
    private IBaseView baseView;
    private Activity activity;
    private Fragment fragment;
    private boolean destroy;

    public BasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void setBaseView(IBaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onCreate() {
        destroy = false;
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        onCreate();
    }

    @Override
    public void onCreate(Fragment fragment) {
        this.fragment = fragment;
        onCreate();
    }

    @Override
    public void onDestroy() {
        destroy = true;
    }

    @Override
    public boolean isDestroy() {
        return destroy;
    }

    @Override
    public Context getContext() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getContext();
        }
        return baseView == null ? null : baseView.getContext();
    }

    public V getView() {
        return view;
    }

    public IBaseView getBaseView() {
        return baseView;
    }
}
