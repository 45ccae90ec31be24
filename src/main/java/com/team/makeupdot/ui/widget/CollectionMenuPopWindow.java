/*
 * Shows a full-width bottom action sheet for a collection item and dims the host window between
 * show and dismiss. The constructor wires send, save, delete and cancel. Each action closes the
 * sheet before calling its OnMenuClickListener method. show needs the window to dim and a flag
 * that decides whether the save row and its divider appear. dismiss, which every button reaches,
 * restores the window's brightness.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * Actions on an opened collection item: send it to a friend, save it (images only) or delete it.
 */
public class CollectionMenuPopWindow extends PopupWindow {
    /**
     * The inflated view is kept because show looks up the save row again on each call.
     */
    private final View view;
    private Window window;
    private OnMenuClickListener onMenuClickListener;

    public CollectionMenuPopWindow(Activity activity) {
        super(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.pop_collection_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.send).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.sendClick();
            }
        });
        view.findViewById(R.id.save).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.saveClick();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.deleteClick();
            }
        });
    }

    public void show(View anchor, Window window, boolean isImage) {
        this.window = window;
        // Visibility is set both ways on every show, so one instance can be reused for image and
        // non-image items without a stale save row.
        setRowVisible(view.findViewById(R.id.save), isImage);
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0.6 dims the activity behind the sheet until dismiss restores 1.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // window is null when dismiss runs before any show, for example from the PopupWindow
        // itself.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Shows or hides a menu row together with the divider line above it.
     */
    private static void setRowVisible(View row, boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        // This cast assumes the save row's parent is a ViewGroup, which is true for any view
        // inside an inflated layout.
        ViewGroup parent = (ViewGroup) row.getParent();
        int index = parent.indexOfChild(row);
        // The sibling just before the row counts as its divider unless it is a TextView, which
        // would be another menu row. If save is the first child, only the row itself changes.
        if (index > 0 && !(parent.getChildAt(index - 1) instanceof TextView)) {
            parent.getChildAt(index - 1).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnMenuClickListener {
        void sendClick();

        void deleteClick();

        void saveClick();
    }
}
