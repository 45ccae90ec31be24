/*
 * A full-screen loading dialog with an optional message under the spinner. Its content view is
 * bound in onCreate, and show(String) sets the text and stretches the window each time.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.makeupdot.R;

/**
 * Add the dialog of the loading effect
 */
public class ProgressDialog extends Dialog {
    @BindView(R.id.content)
    TextView content;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        ButterKnife.bind(this);
    }

    /**
     * super.show() must come first, because Dialog runs onCreate, and with it the ButterKnife
     * binding of content, on the first show.
     */
    public void show(String text) {
        super.show();
        // Null or empty text hides the label instead of leaving it blank.
        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }else {
            content.setVisibility(View.GONE);
        }
        // The window is centered and made full screen on every show.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }
}
