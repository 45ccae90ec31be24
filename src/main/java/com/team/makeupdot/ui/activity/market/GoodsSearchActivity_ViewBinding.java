/*
 * Connects the goods search activity's fields to its layout and sends seven views' clicks to one
 * handler; unbind reverses both. The constructor looks up each id under the root it is given,
 * casts it to the field type and stores it on the activity. Views that only need a click are
 * looked up without a field and are kept only here. unbind may run only once, after construction.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

/**
 * Binds the goods search screen: search box, history labels, sort bar and result list. The back,
 * search, clear, delete-history and sort views route their clicks to onViewClicked(View).
 */
public class GoodsSearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which is how a repeated call is detected.
     */
    private GoodsSearchActivity target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewClear;
    private View viewBack;
    private View viewImgSearch;
    private View viewDelete;
    private View viewLayBuzz;
    private View viewLayPrice;
    private View viewLayDefault;

    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
        // Views are searched under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, naming the field or method from its description, when the id is
     * missing or the view has another type. The layout must therefore keep every id used below.
     */
    public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
        this.target = target;

        View view;
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layHistory = Utils.findRequiredViewAsType(source, R.id.lay_history, "field 'layHistory'", LinearLayout.class);
        // labels is a LabelsView and refresh a SmartRefreshLayout, so their ids must point at
        // those widget classes for the casts to pass.
        target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        // dividerDefault is bound as a plain View, so any widget type is accepted for that id.
        target.dividerDefault = Utils.findRequiredViewAsType(source, R.id.divider_default, "field 'dividerDefault'", View.class);
        target.tvBuzz = Utils.findRequiredViewAsType(source, R.id.tv_buzz, "field 'tvBuzz'", TextView.class);
        target.desBuzz = Utils.findRequiredViewAsType(source, R.id.des_buzz, "field 'desBuzz'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.desPrice = Utils.findRequiredViewAsType(source, R.id.des_price, "field 'desPrice'", ImageView.class);
        target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", LinearLayout.class);
        // back, img_search, delete and the three sort rows have no activity field; after binding,
        // only the saved references here reach them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        // Every listener forwards to onViewClicked, which must tell the seven views apart by the
        // view passed in. The debouncing base ignores a click that follows too closely after one
        // just handled, so a quick double tap on a sort row leads to one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
        viewImgSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each sort row (buzz, price, default) is clicked as a whole. Its text, arrow and divider
        // were bound above without listeners.
        view = Utils.findRequiredView(source, R.id.lay_buzz, "method 'onViewClicked'");
        viewLayBuzz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_price, "method 'onViewClicked'");
        viewLayPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_default, "method 'onViewClicked'");
        viewLayDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity usable for the rest of the method after the field is
        // cleared.
        GoodsSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views that have a field are nulled here. Click-only views are handled through the
        // saved references below.
        target.search = null;
        target.clear = null;
        target.layHistory = null;
        target.labels = null;
        target.goodsList = null;
        target.refresh = null;
        target.tvDefault = null;
        target.dividerDefault = null;
        target.tvBuzz = null;
        target.desBuzz = null;
        target.tvPrice = null;
        target.desPrice = null;
        target.layTitle = null;

        // Listeners are cleared on all seven saved views, so the anonymous classes, which hold the
        // activity, are no longer reachable from the views.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewImgSearch.setOnClickListener(null);
        viewImgSearch = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewLayBuzz.setOnClickListener(null);
        viewLayBuzz = null;
        viewLayPrice.setOnClickListener(null);
        viewLayPrice = null;
        viewLayDefault.setOnClickListener(null);
        viewLayDefault = null;
    }
}
