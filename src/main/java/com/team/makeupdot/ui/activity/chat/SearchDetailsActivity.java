/*
 * Shows a found user's profile (avatar, nickname and sex icon), which arrives through the intent.
 * The send button then acts on the signed-in user's type. For a "customer" account it reuses or
 * creates a one-to-one chat session with that user and opens the chat screen. For any other
 * account it collects a verification message in a dialog and asks the presenter to send a friend
 * request; the presenter's onSendFriendSuccess callback then closes the screen. initWidget must
 * run before any click, because it sets userEntity and isCustomer.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.SearchDetailsContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.SearchDetailsPresenter;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class SearchDetailsActivity extends BaseActivity<SearchDetailsPresenter> implements SearchDetailsContract.ISearchDetailsView {
    /**
     * Intent extra key; its value is read back as a Serializable AddFriendEntity.
     */
    public static final String USERINFO = "userInfo";
    /**
     * Intent extra key whose string is passed unchanged to the friend-request call as its add
     * type.
     */
    public static final String ADDTYPE = "addType";
    private AddFriendEntity userEntity;

    @Override
    public int getResId() {
        return R.layout.activity_search_details;
    }

    @Override
    public SearchDetailsPresenter initPresenter() {
        return new SearchDetailsPresenter(this);
    }

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.send)
    StateButton stateButton;

    /**
     * initWidget replaces this default with the intent extra, which gives null when the caller
     * left that extra out.
     */
    private String addType = "search";
    private boolean isCustomer;

    @Override
    public void initWidget() {
        super.initWidget();
        userEntity = (AddFriendEntity) getIntent().getSerializableExtra(USERINFO);
        addType=getIntent().getStringExtra(ADDTYPE);
        // Without a user there is nothing to show, so the screen closes; the return keeps the
        // lines below from dereferencing null.
        if (userEntity == null) {
            finish();
            return;
        }
        ImageLoaderUtil.loadImageUser(this, userEntity.headImg, header);
        name.setText(userEntity.nickName);
        // Any sex value other than exactly "M", null included, shows the woman icon.
        sex.setImageResource(TextUtils.equals(userEntity.sex, "M") ? R.mipmap.ic_man_select : R.mipmap.ic_woman_select);
        UserEntity userInfo = LocalConfig.getLocalConfig().getUserInfo();
        // Null user info counts as non-customer. For example, userType "customer" gives true, and
        // any other value gives false.
        isCustomer = "customer".equals(userInfo == null ? null : userInfo.userType);
        if (isCustomer) {
            // Only customers have the id view made visible; for others it keeps whatever
            // visibility the layout gives it.
            id.setVisibility(View.VISIBLE);
            stateButton.setText("发送消息");
        } else {
            stateButton.setText("添加好友");
        }
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        if (!isCustomer) {
            EditDialog dialog = new EditDialog(SearchDetailsActivity.this);
            dialog.setOnDialogClickListener(s -> {
                // s is the text entered in the dialog, sent as the verification message along with
                // the target's id, account and addType.
                getPresenter().doSendFriendApplyNew(userEntity.id, userEntity.account, s, addType, null);
                dialog.dismiss();
            });
            // Pre-fills the message with the signed-in user's nickname after the fixed prefix.
            UserEntity me = LocalConfig.getInstance().getUserInfo();
            dialog.show("添加好友", "填写验证信息", "我是" + (me == null ? "" : me.nickName));
        } else {
            // Closes any open chat screen first, so the one started below replaces it instead of
            // stacking on top.
            MApplication.finishActivity(ChatActivity.class);
            // The lookup and the new record both use session type 0, so an existing one-to-one
            // session is reused rather than duplicated.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(Long.parseLong(userEntity.id), SessionInfo.SINGLE);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = Long.parseLong(userEntity.id);
                sessionInfo.header = userEntity.headImg;
                sessionInfo.name = userEntity.nickName;
                sessionInfo.sessionType = SessionInfo.SINGLE;
                sessionInfo.latelyTime = System.currentTimeMillis();
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
            // Finishing here keeps this screen out of the back stack once the chat opens.
            finish();
        }
    }

    @Override
    public void onSendFriendSuccess() {
        toast("好友申请已发出");
        finish();
    }
}
