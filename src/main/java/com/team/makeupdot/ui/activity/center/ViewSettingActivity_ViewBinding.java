package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.DragChooseView;
import com.team.makeupdot.ui.widget.GifTextView;

/**
 * Binds the font-size preview texts and the size slider, and routes the save button to
 * onViewClicked(View).
 */
public class ViewSettingActivity_ViewBinding implements Unbinder {
    private ViewSettingActivity target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewBtnSave;

    public ViewSettingActivity_ViewBinding(ViewSettingActivity target) {
        // Views are searched under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ViewSettingActivity_ViewBinding(final ViewSettingActivity target, View source) {
        this.target = target;

        View view;
        target.send_text = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'send_text'", GifTextView.class);
        target.accept_text = Utils.findRequiredViewAsType(source, R.id.accept_text, "field 'accept_text'", GifTextView.class);
        target.dragChooseView = Utils.findRequiredViewAsType(source, R.id.drag_choose, "field 'dragChooseView'", DragChooseView.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ViewSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.send_text = null;
        target.accept_text = null;
        target.dragChooseView = null;
        target.notice = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
