/*
 * Binds each chat session into a swipeable list row: avatar by session kind, draft or last-message
 * preview, title, time, unread badge or dot, and pin state. On every bind the font-size index
 * picks entries from the title and content size arrays. The index is read from local config once,
 * when the adapter is built, and changes only through notifyTextSizeChanged, which rebinds every
 * row. Taps on the pin, read and delete swipe buttons close the menu and go to one swipe listener,
 * while taps on the row body go to the item listener.
 */
package com.team.makeupdot.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.utils.FontSizeConstants;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.TimeUtils;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseQuickAdapter<SessionInfo, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;
    private OnSwipeMenuClickListener onSwipeMenuClickListener;
    /**
     * Must be a valid index into both FontSizeConstants arrays, or convert throws
     * ArrayIndexOutOfBoundsException.
     */
    private int textSizeIndex = LocalConfig.getInstance().getFontSize();

    public MessageListAdapter() {
        super(R.layout.item_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionInfo item) {
        ((TextView)helper.getView(R.id.title)).setTextSize(FontSizeConstants.titleFontSize[textSizeIndex]);
        ((TextView)helper.getView(R.id.message)).setTextSize(FontSizeConstants.contentFontSize[textSizeIndex]);
        ((TextView)helper.getView(R.id.time)).setTextSize(FontSizeConstants.contentFontSize[textSizeIndex]);

        ImageView header = helper.getView(R.id.header);
        // A single-chat session whose toId is -1 gets the fixed customer avatar before the type
        // switch is reached.
        if (item.sessionType == SessionInfo.SINGLE && item.toId == -1) {
            ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.drawable.ic_customer_header, header);
        } else {
            // Session types other than 0, 1 and 2 load nothing, so a recycled ImageView keeps the
            // picture it showed before.
            switch (item.sessionType) {
                case 0://用户
                    ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.header, header);
                    break;
                case 1://群组
                    ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(), item.header, header);
                    break;
                case 2://系统消息
                    ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.drawable.ic_system_msg, header);
                    break;
            }
        }
        //是否有草稿
        if (Utils.hasDraftStr(item)) {
            helper.setText(R.id.message, new SpanUtils().append("[草稿]").setForegroundColor(Color.RED).append(item.draftStr).create());
        } else {
            String messageContent = "";
            if (item.sessionType == SessionInfo.SYSTEM){//系统消息
                messageContent = Utils.getSysMessageContent(item);
            } else {
                messageContent = Utils.getMessageContent(item);
            }
            // The preview is parsed as HTML, so markup in the string from the Utils helpers is
            // rendered, not shown as text.
            helper.setText(R.id.message, Html.fromHtml(messageContent));
        }
        // Counts above 99 collapse to "99+": 150 shows "99+" and 7 shows "7"; a positive
        // overheadTime marks a pinned session, which offers unpin here and gets the gray
        // background below.
        helper.setText(R.id.title, item.name)
                .setText(R.id.time, TimeUtils.format(item.latelyTime, false))
                .setText(R.id.unread, item.unReadNum > 99 ? "99+" : "" + item.unReadNum)
                .setText(R.id.top, item.overheadTime > 0 ? "取消顶置" : "顶置");

        // setGone(id, true) shows a view and false hides it: with unReadNum 3, a normal session
        // shows the badge "3", while a muted one shows only the red dot and the mute icon.
        helper.setGone(R.id.unread, !item.undisturb && item.unReadNum > 0);//只有非免打扰模式才显示未读数
        helper.setGone(R.id.red, item.undisturb && item.unReadNum > 0);//免打扰模式只显示小红点
        helper.setGone(R.id.undisturb, item.undisturb);//免打扰消息显示消息免打扰图标
        // The label is shown only when the session name equals the fixed customer-service title.
        helper.setGone(R.id.label, TextUtils.equals(item.name, "在线客服"));
        helper.setBackgroundColor(R.id.swipemenu, helper.itemView.getResources().getColor(item.overheadTime > 0 ? R.color.gray_f0 : R.color.transparent));
        
        EasySwipeMenuLayout swipemenu = helper.getView(R.id.swipemenu);
        View moreView = helper.getView(R.id.top);
        // All three swipe buttons pass the clicked view, so the receiver can tell them apart by
        // its id; resetStatus closes the menu first so the row is not left open after the action.
        moreView.setOnClickListener(view -> {
            swipemenu.resetStatus();
            if (onSwipeMenuClickListener != null){
                // The position is read at click time rather than bind time, so it follows moves,
                // and it is -1 (RecyclerView.NO_POSITION) if the row was removed in the meantime.
                onSwipeMenuClickListener.onMenuClick(item, helper.getAdapterPosition(), view);
            }
        });
        View readView = helper.getView(R.id.read);
        readView.setOnClickListener(view -> {
            swipemenu.resetStatus();
            if (onSwipeMenuClickListener != null){
                onSwipeMenuClickListener.onMenuClick(item, helper.getAdapterPosition(), view);
            }
        });
        View deleteView = helper.getView(R.id.delete);
        deleteView.setOnClickListener(view -> {
            swipemenu.resetStatus();
            if (onSwipeMenuClickListener != null){
                onSwipeMenuClickListener.onMenuClick(item, helper.getAdapterPosition(), view);
            }
        });
        View contentView = helper.getView(R.id.content);
        // Row-body taps pass only the bound session, not its position.
        contentView.setOnClickListener(v->{
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(item);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SessionInfo sessionInfo);
    }
    
    public void setOnSwipeMenuClickListener(OnSwipeMenuClickListener onSwipeMenuClickListener) {
        this.onSwipeMenuClickListener = onSwipeMenuClickListener;
    }

    public interface OnSwipeMenuClickListener {
        void onMenuClick(SessionInfo sessionInfo, int position, View view);
    }

    /**
     * Stores the new index and rebinds every row so all visible text resizes at once; the value is
     * not written back to LocalConfig here.
     */
    public void notifyTextSizeChanged(int textSizeIndex) {
        this.textSizeIndex = textSizeIndex;
        notifyDataSetChanged();
    }
}
