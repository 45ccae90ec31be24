/*
 * Shows the current user's profile tab. Each onResume and each pull-to-refresh asks MinePresenter
 * for the user info. onGetInfoSuccess then ends the refresh, caches the entity as JSON in
 * LocalConfig and fills the avatar, nickname and account views. initWidget sets isInit, after
 * which setUserVisibleHint restyles the status bar as the tab is shown or hidden. Taps go through
 * one switch that opens an activity, a WebViewActivity on a page under the configured H5 domain,
 * or the customer-service chat. Opening authentication requires the wallet to be opened first.
 */
package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.contract.MineContract;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.MinePresenter;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.AboutActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.MyBuyActivity;
import com.team.makeupdot.ui.activity.center.MyCodeActivity;
import com.team.makeupdot.ui.activity.center.MyCollectionActivity;
import com.team.makeupdot.ui.activity.center.MyReleaseActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.SecuritySettingActivity;
import com.team.makeupdot.ui.activity.center.SettingActivity;
import com.team.makeupdot.ui.activity.center.UserInfoActivity;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.IMineView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.img_vip_no)
    ImageView imgVipNo;
    @BindView(R.id.tv_vip_renew)
    TextView tvVipRenew;
    @BindView(R.id.lay_vip_renew)
    LinearLayout layVipRenew;
    /**
     * Set in initWidget. Until then setUserVisibleHint, which can be called before initWidget has
     * run, returns early without touching the status bar.
     */
    private boolean isInit = false;

    @Override
    public int getResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any activity opened below reloads the profile;
        // the result arrives in onGetInfoSuccess.
        getPresenter().getInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInit == false) {
            return;
        }
        // When hidden, the status bar is reset to a plain color with alpha 0; when shown, it is
        // made translucent over layTitle. Both branches keep light mode, meaning dark status-bar
        // icons.
        if (!isVisibleToUser) {
            StatusBarUtil.setColor(getActivity(), 0, 0);
            StatusBarUtil.setLightMode(requireActivity());
        } else {
            StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
            StatusBarUtil.setLightMode(requireActivity());
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        isInit = true;
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, layTitle);
        // Only pull-down refresh is offered. Each pull calls getInfo, and finishRefresh in
        // onGetInfoSuccess ends the spinner.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> getPresenter().getInfo());
    }

    @OnClick({R.id.setting,
            R.id.lay_info,
            R.id.lay_wallet,
            R.id.lay_buy,
            R.id.lay_collection,
            R.id.security_setting,
            R.id.authentication,
            R.id.invitation,
            R.id.feedback,
            R.id.about,
            R.id.help,
            R.id.customer,
            R.id.more_setting,
            R.id.img_vip,
            R.id.img_vip_no,
            R.id.tv_vip_renew,
            R.id.lay_fabu_shangpin,
            R.id.code,
            R.id.lay_release})
    public void onViewClicked(View v) {
        // Ids listed in @OnClick with no case here (img_vip, img_vip_no, tv_vip_renew) fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.lay_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.lay_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.lay_collection:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.lay_release:
                startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                break;
            case R.id.lay_buy:
                startActivity(new Intent(getActivity(), MyBuyActivity.class));
                break;
            case R.id.lay_fabu_shangpin:
                startActivity(new Intent(getActivity(), SecuritySettingActivity.class));
                break;
            case R.id.authentication:
                // Reads the user info cached by onGetInfoSuccess. Without an opened wallet, a
                // TipDialog is shown whose confirm action opens OpenWalletActivity and dismisses
                // itself; the return skips the authentication screen.
                if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                    TipDialog dialog = new TipDialog(requireActivity());
                    dialog.setOnDialogClickListener(() -> {
                        startActivity(new Intent(getActivity(), OpenWalletActivity.class));
                        dialog.dismiss();
                    });
                    dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                    return;
                }
                startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.feedback:
                Intent feedback = new Intent(getActivity(), WebViewActivity.class);
                // The page URL is the configured h5Domain followed by a hash route with a query
                // value; SHOWMENU is passed as false.
                feedback.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/feedbackList" + "?val=1");
                feedback.putExtra(WebViewActivity.TITLE, "我的反馈");
                feedback.putExtra(WebViewActivity.SHOWMENU, false);
                startActivity(feedback);
                break;
            case R.id.invitation:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Same pattern as feedback, with the invitation route and no query string.
                intent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/invitation");
                intent.putExtra(WebViewActivity.TITLE, "邀请有礼");
                intent.putExtra(WebViewActivity.SHOWMENU, false);
                startActivity(intent);
                break;
            case R.id.customer:
                // The customer-service chat is a single session with the fixed toId -1. It is
                // looked up in the local database, and only when absent is it built and inserted,
                // so repeated taps reuse one stored row.
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(-1, SessionInfo.SINGLE);
                if (sessionInfo == null) {
                    sessionInfo = new SessionInfo();
                    sessionInfo.toId = -1;
                    sessionInfo.header = "";
                    sessionInfo.name = "在线客服";
                    sessionInfo.sessionType = SessionInfo.SINGLE;
                    // latelyTime is set to now, and userId comes from the cached user info, so the
                    // new session belongs to the logged-in account.
                    sessionInfo.latelyTime = System.currentTimeMillis();
                    sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);
                }
                Intent intentKF = new Intent(getActivity(), ChatActivity.class);
                // Handed to ChatActivity as an extra, so SessionInfo must be Serializable or
                // Parcelable for this putExtra to compile.
                intentKF.putExtra("sessionInfo", sessionInfo);
                startActivity(intentKF);
                break;
            case R.id.help:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                // Unlike feedback and invitation, no SHOWMENU extra is passed, so
                // WebViewActivity's own default applies.
                intent2.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper");
                intent2.putExtra(WebViewActivity.TITLE, "帮助中心");
                startActivity(intent2);
                break;
            case R.id.code:
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                break;
            case R.id.security_setting:
                startActivity(new Intent(getActivity(), SecuritySettingActivity.class));
                break;
            case R.id.more_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onGetInfoSuccess(UserEntity entity) {
        // Ends the spinner for both refresh and resume loads before the views are updated.
        refresh.finishRefresh();
        // Overwrites the cached user JSON that getUserInfo returns elsewhere, including the
        // isPayWallet and id values read in onViewClicked.
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(entity));
        ImageLoaderUtil.loadImageUserCircle(getActivity(), entity.headImg, header);
        nickname.setText(entity.nickName);
        // The account is shown after a fixed label prefix.
        account.setText("账号：" + entity.account);
    }
}
