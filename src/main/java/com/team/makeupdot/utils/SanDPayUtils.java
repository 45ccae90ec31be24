/*
 * Starts payments on one of three channels and reports success through one callback held on the
 * shared instance. The host activity forwards its results to onActivityResult: request code 100
 * carries an OrderInfo, and the first non-empty field among token id, trade number and sand tn
 * picks a mini-program launch, UPPayAssistEx or SpsDock, while UNION_CODE carries a pay_result
 * string. A success result from SpsDock or from UNION_CODE calls onSuccess on the callback set
 * through setCallBack, so it must be set on getInstance() before the result arrives; failures show
 * a toast and cancels do nothing.
 */
package com.team.makeupdot.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.sand.sandbao.spsdock.SpsDock;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

public class SanDPayUtils {
    /**
     * Request code under which onActivityResult reads the bundle's pay_result string.
     */
    public static final int UNION_CODE = 10;
    private static SanDPayUtils instance;
    public static final String TAG = "SanDPayUtils";

    private SanDPayUtils() {}

    /**
     * The lock and the second null check stop two threads racing the first call from each creating
     * an instance.
     */
    public static SanDPayUtils getInstance() {
        if (instance == null) {
            synchronized (SanDPayUtils.class) {
                if (instance == null) {
                    instance = new SanDPayUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 启动微信支付
     *
     * @param context
     * @param orderInfo
     */
    public static void startWxpay(final Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        // The token is appended with no separator, so pathUrl must already end in "?" or "&"; for
        // example "pages/pay?" plus token "abc" gives "pages/pay?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Integer.parseInt throws NumberFormatException when the type is not a numeric string, and
        // nothing here catches it.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 启动银联支付
     * "00" 银联正式环境
     * "01" 为银联测试环境
     *
     * @param context
     * @param tn
     */
    public static void startUnionpay(Context context, String tn) {
        UPPayAssistEx.startPay(context, null, null, tn, "00");
    }

    /**
     * 启动杉德支付
     *
     * @param context
     * @param sandTn
     */
    public void startSandPay(Context context, String sandTn) {
        LogUtils.iTag(TAG, "sandTn:" + sandTn);
        SpsDock sps = new SpsDock(context);
        // 支付请求
        sps.callSps(sandTn, (info, errorCode) -> {
            LogUtils.iTag(TAG, "spsReturn:" + info + "," + errorCode);

            // A null code does nothing, and "0001" (cancel) and any unlisted code are ignored;
            // "0002" shows a toast only when a callback is registered.
            if (errorCode != null) {
                if (errorCode.equalsIgnoreCase("0000")) {  //支付成功
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else if (errorCode.equalsIgnoreCase("0001")) { //支付取消
                } else if (errorCode.equalsIgnoreCase("0002")) {  //支付失败
                    if (callBack != null) {
                        ToastUtils.showShort("支付失败");
                    }
                }
            }
        });
    }

    /**
     * 收银台支付
     *
     * @param payInfo
     */
    public void cashierPay(String payInfo) {
        // Any exception from PayUtil.CashierPay is logged and shown as a failure toast instead of
        // propagating to the caller.
        try {
            PayUtil.CashierPay(ActivityUtils.getTopActivity(), payInfo);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "cashierPay error", e);
            ToastUtils.showShort("支付失败");
        }
    }


    /**
     * 支付结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.iTag(TAG, "requestCode:" + requestCode);
        if (data == null) {
            return;
        }
        // -1 is Activity.RESULT_OK; results with any other code, or with no intent, are dropped.
        if (resultCode == -1) {
            switch (requestCode) {
                case UNION_CODE:   //银联支付结果
                    Bundle bundle = data.getExtras();
                    if (null == bundle) {
                        return;
                    }
                    // Matching ignores case; "cancel" and any unrecognised value fall through with
                    // no feedback.
                    String result = bundle.getString("pay_result");
                    LogUtils.iTag(TAG, "result:" + result);
                    if (null != result) {
                        if (result.equalsIgnoreCase("success")) {
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        } else if (result.equalsIgnoreCase("fail")) {
                            ToastUtils.showShort("支付失败");
                        } else if (result.equalsIgnoreCase("cancel")) {
                        }
                    }
                    break;
                // Checks run in priority order: with an empty token id and trade number "123", the
                // union payment starts with "123" even when a sand tn is also present.
                case 100:
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            SanDPayUtils.startWxpay(ActivityUtils.getTopActivity(), orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                            SanDPayUtils.startUnionpay(ActivityUtils.getTopActivity(), orderInfo.getTradeNo());
                        } else if (!TextUtils.isEmpty(orderInfo.getSandTn())) {
                            startSandPay(ActivityUtils.getTopActivity(), orderInfo.getSandTn());
                        }
                    }
                    break;
            }
        }
    }

    public interface OnPayResultCallBack {
        void onSuccess();
    }

    /**
     * Only one listener is held at a time; while it is null, successes pass silently.
     */
    private OnPayResultCallBack callBack;

    public void setCallBack(OnPayResultCallBack callBack) {
        this.callBack = callBack;
    }
}
