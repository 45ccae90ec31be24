/*
 * Gives fragments a shared base. It inflates the layout named by getResId, binds views with
 * ButterKnife, builds and wires a presenter, and implements the IBaseView callbacks a presenter
 * reports through. Once the view exists, onViewCreated runs initializate and then initWidget,
 * which calls loadData, so subclasses override those hooks in that order. Progress and toast
 * callbacks show shared widgets, and token and service errors reset the session through
 * application-wide helpers. Both startActivity overloads share one timestamp, so a launch within
 * 500 ms of the previous accepted one is dropped.
 */
package com.team.makeupdot.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.BasePresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.widget.MSDialogManager;
import com.team.makeupdot.ui.widget.ProgressDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;
import java.util.Objects;

/**
 * T is the presenter type; initPresenter's result is cast to T unchecked and also to
 * IBasePresenter, so T must match what initPresenter returns.
 */
public abstract class BaseFragment<T> extends Fragment implements IBaseView {
    public View mView;
    private T presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container; mView is kept for binding in onViewCreated.
        mView = inflater.inflate(getResId(), null);
        return mView;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, mView);
        // initializate runs first so the presenter exists before initWidget and the loadData it
        // triggers.
        initializate();
        initWidget();
    }

    public void initializate() {
        // The default initPresenter yields a BasePresenter bound to this view; a subclass
        // returning null gets no presenter, and onCreate and setBaseView are skipped.
        presenter = (T) initPresenter();
        if (presenter != null) {
            IBasePresenter basePresenter = (IBasePresenter) presenter;
            basePresenter.onCreate(this);
            basePresenter.setBaseView(this);
        }
        // The Unbinder stored here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, getView());

    }


    @Override
    public void onDestroyView() {
        // unbinder is assigned in initializate; unbinding before super.onDestroyView drops the
        // view references bound there.
        unbinder.unbind();
        super.onDestroyView();
    }

    public IBasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    public T getPresenter() {
        return presenter;
    }

    public void loadData() {

    }

    /**
     * 请在initializate()执行后调用。
     * <p>
     * 通常用于事件监听/动画处理/对UI进行渲染。
     * <p>
     * 然后执行loadData()
     */
    public void initWidget() {
        loadData();
    }

    protected void toast(Context context, String msg) {
        Toast.makeText(MApplication.context, msg, Toast.LENGTH_SHORT).show();
    }

    //求子view的 父 view
    public View getEmptyRoot() {
        return getView();
    }

    /**
     * Null and zero-size lists both go to empty(); a list with one or more elements goes to
     * onSuccess().
     */
    public <M> void checkEmpty(List<M> list) {
        if (list != null && list.size() != 0) {
            onSuccess();
        } else {
            empty();
        }
    }

    /**
     * Layout resource id inflated by onCreateView.
     */
    public abstract int getResId();

    @Override
    public void onSuccess() {

    }
    @Override
    public void empty() {

    }
    @Override
    public void onFailure(String msg, int code) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public boolean onNetWorkError() {
        return true;
    }

    @Override
    public boolean onWiFiError() {
        return false;
    }

    @Override
    public void showProgress(String msg) {
        // A dialog still showing is reused with the new message; otherwise a new ProgressDialog is
        // created for the current activity, replacing any dismissed one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.show(msg);
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show(msg);
        }
    }

    @Override
    public void showLoading() {
        // Loading is a progress dialog with an empty message.
        showProgress("");
    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * toast封装 LENGTH_SHORT
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 可选择自定义时间
     *
     * @param msg
     * @param time
     */
    @Override
    public void showToast(String msg, int time) {
        Toast.makeText(MApplication.context, msg, time).show();
    }

    @Override
    public void onTokenError(String msg) {
        // On confirm, closes the IM client, clears push tags, wipes the stored login flag, user
        // info and token, finishes every tracked activity and opens LoginActivity; requireNonNull
        // throws if the fragment is detached, and the launch goes through the 500 ms throttle
        // below.
        MSDialogManager.newInstance().showDialog(getActivity(), msg, "", "确定", () -> {
            IMSClientBootstrap.getInstance().close();
            JPushInterface.cleanTags(Objects.requireNonNull(getActivity()), 0);
            LocalConfig.getInstance().setLogin(false);
            LocalConfig.getInstance().setUserInfo("");
            LocalConfig.getInstance().setToken("");
            MApplication.finishActivity();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
    }

    @Override
    public void onDefendError(String msg) {
        // Unlike onTokenError, stored login data is kept and LoginActivity is not opened; only the
        // IM client, push tags and tracked activities are closed.
        MSDialogManager.newInstance().showDialog(getActivity(), msg, "", "知道了", () -> {
            IMSClientBootstrap.getInstance().close();
            JPushInterface.cleanTags(MApplication.context, 0);
            MApplication.finishActivity();
        });
    }

    @Override
    public void post(Runnable runnable) {
        // Runs through the host activity; getActivity is null once detached, so posting must
        // happen while attached.
        getActivity().runOnUiThread(runnable);
    }

    private ProgressDialog progressDialog;

    /**
     * Time of the last launch accepted by either startActivity override; it starts at 0, so the
     * first launch passes.
     */
    private long time;

    public void startActivityForResult(Intent intent, int requestCode) {
        // Example: a launch at t=1000 ms sets time to 1000; one at 1300 gives 300, not above 500,
        // and is ignored; one at 1600 gives 600 and passes.
        if (System.currentTimeMillis() - time > 500) {
            time = System.currentTimeMillis();
            super.startActivityForResult(intent, requestCode);
        }
    }

    public void startActivity(Intent intent) {
        if (System.currentTimeMillis() - time > 500) {
            time = System.currentTimeMillis();
            super.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
