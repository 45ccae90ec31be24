/*
 * Hosts the VIP upgrade web page and pays for the grade the user picks there. The page loads from
 * the configured H5 domain, and this activity is exposed to its scripts as "android". When the
 * page calls appUpgradePay, the presenter creates an order, and its callbacks run in a fixed
 * chain: onCreateGradeOrder stores the order and checks for a payment password, then
 * onGetPayListSuccess chooses balance or bank payment, then onPayBalanceSuccess or the
 * BankPayActivity result completes the purchase. vipOrderEntity and userEntity are shared across
 * these steps, and a successful payment reloads the page and saves the new grade locally.
 */
package com.team.makeupdot.ui.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.VIPContract;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.entity.VIPOrderEntity;
import com.team.makeupdot.presenter.VIPPresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.activity.market.BankPayActivity;
import com.team.makeupdot.ui.widget.PwdPopWindow;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.text.DecimalFormat;

public class VIPActivity extends BaseActivity<VIPPresenter> implements VIPContract.IVIPView {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * BankPayActivity.
     */
    private final int REQUEST_PAY = 0x0010;

    @Override
    public int getResId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Loads the VIP route under the configured H5 domain; the page reaches appUpgradePay only
        // through the script bridge enabled below.
        webView.loadUrl(LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/vip");
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, every load, including the reload after a payment, fetches the page
        // from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Exposes this activity's @JavascriptInterface methods, here appUpgradePay, to page
        // scripts under the name "android".
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }
        });
        userEntity = LocalConfig.getInstance().getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not only this one. They
        // are paired with onResume and onPause so the page's scripts and timers stop while the
        // activity is hidden.
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    /**
     * Retry button for the error layout; a reload that finishes without error hides the layout
     * again in onPageFinished.
     */
    @OnClick(R.id.again)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.again) {
            webView.reload();
        }
    }

    /**
     * User record read in initWidget. After a payment, its grade is replaced with the order's
     * grade and it is inserted back into the local database.
     */
    private UserEntity userEntity;

    /**
     * Called by page scripts on the WebView's bridge thread, not the UI thread. The four string
     * arguments are passed to the presenter unchanged. The DoubleClickUtils guard drops a repeated
     * tap so one purchase does not create two orders.
     */
    @JavascriptInterface
    public void appUpgradePay(String bid, String cid, String typeId, String length) {
        if (DoubleClickUtils.isDouble()) {
            return;
        }
        getPresenter().createGradeOrder(bid, cid, typeId, length);
    }

    @Override
    public IBasePresenter initPresenter() {
        return new VIPPresenter(this);
    }

    /**
     * Order returned by createGradeOrder. Every later payment step reads its price, tradeNo or
     * grade, so those steps depend on onCreateGradeOrder having run first.
     */
    private VIPOrderEntity vipOrderEntity;

    @Override
    public void onGetPayListSuccess(PayListEntity payListEntity) {
        // The balance arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException. Example: balance "30" with price 30.0 passes because the test is
        // >=, and the pop-up shows the price as "30.00".
        if (Double.parseDouble(payListEntity.balance) >= vipOrderEntity.price) {
            PwdPopWindow pwdPopWindow = new PwdPopWindow(this);
            pwdPopWindow.show(webView, getWindow(), new DecimalFormat("0.00").format(vipOrderEntity.price), false);
            // The entered password and the order's trade number go to doPayBalance, and success
            // comes back in onPayBalanceSuccess.
            pwdPopWindow.setOnCodeClickListener(pwd -> {
                getPresenter().doPayBalance(vipOrderEntity.tradeNo, pwd);
            });
        } else {//判断是否有银联支付
            if (payListEntity.bankPay) {
                showProgress("支付中，请稍等");
            } else {
                toast("余额不足");
            }
        }
    }

    @Override
    public void onPayBalanceSuccess() {
        // The reload makes the page show the new status. Copying the order's grade into the stored
        // user keeps the local record in step without fetching the profile again.
        webView.reload();
        userEntity.grade = vipOrderEntity.grade;
        LiteOrmDBUtil.getInstance().insert(userEntity);
        toast("购买成功");
    }

    @Override
    public void onBankCardPaySuccess(String html) {
        // Hands the bank payment HTML to BankPayActivity, together with payType 3 and the trade
        // number under the key "ordereNo". The outcome returns through onActivityResult under
        // REQUEST_PAY.
        Intent intent = new Intent(this, BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 3);
        intent.putExtra("ordereNo", vipOrderEntity.tradeNo);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onCreateGradeOrder(VIPOrderEntity vipOrderEntity) {
        this.vipOrderEntity = vipOrderEntity;
        // Reads user info fresh from LocalConfig rather than from the cached userEntity, so a
        // password set after this screen opened is seen. Without a password, the flow stops here
        // and the user must trigger appUpgradePay again later.
        if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
            toast("请先设置支付密码");
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            intent.putExtra("isSetPayPwd", true);
            startActivity(intent);
        } else {
            getPresenter().getPayList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                // payStatus 0 means paid, 1 failed and 2 cancelled. A missing extra defaults to 0
                // and is treated as paid, and any other value shows nothing. Results other than
                // RESULT_OK are ignored entirely.
                int payStatus = data.getIntExtra("payStatus", 0);
                switch (payStatus) {
                    case 0:
                        webView.reload();
                        toast("购买成功");
                        userEntity.grade = vipOrderEntity.grade;
                        LiteOrmDBUtil.getInstance().insert(userEntity);
                        break;
                    case 1:
                        toast("支付失败");
                        break;
                    case 2:
                        toast("取消支付");
                        break;
                }
            }
        }
    }

    /**
     * Returns true only when the URL has the same scheme and host, compared case-insensitively,
     * and the same port as the configured H5 domain; a null URL returns false. Uri.getPort gives
     * -1 when no port is written, so a URL with an explicit ":443" does not match a domain written
     * without a port.
     */
    private boolean isH5Page(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(LocalConfig.getInstance().getAppConfig().h5Domain);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * isError marks a failure in the current load, so onPageFinished, which still fires after a
     * failure, leaves the error layout visible. isSuccess records that the last load ended without
     * error.
     */
    boolean isSuccess = false;
    boolean isError = false;
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            if (!isError) {//加载成功
                layEmpty.setVisibility(View.GONE);
                isSuccess = true;
                if (isH5Page(url)) {
                    // Passes the login token to the page's saveAuthKey function, but only for
                    // pages on the H5 domain, so other sites opened in this view do not receive
                    // it.
                    webView.loadUrl("javascript:saveAuthKey('" + LocalConfig.getInstance().getToken() + "')");
                }
            }
            // Cleared after every finish so the next load, such as a retry, starts without a stale
            // error.
            isError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            isSuccess = false;
            //加载错误
            layEmpty.setVisibility(View.VISIBLE);
            // Picks the error picture or the no-network picture according to connectivity at the
            // moment of failure.
            if (NetworkUtils.isConnected()) {
                img.setBackgroundResource(R.mipmap.bg_empty_error);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.bg_empty_nonet);
                tip.setText("暂无网络");
            }
        }

        // Older error-code overload, handled the same way as the request-based one, so either
        // callback shows the same empty layout.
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

}
