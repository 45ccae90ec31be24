/*
 * Binds RedStatisticsActivity's ten view fields through ButterKnife and sends clicks on its two
 * tab layouts to onViewClicked. Every lookup is required and throws when an id is missing or has
 * another type, so the constructor must run after the activity's layout is set. unbind may run
 * only once; it nulls the fields and detaches both listeners.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class RedStatisticsActivity_ViewBinding implements Unbinder {
    private RedStatisticsActivity target;

    private View viewLayReceive;
    private View viewLaySend;

    public RedStatisticsActivity_ViewBinding(RedStatisticsActivity target) {
        // Binds against the window's decor view, which holds the content the activity set earlier.
        this(target, target.getWindow().getDecorView());
    }

    public RedStatisticsActivity_ViewBinding(final RedStatisticsActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
        // The two dividers are plain Views, so they are found without a type check; the activity
        // only switches their visibility.
        target.dividerReceive = Utils.findRequiredView(source, R.id.divider_receive, "field 'dividerReceive'");
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.dividerSend = Utils.findRequiredView(source, R.id.divider_send, "field 'dividerSend'");
        target.recordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The tab layouts have no field in the activity; they are kept here only so unbind can
        // clear their listeners.
        View viewLayReceive = Utils.findRequiredView(source, R.id.lay_receive, "method 'onViewClicked'");
        this.viewLayReceive = viewLayReceive;
        // Both tabs call the same handler, which tells receive from send by the clicked view's id.
        viewLayReceive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewLaySend = Utils.findRequiredView(source, R.id.lay_send, "method 'onViewClicked'");
        this.viewLaySend = viewLaySend;
        viewLaySend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedStatisticsActivity target = this.target;
        // target is nulled right after this check, so a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any activity code that runs after
        // unbinding must not use them.
        target.header = null;
        target.title = null;
        target.amount = null;
        target.num = null;
        target.tvReceive = null;
        target.dividerReceive = null;
        target.tvSend = null;
        target.dividerSend = null;
        target.recordList = null;
        target.refresh = null;

        // Each listener is cleared before the view reference is dropped, which releases the
        // activity the listener captured.
        this.viewLayReceive.setOnClickListener(null);
        this.viewLayReceive = null;
        this.viewLaySend.setOnClickListener(null);
        this.viewLaySend = null;
    }
}
