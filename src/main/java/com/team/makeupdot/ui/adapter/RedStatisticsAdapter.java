package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.UserRedRecordEntity;

import java.text.DecimalFormat;

/**
 * The user's red packet records. On the "received" side a row is the sender and the share taken;
 * on the "send" side it is the packet's kind, total and how many of its shares were taken.
 */
public class RedStatisticsAdapter extends BaseQuickAdapter<UserRedRecordEntity.RecordsBean, BaseViewHolder> {
    private String userRedType = "received";

    public RedStatisticsAdapter() {
        super(R.layout.item_red_statistics);
    }

    public void setUserRedType(String userRedType) {
        this.userRedType = userRedType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRedRecordEntity.RecordsBean item) {
        DecimalFormat format = new DecimalFormat("0.00");
        String kind = TextUtils.equals(item.redType, "random") ? "拼手气红包" : "普通红包";
        helper.setText(R.id.time, item.time);
        if (TextUtils.equals(userRedType, "send")) {
            helper.setText(R.id.name, kind)
                    .setText(R.id.amount, format.format(item.redTotalPrice) + "元")
                    .setText(R.id.num, "已领取" + item.gainNum + "/" + item.redNum + "个");
            helper.setGone(R.id.num, true);
        } else {
            helper.setText(R.id.name, item.nickName)
                    .setText(R.id.amount, format.format(item.gainPrice) + "元");
            helper.setGone(R.id.num, false);
        }
    }
}
