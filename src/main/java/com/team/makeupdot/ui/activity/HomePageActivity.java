/*
 * Splash screen that waits, asks for privacy consent once, handles the phone-state permission,
 * then routes the user onward. loadData posts initShowTiShi after a delay. initShowTiShi shows the
 * consent dialog only while the stored consent flag is empty. Accepting the dialog, or having
 * accepted earlier, leads to initData. initData requests the phone permission and sets up the
 * application's permission-dependent SDKs. goNext then opens the login, ban-explanation or main
 * screen and finishes this one.
 */
package com.team.makeupdot.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.ui.activity.center.BanExplainActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.config.LocalConfig;

public class HomePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance started by a launcher MAIN intent means the app is already running
        // in this task. This duplicate finishes at once instead of stacking a second splash over
        // the existing screens.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    /**
     * 判断当前用户是否同意隐私政策了
     */
    private void initShowTiShi() {
        // 如果不为空 则说明已经是同意的了
        if (TextUtils.isEmpty(LocalConfig.getInstance().getLoginCheck())) {
            // An empty flag means consent was never stored, so the dialog appears. Any non-empty
            // value skips straight to initData.
            TipDialog tipDialog = new TipDialog(this);
            // The body is one styled span built by SpanUtils. The two bold phrases are click
            // spans, and each opens WebViewActivity with its own page and title. The rest of the
            // text is tinted gray.
            tipDialog.show("服务协议和隐私政策",
                    "暂不使用",  "同意",
                    (layout) -> SpanUtils.with(layout)
                    .append("      亲爱的用户，感谢您信任并使用妆点APP，为了更好的保护您的权益，")
                    .append("我们制定了").append("《用户服务协议》").setBold()
                    .setClickSpan(ContextCompat.getColor(getContext(), R.color.colorAccent), false, v -> {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.H5URL,
                                "https://app.h5host.example/#/app/news?type=userService");
                        intent.putExtra(WebViewActivity.TITLE, "服务协议");
                        // NEW_TASK lets the start succeed from a context that may not be an
                        // activity. CLEAR_TOP pops anything above an existing WebViewActivity
                        // instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }).append("和").append("《隐私政策》").setBold()
                    .setClickSpan(ContextCompat.getColor(getContext(), R.color.colorAccent),false, v -> {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.H5URL,
                                "https://app.h5host.example/#/app/news?type=privacyPolicy");
                        intent.putExtra(WebViewActivity.TITLE, "隐私政策");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    })
                    .append("，特向您说明如下：\n")
                    .append("1、为向您提供基本服务，我们会遵循正当、合法、必要的原则来收集和使用必要的信息；\n")
                    .append("2、基于您的授权我们可能会收集和使用您的个人信息(如位置、设备等信息)，您有权拒绝或取消授权；\n")
                    .append("3、未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他应用；\n")
                    .append("4、您可以对上述信息进行访问、更正、删除，我们也为您提供注销账户功能。\n")
                    .append("请您仔细阅读《用户服务协议》和《隐私政策》，继续使用本应用即表明您同意接受此用户服务协议与隐私政策，我们依法尽全力保护您的个人信息。")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_gray)).create());
            // Declining closes the splash without storing anything, so the dialog appears again on
            // the next launch.
            tipDialog.setOnCancelClickListener(() -> {
                finish();
            });
            tipDialog.setOnDialogClickListener(() -> {
                // Storing "1" makes the flag non-empty, so initShowTiShi skips the dialog on later
                // launches. The flow then continues exactly as if consent had been given before.
                LocalConfig.getInstance().setLoginCheck("1");
                initData();
            });
        } else {
            initData();
        }
    }


    @Override
    public void loadData() {
        super.loadData();
        // The consent check runs 3000 ms after loading, which leaves the splash layout visible for
        // about three seconds first. A splash closed by then (back, or the duplicate launch that
        // onCreate finishes) shows and opens nothing.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // 检测是否同意了隐私政策
                initShowTiShi();
            }
        }, 3000);
    }

    public void initData() {
        // The permission state is captured before the request so onGranted can tell whether it was
        // granted just now or was already granted.
        boolean isPhoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        PermissionHelper.getInstance().checkPermission("PHONE", "识别不同设备", "电话", new PermissionHelper.SingleFullCallBack() {
            @Override
            protected void onGranted() {
                // The application's SDK setup runs only when the permission was missing on entry
                // and has now been granted. If it was already granted on entry, goNext runs
                // without calling initNeedPermissionSDK here.
                if (!isPhoneStateGranted) {
                    ((MApplication) getApplication()).initNeedPermissionSDK();
                }
                goNext();
            }

            @Override
            protected void onDenied() {
                super.onDenied();
                ((MApplication) getApplication()).initNeedPermissionSDK();
                // A denial still initializes the SDKs and continues, so refusing the permission
                // never blocks the app.
                goNext();
            }
        });

    }

    /**
     * Routing order is login state first, then ban state. For example, a logged-in banned user
     * reaches BanExplainActivity, never MainActivity.
     */
    private void goNext() {
        Intent intent;
        if (!LocalConfig.getInstance().isLogin()) {
            intent = new Intent(HomePageActivity.this, LoginActivity.class);
        } else {
            if (LocalConfig.getInstance().isUserBan()) {
                intent = new Intent(HomePageActivity.this, BanExplainActivity.class);
            } else {
                intent = new Intent(HomePageActivity.this, MainActivity.class);
            }
        }
        startActivity(intent);
        // Finishing removes the splash, so pressing back from the next screen does not return
        // here.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getResId() {
        return R.layout.activity_home_page;
    }
}
