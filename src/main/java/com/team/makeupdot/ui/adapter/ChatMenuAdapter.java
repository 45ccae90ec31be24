package com.team.makeupdot.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ChatMenuEntity;

/**
 * Entries of the chat function panel, four to a row and two rows filling the panel.
 */
public class ChatMenuAdapter extends BaseQuickAdapter<ChatMenuEntity, BaseViewHolder> {
    private int itemHeight;

    public ChatMenuAdapter() {
        super(R.layout.item_chat_menu);
    }

    /**
     * height is the panel's list height, known after its first layout.
     */
    public void setHeight(int height) {
        itemHeight = height / 2;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMenuEntity item) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.height = itemHeight;
            helper.itemView.setLayoutParams(params);
        }
        ((ImageView) helper.getView(R.id.header)).setImageResource(item.header);
        helper.setText(R.id.title, item.title);
    }
}
