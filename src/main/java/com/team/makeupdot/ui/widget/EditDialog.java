package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * Dialog with one text field. Confirm hands the trimmed text to the listener and leaves the dialog
 * open, so the caller can check the input and dismiss when it accepts it; cancel closes it.
 */
public class EditDialog extends Dialog {
    private final TextView title;
    private final EditText edit;
    private OnDialogClickListener onDialogClickListener;

    public EditDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_edit);
        title = findViewById(R.id.title);
        edit = findViewById(R.id.edit);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClick(edit.getText().toString().trim());
            }
        });
    }

    /**
     * text pre-fills the field, with the cursor at its end; hint shows while it is empty.
     */
    public void show(String title, String hint, String text) {
        this.title.setText(title);
        edit.setHint(hint);
        edit.setText(text);
        if (!TextUtils.isEmpty(text)) {
            edit.setSelection(edit.getText().length());
        }
        edit.requestFocus();
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        show();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClick(String text);
    }
}
