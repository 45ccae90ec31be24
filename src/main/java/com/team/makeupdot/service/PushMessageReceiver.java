/*
 * Turns JPush callbacks into local notifications, stored chat sessions and screen launches.
 * Pass-through messages that arrive while the app is in the background become system notifications
 * that open a one-to-one chat. A local session for the sender is created and stored first if none
 * exists. A tapped notification is routed to a screen by the event string in its JSON extras.
 * Admin pushes either open a web page or follow a route name with query parameters. The
 * notification manager and its large icon are created on the first background message and kept on
 * this receiver, and tag operations that fail with two specific error codes are retried after
 * three seconds.
 */
package com.team.makeupdot.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.PushEntity;
import com.team.makeupdot.entity.PushMessageEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.OrderDetailsActivity;
import com.team.makeupdot.ui.activity.center.SaleDetailsActivity;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ExamineAddGroupActivity;
import com.team.makeupdot.ui.activity.chat.ExamineCodeAddActivity;
import com.team.makeupdot.ui.activity.chat.FriendApplicationActivity;
import com.team.makeupdot.ui.activity.chat.SystemMessageActivity;
import com.team.makeupdot.ui.activity.market.ClassifyActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.activity.market.ShopDetailsActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.RouteUtils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    /**
     * Large icon for every notification this receiver posts; null until the first background
     * message decodes it, then reused on later calls to the same receiver instance.
     */
    Bitmap LargeBitmap = null;
    /**
     * Created lazily in onMessage together with LargeBitmap; the single null check on this field
     * guards both, so the bitmap is decoded only when the manager is missing.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // While the app is in the foreground the message is only logged: no notification is posted
        // and no session is created.
        if (MApplication.isRunInBackground) {//应用在后台时
            if (mNotificationManager == null) {
                //初始化通知管理器
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //通知图标
                LargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon);
            }
            //解析自定义消息扩展字段
            PushMessageEntity entity = new Gson().fromJson(customMessage.extra, PushMessageEntity.class);
            // Gson returns null for a null extra, so such a message is dropped before any lookup
            // or notification.
            if (entity == null) return;
            //查询本地好友对应会话
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(Long.parseLong(entity.fUserId), SessionInfo.SINGLE);
            // Lookup is keyed by the sender id as a SINGLE session, so a repeat message from the
            // same sender reuses the stored session instead of inserting another one.
            if (sessionInfo == null) {//是否存在本地会话
                sessionInfo = new SessionInfo();//创建会话
                sessionInfo.toId = Long.parseLong(entity.fUserId);//会话好友id
                sessionInfo.header = entity.friendHead;//对方头像
                sessionInfo.name = entity.friendName;//对方昵称
                sessionInfo.sessionType = SessionInfo.SINGLE;//会话类型
                sessionInfo.latelyTime = System.currentTimeMillis();//会话创建时间
                // The new session belongs to the logged-in user from LocalConfig, so sessions of
                // different accounts on one device stay apart.
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;//会话所属
                // Inserting here lets the next message from this sender find the session in the
                // lookup above.
                LiteOrmDBUtil.getInstance().insert(sessionInfo);//添加到本地数据库
            }
            //创建界面跳转的Intent
            Intent intent = new Intent(context, ChatActivity.class);
            // The session travels to ChatActivity as a Serializable extra under the key
            // "sessionInfo", which is the same key the tap handlers below use.
            Bundle bundle = new Bundle();
            bundle.putSerializable("sessionInfo", sessionInfo);
            intent.putExtras(bundle);
            // The request code is derived from the sender's user id, so each sender's notification
            // keeps its own session; FLAG_UPDATE_CURRENT only refreshes the extras for that sender.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, Long.valueOf(entity.fUserId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From API 26 a notification must name a channel; the channel "xdd" is created on
            // every message, and creating a channel that already exists with the same id and
            // values has no effect.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("xdd", "官方", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
                // The compat builder is bound to the "xdd" channel created just above.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "xdd");
                builder.setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(customMessage.message)
                        .setTicker(customMessage.message)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_app_icon)
                        .setLargeIcon(LargeBitmap)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)//设置震动、灯光、声音
                        .setAutoCancel(true);  //清除通知
                builder.setContentIntent(pendingIntent);
                // The notification id is the sender id parsed as an int, so a new message from
                // sender 1024 replaces that sender's earlier notification rather than adding one;
                // an id outside int range throws here even though parseLong accepted it.
                mNotificationManager.notify(Integer.parseInt(entity.fUserId), builder.build());
            } else {
                //通知内容
                Notification.Builder builder = new Notification.Builder(context);
                // Below API 26 there are no channels, so the platform builder is used with the
                // same title, text, icons, defaults and tap target.
                builder.setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(customMessage.message)
                        .setTicker(customMessage.message)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_app_icon)
                        .setLargeIcon(LargeBitmap)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)//设置震动、灯光、声音
                        .setAutoCancel(true);  //清除通知
                builder.setContentIntent(pendingIntent);
                // Same id scheme as the channel branch, one notification per sender.
                mNotificationManager.notify(Integer.parseInt(entity.fUserId), builder.build());
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // Taps on notifications are ignored entirely while no user is logged in.
        if (!LocalConfig.getInstance().isLogin()) {
            return;
        }
        // Routing depends only on the event string and targetId from the notification extras; the
        // meaning of targetId changes with the event (URL or route, order number, user or group
        // id, application id).
        PushEntity entity = new Gson().fromJson(notificationMessage.notificationExtras, PushEntity.class);
        // Events with no matching case fall through to default and open nothing.
        switch (entity.event) {
            case "ADMIN_PUSH":
                //管理员推送消息
                if (entity.targetId.contains("http")) {
                    // Any targetId containing "http" anywhere is treated as a web address and
                    // shown with the notification's own title.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.H5URL, entity.targetId);
                    intent.putExtra(WebViewActivity.TITLE, notificationMessage.notificationTitle);
                    // NEW_TASK is needed because a receiver context is not an activity; CLEAR_TOP
                    // closes any screens above an existing instance of the target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    // Otherwise targetId is an in-app route such as "goodsDetail?id=12", whose
                    // query part RouteUtils turns into the params map.
                    Map<String, Object> params = RouteUtils.getUrlParams(entity.targetId);
                    // The route name is the text before the first '?': "goodsDetail?id=12" gives
                    // "goodsDetail", and a route with no '?' is used whole. Names with no case
                    // open nothing.
                    switch (entity.targetId.split("\\?")[0]) {
                        case "goodsList":
                            Intent intent = new Intent(context, GoodsSearchActivity.class);
                            // The category filter is optional; when present its value is passed on
                            // as a string under the key "firstId", otherwise the extra is simply
                            // absent.
                            if (params.containsKey("firstCategoryId")) {
                                intent.putExtra("firstId", Objects.requireNonNull(params.get("firstCategoryId")).toString());
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            break;
                        case "goodsCategoryList":
                            Intent intent1 = new Intent(context, ClassifyActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent1);
                            break;
                        case "myInfo":
                            Intent intent2 = new Intent(context, MainActivity.class);
                            intent2.putExtra("position", 3);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                            break;
                        case "myBalance":
                            Intent intent3 = new Intent(context, WalletActivity.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent3);
                            break;
                        case "goodsDetail":
                            Intent goodsIntent = new Intent(context, GoodsDetailsActivity.class);
                            // goodsDetail and storeDetail require a numeric parameter; a missing
                            // one throws from requireNonNull and a non-numeric one from parseInt.
                            goodsIntent.putExtra("goodsId", Integer.parseInt(Objects.requireNonNull(params.get("id")).toString()));
                            goodsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(goodsIntent);
                            break;
                        case "storeDetail":
                            Intent storeIntent = new Intent(context, ShopDetailsActivity.class);
                            storeIntent.putExtra("userId", Integer.parseInt(Objects.requireNonNull(params.get("userId")).toString()));
                            storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(storeIntent);
                            break;
                        case "helpCenter":
                            Intent helpIntent = new Intent(context, WebViewActivity.class);
                            // The help page URL is the configured h5Domain from the app config
                            // plus a fixed hash route, so it follows whatever domain the config
                            // holds.
                            helpIntent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper");
                            helpIntent.putExtra(WebViewActivity.TITLE, "帮助中心");
                            helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(helpIntent);
                            break;
                        case "helperDetail":
                            Intent helpDetailIntent = new Intent(context, WebViewActivity.class);
                            // The id is appended as text without parsing, so unlike goodsDetail
                            // any value is accepted, but a missing id still throws from
                            // requireNonNull.
                            helpDetailIntent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helperDetail?id=" + Objects.requireNonNull(params.get("id")).toString());
                            helpDetailIntent.putExtra(WebViewActivity.TITLE, "帮助中心");
                            helpDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(helpDetailIntent);
                            break;
                        case "saveGoods":
                            // Publishing goods is gated in order: an unopened wallet is handled
                            // first, so a user lacking both wallet and real-name auth sees only
                            // the wallet prompt.
                            if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                                TipDialog dialog = new TipDialog(context);
                                // Confirming starts the wallet-opening screen and then closes the
                                // dialog; the dialog's first button label only dismisses it.
                                dialog.setOnDialogClickListener(() -> {
                                    context.startActivity(new Intent(context, OpenWalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    dialog.dismiss();
                                });
                                dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                            } else if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                                TipDialog dialog = new TipDialog(context);
                                dialog.setOnDialogClickListener(() -> context.startActivity(new Intent(context, AuthenticationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                                dialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                            } else {
                                // With both checks passed the release screen opens directly, with
                                // NEW_TASK only and no CLEAR_TOP.
                                context.startActivity(new Intent(context, GoodsReleaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            break;
                    }
                }
                break;
            // All three order events open the same order details screen, with targetId passed
            // unchanged as the order number string.
            case "SELL_GOODS":
            case "DELIVERY_GOODS":
            case "CONFIRM_RECEIPT":
                Intent purchaseIntent = new Intent(context, OrderDetailsActivity.class);
                purchaseIntent.putExtra("orderNo", entity.targetId);
                purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(purchaseIntent);
                break;
            // Refund and after-sale events share the after-sale details screen, again keyed by
            // targetId as the order number.
            case "REFUND":
            case "REFUND_ERROR":
            case "REFUND_SUCCESS":
            case "SERVICE":
            case "SERVICE_ERROR":
            case "SERVICE_SUCCESS":
                Intent refundIntent = new Intent(context, SaleDetailsActivity.class);
                refundIntent.putExtra("orderNo", entity.targetId);
                refundIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(refundIntent);
                break;
            case "COMPLAINTS":
                // Complaints open the system message session stored under the fixed id -2 with
                // type SYSTEM; whatever the lookup returns is passed on unchanged.
                SessionInfo sessionInfo1 = LiteOrmDBUtil.getInstance().getSessionInfo(-2L, SessionInfo.SYSTEM);
                Intent messageIntent = new Intent(context, SystemMessageActivity.class);
                messageIntent.putExtra("sessionInfo", sessionInfo1);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(messageIntent);
                break;
            // For a poke, targetId is the other user's id; the session lookup and creation mirror
            // onMessage but take head and name from PushEntity.
            case "IM_POKE":
                //查询本地好友对应会话
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(Long.parseLong(entity.targetId), SessionInfo.SINGLE);
                if (sessionInfo == null) {//是否存在本地会话
                    sessionInfo = new SessionInfo();//创建会话
                    sessionInfo.toId = Long.parseLong(entity.targetId);//会话好友id
                    sessionInfo.header = entity.head;//对方头像
                    sessionInfo.name = entity.name;//对方昵称
                    sessionInfo.sessionType = SessionInfo.SINGLE;//会话类型
                    sessionInfo.latelyTime = System.currentTimeMillis();//会话创建时间
                    sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;//会话所属
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);//添加到本地数据库
                }
                //创建界面跳转的Intent
                MApplication.finishActivity(ChatActivity.class);
                // The chat screen is closed through MApplication first, and this intent then
                // starts it again with the poke sender's session.
                Intent chatIntent = new Intent(context, ChatActivity.class);
                chatIntent.putExtra("sessionInfo", sessionInfo);
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(chatIntent);
                break;
            // A group call resolves a GROUP session keyed by the group id in targetId and creates
            // it from head and name when absent.
            case "IM_GROUP_CALL":
                //查询本地群组对应会话
                SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(Long.parseLong(entity.targetId), SessionInfo.GROUP);
                if (session == null) {//是否存在本地会话
                    session = new SessionInfo();//创建会话
                    session.toId = Long.parseLong(entity.targetId);//会话群组id
                    session.header = entity.head;//对方头像
                    session.name = entity.name;//对方昵称
                    session.sessionType = SessionInfo.GROUP;//会话类型
                    session.latelyTime = System.currentTimeMillis();//会话创建时间
                    session.userId = LocalConfig.getInstance().getUserInfo().id;//会话所属
                    LiteOrmDBUtil.getInstance().insert(session);//添加到本地数据库
                }
                //创建界面跳转的Intent
                MApplication.finishActivity(ChatActivity.class);
                // As with pokes, the open chat screen is closed first and reopened with the group
                // session.
                Intent callIntent = new Intent(context, ChatActivity.class);
                callIntent.putExtra("sessionInfo", session);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(callIntent);
                break;
            case "IM_INVITE_GROUP":
                Intent inviteIntent = new Intent(context, ExamineAddGroupActivity.class);
                // The two group application screens receive applyId as an int parsed from
                // targetId, so a non-numeric targetId throws here.
                inviteIntent.putExtra("applyId", Integer.parseInt(entity.targetId));
                inviteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(inviteIntent);
                break;
            case "IM_ADD_FRIEND":
                Intent friendIntent = new Intent(context, FriendApplicationActivity.class);
                // The friend application screen receives applyId as the raw string, not an int
                // like the group screens, so each screen must read the extra with the matching
                // type.
                friendIntent.putExtra("applyId", entity.targetId);
                friendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(friendIntent);
                break;
            case "IM_APPLY_GROUP":
                Intent groupIntent = new Intent(context, ExamineCodeAddActivity.class);
                groupIntent.putExtra("applyId", Integer.parseInt(entity.targetId));
                groupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(groupIntent);
                break;
            // All wallet-related events land on the wallet screen with no extra data.
            case "RED_REFUND":
            case "RECHARGE":
            case "WITHDRAW":
            case "TRANSFER_REFUND":
            case "WITHDRAW_ERROR":
                //钱包相关重定向
                Intent walletIntent = new Intent(context, WalletActivity.class);
                walletIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(walletIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The pressed button is identified by the extra stored under JPush's notification action
        // key.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // Without that extra nothing else is done beyond this log.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known button values and any other value are only logged; no screen is opened
        // for any of them.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival of a regular notification is only logged; routing happens when it is opened.
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        // The registration id is only logged here and is not stored by this receiver.
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onTagOperatorResult] " + jPushMessage.toString());
        // For error codes 6002 and 6014 the same tags are set again after three seconds with
        // sequence 1; other codes are only logged. The retry result comes back to this same
        // callback, so the retry repeats every three seconds while one of these codes keeps
        // returning.
        if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
            Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> JPushInterface.setTags(context, 1, jPushMessage.getTags()));
        }
        // The superclass still receives every result, including the ones scheduled for a retry.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Check-tag results are passed straight to the superclass without logging.
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Alias results are passed to the superclass without any local handling.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // Mobile number results are likewise only passed to the superclass.
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        // The notification settings state and its source are logged after the superclass has
        // handled them.
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
