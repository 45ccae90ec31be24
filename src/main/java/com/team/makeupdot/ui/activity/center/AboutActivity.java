/*
 * Shows the installed version and asks the presenter for the app settings at start, filling in the
 * service phone and hours when they arrive. The received settings are also stored as JSON in
 * LocalConfig. WebViewActivity reads that stored config to decide which pages get the login token.
 * The phone row, agreement and privacy links all lead to other screens: the dialer or the in-app
 * web page.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AboutContract;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.presenter.AboutPresenter;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [关于我们] The app version, the customer-service phone and hours from the app settings, and the
 * service agreement and privacy policy pages.
 */
public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.IAboutView {

    private TextView servicePhone;
    private TextView serviceTime;
    /**
     * Null until a non-null settings answer arrives; until then the phone row ignores taps.
     */
    private AppConfig appConfig;

    @Override
    public AboutPresenter initPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        servicePhone = findViewById(R.id.service_phone);
        serviceTime = findViewById(R.id.service_time);
        TextView version = findViewById(R.id.version);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        try {
            // The version comes from the package info; if the package lookup fails the label is
            // left empty.
            version.setText("版本号 V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
        findViewById(R.id.lay_phone).setOnClickListener(v -> {
            if (appConfig == null || TextUtils.isEmpty(appConfig.servicePhone)) {
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + appConfig.servicePhone)));
        });
        findViewById(R.id.agreement).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The agreement and privacy links open the same web page and differ only in the type
            // query parameter and the header text.
            intent.putExtra(WebViewActivity.H5URL, "https://app.h5host.example/#/app/news?type=userService");
            intent.putExtra(WebViewActivity.TITLE, "服务协议");
            startActivity(intent);
        });
        findViewById(R.id.privacy).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.H5URL, "https://app.h5host.example/#/app/news?type=privacyPolicy");
            intent.putExtra(WebViewActivity.TITLE, "隐私政策");
            startActivity(intent);
        });
        getPresenter().getAppSetting();
    }

    @Override
    public void onGetAppSettingSuccess(AppConfig data) {
        if (data == null) {
            return;
        }
        appConfig = data;
        // Written back to LocalConfig so screens opened later read these settings and not older
        // ones.
        LocalConfig.getInstance().setAppConfig(new Gson().toJson(data));
        servicePhone.setText(data.servicePhone);
        serviceTime.setText(data.servicePhoneMsg);
    }
}
