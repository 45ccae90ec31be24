/*
 * Binds recent sessions into the item_chat_search row as a forwarding picker. It loads the avatar
 * with the group or user loader according to the session type, shows the name and hides the mark
 * on every row.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Recent chats offered as forwarding targets: avatar and name.
 */
public class ChatSearchChatAdapter extends BaseQuickAdapter<SessionInfo, BaseViewHolder> {

    public ChatSearchChatAdapter() {
        super(R.layout.item_chat_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionInfo item) {
        // Group sessions use the group loader and all other session types use the user loader; the
        // two may show different placeholders.
        if (item.sessionType == SessionInfo.GROUP) {
            ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(), item.header, helper.getView(R.id.header));
        } else {
            ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.header, helper.getView(R.id.header));
        }
        // setGone with false hides the mark on every bind, so a recycled row never shows a mark
        // from its earlier use.
        helper.setGone(R.id.mark, false);
        helper.setText(R.id.name, item.name);
    }
}
