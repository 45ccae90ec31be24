/*
 * Lock gate shown when the app needs re-verification. A 1×1 window keeps the activity itself
 * invisible. With no stored user it closes at once. Otherwise the stored SettingInfo picks the
 * check: the fingerprint prompt wins over the gesture screen. When neither is enabled, it just
 * closes. A successful fingerprint closes only this screen, while a failed or cancelled one
 * finishes the app's activities and ends the process.
 */
package com.team.makeupdot.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hailong.biometricprompt.fingerprint.FingerprintCallback;
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.ui.activity.center.VerifyGestureActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 *
 * 锁屏类
 *
 **/
public class LockActivity extends Activity {

    private FingerprintVerifyManager.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shrinking the window to one pixel at the top-left corner leaves only the fingerprint
        // prompt or the next screen visible.
        Window win = getWindow();
        win.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        win.setAttributes(params);

        initWidget();
    }


    private void initWidget() {
        builder = new FingerprintVerifyManager.Builder(this);
        builder.title("指纹解锁");
        // The callback field is initialized when the object is constructed, before onCreate, so it
        // is already non-null here.
        builder.callback(callback);

        startLock();
    }


    private void startLock() {
        if (LocalConfig.getInstance().getUserInfo() == null) {
            finish();
            return;
        }

        SettingInfo settingInfo = LiteOrmDBUtil.getInstance().getSettingInfo();
        if (settingInfo.fingerprint) {
            builder.build();
        } else if (settingInfo.gesture) {
            // This avoids opening a second gesture screen on top of one already showing. If the
            // top activity is null or is already VerifyGestureActivity, nothing starts and this
            // activity stays open.
            if (MApplication.getTopActivity() != null && !MApplication.getTopActivity().getClass().equals(VerifyGestureActivity.class)) {
                Intent payIntent = new Intent(this, VerifyGestureActivity.class);
                payIntent.putExtra("type", 0);
                startActivity(payIntent);
                finish();
            }
        } else {
            finish();
        }
    }


    private FingerprintCallback callback = new FingerprintCallback() {
        @Override
        public void onSucceeded() {
            finish();
        }

        @Override
        public void onFailed() {
            // A failed verification does not retry. It closes this screen, finishes the app's
            // activities through MApplication and terminates the process.
            finish();
            MApplication.finishActivity();
            System.exit(0);
        }

        @Override
        public void onHwUnavailable() {

        }

        @Override
        public void onNoneEnrolled() {

        }

        @Override
        public void onUsepwd() {

        }

        @Override
        public void onCancel() {
            finish();
            MApplication.finishActivity();
            System.exit(0);
        }
    };
}
