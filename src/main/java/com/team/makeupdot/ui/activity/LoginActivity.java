package com.team.makeupdot.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.LoginContract;
import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LoginEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.event.WeChatLoginEvent;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.GroupChatModel;
import com.team.makeupdot.presenter.LoginPresenter;
import com.team.makeupdot.ui.activity.center.BanExplainActivity;
import com.team.makeupdot.ui.activity.center.RequestAddressActivity;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * [登录] Signs in with the phone and an SMS code, or with the phone and the password, or through
 * WeChat (its code comes back as a WeChatLoginEvent; a WeChat bound to no account binds a phone
 * on WeChatBindActivity first, whose login comes back here). A successful login stores the token and
 * the user, registers the push id, tags the push channel with the user's groups and opens the
 * main screen; a banned account goes to the ban explanation instead. A long press on the title
 * opens the server address setting.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView {

    private static final int REQUEST_BIND_PHONE = 1;

    private EditText phone;
    private EditText editCode;
    private EditText pwd;
    private TextView sendCode;
    private TextView switchMode;
    private View layCode;
    private CountDownTimer timer;
    /**
     * True while signing in with the password instead of an SMS code.
     */
    private boolean isPwdLogin = false;
    private boolean isSending = false;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        phone = findViewById(R.id.phone);
        editCode = findViewById(R.id.code);
        pwd = findViewById(R.id.pwd);
        sendCode = findViewById(R.id.send_code);
        switchMode = findViewById(R.id.switch_mode);
        layCode = findViewById(R.id.lay_code);
        timer = resendTimer(sendCode);
        findViewById(R.id.title).setOnLongClickListener(v -> {
            startActivity(new Intent(this, RequestAddressActivity.class));
            return true;
        });
        sendCode.setOnClickListener(v -> {
            if (!checkPhone(this, phone)) {
                return;
            }
            sendCode.setEnabled(false);
            isSending = true;
            getPresenter().sendCode(phone.getText().toString().trim());
        });
        switchMode.setOnClickListener(v -> {
            isPwdLogin = !isPwdLogin;
            showMode();
        });
        findViewById(R.id.login).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble() || !checkPhone(this, phone)) {
                return;
            }
            if (isPwdLogin) {
                if (TextUtils.isEmpty(pwd.getText().toString())) {
                    toast("请输入密码");
                    return;
                }
                showLoading();
                getPresenter().doPwdLogin(phone.getText().toString().trim(), pwd.getText().toString());
            } else {
                if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    toast("请输入验证码");
                    return;
                }
                showLoading();
                getPresenter().doLogin(phone.getText().toString().trim(), editCode.getText().toString().trim());
            }
        });
        findViewById(R.id.wechat).setOnClickListener(v -> {
            // WeChat signs the user in through its own app; the code it returns arrives as a
            // WeChatLoginEvent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            if (!api.isWXAppInstalled()) {
                toast("您还未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        });
        showMode();
        getPresenter().getAreas();
    }

    private void showMode() {
        layCode.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        pwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        switchMode.setText(isPwdLogin ? "验证码登录" : "密码登录");
    }

    /**
     * Whether the phone field holds an 11-digit number; says what is wrong if not. The WeChat
     * bind screen checks its phone the same way.
     */
    static boolean checkPhone(BaseActivity<?> screen, EditText phone) {
        String phoneText = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneText)) {
            screen.toast("请输入手机号");
            return false;
        }
        if (phoneText.length() != 11) {
            screen.toast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The 60-second wait before another SMS code may be asked for, counted down on the send
     * button, which is enabled again at the end. Every screen that sends an SMS code uses it.
     */
    public static CountDownTimer resendTimer(TextView sendCode) {
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("重发验证码");
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(WeChatLoginEvent event) {
        showLoading();
        getPresenter().doWeChatLogin(event.code);
    }

    @Override
    public void onSendCodeSuccess() {
        isSending = false;
        toast("验证码已发送");
        timer.start();
    }

    @Override
    public void onLoginSuccess(LoginEntity entity) {
        dismissLoading();
        if (entity != null && entity.isWxNewUser) {
            // a WeChat no account is bound to yet: a phone is bound first, and its login comes back here
            Intent intent = new Intent(this, WeChatBindActivity.class);
            intent.putExtra("unionIdToken", entity.unionIdToken);
            startActivityForResult(intent, REQUEST_BIND_PHONE);
            return;
        }
        if (entity == null || TextUtils.isEmpty(entity.token) || entity.userInfo == null) {
            toast("登录失败，请重试");
            return;
        }
        UserEntity user = entity.userInfo;
        LocalConfig.getInstance().setToken(entity.token);
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(user));
        LocalConfig.getInstance().setLogin(true);
        boolean isBan = "ban".equalsIgnoreCase(user.userStatus) || "forever".equalsIgnoreCase(user.userStatus);
        LocalConfig.getInstance().setUserBan(isBan);
        if (isBan) {
            startActivity(new Intent(this, BanExplainActivity.class));
            finish();
            return;
        }
        String pushId = JPushInterface.getRegistrationID(this);
        if (!TextUtils.isEmpty(pushId)) {
            getPresenter().savePushId(pushId);
        }
        setGroupTags();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Push tags are the ids of the user's groups, so group notifications reach this device.
     */
    private void setGroupTags() {
        HttpProxy.getInstance().getRetrofit().create(GroupChatModel.class)
                .getGroupList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<List<GroupEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HttpDataEntity<List<GroupEntity>> httpDataEntity) {
                        if (httpDataEntity == null || httpDataEntity.status != 0 || httpDataEntity.data == null) {
                            return;
                        }
                        Set<String> tags = new HashSet<>();
                        for (GroupEntity group : httpDataEntity.data) {
                            tags.add(group.id + "");
                        }
                        JPushInterface.setTags(MApplication.context, 1, tags);
                    }
                });
    }

    @Override
    public void onGetAreasSuccess(List<AreasEntity> list) {
        if (list != null) {
            LocalConfig.getInstance().setAreasEntity(new Gson().toJson(list));
        }
    }

    @Override
    public void onLoginFail(int code, String message) {
        dismissLoading();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        if (isSending) {
            isSending = false;
            sendCode.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK && data != null) {
            onLoginSuccess(new Gson().fromJson(data.getStringExtra("login"), LoginEntity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
