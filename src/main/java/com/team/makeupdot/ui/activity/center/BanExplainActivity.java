/*
 * Shows why an account is banned: avatar, nickname, account, reason, and either a ban end time or
 * permanent status. It also offers the usage-rules page, an appeal entry and a withdraw entry. The
 * user comes either from an intent extra, in which case back simply closes, or from the
 * presenter's status call, in which case back offers logout. Status is fetched again on each
 * resume once set up. Logout clears the stored session and IM and push state, then closes all
 * activities and opens LoginActivity.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.BanExplainContract;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.BanExplainPresenter;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class BanExplainActivity extends BaseActivity<BanExplainPresenter> implements BanExplainContract.IBanExplainView {


    public static final String USERENTITY = "userEntity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.read)
    TextView read;
    @BindView(R.id.apply)
    TextView apply;
    @BindView(R.id.cash)
    TextView cash;

    private UserEntity userEntity;
    /**
     * isLogin is true when the screen was opened with a user extra; it picks the back icon and
     * whether back closes or offers logout.
     */
    private boolean isLogin = false;
    /**
     * Set at the end of initWidget's setup, so onResume refetches status only once the screen is
     * initialised.
     */
    private boolean isInit = false;

    @Override
    public BanExplainPresenter initPresenter() {
        return new BanExplainPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_ban_explain;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) {
            getPresenter().getUserStatus();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        userEntity = (UserEntity) getIntent().getSerializableExtra(USERENTITY);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("建议认真阅读《账号使用规范》，以避免再次违规");
        // Characters 6 to 14 cover the 《账号使用规范》 title including its brackets. That range both
        // opens the rules page and is tinted with the accent colour below.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BanExplainActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.H5URL, "https://app.appeal-portal.example/#/app/news?type=accountUse");
                intent.putExtra(WebViewActivity.TITLE, "账号使用规范");
                intent.putExtra(WebViewActivity.SHOWMENU, false);
                startActivity(intent);
            }
        }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setText(builder);

        isInit = true;
        // Without a user extra, the screen shows nothing until onGetUserStatusSuccess supplies the
        // user and calls initData.
        if (userEntity != null) {
            isLogin = true;
            back.setImageResource(R.mipmap.ic_back);
            initData();
        } else {
            isLogin = false;
            back.setImageResource(R.mipmap.ic_dialog_close);
            getPresenter().getUserStatus();
        }


    }

    private void initData() {
        ImageLoaderUtil.loadImageUser(this, userEntity.headImg, header);
        nickname.setText(userEntity.nickName);
        account.setText("账号：" + userEntity.account);
        reason.setText(userEntity.reason);

        // Only "ban" is treated as a timed ban with an end time and the appeal button; any other
        // status is shown as permanent with no appeal.
        if (userEntity.userStatus.equals("ban")) {
            time.setText("至" + userEntity.banTime);
            apply.setVisibility(View.VISIBLE);
        } else {
            time.setText("永久封禁");
            apply.setVisibility(View.GONE);
        }

        // The withdraw entry shows only for a non-empty balance that parses above zero: "12.5"
        // shows it, "0" hides it.
        cash.setVisibility(TextUtils.isEmpty(userEntity.balance) ? View.GONE :
                (Double.parseDouble(userEntity.balance) > 0 ? View.VISIBLE : View.GONE)
        );
    }


    @OnClick({R.id.back, R.id.read, R.id.apply, R.id.cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (isLogin) {
                    finish();
                } else {
                    TipDialog dialog = new TipDialog(this);
                    // Logout runs only after the user confirms in the dialog.
                    dialog.setOnDialogClickListener(() -> getPresenter().doLoginOut());
                    dialog.show("提示", "确定退出登录？", "取消", "确定");

                }
                break;
            case R.id.read:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.H5URL, "https://app.appeal-portal.example/#/app/news?type=accountUse");
                intent.putExtra(WebViewActivity.TITLE, "账号使用规范");
                intent.putExtra(WebViewActivity.SHOWMENU, false);
                startActivity(intent);
                break;
            case R.id.apply:
                Intent intent1 = new Intent();
                // A user who has already appealed, or a missing user, goes to the appeal details.
                // Otherwise the user goes to the appeal form, as a personal appeal with group id
                // 0.
                intent1.setClass(this, userEntity == null || userEntity.isAppeal ? UnsealDetailsActivity.class : ApplyUnsealActivity.class);
                intent1.putExtra(ApplyUnsealActivity.TYPE, "personal");
                intent1.putExtra(ApplyUnsealActivity.GROUPID, 0);
                startActivity(intent1);
                break;
            case R.id.cash:
                startActivity(new Intent(this, CashActivity.class));
                break;
        }
    }

    @Override
    public void onGetUserStatusSuccess(UserEntity userEntity) {
        // The fetched user replaces any earlier one and the views are redrawn from it.
        this.userEntity = userEntity;
        initData();
    }

    @Override
    public void onLoginOutSuccess() {
        // Logout first closes the IM client, then clears the login flag, stored user and token,
        // and then clears push tags.
        IMSClientBootstrap.getInstance().close();
        LocalConfig.getInstance().setLogin(false);
        LocalConfig.getInstance().setUserInfo("");
        LocalConfig.getInstance().setToken("");

        // 0 为序列号
        JPushInterface.cleanTags(this, 0);
        // All open activities are finished before the login screen starts, so back cannot return
        // into the signed-out session.
        MApplication.finishActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
