/*
 * Activity base that ties a presenter, ButterKnife view bindings, optional EventBus registration
 * and a progress dialog to the activity lifecycle, and gives every IBaseView callback a default.
 * onCreate sets these up before initWidget runs, so loadData can already use the presenter and
 * bound views; onDestroy releases them before the activity is removed from MApplication. Token and
 * defend errors show a dialog whose confirm button closes the IM client, clears push tags and
 * finishes activities through MApplication.
 */
package com.team.makeupdot.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.BasePresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.widget.MSDialogManager;
import com.team.makeupdot.ui.widget.ProgressDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities wired to a presenter, the counterpart of BaseFragment. onCreate sets the
 * layout of getResId(), binds the views, creates the presenter from initPresenter() and then runs
 * initWidget(), which calls loadData(). T is the concrete presenter type returned by
 * getPresenter().
 */
public abstract class BaseActivity<T> extends AppCompatActivity implements IBaseView {
    /**
     * Filled from initPresenter; when non-null it must implement IBasePresenter, because onCreate
     * and onDestroy cast it.
     */
    private T presenter;
    private Unbinder unbinder;
    /**
     * Made on the first showProgress, reused after that, and dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * The last toast made by toastCancel, kept so the next call can cancel it.
     */
    private Toast cancelableToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getResId());
        unbinder = ButterKnife.bind(this);
        MApplication.addActivity(this);
        // The light-status-bar flag exists from API 23 (M), so older versions skip it; OR-ing it
        // in keeps the other flags.
        if (isStatusBarDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The default makes a BasePresenter, so a subclass with another T must override
        // initPresenter; the cast to T is unchecked and a mismatch only fails where getPresenter's
        // result is used.
        presenter = (T) initPresenter();
        if (presenter != null) {
            IBasePresenter basePresenter = (IBasePresenter) presenter;
            // The presenter gets its lifecycle start and the view before initWidget, so loadData
            // can already call it.
            basePresenter.onCreate(this);
            basePresenter.setBaseView(this);
        }
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this);
        }
        initWidget();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            ((IBasePresenter) presenter).onDestroy();
        }
        // The isRegistered check skips unregistering when registration did not happen.
        if (isRegisterEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing before super.onDestroy keeps a shown dialog from outliving its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        MApplication.removeActivity(this);
        super.onDestroy();
    }

    public IBasePresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    public T getPresenter() {
        return presenter;
    }

    public abstract int getResId();

    /**
     * 通常用于事件监听/动画处理/对UI进行渲染，然后执行loadData()
     */
    public void initWidget() {
        loadData();
    }

    public void loadData() {

    }

    /**
     * True registers this activity with EventBus for its lifetime; it must then have @Subscribe
     * methods.
     */
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * True hides the soft keyboard when a touch lands outside the focused input.
     */
    public boolean isNeedHideInput() {
        return true;
    }

    /**
     * True gives the status bar dark icons on a light background.
     */
    public boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, once per gesture; the event is always passed on to super,
        // so views still get the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isNeedHideInput()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && isOutside(focus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. Example: a view at
     * (100, 200) sized 300x50 treats (50, 220) as outside (x < 100) and (150, 230) as inside; the
     * edges count as inside.
     */
    private boolean isOutside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    public void toast(String msg) {
        // The application context keeps the toast from holding on to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the toast this method showed last instead of queueing behind it.
     */
    public void toastCancel(String msg) {
        if (cancelableToast != null) {
            cancelableToast.cancel();
        }
        cancelableToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        cancelableToast.show();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void empty() {

    }

    @Override
    public void onFailure(String msg, int code) {

    }

    /**
     * Ends a list's refresh and load-more after a failed page request. A failed load-more gives
     * back the page it asked for, so that the next pull asks for it again; returns the page to keep.
     */
    protected int pageAfterFailure(SmartRefreshLayout refresh, int page) {
        // isLoading is read before finishLoadMore ends the load. Example: a failed load-more of
        // page 3 keeps 2, while a failed refresh or page 1 keeps the page unchanged.
        int kept = refresh.isLoading() && page > 1 ? page - 1 : page;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        return kept;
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
        // Returns without showing anything while the activity is finishing, so no dialog is shown
        // over a closing window.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show(msg);
    }

    @Override
    public void showLoading() {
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

    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(String msg, int time) {
        Toast.makeText(getApplicationContext(), msg, time).show();
    }

    @Override
    public void onTokenError(String msg) {
        // On confirm, closes the IM client, clears JPush tags, wipes the stored login flag, user
        // info and token, finishes activities through MApplication, then opens LoginActivity.
        MSDialogManager.newInstance().showDialog(this, msg, "", "确定", () -> {
            IMSClientBootstrap.getInstance().close();
            JPushInterface.cleanTags(getApplicationContext(), 0);
            LocalConfig.getInstance().setLogin(false);
            LocalConfig.getInstance().setUserInfo("");
            LocalConfig.getInstance().setToken("");
            MApplication.finishActivity();
            startActivity(new Intent(this, LoginActivity.class));
        });
    }

    @Override
    public void onDefendError(String msg) {
        // Like onTokenError, but leaves the stored login in place and opens no screen.
        MSDialogManager.newInstance().showDialog(this, msg, "", "知道了", () -> {
            IMSClientBootstrap.getInstance().close();
            JPushInterface.cleanTags(getApplicationContext(), 0);
            MApplication.finishActivity();
        });
    }

    @Override
    public void post(Runnable runnable) {
        // runOnUiThread runs the task at once if already on the main thread and otherwise queues
        // it there.
        runOnUiThread(runnable);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
