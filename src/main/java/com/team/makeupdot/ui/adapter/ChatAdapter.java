/*
 * Lays out every chat row as one of two shapes, chosen by a view type that packs the side into the
 * hundreds and the message type into the lower digits. onCreateDefViewHolder decodes that view
 * type, inflates a centre row or a left or right shell, and puts the type's content layout into
 * the shell's content frame. readBeans runs before both typing and binding, so each item's typed
 * bean is parsed from its JSON content at most once. convert then shows the timestamp, wires row
 * taps and hands bubble rows to a bind method for their type. Every tap ends in the single
 * onItemClickListener set through addItemClickListener.
 */
package com.team.makeupdot.ui.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.utils.FontSizeConstants;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.TimeUtils;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

/**
 * Rows of a chat. Notices, pokes and system messages sit in the middle; every other message is a
 * bubble on the right when this user sent it and on the left otherwise, with the sender's avatar,
 * and in groups their name and role. The user's own messages show their send state: a spinner
 * while sending, a red mark to tap for a resend after a failure. Taps go to onItemClickListener.
 * <p>
 * messageType: 0 text, 1 image, 2 voice, 3 video, 4 red packet, 5 transfer, 6 card, 7 goods,
 * 8 group invitation, 9 notice, 10 system, 11 poke, 12 link. Beans are read from the stored JSON
 * content when a message comes from the database without them.
 */
public class ChatAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    /**
     * The view type is side * 100 + messageType. For example, an image this user sent gives 2 *
     * 100 + 1 = 201, which onCreateDefViewHolder decodes as side 201 / 100 = 2 (right) and content
     * 201 % 100 = 1 (image). Centre rows always use 0, so they share one layout whatever their
     * message type.
     */
    private static final int SIDE_CENTER = 0;
    private static final int SIDE_LEFT = 1;
    private static final int SIDE_RIGHT = 2;

    /**
     * Long-press callbacks are posted to this Handler, so the listener runs as a later message and
     * not inside the view's long-click dispatch.
     */
    private final Handler handler;
    private final Gson gson = new Gson();
    /**
     * Read once in the constructor, so a change of font size only shows in a newly created
     * adapter.
     */
    private final int textSizeIndex;
    private onItemClickListener itemClickListener;
    /**
     * The group shows red packet amounts in the bubbles (group setting isRedPrice).
     */
    private boolean showRedMoney;

    public ChatAdapter(List<MessageInfo> data, Handler handler) {
        super(data);
        this.handler = handler;
        int index = LocalConfig.getInstance().getFontSize();
        // A stored index outside titleFontSize's range falls back to 1; for example -1 or the
        // array's length both give 1. The same index is also used to read tipFontSize in
        // bindCenter.
        textSizeIndex = index >= 0 && index < FontSizeConstants.titleFontSize.length ? index : 1;
    }

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean getShowRedMoney() {
        return showRedMoney;
    }

    public void setShowRedMoney(boolean showRedMoney) {
        this.showRedMoney = showRedMoney;
        // Redraws every row, because the red packet label in bindRedPacket reads this flag.
        notifyDataSetChanged();
    }

    // ---- view types ----

    @Override
    protected int getDefItemViewType(int position) {
        // A missing item is treated as a centre row, and its type never reaches isMine.
        MessageInfo item = getItem(position);
        if (item == null) {
            return SIDE_CENTER * 100;
        }
        // Beans have to be parsed before isMine: for red packets and transfers the side comes from
        // the bean's sendId, not from fromId.
        readBeans(item);
        int type = item.messageType;
        if (!isBubble(type)) {
            return SIDE_CENTER * 100;
        }
        // Only bubble types get a side; a message type above 99 would not fit this packing, but
        // isBubble admits only types up to 8 and 12.
        return (isMine(item) ? SIDE_RIGHT : SIDE_LEFT) * 100 + type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The integer division recovers the side; viewType % 100 below recovers the message type
        // for the content layout.
        int side = viewType / 100;
        if (side == SIDE_CENTER) {
            return createBaseViewHolder(inflater.inflate(R.layout.item_chat_msg_center, parent, false));
        }
        View row = inflater.inflate(side == SIDE_RIGHT ? R.layout.item_chat_msg_right : R.layout.item_chat_msg_left, parent, false);
        FrameLayout content = row.findViewById(R.id.content);
        // The content layout is attached as the frame's only child, which is why the bind methods
        // reach the bubble with getChildAt(0).
        inflater.inflate(contentLayout(viewType % 100), content, true);
        return createBaseViewHolder(row);
    }

    private static boolean isBubble(int messageType) {
        // Types 9, 10 and 11, and any type above 12, are centre rows; every other value, including
        // negatives, is a bubble.
        return messageType <= 8 || messageType == 12;
    }

    private static int contentLayout(int messageType) {
        switch (messageType) {
            case 1:
                return R.layout.chat_content_image;
            case 2:
                return R.layout.chat_content_voice;
            case 3:
                return R.layout.chat_content_video;
            case 4:
            case 5:
                return R.layout.chat_content_money;
            case 6:
            case 7:
            case 8:
            case 12:
                return R.layout.chat_content_card;
            default:
                // Covers text (0) and any other bubble type without its own layout.
                return R.layout.chat_content_text;
        }
    }

    private static String myId() {
        // Without a logged-in user this is "", which no String.valueOf of a long can equal, so
        // nothing counts as mine.
        return LocalConfig.getInstance().getUserInfo() == null ? "" : LocalConfig.getInstance().getUserInfo().id;
    }

    /**
     * Red packets and transfers of a one-to-one chat are stored with the peer as fromId, so their
     * sender is the bean's sendId.
     */
    private static boolean isMine(MessageInfo item) {
        long sender = item.fromId;
        if (item.messageType == 4 && item.redPacket != null) {
            sender = item.redPacket.sendId;
        } else if (item.messageType == 5 && item.transfer != null) {
            sender = item.transfer.sendId;
        }
        // The id is compared as text; a sendId of 42 matches a stored user id of "42".
        return TextUtils.equals(String.valueOf(sender), myId());
    }

    private void readBeans(MessageInfo item) {
        // With no content, any bean already attached is left as it is.
        if (TextUtils.isEmpty(item.content)) {
            return;
        }
        try {
            switch (item.messageType) {
                case 0:
                    // Each case parses only when the bean is still null, so the second call from
                    // convert after getDefItemViewType does no work. Poke rows (11) have no bean.
                    if (item.text == null) item.text = gson.fromJson(item.content, MessageInfo.TextBean.class);
                    break;
                case 1:
                    if (item.image == null) item.image = gson.fromJson(item.content, MessageInfo.ImageBean.class);
                    break;
                case 2:
                    if (item.voice == null) item.voice = gson.fromJson(item.content, MessageInfo.VoiceBean.class);
                    break;
                case 3:
                    if (item.video == null) item.video = gson.fromJson(item.content, MessageInfo.VideoBean.class);
                    break;
                case 4:
                    if (item.redPacket == null) item.redPacket = gson.fromJson(item.content, MessageInfo.RedPacketBean.class);
                    break;
                case 5:
                    if (item.transfer == null) item.transfer = gson.fromJson(item.content, MessageInfo.TransferBean.class);
                    break;
                case 6:
                    if (item.card == null) item.card = gson.fromJson(item.content, MessageInfo.CardBean.class);
                    break;
                case 7:
                    if (item.goods == null) item.goods = gson.fromJson(item.content, MessageInfo.GoodsBean.class);
                    break;
                case 8:
                    if (item.group == null) item.group = gson.fromJson(item.content, MessageInfo.GroupBean.class);
                    break;
                case 9:
                    if (item.notice == null) item.notice = gson.fromJson(item.content, MessageInfo.NoticeBean.class);
                    break;
                case 10:
                    if (item.system == null) item.system = gson.fromJson(item.content, MessageInfo.SystemBean.class);
                    break;
                case 12:
                    if (item.h5Bean == null) item.h5Bean = gson.fromJson(item.content, MessageInfo.H5Bean.class);
                    break;
            }
        } catch (Exception ignored) {
            // A content that is not the expected JSON leaves the bean empty; the row then shows
            // what it can.
        }
    }

    // ---- binding ----

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // This parse is skipped when getDefItemViewType already filled the bean, but it is needed
        // when convert receives an item that has not been typed yet.
        readBeans(item);
        TextView time = helper.getView(R.id.time);
        // Visibility is set on every bind because holders are recycled; a row without a time must
        // hide a timestamp left over from an earlier row.
        time.setVisibility(item.showTime && !TextUtils.isEmpty(item.time) ? View.VISIBLE : View.GONE);
        if (item.showTime && !TextUtils.isEmpty(item.time)) {
            // The stored time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into epoch time and
            // then formatted for display.
            time.setText(TimeUtils.format(Utils.stringToLong(item.time, "yyyy-MM-dd HH:mm:ss"), true));
        }
        // A tap anywhere on the row, outside views with their own listeners, reports onItemClick.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
        if (!isBubble(item.messageType)) {
            bindCenter(helper, item);
            return;
        }
        boolean mine = isMine(item);
        bindSender(helper, item, mine);
        // The bubble is the single child inflated into the content frame in onCreateDefViewHolder.
        View content = ((ViewGroup) helper.getView(R.id.content)).getChildAt(0);
        content.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                // Returning true consumes the long press, so no plain click follows it, even when
                // no listener is set.
                handler.post(() -> itemClickListener.onItemLongClick(v, item));
            }
            return true;
        });
        // The default branch covers the card-like types 6, 7, 8 and 12, which share one layout.
        switch (item.messageType) {
            case 0:
                bindText(helper, item, mine);
                break;
            case 1:
                bindImage(helper, item);
                break;
            case 2:
                bindVoice(helper, item, mine);
                break;
            case 3:
                bindVideo(helper, item);
                break;
            case 4:
                bindRedPacket(helper, item);
                break;
            case 5:
                bindTransfer(helper, item, mine);
                break;
            default:
                bindCard(helper, item);
                break;
        }
    }

    private void bindSender(BaseViewHolder helper, MessageInfo item, boolean mine) {
        ImageView header = helper.getView(R.id.header);
        // The user's own bubbles take the avatar from the current profile and not from the
        // message, so a changed avatar shows on old messages too.
        String avatar = mine && LocalConfig.getInstance().getUserInfo() != null ? LocalConfig.getInstance().getUserInfo().headImg : item.header;
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), avatar, header);
        header.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onHeaderClick(item);
            }
        });
        header.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onHeaderLongClick(item);
            }
            return true;
        });
        if (mine) {
            // BaseViewHolder.setGone shows the view when the flag is true and hides it otherwise.
            // The spinner shows for sendState 0 and the failure mark for 1; any other state hides
            // both.
            helper.setGone(R.id.sending, item.sendState == 0);
            helper.setGone(R.id.send_fail, item.sendState == 1);
            helper.getView(R.id.send_fail).setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Subtracting the header count turns the adapter position into an index in the
                    // data list.
                    itemClickListener.onSendAgainClick(item, helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
        } else {
            // Names are shown in groups only; the role label for the owner and managers.
            boolean group = item.type == 1;
            // In one-to-one chats (type other than 1) the whole name area is hidden; the nickname
            // text is still set but is not seen.
            helper.setGone(R.id.lay_name, group);
            helper.setText(R.id.nickname, item.nickname);
            // The label shows only for the two role strings listed; any other role, or none, hides
            // it and clears its text.
            boolean role = group && ("群主".equals(item.groupRoler) || "管理员".equals(item.groupRoler));
            helper.setGone(R.id.role, role);
            helper.setText(R.id.role, role ? item.groupRoler : "");
        }
    }

    private void bindText(BaseViewHolder helper, MessageInfo item, boolean mine) {
        TextView text = helper.getView(R.id.text);
        text.setBackgroundResource(mine ? R.drawable.bg_chat_bubble_right : R.drawable.bg_chat_bubble_left);
        // The size is in scaled pixels, so the system font scale applies on top of the chosen size
        // step.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeConstants.titleFontSize[textSizeIndex]);
        String content = item.text == null || item.text.content == null ? "" : item.text.content;
        // The text is passed through Utils.getEmotionContent with the TextView before display; a
        // missing bean shows an empty bubble.
        text.setText(Utils.getEmotionContent(helper.itemView.getContext(), text, content));
        // The text view gets its own click listener that reports onItemClick too, so a tap on the
        // text counts the same as a tap on the row.
        text.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
    }

    private void bindImage(BaseViewHolder helper, MessageInfo item) {
        ImageView image = helper.getView(R.id.image);
        float density = helper.itemView.getResources().getDisplayMetrics().density;
        // The bounds are 140 dp and 60 dp converted to pixels; at density 2 that is 280 px and 120
        // px.
        int max = (int) (140 * density);
        int min = (int) (60 * density);
        int width = max;
        int height = max;
        // A missing bean, or a width or height of zero, keeps a square of the largest size.
        if (item.image != null && item.image.width > 0 && item.image.height > 0) {
            // The longer side gets the full size, the other follows the picture's proportions.
            if (item.image.width >= item.image.height) {
                // Multiplying before dividing keeps integer precision. At density 2, an 800×400
                // image gives a height of max(120, 280*400/800) = 140, so the bubble is 280×140; a
                // 100×1000 image gives a width of max(120, 28) = 120.
                height = Math.max(min, max * item.image.height / item.image.width);
            } else {
                width = Math.max(min, max * item.image.width / item.image.height);
            }
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
        // A message without an image bean passes a null URL to the loader.
        ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), item.image == null ? null : item.image.imageUrl, image);
        image.setOnClickListener(v -> {
            if (itemClickListener != null && item.image != null) {
                itemClickListener.onImageClick(v, item);
            }
        });
    }

    private void bindVoice(BaseViewHolder helper, MessageInfo item, boolean mine) {
        View bubble = helper.getView(R.id.voice_bubble);
        ImageView icon = helper.getView(R.id.voice_icon);
        ImageView unread = helper.getView(R.id.voice_unread);
        bubble.setBackgroundResource(mine ? R.drawable.bg_chat_bubble_right : R.drawable.bg_chat_bubble_left);
        // The sender's bubble reads from the right: time first, the sound waves facing left.
        bubble.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Mirroring the icon turns the sound waves to face the other way for the sender.
        icon.setScaleX(mine ? -1 : 1);
        int seconds = item.voice == null ? 0 : item.voice.voiceTime;
        helper.setText(R.id.voice_time, seconds + "''");
        float density = helper.itemView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = bubble.getLayoutParams();
        // Width is 80 dp plus 3 dp per second, capped at 220 dp: 10 s gives 110 dp, and from 47 s
        // on (80 + 141 = 221) the width stays at 220 dp.
        params.width = (int) (Math.min(220, 80 + seconds * 3) * density);
        bubble.setLayoutParams(params);
        // The unread dot only appears on received voice messages whose bean is not marked read.
        boolean unheard = !mine && item.voice != null && !item.voice.read;
        unread.setVisibility(unheard ? View.VISIBLE : View.GONE);
        bubble.setOnClickListener(v -> {
            if (itemClickListener != null && item.voice != null) {
                // Passing the dot lets the listener hide it once the message is played; on the
                // user's own messages null is passed instead.
                itemClickListener.onVoiceClick(icon, item, helper.getAdapterPosition() - getHeaderLayoutCount(), mine ? null : unread);
            }
        });
    }

    private void bindVideo(BaseViewHolder helper, MessageInfo item) {
        ImageView image = helper.getView(R.id.video_image);
        ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), item.video == null ? null : item.video.imageUrl, image);
        int seconds = item.video == null ? 0 : item.video.videoTime;
        // Formats as minutes:seconds; 125 s gives "2:05", and zero or a missing bean leaves the
        // label empty.
        helper.setText(R.id.video_time, seconds > 0 ? String.format("%d:%02d", seconds / 60, seconds % 60) : "");
        View bubble = ((ViewGroup) helper.getView(R.id.content)).getChildAt(0);
        bubble.setOnClickListener(v -> {
            if (itemClickListener != null && item.video != null) {
                itemClickListener.onVideoClick(item);
            }
        });
    }

    /**
     * redStatus: 0 not opened, 1 opened by this user, 2 all taken, 3 expired, 4 this user may not
     * take it. Opened or closed packets are shown faded.
     */
    private void bindRedPacket(BaseViewHolder helper, MessageInfo item) {
        MessageInfo.RedPacketBean red = item.redPacket;
        // A missing bean counts as status 0, so the bubble shows as not opened but is not
        // clickable.
        int status = red == null ? 0 : red.redStatus;
        ((ImageView) helper.getView(R.id.money_icon)).setImageResource(R.mipmap.icon_chat_red);
        // Falls back to a default greeting when the packet has no message text.
        helper.setText(R.id.money_title, red == null || TextUtils.isEmpty(red.content) ? "恭喜发财，大吉大利" : red.content);
        String statusText;
        switch (status) {
            case 1:
                statusText = "已领取";
                break;
            case 2:
                statusText = "已被领完";
                break;
            case 3:
                statusText = "已过期";
                break;
            case 4:
                statusText = "无法领取";
                break;
            default:
                statusText = "领取红包";
                break;
        }
        helper.setText(R.id.money_status, statusText);
        // The amount is only added when the group setting is on and the bean has a non-empty money
        // value.
        boolean money = showRedMoney && red != null && !TextUtils.isEmpty(red.money);
        helper.setText(R.id.money_label, money ? "红包  ¥" + red.money : "红包");
        View bubble = ((ViewGroup) helper.getView(R.id.content)).getChildAt(0);
        // Any status other than 0, including unknown ones, fades the bubble to 60% opacity.
        bubble.setAlpha(status == 0 ? 1f : 0.6f);
        bubble.setOnClickListener(v -> {
            if (itemClickListener != null && red != null) {
                itemClickListener.onRedPacketClick(item);
            }
        });
    }

    /**
     * status: 0 waiting for the receiver, 1 received, 2 returned.
     */
    private void bindTransfer(BaseViewHolder helper, MessageInfo item, boolean mine) {
        MessageInfo.TransferBean transfer = item.transfer;
        // A missing bean counts as status 0 (waiting), and the amount then shows as "¥" alone.
        int status = transfer == null ? 0 : transfer.status;
        ((ImageView) helper.getView(R.id.money_icon)).setImageResource(R.mipmap.icon_chat_transfer);
        helper.setText(R.id.money_title, "¥" + (transfer == null || transfer.amount == null ? "" : transfer.amount));
        String statusText;
        switch (status) {
            case 1:
                // The same status reads differently on each side: the sender sees the receiver's
                // state, and the receiver sees a prompt to act.
                statusText = mine ? "对方已收款" : "已收款";
                break;
            case 2:
                statusText = "已退还";
                break;
            default:
                statusText = mine ? "待对方收款" : "请收款";
                break;
        }
        helper.setText(R.id.money_status, statusText);
        helper.setText(R.id.money_label, "转账");
        View bubble = ((ViewGroup) helper.getView(R.id.content)).getChildAt(0);
        // Received and returned transfers are faded like closed red packets.
        bubble.setAlpha(status == 0 ? 1f : 0.6f);
        bubble.setOnClickListener(v -> {
            if (itemClickListener != null && transfer != null) {
                itemClickListener.onTransferClick(item);
            }
        });
    }

    /**
     * Card-like bubbles: a contact card (6), goods (7), a group invitation (8) and a link (12).
     */
    private void bindCard(BaseViewHolder helper, MessageInfo item) {
        ImageView image = helper.getView(R.id.card_image);
        TextView desc = helper.getView(R.id.card_desc);
        String title = "";
        String description = "";
        String label = "";
        // Visibility and colour are reset on every bind because the card layout is recycled across
        // types: a link row hides the image and a goods row turns the description red.
        image.setVisibility(View.VISIBLE);
        desc.setTextColor(helper.itemView.getResources().getColor(R.color.text_gray));
        switch (item.messageType) {
            case 6:
                if (item.card != null) {
                    ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.card.header, image);
                    title = item.card.nickname;
                }
                label = "个人名片";
                break;
            case 7:
                if (item.goods != null) {
                    ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), item.goods.imageUrl, image);
                    title = item.goods.title;
                    description = "¥" + item.goods.price;
                    desc.setTextColor(helper.itemView.getResources().getColor(R.color.text_red));
                }
                label = "商品";
                break;
            case 8:
                if (item.group != null) {
                    ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(), item.group.groupHeader, image);
                    // Without an inviter name, the title starts directly with the invitation text.
                    title = (TextUtils.isEmpty(item.group.userName) ? "" : item.group.userName) + "邀请你加入群聊";
                    description = item.group.groupName;
                }
                label = "群聊邀请";
                break;
            default:
                // Link bubbles (12, and any other type that reaches the default) have no picture.
                image.setVisibility(View.GONE);
                if (item.h5Bean != null) {
                    title = item.h5Bean.content;
                    description = item.h5Bean.url;
                }
                label = "链接";
                break;
        }
        helper.setText(R.id.card_title, title);
        desc.setText(description);
        // An empty description hides its line, so a contact card shows only the title and the
        // label.
        desc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.card_label, label);
        View bubble = ((ViewGroup) helper.getView(R.id.content)).getChildAt(0);
        // The bean is checked again at tap time, and a tap does nothing when the bean failed to
        // parse.
        bubble.setOnClickListener(v -> {
            if (itemClickListener == null) {
                return;
            }
            switch (item.messageType) {
                case 6:
                    if (item.card != null) itemClickListener.onCardClick(item);
                    break;
                case 7:
                    if (item.goods != null) itemClickListener.onGoodsClick(item);
                    break;
                case 8:
                    if (item.group != null) itemClickListener.onGroupClick(item);
                    break;
                default:
                    if (item.h5Bean != null) itemClickListener.onH5Click(item);
                    break;
            }
        });
    }

    /**
     * Middle rows: notices (with a link-coloured action where the chat screen acts on a tap),
     * pokes and system messages.
     */
    private void bindCenter(BaseViewHolder helper, MessageInfo item) {
        TextView notice = helper.getView(R.id.notice);
        // Centre rows use the tip size array with the same index as the text bubbles.
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeConstants.tipFontSize[textSizeIndex]);
        SpannableStringBuilder text = new SpannableStringBuilder();
        View.OnClickListener click = null;
        switch (item.messageType) {
            case 9:
                MessageInfo.NoticeBean bean = item.notice;
                if (bean == null) {
                    break;
                }
                // A notice with no bean falls out of the switch with empty text and only the row
                // tap handler.
                String content = bean.content == null ? "" : bean.content;
                String name = bean.userName == null ? "" : bean.userName;
                // The user name is put in front unless the content already starts with it (name
                // "A", content "A joined" stays as it is); type -1 is never prefixed. An empty
                // name always counts as a match, so nothing is added.
                if (bean.noticeType != -1 && !content.startsWith(name)) {
                    text.append(name);
                }
                text.append(content);
                // Adds a coloured action word for types 1, 2, 4 and -1; other types show plain
                // text.
                switch (bean.noticeType) {
                    case 1:
                        append(text, "红包", Color.parseColor("#FA9D3B"));
                        break;
                    case 2:
                    case 4:
                        append(text, " 去确认", Color.parseColor("#2F7BF5"));
                        break;
                    case -1:
                        append(text, " 发送好友验证", Color.parseColor("#2F7BF5"));
                        break;
                }
                // Notices of types 1, 2, 4, 7, 18 and -1 are tappable and report onNoticeClick;
                // all others fall back to onItemClick below.
                if (bean.noticeType == 1 || bean.noticeType == 2 || bean.noticeType == 4 || bean.noticeType == 7
                        || bean.noticeType == 18 || bean.noticeType == -1) {
                    click = v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onNoticeClick(item);
                        }
                    };
                }
                break;
            case 11:
                boolean mine = isMine(item);
                // The wording depends on who poked; a received poke without a nickname uses a
                // default word for the other party.
                text.append(mine ? "你戳了一下对方" : (item.nickname == null ? "对方" : item.nickname) + "戳了你一下");
                click = v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onRemindClick(mine);
                    }
                };
                break;
            case 10:
                // A system row without a bean or title shows a fixed placeholder.
                text.append(item.system == null || item.system.title == null ? "[系统消息]" : item.system.title);
                break;
            default:
                // Reached by centre types other than 9, 10 and 11, that is types above 12.
                text.append("暂不支持的消息");
                break;
        }
        notice.setText(text);
        // A listener is set on every bind, so a recycled row never keeps an earlier row's notice
        // or poke action.
        if (click != null) {
            notice.setOnClickListener(click);
        } else {
            notice.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            });
        }
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        // The span covers only the newly appended text; SPAN_EXCLUSIVE_EXCLUSIVE stops it from
        // spreading to anything appended later.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * What the chat screen does on taps in the list.
     */
    public interface onItemClickListener {
        void onHeaderClick(MessageInfo messageInfo);

        void onHeaderLongClick(MessageInfo messageInfo);

        void onImageClick(View view, MessageInfo messageInfo);

        /**
         * imgV is the sound icon to animate; imageView the unread dot, null on the user's own
         * messages.
         */
        void onVoiceClick(ImageView imgV, MessageInfo messageInfo, int position, ImageView imageView);

        void onVideoClick(MessageInfo messageInfo);

        /**
         * A poke row; true when this user sent the poke.
         */
        void onRemindClick(boolean b);

        void onH5Click(MessageInfo messageInfo);

        /**
         * Fired by row taps, text bubble taps and centre rows that have no action of their own.
         */
        void onItemClick();

        void onRedPacketClick(MessageInfo messageInfo);

        void onTransferClick(MessageInfo messageInfo);

        void onCardClick(MessageInfo messageInfo);

        void onGoodsClick(MessageInfo messageInfo);

        void onGroupClick(MessageInfo messageInfo);

        void onNoticeClick(MessageInfo messageInfo);

        /**
         * Posted through the adapter's Handler, not called directly from the touch event.
         */
        void onItemLongClick(View view, MessageInfo messageInfo);

        /**
         * position is the index in the data list, already adjusted for header views.
         */
        void onSendAgainClick(MessageInfo messageInfo, int position);
    }
}
