/*
 * Full-screen dialog built once in the constructor, which hides the price row, wires Cancel to
 * close and Send to close and then call the listener. show fills the avatar by session type and
 * the chat name, then picks the preview by type: for images and H5 cards it parses the message
 * content with Gson when the parsed bean is missing and stores it back on the message. Nothing is
 * shown when the session or message is null.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.Utils;

/**
 * Asks before forwarding a message: shows the target chat and a preview of the message (type 0 an
 * image, 1 a text, 2 an H5 card). Send closes the dialog and tells the listener.
 */
public class ForwardDialog extends Dialog {
    private final Activity activity;
    private final ImageView header;
    private final TextView name;
    private final ImageView image;
    private final TextView text;
    /**
     * Optional; while null, Send only closes the dialog.
     */
    private OnDialogClickListener onDialogClickListener;

    public ForwardDialog(Activity activity) {
        super(activity, R.style.Dialog_FullScreen);
        this.activity = activity;
        setContentView(R.layout.dialog_forward);
        header = findViewById(R.id.header);
        name = findViewById(R.id.name);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        findViewById(R.id.price).setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the listener runs, so it is gone before any forwarding
        // work starts.
        findViewById(R.id.sure).setOnClickListener(v -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClick();
            }
        });
    }

    public void show(SessionInfo sessionInfo, MessageInfo messageInfo, int type) {
        if (sessionInfo == null || messageInfo == null) {
            return;
        }
        if (sessionInfo.sessionType == SessionInfo.GROUP) {
            ImageLoaderUtil.loadImageGroup(activity, sessionInfo.header, header);
        } else {
            ImageLoaderUtil.loadImageUser(activity, sessionInfo.header, header);
        }
        name.setText(sessionInfo.name);
        // Any type other than 0 or 2, not only 1, falls through to the text preview.
        switch (type) {
            case 0:
                if (messageInfo.image == null) {
                    // The parsed bean is cached on messageInfo so later calls skip parsing; a null
                    // content makes Gson return null, leaving image null and the loader a null
                    // URL.
                    messageInfo.image = new Gson().fromJson(messageInfo.content, MessageInfo.ImageBean.class);
                }
                image.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                ImageLoaderUtil.loadImage(activity, messageInfo.image == null ? null : messageInfo.image.imageUrl, image);
                break;
            case 2:
                if (messageInfo.h5Bean == null) {
                    messageInfo.h5Bean = new Gson().fromJson(messageInfo.content, MessageInfo.H5Bean.class);
                }
                image.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                // A card with no parsed bean or no content shows just the prefix.
                text.setText("[链接]" + (messageInfo.h5Bean == null || messageInfo.h5Bean.content == null ? "" : messageInfo.h5Bean.content));
                break;
            default:
                image.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                // The message text goes through emotion conversion so emotion names show as images
                // in the preview.
                text.setText(Utils.getEmotionContent(activity, text, Utils.getMessageContent(messageInfo)));
                break;
        }
        show();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClick();
    }
}
