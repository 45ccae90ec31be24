/*
 * Opens a group notice either read-only or editable, depending on the "isJoin" extra. In edit
 * mode, save sends the trimmed text for the group and the screen closes once the presenter reports
 * success.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupNoticeContract;
import com.team.makeupdot.presenter.GroupNoticePresenter;

/**
 * [群公告] Shows the group notice passed as "notice". Plain members ("isJoin") only read it; the
 * owner and managers edit it and publish it for "groupId".
 */
public class GroupNoticeActivity extends BaseActivity<GroupNoticePresenter> implements GroupNoticeContract.IGroupNoticeView {

    private EditText notice;
    private long groupId;

    @Override
    public GroupNoticePresenter initPresenter() {
        return new GroupNoticePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_notice;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        // Defaults to true, so a caller that omits the extra gets the read-only view.
        boolean isJoin = getIntent().getBooleanExtra("isJoin", true);
        notice = findViewById(R.id.notice);
        View save = findViewById(R.id.save);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        String text = getIntent().getStringExtra("notice");
        // A missing notice becomes empty text, so in read-only mode the "暂无群公告" hint shows
        // instead.
        notice.setText(text == null ? "" : text);
        if (isJoin) {
            notice.setEnabled(false);
            notice.setHint("暂无群公告");
            save.setVisibility(View.GONE);
        } else {
            // The text is trimmed before sending; an empty notice is not blocked.
            save.setOnClickListener(v -> getPresenter().setGroupNotice(groupId, notice.getText().toString().trim()));
        }
    }

    @Override
    public void onSetGroupNoticeSuccess() {
        toast("发布成功");
        // Closes without returning a result, so the caller has to reload the notice itself.
        finish();
    }
}
