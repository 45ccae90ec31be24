/*
 * Shows chat messages found by a search with the sender's avatar and nickname, the message text
 * and the time. The text comes from Utils.getMessageContent applied to the whole message. The time
 * string, expected in "yyyy-MM-dd HH:mm:ss" form, is converted to a long and reformatted as "MM-dd
 * HH:mm", dropping the year and seconds.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.Utils;

public class MemberSearchAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    public MemberSearchAdapter() {
        super(R.layout.item_member_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.header, helper.getView(R.id.header));


        helper.setText(R.id.title, item.nickname)
                .setText(R.id.message, Utils.getMessageContent(item))
                .setText(R.id.time,Utils.formatToString(Utils.stringToLong(item.time,"yyyy-MM-dd HH:mm:ss"),"MM-dd HH:mm"));

    }
}
