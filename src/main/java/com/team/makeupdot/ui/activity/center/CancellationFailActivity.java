/*
 * Explains why account deletion was refused, using the CancellationEntity that
 * CancellationActivity passes under CANCEL. Each flag controls its own row. Tapping a row opens
 * the screen where that blocker can be handled: GroupChatActivity for groups or MyReleaseActivity
 * for goods.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.CancellationEntity;
import com.team.makeupdot.ui.activity.chat.GroupChatActivity;

public class CancellationFailActivity extends BaseActivity {
    /**
     * Intent extra key; the sender must put a Serializable CancellationEntity under it.
     */
    public static final String CANCEL = "cancel";
    @BindView(R.id.group)     TextView group;
    @BindView(R.id.goods)     TextView goods;

    @Override
    public void initWidget() {
        super.initWidget();
        CancellationEntity cancellation = (CancellationEntity)getIntent().getSerializableExtra(CANCEL);
        // Without the extra, both rows keep their layout visibility and a data-error toast is
        // shown.
        if (cancellation == null){
            toast("数据异常");
            return;
        }
        // Example: groupFlag true and goodsFlag false shows only the group row and hides goods.
        group.setVisibility(cancellation.groupFlag?View.VISIBLE:View.GONE);
        goods.setVisibility(cancellation.goodsFlag?View.VISIBLE:View.GONE);
    }

    @Override
    public int getResId() {
        return R.layout.activity_cancellation_fail;
    }

    @OnClick({R.id.goods, R.id.group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group:
                startActivity(new Intent(this,GroupChatActivity.class));
                break;
            case R.id.goods:
                startActivity(new Intent(this,MyReleaseActivity.class));
                break;
        }
    }
}
