/*
 * Shows a one-button tip dialog about the goods search switch, built on the shared dialog_tip
 * layout with a fixed title and text.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * Explains the "加入搜索" switch of the goods release screen.
 */
public class AddSearchDialog extends Dialog {

    public AddSearchDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.title)).setText("加入搜索");
        ((TextView) findViewById(R.id.content)).setText("开启后，您发布的宝贝可以被其他用户在商城中搜索到；关闭后，宝贝只能通过您的店铺或分享查看。");
        // Cancel and its divider are hidden so the dialog shows a single button.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        TextView sure = findViewById(R.id.sure);
        sure.setText("知道了");
        // Closes the dialog; nothing is reported back.
        sure.setOnClickListener(v -> dismiss());
    }
}
