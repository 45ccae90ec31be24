/*
 * Runs account deletion. The user must tick an agreement box and confirm in a dialog; the
 * presenter's result then leads either to a failure screen or to a full local sign-out. initWidget
 * asks the presenter for the balance up front, and onGetBalanceSuccess stores it; onViewClicked
 * reads it to add a withdrawal reminder when it is above 10. On success, chat data is deleted from
 * the local database in the background, the IM connection is closed, login state and push tags are
 * cleared, and every activity is finished before LoginActivity opens.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.CancellationContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.CancellationEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.CancellationPresenter;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CancellationActivity extends BaseActivity<CancellationPresenter> implements CancellationContract.ICancellationView {

    @BindView(R.id.agreement)  CheckBox agreement;
    /**
     * The balance as text; it stays null until onGetBalanceSuccess runs, so a tap before that
     * reply skips the balance reminder.
     */
    private String balance;
    @Override
    public CancellationPresenter initPresenter() {
        return new CancellationPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Requested before any tap, so the balance is usually ready by the time the user confirms.
        getPresenter().doGetBalance();
        String str = "已阅读并同意《账号注销须知》";
        span.append(str);
        // With the 14-character str, offsets 6 to 14 make the bracketed title clickable, from its
        // opening bracket to the end; changing the wording means changing these offsets.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CancellationActivity.this, WebViewActivity.class);
                // Opens the deletion-notice page in WebViewActivity under the given title.
                intent.putExtra(WebViewActivity.H5URL, "https://app.company.example/#/app/news?type=noticeLogout");
                intent.putExtra(WebViewActivity.TITLE, "注销须知");
                startActivity(intent);
            }
        }, 6,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());//如果不加这个，无法点击，同时不改变背景色
        agreement.setText(span);
    }

    @Override
    public int getResId() {
        return R.layout.activity_cancellation;
    }

    @OnClick(R.id.sure)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.sure){
            if (!agreement.isChecked()){
                toast("请阅读并同意《账号注销须知》");
                return;
            }
            TipDialog tipDialog = new TipDialog(CancellationActivity.this);
            // Deletion starts only from the dialog's confirm button, and its result comes back in
            // onCancellationSuccess.
            tipDialog.setOnDialogClickListener(() -> getPresenter().doCancellation());
            tipDialog.show("确定要注销账号吗？","注销后您将无法再使用此账号","取消","确定");
            // With no balance yet (null or empty), only the confirm dialog is shown.
            if (TextUtils.isEmpty(balance)){
                return;
            }
            // Example: "25.5" parses to 25.5, which is above 10, so a second dialog with one
            // acknowledge button is shown as well; "10" shows nothing extra.
            if (Double.parseDouble(balance)>10){
                TipDialog tipDialog2 = new TipDialog(CancellationActivity.this);
                // The listener does nothing, so acknowledging the reminder starts no further
                // action.
                tipDialog2.setOnDialogClickListener(new TipDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClick() {

                    }
                });
                tipDialog2.show("温馨提示","账号中有可提现余额，建议提取后再注销",null,"我已知晓");
            }
        }
    }

    @Override
    public void onCancellationSuccess(CancellationEntity cancellation) {
        // Either flag blocks deletion; the entity goes to CancellationFailActivity, which shows
        // which cause applies.
        if (cancellation.goodsFlag ||cancellation.groupFlag){
            // 失败
            Intent intent = new Intent(CancellationActivity.this,CancellationFailActivity.class);
            intent.putExtra(CancellationFailActivity.CANCEL, cancellation);
            startActivity(intent);
        }else {
            toast("注销成功");
            //删除本地的所有聊天数据和会话
            Observable.from(LiteOrmDBUtil.getInstance().getSessionInfoByUserId(LocalConfig.getInstance().getUserInfo().id))
                    .filter(new Func1<SessionInfo, Boolean>() {
                        // filter returns true for every session, so its only job is to delete each
                        // session's messages on the io thread; subscribe then removes the session
                        // row itself on the main thread.
                        @Override
                        public Boolean call(SessionInfo sessionInfo) {
                            //删除会话中的消息
                            LiteOrmDBUtil.getInstance().deleteMessageBySessionId(sessionInfo.id);
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((sessionInfo) -> LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id));
            //强制下线
            IMSClientBootstrap.getInstance().close();
            //清除所有数据回到登录界面
            LocalConfig.getInstance().setLogin(false);
            // Empty strings overwrite the stored user info and token.
            LocalConfig.getInstance().setUserInfo("");
            LocalConfig.getInstance().setToken("");
            LocalConfig.getInstance().setLogin(false);
            //清除极光推送的标签
            JPushInterface.cleanTags(this, 0);
            // Finishes every open activity so that back cannot return to signed-in screens, then
            // opens login and finishes this one.
            MApplication.finishActivity();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onGetBalanceSuccess(BalanceEntity balance) {
        // Keeps the raw string for onViewClicked to parse.
        this.balance = balance.balance;
    }
}
