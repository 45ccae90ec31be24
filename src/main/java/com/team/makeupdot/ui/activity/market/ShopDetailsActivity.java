/*
 * Shows a store's web page, keyed by the userId extra, in a WebView and offers a contact button
 * backed by store details from the presenter. The WebViewClient toggles an empty/error layout and
 * passes the login token into pages from the configured h5 domain. A JavaScript bridge named
 * "android" lets the page open other stores or goods detail screens. WebView timers and lifecycle
 * follow the activity's resume, pause and destroy.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ShopDetailsContract;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.ShopDetailsEntity;
import com.team.makeupdot.presenter.ShopDetailsPresenter;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class ShopDetailsActivity extends BaseActivity<ShopDetailsPresenter> implements ShopDetailsContract.IShopDetailsView {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.contacts)
    ImageView contacts;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * Set true when a page finishes without an error callback and reset on any error.
     */
    boolean isSuccess = false;
    private ShopDetailsEntity shopDetailsEntity;
    public final static String USERID = "userId";
    private int userId;
    private boolean isGroup;

    @Override
    public ShopDetailsPresenter initPresenter() {
        return new ShopDetailsPresenter(this);
    }

    /**
     * Raised by either error callback so that the onPageFinished which follows the failed load
     * leaves the empty layout visible; onPageFinished then clears it so a later reload can
     * succeed.
     */
    boolean isError = false;


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isError) {
                layEmpty.setVisibility(View.GONE);
                isSuccess = true;
                if (isAppPage(url)) {
                    // The token is passed to the page's saveAuthKey function only for URLs on the
                    // app's own h5 domain.
                    webView.loadUrl("javascript:saveAuthKey('" + LocalConfig.getInstance().getToken() + "')");
                }
            }
            isError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            isSuccess = false;
            layEmpty.setVisibility(View.VISIBLE);
            if (NetworkUtils.isConnected()) {
                img.setBackgroundResource(R.mipmap.bg_empty_error);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.bg_empty_nonet);
                tip.setText("暂无网络");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
            isSuccess = false;
            layEmpty.setVisibility(View.VISIBLE);
            if (NetworkUtils.isConnected()) {
                img.setBackgroundResource(R.mipmap.bg_empty_error);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.bg_empty_nonet);
                tip.setText("暂无网络");
            }
        }
    };

    /**
     * Returns true only when scheme and host match h5Domain, ignoring case, and the ports are
     * equal. An empty URL or domain returns false. For example, a page on the same host but with a
     * different scheme fails the scheme test.
     */
    private boolean isAppPage(String url) {
        String domain = LocalConfig.getInstance().getAppConfig().h5Domain;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(domain);
        // getPort gives -1 when no port is written, so a URL without a port only matches a domain
        // that also has none.
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra gives store id 0.
        userId = getIntent().getIntExtra(USERID, 0);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        webView.loadUrl(LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/store?storeId=" + userId);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity's @JavascriptInterface methods, linkStore and linkDetail, to page
        // scripts under the name "android".
        webView.addJavascriptInterface(this, "android");
        // Store details arrive later through onShopDetailsSuccess; the contacts button needs them.
        getPresenter().doShopDetails(userId + "");
    }


    @OnClick({R.id.contacts, R.id.again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contacts:
                if (shopDetailsEntity == null) {
                    break;
                }
                MApplication.finishActivity(ChatActivity.class);

                // Relies on shopDetailsEntity from onShopDetailsSuccess. Friends go straight to a
                // chat, creating and persisting a type-0 session if none exists. Non-friends go to
                // DetailedInfoActivity with addType "market".
                if (shopDetailsEntity.isFriend) {
                    SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(shopDetailsEntity.userVo.id, SessionInfo.SINGLE);
                    if (sessionInfo == null) {
                        sessionInfo = new SessionInfo();
                        sessionInfo.toId = shopDetailsEntity.userVo.id;
                        sessionInfo.header = shopDetailsEntity.userVo.headImg;
                        sessionInfo.name = shopDetailsEntity.userVo.nickName;
                        sessionInfo.sessionType = SessionInfo.SINGLE;
                        sessionInfo.latelyTime = System.currentTimeMillis();
                        sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                        LiteOrmDBUtil.getInstance().insert(sessionInfo);
                    }
                    Intent intent2 = new Intent(this, ChatActivity.class);
                    intent2.putExtra("sessionInfo", sessionInfo);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(this, DetailedInfoActivity.class);
                    intent.putExtra("firendId", shopDetailsEntity.userVo.id);
                    intent.putExtra("addType", "market");
                    startActivity(intent);
                }
                break;
            case R.id.again:
                // Reloading runs the load again through webViewClient, so onPageFinished hides the
                // empty layout if it succeeds.
                webView.reload();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, so they are paired with
        // this activity's resume and pause.
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @JavascriptInterface
    public void linkStore(int storeId) {
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra(USERID, storeId);
        intent.putExtra("isGroup", isGroup);
        startActivity(intent);
    }

    @JavascriptInterface
    public void linkDetail(int goodsId) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isGroup", isGroup);
        startActivity(intent);
    }


    @Override
    public void onShopDetailsSuccess(ShopDetailsEntity shopDetailsEntity) {
        this.shopDetailsEntity = shopDetailsEntity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy to release the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_shop_details;
    }
}
