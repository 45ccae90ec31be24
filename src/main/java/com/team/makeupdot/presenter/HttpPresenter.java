package com.team.makeupdot.presenter;

import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.presenter.base.IHttpPresenter;

import retrofit2.Retrofit;

/**
 * Presenter that talks to the server through the shared Retrofit; its requests are subscribed with
 * an HttpSubscriber built on this presenter.
 */
public class HttpPresenter<V> extends BasePresenter<V> implements IHttpPresenter {

    public HttpPresenter(V view) {
        super(view);
    }

    public Retrofit getRetrofit() {
        return HttpProxy.getInstance().getRetrofit();
    }

    @Override
    public void onError() {

    }
}
