/*
 * Lets the user look up another user from the search box, open the code scanner, or share an app
 * download page over WeChat. Pressing Enter sends the typed text to the presenter, and the
 * presenter answers through onSearchFriendSuccess. That callback picks the next screen by whether
 * the result already carries a friendId: it opens the friend's details if so, or a page to send a
 * request if not.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.AddFriendContract;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.presenter.AddFriendPresenter;
import com.team.makeupdot.ui.activity.ScanActivity;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.WxShareUtils;
import com.team.makeupdot.utils.config.LocalConfig;

public class AddFriendActivity extends BaseActivity<AddFriendPresenter> implements AddFriendContract.IAddFriendView {

    @BindView(R.id.search)
    EditText search;

    @Override
    public AddFriendPresenter initPresenter() {
        return new AddFriendPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Only an Enter key event that is not null is consumed. Editor actions that arrive with a
        // null event return false, so the default handling still runs.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                // 按键释放时才进行搜索
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Enter delivers both ACTION_DOWN and ACTION_UP. Searching only on UP gives
                    // one search per press, and returning true for both keeps DOWN from being
                    // handled anywhere else.
                    getPresenter().doSearchFriend(search.getText().toString());
                }
                // 返回true，代表事件已处理，事件不会再继续传递
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_friend;
    }


    @OnClick({R.id.lay_sweep, R.id.lay_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_sweep:
                // The scanner starts only from the permission callback, so it never opens before
                // CAMERA is granted.
                PermissionHelper.getInstance().checkPermission("CAMERA", "相机", () -> startActivity(new Intent(this, ScanActivity.class)));
                break;
            case R.id.lay_wechat:
                // The shared link is the configured h5Domain followed by a fixed hash route.
                String url = LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/download";
                WxShareUtils.shareWeb(this, url, "妆点-爱你也爱生活", "一款专注于当代年轻人美妆产品的APP商城");
                break;

        }


    }

    @Override
    public void onSearchFriendSuccess(AddFriendEntity addFriendEntity) {
        // A null result means no user matched, so only a toast is shown and no screen opens.
        if (addFriendEntity == null) {
            toast("没有找到相关结果");
            return;
        }
        if (!TextUtils.isEmpty(addFriendEntity.friendId)) {
            // 已经是好友了
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            // Long.parseLong throws NumberFormatException if id is null or not numeric.
            intent.putExtra("firendId", Long.parseLong(addFriendEntity.id));
            startActivity(intent);
        } else {
            // 不是好友
            Intent intent = new Intent(this, SearchDetailsActivity.class);
            intent.putExtra("addType", addFriendEntity.friendAddType);
            // The whole entity travels as an extra, so AddFriendEntity must stay Serializable or
            // Parcelable for this putExtra call to compile.
            intent.putExtra("userInfo", addFriendEntity);
            startActivity(intent);
        }
    }
}
