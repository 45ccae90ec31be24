package com.team.makeupdot.http;

import android.text.TextUtils;

import com.team.makeupdot.base.IBaseView;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.presenter.HttpPresenter;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber for one request of a presenter. Status 0 hands data to onSuccess; 401 (token no
 * longer valid) and 403 (account banned) go to the view's onTokenError/onDefendError; any other
 * status, and a request that fails outright, goes to onFailure, which by default shows the message
 * and tells the view. Nothing is delivered once the presenter is destroyed.
 */
public class HttpSubscriber<T, E extends HttpDataEntity<T>> extends Subscriber<E> {
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_TOKEN_ERROR = 401;
    private static final int STATUS_DEFEND_ERROR = 403;
    /**
     * Code passed to onFailure when the request itself failed (no answer, or one that could not
     * be read).
     */
    private static final int CODE_REQUEST_ERROR = -1;

    private final HttpPresenter<?> httpPresenter;
    private final String progressText;

    public HttpSubscriber(HttpPresenter<?> presenter) {
        this(presenter, null);
    }

    public HttpSubscriber(HttpPresenter<?> presenter, String progressText) {
        this.httpPresenter = presenter;
        this.progressText = progressText;
    }

    private boolean isAlive() {
        return httpPresenter != null && !httpPresenter.isDestroy();
    }

    private IBaseView baseView() {
        return httpPresenter == null ? null : httpPresenter.getBaseView();
    }

    @Override
    public void onStart() {
        super.onStart();
        IBaseView view = baseView();
        if (!TextUtils.isEmpty(progressText) && isAlive() && view != null) {
            view.showProgress(progressText);
        }
    }

    @Override
    public void onNext(E entity) {
        dismiss();
        if (!isAlive()) {
            return;
        }
        if (entity == null) {
            onFailure("服务器数据异常", CODE_REQUEST_ERROR);
            return;
        }
        IBaseView view = baseView();
        switch (entity.status) {
            case STATUS_SUCCESS:
                onSuccess(entity.data);
                break;
            case STATUS_TOKEN_ERROR:
                if (view != null) {
                    view.onTokenError(entity.message);
                }
                break;
            case STATUS_DEFEND_ERROR:
                if (view != null) {
                    view.onDefendError(entity.message);
                }
                break;
            default:
                onFailure(entity.message, entity.status);
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (!isAlive()) {
            return;
        }
        httpPresenter.onError();
        IBaseView view = baseView();
        String message;
        if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
            if (view != null) {
                view.onNetWorkError();
            }
        } else {
            message = "请求失败，请稍后重试";
            if (view != null) {
                view.onError(e == null ? message : e.getMessage());
            }
        }
        onFailure(message, CODE_REQUEST_ERROR);
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    public void onSuccess(T data) {

    }

    /**
     * Shows the message and passes the failure to the view. Returns true: the failure is handled.
     */
    public boolean onFailure(String message, int code) {
        IBaseView view = baseView();
        if (view != null) {
            if (!TextUtils.isEmpty(message)) {
                view.showToast(message);
            }
            view.onFailure(message, code);
        }
        return true;
    }

    private void dismiss() {
        IBaseView view = baseView();
        if (!TextUtils.isEmpty(progressText) && view != null) {
            view.dismissProgress();
        }
    }
}
