/*
 * Connects ChatSearchActivity's annotated fields to views found under a root view, routes clicks
 * on four views to onViewClicked, and undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as the root. Every lookup is required, so a missing id fails during
 * binding with a message naming the field or method. The four clicked views are kept so unbind can
 * detach their listeners.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ChatSearchActivity_ViewBinding implements Unbinder {
    private ChatSearchActivity target;

    private View viewClear;

    private View viewLayFind;

    private View viewImgSearch;

    private View viewBack;

    public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts the view. clear and lay_find are found
        // untyped first, because the same view is also given a listener.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        viewClear = view;
        // DebouncingOnClickListener drops taps that follow another tap too quickly, then hands the
        // view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
        target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_find, "field 'layFind' and method 'onViewClicked'");
        target.layFind = Utils.castView(view, R.id.lay_find, "field 'layFind'", LinearLayout.class);
        viewLayFind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // img_search and back have no field in the activity; they are held here only so unbind can
        // clear their listeners.
        view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
        viewImgSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatSearchActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so they no longer refer to released views.
        target.search = null;
        target.clear = null;
        target.tvUser = null;
        target.userList = null;
        target.tvGroup = null;
        target.groupList = null;
        target.tvFind = null;
        target.layFind = null;

        // Detaches each click listener so that none of them can call back into the activity after
        // unbind.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewLayFind.setOnClickListener(null);
        viewLayFind = null;
        viewImgSearch.setOnClickListener(null);
        viewImgSearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
