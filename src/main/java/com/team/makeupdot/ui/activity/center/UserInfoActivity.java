/*
 * Shows the signed-in user's profile, first from the copy in LocalConfig and then from the
 * presenter's getInfo, and sends one presenter update for each row tapped. Each row opens its own
 * editor (image picker, text dialog, single picker, date picker, area picker or the WeChat SDK)
 * and passes the chosen value to the presenter. Some calls also pass the dialog so the presenter
 * can close it. onGetInfoSuccess replaces userEntity, writes it to LocalConfig as JSON and
 * redraws. The WeChat code arrives through EventBus. userEntity is the shared state from which
 * every editor reads its current value.
 */
package com.team.makeupdot.ui.activity.center;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.UserInfoContract;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.event.WeChatLoginEvent;
import com.team.makeupdot.presenter.UserInfoPresenter;
import com.team.makeupdot.ui.widget.AreasPickerDialog;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.SinglePickerDialog;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.GlideEngine;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [个人信息] Shows the profile and edits one field at a time: avatar, nickname, account (once),
 * sex, birthday and region; WeChat is bound through the WeChat sign-in or unbound. The presenter
 * fetches the profile again after every change, and each fetched copy is stored as the user.
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.IUserInfoView {

    /**
     * Request code for the picker; onActivityResult matches it to find this result.
     */
    private static final int REQUEST_HEADER = 188;
    /**
     * Display order of the sex choices; "男" maps to the server code "M" and anything else to "W",
     * and showInfo maps back.
     */
    private static final List<String> SEX = Arrays.asList("男", "女");

    private ImageView header;
    private TextView nickname;
    private TextView account;
    private TextView sex;
    private TextView birthday;
    private TextView area;
    private TextView mobile;
    private TextView wechat;
    /**
     * The last profile seen: taken from LocalConfig at start and replaced by each fetch. While it
     * is null, every row click is ignored.
     */
    private UserEntity userEntity;

    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        header = findViewById(R.id.header);
        nickname = findViewById(R.id.nickname);
        account = findViewById(R.id.account);
        sex = findViewById(R.id.sex);
        birthday = findViewById(R.id.birthday);
        area = findViewById(R.id.area);
        mobile = findViewById(R.id.mobile);
        wechat = findViewById(R.id.wechat);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        View.OnClickListener listener = this::onViewClicked;
        findViewById(R.id.lay_header).setOnClickListener(listener);
        findViewById(R.id.lay_nickname).setOnClickListener(listener);
        findViewById(R.id.lay_account).setOnClickListener(listener);
        findViewById(R.id.lay_sex).setOnClickListener(listener);
        findViewById(R.id.lay_birthday).setOnClickListener(listener);
        findViewById(R.id.lay_area).setOnClickListener(listener);
        findViewById(R.id.lay_wechat).setOnClickListener(listener);
        // The stored copy is drawn at once so the screen is not blank while getInfo is running.
        userEntity = LocalConfig.getInstance().getUserInfo();
        if (userEntity != null) {
            showInfo(userEntity);
        }
        getPresenter().getInfo();
    }

    private void onViewClicked(View view) {
        // Every editor starts from userEntity's values, so rows do nothing until some profile is
        // known.
        if (userEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.lay_header:
                // Picks one image, cropped square and compressed, with the camera allowed; the
                // result comes back to onActivityResult under REQUEST_HEADER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .forResult(REQUEST_HEADER);
                break;
            case R.id.lay_nickname:
                EditDialog nickNameDialog = new EditDialog(this);
                // An empty nickname keeps the dialog open; otherwise the name and the dialog go to
                // the presenter.
                nickNameDialog.setOnDialogClickListener(s -> {
                    if (TextUtils.isEmpty(s)) {
                        toast("请输入昵称");
                        return;
                    }
                    getPresenter().updateNickName(s, nickNameDialog);
                });
                nickNameDialog.show("修改昵称", "请输入昵称", userEntity.nickName);
                break;
            case R.id.lay_account:
                // The account id can be changed only once.
                if (userEntity.isUpdateAccount) {
                    toast("账号只能修改一次");
                    return;
                }
                EditDialog accountDialog = new EditDialog(this);
                accountDialog.setOnDialogClickListener(s -> {
                    if (TextUtils.isEmpty(s)) {
                        toast("请输入账号");
                        return;
                    }
                    // Like the nickname, an empty account keeps the dialog open, and the dialog
                    // goes to the presenter with the value.
                    getPresenter().updateId(s, accountDialog);
                });
                accountDialog.show("修改账号", "账号只能修改一次", userEntity.account);
                break;
            case R.id.lay_sex:
                // The current text preselects a choice, and the chosen label is turned into the
                // server's M/W code.
                new SinglePickerDialog(this).show("选择性别", SEX, sex.getText().toString(),
                        s -> getPresenter().updateSex(TextUtils.equals(s, "男") ? "M" : "W"));
                break;
            case R.id.lay_birthday:
                // The picker starts at today's date, not at the stored birthday.
                Calendar calendar = Calendar.getInstance();
                // DatePicker months start at zero, hence month + 1; for example, year 1990, month
                // 0, day 5 gives "1990-01-05".
                new DatePickerDialog(this, (picker, year, month, dayOfMonth) ->
                        getPresenter().updateBirthday(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.lay_area:
                // The stored ids preselect the region, and the codes of the three chosen levels
                // are sent.
                new AreasPickerDialog(this).show(userEntity.provinceId, userEntity.cityId, userEntity.areaId,
                        (province, city, district) -> getPresenter().updateAddress(province.code, city.code, district.code));
                break;
            case R.id.lay_wechat:
                // An empty unionid means WeChat is not bound, so this branch starts binding;
                // otherwise the row offers to unbind.
                if (TextUtils.isEmpty(userEntity.unionid)) {
                    // The code comes back from the WeChat app as a WeChatLoginEvent.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    if (!api.isWXAppInstalled()) {
                        toast("您还未安装微信客户端");
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "bind";
                    api.sendReq(req);
                } else {
                    TipDialog dialog = new TipDialog(this);
                    // Unbinding is confirmed first; only the confirmation calls onBindWeChat.
                    dialog.setOnDialogClickListener(() -> getPresenter().onBindWeChat());
                    dialog.show("提示", "确定要解除微信绑定吗？", "取消", "确定");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(WeChatLoginEvent event) {
        getPresenter().bindWeChat(event.code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK and is ignored.
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias == null || localMedias.isEmpty()) {
                return;
            }
            LocalMedia media = localMedias.get(0);
            String filePath;
            // Prefers the compressed file, then the cropped one, then the original, so the most
            // processed file is uploaded.
            if (media.isCompressed()) {
                filePath = media.getCompressPath();
            } else {
                filePath = media.isCut() ? media.getCutPath() : media.getPath();
            }
            getPresenter().updateHeader(filePath);
        }
    }

    private void showInfo(UserEntity entity) {
        ImageLoaderUtil.loadImageUser(this, entity.headImg, header);
        nickname.setText(entity.nickName);
        account.setText(entity.account);
        // An empty sex shows blank; "M" shows 男 and any other code shows 女.
        sex.setText(TextUtils.isEmpty(entity.sex) ? "" : (TextUtils.equals(entity.sex, "M") ? "男" : "女"));
        birthday.setText(entity.birthday);
        // Region parts are joined with spaces and each is skipped when empty; for example, with no
        // area name the text ends with the city and one space.
        area.setText((TextUtils.isEmpty(entity.provinceName) ? "" : entity.provinceName + " ")
                + (TextUtils.isEmpty(entity.cityName) ? "" : entity.cityName + " ")
                + (TextUtils.isEmpty(entity.areaName) ? "" : entity.areaName));
        mobile.setText(entity.mobile);
        wechat.setText(TextUtils.isEmpty(entity.unionid) ? "未绑定" : "已绑定");
    }

    @Override
    public void onGetInfoSuccess(UserEntity entity) {
        // A null fetch keeps the current profile and the stored copy.
        if (entity == null) {
            return;
        }
        userEntity = entity;
        // Storing the JSON keeps other screens that read the user from LocalConfig in step with
        // this fetch.
        LocalConfig.getInstance().setUserInfo(new Gson().toJson(entity));
        showInfo(entity);
    }
}
