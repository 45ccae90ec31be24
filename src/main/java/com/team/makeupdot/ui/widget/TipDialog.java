package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.team.makeupdot.R;

/**
 * Centred message dialog with a confirm button and, unless the cancel label is null or empty, a
 * cancel button. It cannot be dismissed by back or an outside tap, so the caller always gets one
 * of the two answers. Either button closes the dialog before its listener runs.
 */
public class TipDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView cancel;
    private final TextView sure;
    private final View line;
    private OnDialogClickListener onDialogClickListener;
    private OnCancelClickListener onCancelClickListener;

    public TipDialog(Context context) {
        super(windowContext(context), R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
        line = findViewById(R.id.line);
        // Scrolls long text and makes links in rich content clickable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        cancel.setOnClickListener(v -> {
            dismiss();
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
        });
        sure.setOnClickListener(v -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClick();
            }
        });
    }

    /**
     * A dialog needs an activity window; a receiver's context is replaced by the activity on top.
     */
    private static Context windowContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Activity top = ActivityUtils.getTopActivity();
        return top != null ? top : context;
    }

    public void show(String title, String content, String cancelText, String sureText) {
        this.content.setText(content);
        show(title, cancelText, sureText);
    }

    /**
     * For rich content: the builder writes into the content view (for example with
     * SpanUtils.with(view)...create()); links in it are clickable.
     */
    public void show(String title, String cancelText, String sureText, ContentBuilder builder) {
        CharSequence text = builder.build(content);
        if (text != null) {
            content.setText(text);
        }
        show(title, cancelText, sureText);
    }

    private void show(String titleText, String cancelText, String sureText) {
        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        boolean single = TextUtils.isEmpty(cancelText);
        cancel.setText(cancelText);
        cancel.setVisibility(single ? View.GONE : View.VISIBLE);
        line.setVisibility(single ? View.GONE : View.VISIBLE);
        sure.setText(sureText);
        show();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface ContentBuilder {
        CharSequence build(TextView content);
    }
}
