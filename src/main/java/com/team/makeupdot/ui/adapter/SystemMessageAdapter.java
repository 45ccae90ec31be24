/*
 * Binds a system-message row for each MessageInfo and turns the item's JSON content into a typed
 * object on every bind, choosing between a notice layout and an info layout by messageType.
 * Notices fill two nested lists, each with a fresh adapter. Every tap on the row, or on any nested
 * row, reaches one externally set listener with the whole outer item, so callers never see which
 * part was tapped.
 */
package com.team.makeupdot.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class SystemMessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    /**
     * Separate from the base adapter's own click listener; while null, taps on the row or on
     * nested rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    /**
     * messageType 10 shows lay_notice, filled with nested header and content lists; 8 and 6 show
     * lay_info with a name and an avatar. All three set the title above both sections. Any other
     * type sets only the time and leaves the sections as the recycled view had them.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        helper.setText(R.id.time, item.time);
        // The whole row reports the outer item; this is set on every bind, so a recycled view
        // always points at its current item.
        helper.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(item);
        });
        switch (item.messageType) {
            case 10:
                // The content string must be a JSON object for this type; it is parsed again on
                // each bind and stored on the item, replacing any earlier result.
                item.system = new Gson().fromJson(item.content,
                        MessageInfo.SystemBean.class);
                // With this setGone, true means visible and false means gone, so here the info
                // section hides and the notice section shows.
                helper.setGone(R.id.lay_info, false);
                helper.setGone(R.id.lay_notice, true);
                helper.setText(R.id.title, item.system.title);
                // A new adapter and layout manager are attached on each bind, so a recycled row
                // never keeps the lists of the item it showed before.
                SystemHeaderAdapter headerAdapter = new SystemHeaderAdapter();
                RecyclerView headerSystem = helper.getView(R.id.header_list);
                headerSystem.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                headerSystem.setAdapter(headerAdapter);
                headerAdapter.setNewData(item.system.header);
                // Forwards the outer item, not the tapped header, so a header tap behaves exactly
                // like a tap on the row.
                headerAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(item);
                });

                SystemContentAdapter contentAdapter = new SystemContentAdapter();
                RecyclerView contentSystem = helper.getView(R.id.content_list);
                contentSystem.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                contentSystem.setAdapter(contentAdapter);
                contentAdapter.setNewData(item.system.content);
                contentAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(item);
                });
                break;
            case 8:
                item.group = new Gson().fromJson(item.content,
                        MessageInfo.GroupBean.class);
                helper.setGone(R.id.lay_info, true);
                helper.setGone(R.id.lay_notice, false);
                // The name line joins userName and the group's content with no separator between
                // them.
                helper.setText(R.id.title, "申请加入群聊")
                        .setText(R.id.name, item.group.userName + item.group.content);
                ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(),
                        item.group.groupHeader, helper.getView(R.id.header));
                break;
            case 6:
                item.card = new Gson().fromJson(item.content,
                        MessageInfo.CardBean.class);
                helper.setGone(R.id.lay_info, true);
                helper.setGone(R.id.lay_notice, false);
                helper.setText(R.id.title, "申请添加您为好友")
                        .setText(R.id.name, item.card.nickname);
                ImageLoaderUtil.loadImageUser(helper.itemView.getContext(),
                        item.card.header, helper.getView(R.id.header));
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MessageInfo entity);
    }
}
