/*
 * Shows one goods item as a web page in the WebView, with native title, buy and owner bars laid
 * over it. initWidget reads the goods id, group flag and return flag from the Intent, starts the
 * page load and asks the presenter for the same goods' details. The presenter answers through
 * onGetGoodsDetailsSuccess, which stores detailsEntity and picks the bar to show; collection,
 * buying, chat and editing all read that entity. One-key buying goes presenter order creation →
 * onCreateOrderSuccess → PaymentManager → success screen, while page script can call linkStore and
 * linkDetail through the bridge named "android".
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.jaeger.library.StatusBarUtil;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.GoodsDetailsContract;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.GoodsDetailsPresenter;
import com.team.makeupdot.ui.activity.center.FindPayPwdActivity;
import com.team.makeupdot.ui.activity.center.MyReleaseActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.widget.EnhanceWebView;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PaymentManager;
import com.team.makeupdot.utils.SanDPayUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 商品详情h5
 */
public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements GoodsDetailsContract.IGoodsDetailsView {

    /**
     * Intent extra key for the goods id; initWidget reads it with 0 as the default when it is
     * absent.
     */
    public static final String GOODSID = "goodsId";

    /**
     * Intent extra key for the group flag; it is passed on to shop and nested goods screens and
     * feeds the showChat rule on buy.
     */
    public static final String ISGROUP = "isGroup";

    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.webView)
    EnhanceWebView webView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    @BindView(R.id.lay_myself)
    LinearLayout layMyself;
    @BindView(R.id.lay_buy)
    LinearLayout layBuy;
    @BindView(R.id.one_key)
    TextView oneKey;
    @BindView(R.id.chat)
    TextView chat;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * Goods id from the Intent, used both in the page URL and in the presenter's detail and order
     * requests.
     */
    private int goodsId;

    /**
     * Null until onGetGoodsDetailsSuccess runs; the collection click returns early while it is
     * null.
     */
    private GoodsDetailsEntity detailsEntity;//商品详情信息

    /**
     * Passed unchanged to the order confirmation and pay success screens; this screen does not act
     * on it otherwise.
     */
    private boolean isReturn;

    private boolean isGroup;

    /**
     * Set true when a page finishes without an error and false when an error is reported.
     */
    boolean isSuccess = false;
    /**
     * Set by either error callback and read once by onPageFinished, which then clears it so a
     * later load, such as a reload, is judged on its own.
     */
    boolean isError = false;

    @Override
    public int getResId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public GoodsDetailsPresenter initPresenter() {
        return new GoodsDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Starts with a see-through status bar and layTitle placed under it, over the page; the
        // scroll listener switches between this state and the white bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, layTitle);
        goodsId = getIntent().getIntExtra(GOODSID, 0);
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        isGroup = getIntent().getBooleanExtra(ISGROUP,false);

        // For goodsId 42 this requests the configured h5 domain plus "/#/app/detail?goodId=42";
        // the page route uses goodId, while the Intent extra is goodsId.
        webView.loadUrl(LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/detail?goodId=" + goodsId);

        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置可与js交互
        settings.setDomStorageEnabled(true);//开启DOM存储
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        // Exposes this activity to page script as the object android; only methods marked
        // @JavascriptInterface, here linkStore and linkDetail, can be called from the page.
        webView.addJavascriptInterface(this, "android");

        webView.setOnScrollChangeListener(new EnhanceWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                layTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                StatusBarUtil.setTranslucentForImageView(GoodsDetailsActivity.this, 0, layTitle);
                back.setBackgroundResource(R.mipmap.ic_goods_back);
                share.setBackgroundResource(R.mipmap.ic_goods_share);
                title.setVisibility(View.GONE);
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The choice uses the previous offset oldt, not t: scrolling from 30 to 60 still
                // paints the transparent bar, and the white bar with dark icons appears only on a
                // scroll event that starts past 50.
                if (oldt <= 50) {
                    layTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(GoodsDetailsActivity.this, 0, layTitle);
                    back.setBackgroundResource(R.mipmap.ic_goods_back);
                    share.setBackgroundResource(R.mipmap.ic_goods_share);
                    title.setVisibility(View.GONE);
                } else {
                    layTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    back.setBackgroundResource(R.mipmap.ic_back);
                    share.setBackgroundResource(R.mipmap.ic_goods_share_black);
                    title.setVisibility(View.VISIBLE);
                    // A white status bar needs light mode so its icons are drawn dark and stay
                    // visible.
                    StatusBarUtil.setColor(GoodsDetailsActivity.this, Color.WHITE, 0);
                    StatusBarUtil.setLightMode(GoodsDetailsActivity.this);
                }
            }
        });
        // Details come from the presenter separately from the page, so the buttons have no goods
        // data until the callback arrives.
        getPresenter().doGetGoodsDetails(goodsId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timers are resumed before the view, mirroring onPause, which pauses the view before its
        // timers, so page scripts stop while the screen is hidden.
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
    public void linkStore(int userId) {
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(ISGROUP,isGroup);
        startActivity(intent);
    }


    @JavascriptInterface
    public void linkDetail(int goodsId) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra(ISGROUP,isGroup);
        startActivity(intent);
    }

    @OnClick({R.id.collection, R.id.chat, R.id.buy, R.id.one_key, R.id.back, R.id.share, R.id.edit, R.id.manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collection://商品收藏
                // The stored isCollection decides between delete and save; the flag and icon
                // change only in onCollectionSuccess when the presenter reports back.
                if (detailsEntity == null) return;
                if (detailsEntity.isCollection) {
                    getPresenter().doDeleteCollection(detailsEntity.id);
                } else {
                    getPresenter().doSaveCollection(detailsEntity.id);
                }
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.share://分享
                Intent intent = new Intent(this, ShareGoodsActivity.class);
                intent.putExtra("goodsDeatils", detailsEntity);
                startActivity(intent);
                break;
            case R.id.buy://立即购买
                // DoubleClickUtils.isDouble drops a repeated tap so only one confirmation screen
                // opens.
                if (DoubleClickUtils.isDouble()) return;

                // Without a pay password the user is sent to set one instead, and has to tap buy
                // again afterwards.
                if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
                    Intent intent1 = new Intent(this, FindPayPwdActivity.class);
                    intent1.putExtra("isSetPayPwd", true);
                    startActivity(intent1);
                    return;
                }

                Intent payIntent = new Intent(this, ConfirmationOrderActivity.class);
                payIntent.putExtra("goodsDeatils", detailsEntity);
                payIntent.putExtra("isReturn", isReturn);
                // showChat is false only when the screen was opened from a group and the seller is
                // not a friend: isGroup true with isFriend false gives false, and any other pair
                // gives true.
                payIntent.putExtra("showChat", isGroup && !detailsEntity.isFriend?false:true);//跳过来的值为true从群，false非群
                startActivity(payIntent);
                break;
            case R.id.one_key://立即购买
                if (DoubleClickUtils.isDouble()) return;
                if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
                    Intent intent1 = new Intent(this, FindPayPwdActivity.class);
                    intent1.putExtra("isSetPayPwd", true);
                    startActivity(intent1);
                    return;
                }
                // The order is created straight from goodsId, with an empty second argument and no
                // confirmation screen; onCreateOrderSuccess then offers the payment choice.
                showProgress("订单生成中，请稍等");
                getPresenter().doCreateOrder(goodsId, "");
                break;
            case R.id.chat:
                // Any open chat screen is closed first, so the chat started below is the only one.
                MApplication.finishActivity(ChatActivity.class);

                // A friend seller leads straight to a chat session; otherwise the seller's profile
                // opens with addType "market".
                if (detailsEntity.isFriend) {
                    // Looks up the stored one-to-one session (type 0) with the seller; if there is
                    // none, one is built from the seller's id, avatar and name, stamped with the
                    // current time, tied to the current user and saved before the chat opens.
                    SessionInfo info = LiteOrmDBUtil.getInstance().getSessionInfo(detailsEntity.sellUser.id, SessionInfo.SINGLE);
                    if (info == null) {
                        info = new SessionInfo();
                        info.toId = detailsEntity.sellUser.id;
                        info.header = detailsEntity.sellUser.headImg;
                        info.name = detailsEntity.sellUser.nickName;
                        info.sessionType = SessionInfo.SINGLE;
                        info.latelyTime = System.currentTimeMillis();
                        info.userId = LocalConfig.getInstance().getUserInfo().id;

                        LiteOrmDBUtil.getInstance().insert(info);
                    }
                    Intent sesonIntent = new Intent(this, ChatActivity.class);
                    sesonIntent.putExtra("sessionInfo", info);
                    startActivity(sesonIntent);
                } else {
                    Intent friendIntent = new Intent(this, DetailedInfoActivity.class);
                    friendIntent.putExtra("firendId", detailsEntity.sellUser.id);
                    friendIntent.putExtra("addType", "market");
                    startActivity(friendIntent);
                }
                break;
            case R.id.edit:
                Intent edit = new Intent(this, GoodsReleaseActivity.class);
                edit.putExtra("GoodsId", detailsEntity.id);
                startActivity(edit);
                break;
            case R.id.manager:
                startActivity(new Intent(this, MyReleaseActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onGetGoodsDetailsSuccess(GoodsDetailsEntity entity) {
        this.detailsEntity = entity;
        if (entity.isMySelf) {
            layBuy.setVisibility(View.GONE);
            layMyself.setVisibility(View.VISIBLE);
        } else {
            layBuy.setVisibility(View.VISIBLE);
            layMyself.setVisibility(View.GONE);
        }
        oneKey.setVisibility(entity.isAddDefaultAddress ? View.VISIBLE : View.GONE);

        // The icon drawn above the collection text reflects the stored state, the same way
        // onCollectionSuccess redraws it.
        Drawable drawableTop = getResources().getDrawable(entity.isCollection ? R.mipmap.ic_collected : R.mipmap.ic_collection);

        collection.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

    }

    @Override
    public void onCollectionSuccess(boolean isCollect) {
        toast(isCollect ? "收藏成功" : "已取消收藏");
        // The flag is updated so the next tap on collection toggles the other way.
        detailsEntity.isCollection = isCollect;
        Drawable drawableTop = getResources().getDrawable(isCollect ? R.mipmap.ic_collected : R.mipmap.ic_collection);
        collection.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to SanDPayUtils so it can handle the results of its own
        // pay flow.
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建订单成功，对支付进行管理,弹出选支付方式
     */
    @Override
    public void onCreateOrderSuccess(String orderId) {
        double amount;
        // With "noFree" the logistics price is added: goodsPrice "12.5" and logisticsPrice "6"
        // give 18.5, passed on as the string "18.5"; other delivery types charge the goods price
        // alone.
        if (detailsEntity.deliveryType.equals("noFree")) {
            amount = BigDecimal.valueOf(Double.parseDouble(detailsEntity.goodsPrice))
                    .add(BigDecimal.valueOf(Double.parseDouble(detailsEntity.logisticsPrice))).doubleValue();
        } else {
            amount = Double.parseDouble(detailsEntity.goodsPrice);
        }
        // The boolean argument is true only for deliveryType "self".
        PaymentManager manager = new PaymentManager(GoodsDetailsActivity.this, "" + amount, orderId, getWindow(), layTitle, detailsEntity.deliveryType.equals("self"), 2);
        manager.setPayClickListener(new PaymentManager.PayClickListener() {
            @Override
            public void paySuccess(OrderEntity orderEntity) {
                // Opens the success screen with the order and the isReturn flag, then finishes
                // this screen so going back does not land on the paid goods.
                Intent successIntent = new Intent(GoodsDetailsActivity.this, PaySuccessActivity.class);
                successIntent.putExtra("orderEntity", orderEntity);
                successIntent.putExtra("isReturn", isReturn);
                startActivity(successIntent);
                finish();
            }

            @Override
            public void payFails(String message) {
                toast(message);
            }
        });
        // The listener is set before getPayList so the callbacks are in place when the pay flow
        // starts.
        manager.getPayList();
    }


    /**
     * Both onReceivedError overloads, the request-based one and the one with an int code, share
     * the same handling, so the error panel shows whichever one the WebView calls. The
     * request-based one ignores failed subresources.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            isSuccess = false;
            layEmpty.setVisibility(View.VISIBLE);
            // A failed page while connected shows the page-error image; with no connection the
            // no-network image is shown.
            if (NetworkUtils.isConnected()) {
                img.setBackgroundResource(R.mipmap.bg_empty_error);
                tip.setText("页面出错");
            } else {
                img.setBackgroundResource(R.mipmap.bg_empty_nonet);
                tip.setText("暂无网络");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished also runs after a failed load, so isError decides whether the empty
            // panel may be hidden.
            if (!isError) {
                layEmpty.setVisibility(View.GONE);
                isSuccess = true;
                if (isAppPage(url)) {
                    // Once a page from the app's own origin has loaded, the login token is passed
                    // to the page function saveAuthKey through a javascript: URL; pages from other
                    // origins are not given it.
                    webView.loadUrl("javascript:saveAuthKey('" + LocalConfig.getInstance().getToken() + "')");
                }
            }
            isError = false;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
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
     * Scheme and host are compared ignoring case and the port exactly: an http page fails against
     * an https base, and Uri.getPort returns -1 when no port is written, so both must omit it or
     * match; a null url, or a null domain turned into the host-less "null", gives false.
     */
    private boolean isAppPage(String url) {
        if (url == null) return false;
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(LocalConfig.getInstance().getAppConfig().h5Domain));
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    @Override
    public boolean isStatusBarDarkMode() {
        return false;
    }


    @OnClick(R.id.again)
    public void onViewClicked() {
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is checked for null because unbinding sets it to null; child views are removed
        // before destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
