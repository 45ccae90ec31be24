/*
 * Shows pending red-packet records in the chat bubble layout, placing each one on the sent side or
 * the received side. A record counts as sent when its userId equals the logged-in user's id from
 * LocalConfig. On the received side, a saved remark for that user replaces the nickname. The
 * constructor flag decides whether the amount line is shown.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.UnfinishedRedEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.text.DecimalFormat;
import java.util.List;

public class UnfinishedRedpacketAdapter extends BaseQuickAdapter<UnfinishedRedEntity.RecordsBean, BaseViewHolder> {
   /**
    * Fixed for the adapter's lifetime; it controls the amount line on both sides.
    */
   private boolean isShowRedMoney=false;
    public UnfinishedRedpacketAdapter(boolean isShowRedMoney) {
        super(R.layout.item_chat_red);
        this.isShowRedMoney=isShowRedMoney;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnfinishedRedEntity.RecordsBean item) {
        // Needs user info already stored in LocalConfig; this choice picks every side-specific
        // view id below.
        boolean isSend = item.userId == Long.valueOf(LocalConfig.getInstance().getUserInfo().id);
        // True means visible here, so exactly one of the sent and received layouts shows; the
        // group info block and the time always show, and the label is always hidden.
        helper.setGone(R.id.lay_send, isSend);
        helper.setGone(R.id.lay_accept, !isSend);
        helper.setGone(R.id.lay_group_info, true);
        if (!isSend) {
            List<UserMark> mData = LocalConfig.getInstance().getUserMark();
            // The raw nickname is set first, so it stays when no remark matches; the loop does not
            // stop at a match, so if two remarks share a userId the later one wins.
            helper.setText(R.id.nickname, item.nickName);
            for (int i = 0; mData != null && i < mData.size(); i++) {
                if (item.userId == mData.get(i).userId) {
                    helper.setText(R.id.nickname, mData.get(i).mark);
                }
            }
        }
        helper.setGone(R.id.label, false);
        helper.setGone(R.id.time, true);
        helper.setBackgroundRes(isSend ? R.id.send_img_status : R.id.accept_img_status, R.mipmap.ic_red_packet);
        helper.setText(isSend ? R.id.send_red_status : R.id.accept_red_status,"立即领取");
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg,
                helper.getView(isSend ? R.id.send_header : R.id.accept_header));
        helper.setText(R.id.time, item.createTime);
        helper.setText(isSend ? R.id.send_red_title : R.id.accept_red_title, item.orderName);
        helper.setGone(isSend?R.id.send_money:R.id.accept_money,isShowRedMoney);
        // For example, a total of 5 formats as "5.00" before the currency suffix is added.
        helper.setText(isSend ? R.id.send_money : R.id.accept_money,
                new DecimalFormat("0.00").format(item.redTotalPrice)+"元");
    }
}
