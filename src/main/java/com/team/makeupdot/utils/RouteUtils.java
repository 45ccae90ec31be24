/*
 * Turns the jump data of a home ad entry into navigation. For jumpType "inside", pageUrl picks a
 * native screen, a main-page event or an H5 help page. For "outside", jumpUrl opens in
 * WebViewActivity, titled with the entry's name. Unknown jump types or page names do nothing.
 * getUrlParams separately parses a query string into a map.
 */
package com.team.makeupdot.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.event.MainPageEvent;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.activity.market.ClassifyActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.activity.market.ShopDetailsActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RouteUtils {
    public static void route(Context context, HomeEntity.HomeAdBean model) {
        // Switching on a String throws NullPointerException when jumpType (or pageUrl below) is
        // null.
        switch (model.jumpType) {
            case "inside":
                switch (model.pageUrl) {
                    case "goodsCategoryList":
                        Intent intent = new Intent(context, ClassifyActivity.class);
                        // The id is passed as a String extra here, unlike goodsDetail, which
                        // parses it to int.
                        intent.putExtra("classifyId", model.param.id);
                        context.startActivity(intent);
                        break;
                    case "goodsList":
                        Intent intent1 = new Intent(context, GoodsSearchActivity.class);
                        intent1.putExtra("firstId", model.param.firstCategoryId);
                        intent1.putExtra("secondId", model.param.secondCategoryId);
                        context.startActivity(intent1);
                        break;
                    case "myInfo":
                        // No activity is started here; a MainPageEvent with 3 is posted on the
                        // default EventBus for its subscribers to handle.
                        EventBus.getDefault().post(new MainPageEvent(3));
                        break;
                    case "myBalance":
                        context.startActivity(new Intent(context, WalletActivity.class));
                        break;
                    case "goodsDetail":
                        Intent intent2 = new Intent(context, GoodsDetailsActivity.class);
                        // A non-numeric id throws NumberFormatException.
                        intent2.putExtra("goodsId", Integer.parseInt(model.param.id));
                        context.startActivity(intent2);
                        break;
                    case "storeDetail":
                        Intent intent3 = new Intent(context, ShopDetailsActivity.class);
                        intent3.putExtra("userId", Integer.parseInt(model.param.userId));
                        context.startActivity(intent3);
                        break;
                    case "saveGoods":
                        // The wallet check comes before the real-name check, and each failure
                        // shows a dialog and returns without opening the release page.
                        if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                            TipDialog tipDialog2 = new TipDialog(context);
                            tipDialog2.setOnDialogClickListener(() -> {
                                context.startActivity(new Intent(context, OpenWalletActivity.class));
                                // This dialog dismisses itself after navigating, while the
                                // real-name dialog's handler does not call dismiss.
                                tipDialog2.dismiss();
                            });
                            tipDialog2.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                            return;
                        }

                        if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                            TipDialog tipDialog1 = new TipDialog(context);
                            tipDialog1.setOnDialogClickListener(() -> context.startActivity(new Intent(context, AuthenticationActivity.class)));
                            tipDialog1.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                            return;
                        }
                        context.startActivity(new Intent(context, GoodsReleaseActivity.class));

                        break;
                    case "helpCenter":
                        Intent intent4 = new Intent(context, WebViewActivity.class);
                        // The URL is the configured h5Domain followed by a hash route.
                        intent4.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper");
                        intent4.putExtra(WebViewActivity.TITLE, "帮助中心");
                        context.startActivity(intent4);
                        break;
                    case "helperDetail":
                        Intent intent5 = new Intent(context, WebViewActivity.class);
                        // The id is concatenated into the hash query without encoding.
                        intent5.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helperDetail?id=" + model.param.id);
                        intent5.putExtra(WebViewActivity.TITLE, "帮助中心");
                        context.startActivity(intent5);
                        break;
                }
                break;
            case "outside":
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.H5URL, model.jumpUrl);
                intent.putExtra(WebViewActivity.TITLE, model.name);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Reads the query of a route such as "x?a=1&b=2" (or a bare "a=1&b=2"): the part up to the
     * first "?" is dropped. Values are not URL-decoded.
     */
    public static Map<String, Object> getUrlParams(String url) {
        // A capacity of 0 only sets the starting size; the map still grows as entries are added.
        Map<String, Object> map = new HashMap<>(0);
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Without a "?", indexOf returns -1, so substring(0) keeps the whole string.
        url = url.substring(url.indexOf("?") + 1);
        String[] params = url.split("&");
        for (int i = 0; i < params.length; i++) {
            // For example, "a=1&b=2" gives {a=1, b=2}; "a=" splits to one element and "a=1=2" to
            // three, so both are skipped; for duplicate keys the last value wins.
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }
}
