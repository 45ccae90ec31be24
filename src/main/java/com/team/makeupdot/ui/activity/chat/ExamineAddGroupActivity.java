/*
 * Shows a request to add people to a group: the inviter, how many friends were invited and a grid
 * of the invited users, and lets the viewer approve it. initWidget reads applyId and asks the
 * presenter for the details. onGetInviteDetailSuccess fills the views and sets the join button's
 * state from auditStatus. Tapping join sends auditApply, and success closes the screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ExamineAddGroupContract;
import com.team.makeupdot.entity.ExamineAddGroupEntity;
import com.team.makeupdot.presenter.ExamineAddGroupPresenter;
import com.team.makeupdot.ui.adapter.ExamineAddGroupAdapter;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ExamineAddGroupActivity extends BaseActivity<ExamineAddGroupPresenter> implements ExamineAddGroupContract.IExamineAddGroupView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.user_list)
    RecyclerView userList;
    @BindView(R.id.join)
    StateButton join;
    private ExamineAddGroupAdapter adapter;
    public static final String APPLYID="applyId";
    /**
     * A missing extra yields 0, which is still sent to the presenter.
     */
    private int applyId;
    @Override
    public ExamineAddGroupPresenter initPresenter() {
        return new ExamineAddGroupPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        applyId = getIntent().getIntExtra(APPLYID, 0);
        // Shows the invited users five per row.
        userList.setLayoutManager(new GridLayoutManager(this,5));
        adapter = new ExamineAddGroupAdapter();
        userList.setAdapter(adapter);
        getPresenter().getInviteDetail(applyId);
    }

    @Override
    public int getResId() {
        return R.layout.activity_examine_add_group;
    }

    @OnClick(R.id.join)
    public void onViewClicked() {
        getPresenter().auditApply(applyId);
    }

    @Override
    public void onGetInviteDetailSuccess(ExamineAddGroupEntity entity) {
        ImageLoaderUtil.loadImageUser(this,entity.headImg,header);
        name.setText(entity.nickName);
        tip.setText("邀请"+entity.inviteCount+"位朋友加入群聊");
        adapter.setNewData(entity.inviteUsers);
        // "userAgree" and "invalid" both lock the button in the dark colour. Any other status,
        // including unknown ones, leaves it enabled for approval. auditStatus and userType must be
        // non-null because equals is called on them.
        if(entity.auditStatus.equals("userAgree")){
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            // A non-clickable view does not reach the @OnClick handler, so an already decided
            // request cannot be sent again.
            join.setClickable(false);
            // Names the approver as 群主 when userType is "myCreate" and as 管理员 for any other value.
            join.setText((entity.userType.equals("myCreate")?"群主\"":"管理员\"")+entity.auditUserName+"\"已同意");
        }else if(entity.auditStatus.equals("invalid")){
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            join.setClickable(false);
            join.setText("已失效");
        }else{
            join.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            join.setClickable(true);
            join.setText("通过审核");
        }
    }

    @Override
    public void onAuditApplySuccess() {
        // Leaves as soon as the approval succeeds, without refreshing the button state.
        finish();
    }
}
