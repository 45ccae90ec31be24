/*
 * Shows a small wrap-content menu over one collection record. Its only action, delete, closes the
 * menu and then passes that record's id to the OnMessageClickListener. Touches outside close it.
 * With no listener set, a delete tap only closes it.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.team.makeupdot.R;
import com.team.makeupdot.entity.MyCollectionEntity;

/**
 * Long-press menu over a collection item; delete hands the item's id to the listener.
 */
public class CollectionLongPopWindow extends PopupWindow {
    private OnMessageClickListener onMessageClickListener;

    public CollectionLongPopWindow(Context context, MyCollectionEntity.RecordsBean item) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_collection_long, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // The menu is dismissed before the callback runs, so a listener that removes the item or
        // opens another dialog does so with this menu already gone.
        view.findViewById(R.id.delete).setOnClickListener(v -> {
            dismiss();
            if (onMessageClickListener != null) {
                onMessageClickListener.deleteClick(item.id);
            }
        });
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public interface OnMessageClickListener {
        void deleteClick(String messageId);
    }
}
