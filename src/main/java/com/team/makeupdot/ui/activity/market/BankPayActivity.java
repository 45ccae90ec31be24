package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.BankPayContract;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.presenter.BankPayPresenter;

/**
 * [支付] Shows the pay page the server returned ("html": a page or a link) for the order
 * "ordereNo". Leaving the page asks the server whether the order is paid and closes with
 * RESULT_OK and "payStatus": 0 paid, 1 the check failed, 2 not paid (cancelled). "payType" says
 * what is paid for (0 order, 3 membership, 4 and 5 recharge); the result is the same for all.
 */
public class BankPayActivity extends BaseActivity<BankPayPresenter> implements BankPayContract.IBankPayView {

    private WebView webView;
    private String orderNo;

    @Override
    public BankPayPresenter initPresenter() {
        return new BankPayPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_bank_pay;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        orderNo = getIntent().getStringExtra("ordereNo");
        String html = getIntent().getStringExtra("html");
        webView = findViewById(R.id.webView);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (TextUtils.isEmpty(html)) {
            return;
        }
        if (html.startsWith("http://") || html.startsWith("https://")) {
            webView.loadUrl(html);
        } else {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(orderNo)) {
            finishWith(2);
            return;
        }
        getPresenter().getOrderDetails(orderNo);
    }

    @Override
    public void onGetOrderDetailsSuccess(OrderEntity data) {
        boolean paid = data != null && data.isPay;
        // A red packet or transfer left unpaid on this page is withdrawn, so it is never sent.
        int orderType = getIntent().getIntExtra("orderType", 0);
        if (!paid && (orderType == 3 || orderType == 4)) {
            getPresenter().withdrawRed(orderNo);
        } else if (!paid && orderType == 5) {
            getPresenter().withdrawTransfer(orderNo);
        }
        if (!paid && orderType != 0) {
            toast("支付未完成");
        }
        finishWith(paid ? 0 : 2);
    }

    @Override
    public void onFailure(String msg, int code) {
        finishWith(1);
    }

    private void finishWith(int payStatus) {
        Intent intent = new Intent();
        intent.putExtra("payStatus", payStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
