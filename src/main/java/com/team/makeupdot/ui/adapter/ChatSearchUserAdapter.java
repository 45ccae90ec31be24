/*
 * Binds contact search results into item_chat_search rows: it loads the avatar, then uses the
 * remark name as the main line and the nickname as a secondary label, or shows only the nickname
 * when no remark is set.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ChatSearchUserAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {

    public ChatSearchUserAdapter() {
        super(R.layout.item_chat_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntity item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.friendHead, helper.getView(R.id.header));

        // setGone shows the nickname label only when friendName is non-empty, so an empty or null
        // remark hides it and the nickname moves to the name view.
        helper.setGone(R.id.mark, !TextUtils.isEmpty(item.friendName));

        if (!TextUtils.isEmpty(item.friendName)) {
            helper.setText(R.id.mark, "昵称：" + item.friendNickName);
            helper.setText(R.id.name, item.friendName);
        } else {
            helper.setText(R.id.name, item.friendNickName);
        }

    }
}
