/*
 * Shows one application's avatar and nickname and lets the viewer approve it. initWidget reads the
 * applyId extra and asks the presenter for details. The presenter answers through
 * onGetInviteDetailSuccess, which sets the join button's colours, clickability and label from the
 * audit status. A tap sends auditApply with the same id, and onAuditApplySuccess closes the
 * screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ExamineCodeAddContract;
import com.team.makeupdot.entity.ExamineCodeAddEntity;
import com.team.makeupdot.presenter.ExamineCodeAddPresenter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ExamineCodeAddActivity extends BaseActivity<ExamineCodeAddPresenter> implements ExamineCodeAddContract.IExamineCodeAddView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.join)
    StateButton join;
    /**
     * Intent extra key that the launching screen must fill with the application id.
     */
    public static final String APPLYID="applyId";
    private int applyId;

    @Override
    public ExamineCodeAddPresenter initPresenter() {
        return new ExamineCodeAddPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra yields 0, and that 0 is still passed to getInviteDetail and later to
        // auditApply.
        applyId=getIntent().getIntExtra(APPLYID,0);
        getPresenter().getInviteDetail(applyId);
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        // Reuses the id read in initWidget. Once the status is complate or invalid, join is made
        // unclickable, so taps stop arriving here.
        getPresenter().auditApply(applyId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_examine_code_add;
    }

    @Override
    public void onGetInviteDetailSuccess(ExamineCodeAddEntity entity) {
        ImageLoaderUtil.loadImageUser(this,entity.headImg,header);
        name.setText(entity.nickName);
        // The status is compared exactly, and equals is called on auditStatus, so a null status
        // throws. Any value other than complate or invalid falls through to the active branch.
        if (entity.auditStatus.equals("complate")){
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            // The label quotes the approving admin, for example auditUserName X gives 管理员"X"已同意.
            join.setText("管理员\""+entity.auditUserName+"\"已同意");
        }else if (entity.auditStatus.equals("invalid")){
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            join.setText("已失效");
        }else {
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setClickable(true);
            join.setText("通过审核");
        }
    }

    @Override
    public void onAuditApplySuccess() {
        // Only closes the screen; no data is refreshed before it goes.
        finish();
    }

}
