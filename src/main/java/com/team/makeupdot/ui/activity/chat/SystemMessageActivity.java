/*
 * Shows the messages of one system session from the local database and turns a tap on a message
 * into a jump to the screen it refers to. initWidget reads the SessionInfo passed in the intent,
 * posts its unread count on the EventBus, stores the session with the count cleared, then fills
 * the list and scrolls to its last row. The item click handler branches on messageType, and for
 * type 10 on system.noticeType and on a route string in system.id, handing routes with parameters
 * to the jump helpers. The clickable views go back, open help, open a support chat session with
 * toId -1, or clear the session's stored messages from a popup menu. onGetAppSettingSuccess either
 * dials the service phone or offers the same support chat.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AboutContract;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.event.UnReadeEvent;
import com.team.makeupdot.presenter.AboutPresenter;
import com.team.makeupdot.presenter.base.IBasePresenter;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.OrderDetailsActivity;
import com.team.makeupdot.ui.activity.center.SaleDetailsActivity;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.activity.market.ClassifyActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.activity.market.ShopDetailsActivity;
import com.team.makeupdot.ui.adapter.SystemMessageAdapter;
import com.team.makeupdot.ui.widget.SystemMenuPopWindow;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.RouteUtils;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity<AboutPresenter> implements AboutContract.IAboutView {

    @BindView(R.id.message_list)
    RecyclerView messageList;
    /**
     * Session taken from the "sessionInfo" extra; it stays null when the extra is missing, and
     * then the list is never set up and the menu action skips the delete.
     */
    private SessionInfo sessionInfo;
    private AppConfig appConfig;

    @Override
    public IBasePresenter initPresenter() {
        // Presenter whose onGetAppSettingSuccess callback is handled at the end of this class.
        return new AboutPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Callers must pass the session as a Serializable extra under the key "sessionInfo".
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // Without a session only a toast is shown and the method stops, so the list gets no layout
        // manager or adapter and stays empty.
        if (sessionInfo == null) {
            toast("未查询到该会话");
            return;
        }
        // The count is posted before it is reset, so subscribers get the number this visit marks
        // as read, for example 3, not 0.
        EventBus.getDefault().post(new UnReadeEvent(sessionInfo.unReadNum));
        sessionInfo.unReadNum = 0;
        // Writes the session back so the cleared count is also held in the database.
        LiteOrmDBUtil.getInstance().insert(sessionInfo);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        SystemMessageAdapter adapter = new SystemMessageAdapter();
        messageList.setAdapter(adapter);
        // Taps are routed by messageType: 6 opens the friend request for card.userId, 8 opens a
        // group application by group.applyId, 10 routes by system.noticeType, and any other type
        // does nothing.
        adapter.setOnItemClickListener(messageInfo -> {
            if (messageInfo.messageType == 6) {
                Intent intent = new Intent(this, FriendApplicationActivity.class);
                intent.putExtra("applyId", "" + messageInfo.card.userId);
                startActivity(intent);
            } else if (messageInfo.messageType == 8) {
                // Group type 2 goes to ExamineAddGroupActivity and any other group type to
                // ExamineCodeAddActivity; both get the same applyId.
                if (messageInfo.group.type == 2) {
                    Intent intent = new Intent(this, ExamineAddGroupActivity.class);
                    intent.putExtra("applyId", messageInfo.group.applyId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ExamineCodeAddActivity.class);
                    intent.putExtra("applyId", messageInfo.group.applyId);
                    startActivity(intent);
                }
            } else if (messageInfo.messageType == 10) {
                switch (messageInfo.system.noticeType) {
                    case 0:
                        // An empty or null id leaves nothing to open, so the tap is ignored.
                        if (TextUtils.isEmpty(messageInfo.system.id)) return;
                        // Any id containing "http" is opened as-is as a web page titled with the
                        // message title; every other id is read as an in-app route.
                        if (messageInfo.system.id.contains("http")) {
                            Intent intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra(WebViewActivity.H5URL, messageInfo.system.id);
                            intent.putExtra(WebViewActivity.TITLE, messageInfo.system.title);
                            startActivity(intent);
                        } else {
                            // A route has the form path?query; for "goodsDetail?id=12" the split
                            // below yields the path "goodsDetail", and the query parameters come
                            // from RouteUtils.getUrlParams for the helpers to read.
                            Map<String, Object> maps = RouteUtils.getUrlParams(messageInfo.system.id);
                            String path = messageInfo.system.id.split("\\?")[0];
                            // A path that matches no case falls through the switch and nothing
                            // opens.
                            switch (path) {
                                case "helperDetail"://帮助详情
                                    jumpHelpDetails(maps);
                                    break;
                                case "helpCenter"://帮助中心
                                    Intent intent = new Intent(this, WebViewActivity.class);
                                    // The help center address is the configured h5Domain followed
                                    // by a fixed hash route.
                                    intent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper");
                                    intent.putExtra(WebViewActivity.TITLE, "帮助中心");
                                    startActivity(intent);
                                    break;
                                case "saveGoods"://发布商品
                                    // Releasing goods needs the wallet first and then real-name
                                    // auth; each missing step shows a dialog whose confirm button
                                    // opens that setup screen, and GoodsReleaseActivity opens only
                                    // when both flags are true.
                                    if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                                        TipDialog dialog = new TipDialog(this);
                                        dialog.setOnDialogClickListener(() -> {
                                            startActivity(new Intent(this, OpenWalletActivity.class));
                                            dialog.dismiss();
                                        });
                                        dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                                        return;
                                    }
                                    if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                                        TipDialog dialog = new TipDialog(this);
                                        dialog.setOnDialogClickListener(() -> {
                                            startActivity(new Intent(this, AuthenticationActivity.class));
                                        });
                                        dialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                                        return;
                                    }
                                    startActivity(new Intent(this, GoodsReleaseActivity.class));
                                    break;
                                case "goodsCategoryList"://点开分类
                                    startActivity(new Intent(this, ClassifyActivity.class));
                                    break;
                                case "goodsList"://商品列表
                                    jumpGoodsList(maps);
                                    break;
                                case "storeDetail"://跳转店铺详情
                                    jumpShop(maps);
                                    break;
                                case "goodsDetail"://跳转到商品详情
                                    jumpGoodsDetails(maps);
                                    break;
                                case "myInfo"://我的
                                    Intent intentMe = new Intent(this, MainActivity.class);
                                    intentMe.putExtra("position", 3);
                                    startActivity(intentMe);
                                    break;
                                case "myBalance"://跳转到我的余额
                                    startActivity(new Intent(this, WalletActivity.class));
                                    break;
                            }
                        }
                        break;
                    // Notice types 4, 5 and 6 share one branch that passes system.id as orderNo to
                    // OrderDetailsActivity.
                    case 4://买家
                    case 5:
                    case 6:
                        Intent intent = new Intent(this, OrderDetailsActivity.class);
                        intent.putExtra("orderNo", messageInfo.system.id);
                        startActivity(intent);
                        break;
                    // Types 1, 2, 3, 13 and 14 all open the wallet and pass no id.
                    case 1://钱包
                    case 2:
                    case 13:
                    case 14:
                    case 3:
                        startActivity(new Intent(this, WalletActivity.class));
                        break;
                    // Types 7 through 12 pass system.id as orderNo to SaleDetailsActivity.
                    case 7: //卖家
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        Intent intent2 = new Intent(this, SaleDetailsActivity.class);
                        intent2.putExtra("orderNo", messageInfo.system.id);
                        startActivity(intent2);
                        break;
                    // Types 15 and 17 open the feedback page with system.id appended as the id
                    // query value and SHOWMENU set to false.
                    case 15://反馈
                    case 17:
                        Intent intent3 = new Intent(this, WebViewActivity.class);
                        intent3.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/feedbackDetail?id=" + messageInfo.system.id);
                        intent3.putExtra(WebViewActivity.TITLE, "反馈详情");
                        intent3.putExtra(WebViewActivity.SHOWMENU, false);
                        startActivity(intent3);
                        break;
                }
            }
        });
        // The click listener is set before the data is added; the stored messages are loaded by
        // sessionInfo.id, and the next step scrolls to the last row and places it at the list's
        // top edge (offset 0).
        adapter.addData(LiteOrmDBUtil.getInstance().getSystemMessage(sessionInfo.id));
        ((LinearLayoutManager) Objects.requireNonNull(messageList.getLayoutManager())).scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
    }

    /**
     * Opens the help detail page for the route's "id" parameter; without that key,
     * Objects.requireNonNull throws a NullPointerException.
     */
    private void jumpHelpDetails(Map<String, Object> maps) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helperDetail?id=" + Objects.requireNonNull(maps.get("id")).toString());
        intent.putExtra(WebViewActivity.TITLE, "帮助中心");
        startActivity(intent);
    }

    /**
     * The "id" parameter must be present and parse as an int; otherwise requireNonNull or
     * Integer.parseInt throws before anything opens.
     */
    private void jumpGoodsDetails(Map<String, Object> maps) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", Integer.parseInt(Objects.requireNonNull(maps.get("id")).toString()));
        startActivity(intent);
    }

    /**
     * Same rule as jumpGoodsDetails, but it reads "userId" and passes it on under the same key.
     */
    private void jumpShop(Map<String, Object> maps) {
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(Objects.requireNonNull(maps.get("userId")).toString()));
        startActivity(intent);
    }

    /**
     * firstCategoryId is optional: without it the search screen opens with no firstId extra, and
     * with it the value is passed on as a String.
     */
    private void jumpGoodsList(Map<String, Object> maps) {
        Intent intent = new Intent(this, GoodsSearchActivity.class);
        if (maps.containsKey("firstCategoryId"))
            intent.putExtra("firstId", Objects.requireNonNull(maps.get("firstCategoryId")).toString());
        startActivity(intent);
    }

    /**
     * One handler serves all four bound views and picks its action by view id.
     */
    @OnClick({R.id.help, R.id.back, R.id.menu, R.id.chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chat://联系客服
                // The support chat is the one SINGLE session with toId -1; it is looked up first
                // and only created and stored when absent, so repeated taps reuse the same
                // session.
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(-1L, SessionInfo.SINGLE);
                if (sessionInfo == null) {
                    sessionInfo = new SessionInfo();
                    sessionInfo.toId = -1L;
                    sessionInfo.header = "";
                    sessionInfo.name = "在线客服";
                    sessionInfo.sessionType = SessionInfo.SINGLE;
                    sessionInfo.latelyTime = System.currentTimeMillis();
                    sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);
                }
                Intent intent = new Intent(this, ChatActivity.class);
                // The chat screen gets the session under the same "sessionInfo" key this activity
                // reads.
                intent.putExtra("sessionInfo", sessionInfo);
                startActivity(intent);
                break;
            case R.id.help://帮助中心
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper");
                intent2.putExtra(WebViewActivity.TITLE, "帮助中心");
                startActivity(intent2);
                break;
            case R.id.menu:
                SystemMenuPopWindow systemMenuPopWindow = new SystemMenuPopWindow(this);
                // The field is reached through SystemMessageActivity.this because the local
                // sessionInfo declared in the chat case stays in scope across the whole switch
                // block and hides it; the screen closes whether or not a delete ran.
                systemMenuPopWindow.setOnMenuClickListener(() -> {
                    if (SystemMessageActivity.this.sessionInfo != null)
                        LiteOrmDBUtil.getInstance().deleteMessageBySessionId(SystemMessageActivity.this.sessionInfo.id);
                    finish();
                });
                systemMenuPopWindow.show(messageList, getWindow());
                break;
        }
    }

    @Override
    public void onGetAppSettingSuccess(AppConfig appConfig) {
        this.appConfig = appConfig;
        if (appConfig.isServiceTime) {
            Utils.callPhone(SystemMessageActivity.this, LocalConfig.getInstance().getAppConfig().servicePhone);
        } else {
            TipDialog dialog = new TipDialog(SystemMessageActivity.this);
            dialog.setOnDialogClickListener(() -> {
                SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(-1L, SessionInfo.SINGLE);
                if (sessionInfo == null) {
                    sessionInfo = new SessionInfo();
                    sessionInfo.toId = -1L;
                    sessionInfo.header = "";
                    sessionInfo.name = "在线客服";
                    sessionInfo.sessionType = SessionInfo.SINGLE;
                    sessionInfo.latelyTime = System.currentTimeMillis();
                    sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                    LiteOrmDBUtil.getInstance().insert(sessionInfo);
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("sessionInfo", sessionInfo);
                startActivity(intent);
            });
            dialog.show("提示", appConfig.servicePhoneMsg, "取消", "提交留言");
        }
    }
}
