/*
 * Asks the presenter once, in initWidget, for the appeal of the given type and group, and shows
 * its state. The status code maps to a headline and a tip. A null result shows a no-record text,
 * and an empty or unlisted code falls back to a generic submitted text with no tip.
 */
package com.team.makeupdot.ui.activity.center;

import android.text.TextUtils;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.UnsealDetailsContract;
import com.team.makeupdot.entity.AppealDetailsEntity;
import com.team.makeupdot.presenter.UnsealDetailsPresenter;

/**
 * [申诉详情] The state of a ban appeal, for the account ("personal") or for a group ("group"),
 * opened with ApplyUnsealActivity's TYPE and GROUPID extras.
 */
public class UnsealDetailsActivity extends BaseActivity<UnsealDetailsPresenter> implements UnsealDetailsContract.IUnsealDetailsView {

    private TextView status;
    private TextView time;
    private TextView tip;

    @Override
    public UnsealDetailsPresenter initPresenter() {
        return new UnsealDetailsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_unseal_details;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        status = findViewById(R.id.status);
        time = findViewById(R.id.time);
        tip = findViewById(R.id.tip);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        String type = getIntent().getStringExtra(ApplyUnsealActivity.TYPE);
        // A personal appeal is sent with group 0; callers pass it as an int, which reads as 0 here.
        long groupId = getIntent().getLongExtra(ApplyUnsealActivity.GROUPID, 0);
        // The group id is sent as a string, so a personal appeal sends "0".
        getPresenter().getAppealDetails(type, groupId + "");
    }

    @Override
    public void onGetAppealDetailsSuccess(AppealDetailsEntity entity) {
        // On every path all three texts are set, so no view keeps text from the layout.
        if (entity == null) {
            status.setText("暂无申诉记录");
            time.setText("");
            tip.setText("");
            return;
        }
        String statusText;
        // A null or empty status becomes "", which falls to default.
        switch (TextUtils.isEmpty(entity.status) ? "" : entity.status) {
            case "wait":
                statusText = "申诉审核中";
                tip.setText("您的申诉已提交，我们会尽快处理，请耐心等待");
                break;
            case "pass":
                statusText = "申诉已通过";
                tip.setText("申诉已通过，已为您解除封禁");
                break;
            case "refuse":
                statusText = "申诉未通过";
                tip.setText("经核实，申诉未通过");
                break;
            default:
                statusText = "申诉已提交";
                tip.setText("");
                break;
        }
        status.setText(statusText);
        // The label appears only together with a time; without a time the line is blank.
        time.setText(TextUtils.isEmpty(entity.createTime) ? "" : "提交时间：" + entity.createTime);
    }
}
