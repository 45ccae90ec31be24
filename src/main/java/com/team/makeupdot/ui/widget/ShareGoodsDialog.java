/*
 * Confirms sharing a goods item into a chat. show fills in the chat avatar and name and the goods
 * image, name and price, then opens the dialog. Cancel just closes it. Sure closes it and then
 * calls the listener, which is read at tap time.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Asks before sharing goods into a chat: shows the target chat and the goods card. Send closes the
 * dialog and tells the listener.
 */
public class ShareGoodsDialog extends Dialog {
    private final Activity activity;
    private OnDialogClickListener onDialogClickListener;

    public ShareGoodsDialog(Activity activity) {
        super(activity, R.style.Dialog_FullScreen);
        this.activity = activity;
        setContentView(R.layout.dialog_forward);
        // Cancel only closes the dialog; no listener is told.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure).setOnClickListener(v -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClick();
            }
        });
    }

    public void show(SessionInfo sessionInfo, GoodsDetailsEntity goods) {
        // If either argument is null, the dialog is not shown and the views keep whatever they
        // held before.
        if (sessionInfo == null || goods == null) {
            return;
        }
        ImageView header = findViewById(R.id.header);
        // Group chats and single chats use different avatar loaders, which keys off
        // SessionInfo.GROUP.
        if (sessionInfo.sessionType == SessionInfo.GROUP) {
            ImageLoaderUtil.loadImageGroup(activity, sessionInfo.header, header);
        } else {
            ImageLoaderUtil.loadImageUser(activity, sessionInfo.header, header);
        }
        ((TextView) findViewById(R.id.name)).setText(sessionInfo.name);
        ImageLoaderUtil.loadImageRound(activity, goods.firstImg, findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(goods.goodsName);
        ((TextView) findViewById(R.id.price)).setText("¥" + goods.goodsPrice);
        show();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClick();
    }
}
