/*
 * Builds the long-press menu for one chat message. The constructor inflates the menu and hides the
 * copy, forward and collect entries according to the message kind and send state. It then wires
 * each entry so the popup closes before its action runs. Copy and forward use only the activity.
 * Collect and delete read the listener at tap time, so setOnMessageClickListener can be called any
 * time before the user taps. With no listener set, collect and delete only close the menu.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * Long-press menu over a chat message. Copy (text) and forward (text, image, link) are done here;
 * collect (text, image, goods) and delete go to the listener. Only delivered messages can be
 * forwarded or collected.
 */
public class MessageLongPopWindow extends PopupWindow {
    /**
     * Set once in the constructor; every click handler and collect() read this same message.
     */
    private final MessageInfo messageInfo;
    private OnMessageClickListener onMessageClickListener;

    /**
     * role is the viewer's role in the group ("myCreate", "myManager", "myJoin"), or "" outside
     * groups; every action here is open to all roles.
     */
    public MessageLongPopWindow(Activity activity, MessageInfo messageInfo, String role) {
        super(activity);
        this.messageInfo = messageInfo;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_message_long, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        // The code counts only sendState 2 as delivered. A failed or pending message (any other
        // value) can still be copied or deleted, but not forwarded or collected.
        boolean delivered = messageInfo.sendState == 2;
        int type = messageInfo.messageType;
        View copy = view.findViewById(R.id.copy);
        View forward = view.findViewById(R.id.forward);
        View collection = view.findViewById(R.id.collection);
        copy.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Example: a delivered kind 12 message shows forward but not collect, and a delivered kind
        // 7 shows collect but not forward. Copy appears only for kind 0.
        forward.setVisibility(delivered && (type == 0 || type == 1 || type == 12) ? View.VISIBLE : View.GONE);
        collection.setVisibility(delivered && (type == 0 || type == 1 || type == 7) ? View.VISIBLE : View.GONE);

        copy.setOnClickListener(v -> {
            dismiss();
            // The parsed text bean is preferred; otherwise the JSON in content is parsed. If both
            // give null, nothing reaches the clipboard and no toast appears.
            MessageInfo.TextBean text = messageInfo.text != null ? messageInfo.text : new Gson().fromJson(messageInfo.content, MessageInfo.TextBean.class);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && text != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text.content));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        forward.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(activity, ForwardActivity.class);
            // ForwardActivity's kinds: 0 image, 1 text, 2 link.
            intent.putExtra(ForwardActivity.TYPE, type == 1 ? 0 : type == 12 ? 2 : 1);
            intent.putExtra(ForwardActivity.MESSAGEINFO, messageInfo);
            activity.startActivity(intent);
        });
        collection.setOnClickListener(v -> {
            dismiss();
            collect();
        });
        // Delete is never hidden, whatever the kind or send state.
        view.findViewById(R.id.delete).setOnClickListener(v -> {
            dismiss();
            if (onMessageClickListener != null) {
                onMessageClickListener.deleteClick(messageInfo);
            }
        });
    }

    /**
     * Arguments in the order of the collection request: target id, kind (0 goods, 1 text, 2
     * image), content, source type and source user, the source chosen as the image viewer does.
     */
    private void collect() {
        // The menu is already dismissed at this point, so with no listener the tap does nothing
        // visible.
        if (onMessageClickListener == null) {
            return;
        }
        String userId;
        int userType;
        // A message with type 0, or one whose fromId matches the logged-in user's id, is
        // attributed to its sender with source type 2. Any other message is attributed to toId
        // with source type 1.
        if (messageInfo.type == 0 || String.valueOf(messageInfo.fromId).equals(LocalConfig.getInstance().getUserInfo().id)) {
            userId = "" + messageInfo.fromId;
            userType = 2;
        } else {
            userId = "" + messageInfo.toId;
            userType = 1;
        }
        Gson gson = new Gson();
        switch (messageInfo.messageType) {
            case 0:
                MessageInfo.TextBean text = messageInfo.text != null ? messageInfo.text : gson.fromJson(messageInfo.content, MessageInfo.TextBean.class);
                onMessageClickListener.collectionClick(messageInfo.uuid, 1, text.content, userType, userId);
                break;
            case 1:
                MessageInfo.ImageBean image = messageInfo.image != null ? messageInfo.image : gson.fromJson(messageInfo.content, MessageInfo.ImageBean.class);
                // Everything from the "?x-oss-process=image" marker onward is cut off, so the
                // stored URL has no processing suffix. For example,
                // "a.jpg?x-oss-process=image/resize" becomes "a.jpg". A URL without the marker is
                // kept whole. The "?" is escaped because split takes a regex.
                onMessageClickListener.collectionClick(messageInfo.uuid, 2, image.imageUrl.split("\\?x-oss-process=image")[0], userType, userId);
                break;
            case 7:
                MessageInfo.GoodsBean goods = messageInfo.goods != null ? messageInfo.goods : gson.fromJson(messageInfo.content, MessageInfo.GoodsBean.class);
                // Goods are keyed by their goodsId rather than the message uuid, and the goods
                // image URL is stored as the content.
                onMessageClickListener.collectionClick(String.valueOf(goods.goodsId), 0, goods.imageUrl, userType, userId);
                break;
        }
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public interface OnMessageClickListener {
        void deleteClick(MessageInfo messageInfo);

        /**
         * The parameter named context carries the collected content: text, an image URL or a goods
         * image URL.
         */
        void collectionClick(String targetId, int type, String context, int sourceType, String sourceId);

        void choiceClick();
    }
}
