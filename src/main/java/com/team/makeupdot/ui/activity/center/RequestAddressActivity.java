/*
 * Lets the user switch the API and IM server addresses the app connects to, either by picking one
 * of three presets or by typing both addresses. The choice is stored in LocalConfig under the keys
 * address and imAddress. Any accepted choice then logs the user out: it closes the IM client,
 * clears the login flag, user info and token, clears push tags, calls MApplication.finishActivity
 * and opens the login screen.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.utils.config.LocalConfig;

public class RequestAddressActivity extends BaseActivity {
    @BindView(R.id.old_address)
    TextView oldAddress;
    @BindView(R.id.old_im_address)
    TextView oldImAddress;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.im_address)
    EditText imAddress;

    @Override
    public int getResId() {
        return R.layout.activity_request_address;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Shows the stored values, falling back to built-in defaults when nothing has been saved.
        oldAddress.setText("接口地址：" + LocalConfig.get().get("address", "https://app.alpha.example"));
        oldImAddress.setText("IM服务器：" + LocalConfig.get().get("imAddress", "im.alpha.example:8088"));
    }

    @OnClick({R.id.lay_formal_dress, R.id.lay_test_clothes, R.id.lay_test_clothes_two, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three preset branches store both keys with no validation.
            case R.id.lay_formal_dress:
                LocalConfig.get().put("address", "https://app.beta.example");
                LocalConfig.get().put("imAddress", "im-prod.gamma.example:8088");
                break;
            case R.id.lay_test_clothes:
                LocalConfig.get().put("address", "http://192.168.110.51");
                LocalConfig.get().put("imAddress", "192.168.110.51:8088");
                break;
            case R.id.lay_test_clothes_two:
                LocalConfig.get().put("address", "http://192.168.110.249");
                LocalConfig.get().put("imAddress", "192.168.110.249:8088");
                break;
            case R.id.sure:
                // Typed addresses are checked in order: the API address must be non-empty and
                // contain the text http anywhere, then the IM address must be non-empty. Any
                // failure shows a toast and returns before anything is saved or the logout runs.
                if (TextUtils.isEmpty(address.getText().toString())) {
                    toast("请输入接口请求地址");
                    return;
                }
                if (!address.getText().toString().contains("http")) {
                    toast("请输入正确的接口请求地址");
                    return;
                }
                if (TextUtils.isEmpty(imAddress.getText().toString())) {
                    toast("请输入im服务器地址");
                    return;
                }
                LocalConfig.get().put("address", address.getText().toString());
                LocalConfig.get().put("imAddress", imAddress.getText().toString());
                break;
        }
        // Runs for every branch that reaches here, so new addresses take effect only through a
        // fresh login.
        IMSClientBootstrap.getInstance().close();
        LocalConfig.getInstance().setLogin(false);
        LocalConfig.getInstance().setUserInfo("");
        LocalConfig.getInstance().setToken("");
        JPushInterface.cleanTags(this, 0);
        // Called before LoginActivity is started; finish then closes this screen as well.
        MApplication.finishActivity();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
