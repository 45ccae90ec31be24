/*
 * Connects MyCollectionActivity's fields to views in its layout and routes clicks on seven of
 * those views to its onViewClicked. The constructor looks up each id under the source view, stores
 * it in the matching activity field and, for each clickable view, keeps its own reference and sets
 * a debouncing click listener. unbind later nulls the activity's fields and uses the kept
 * references to detach those listeners.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that is how a second unbind call is detected.
   */
  private MyCollectionActivity target;

  private View choiceView;

  private View allChoiceView;

  private View layAllView;

  private View layImageView;

  private View layTextView;

  private View layGoodsView;

  private View deleteView;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // The one-argument form searches the window's decor view, so ids anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, quoting the description string, when the id is
    // absent, so each bound field is non-null afterwards.
    target.goodList = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'goodList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.choice, "field 'choice' and method 'onViewClicked'");
    target.choice = Utils.castView(view, R.id.choice, "field 'choice'", TextView.class);
    choiceView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dividerAll = Utils.findRequiredView(source, R.id.divider_all, "field 'dividerAll'");
    target.dividerImage = Utils.findRequiredView(source, R.id.divider_image, "field 'dividerImage'");
    target.dividerText = Utils.findRequiredView(source, R.id.divider_text, "field 'dividerText'");
    target.dividerGoods = Utils.findRequiredView(source, R.id.divider_goods, "field 'dividerGoods'");
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.all_choice, "field 'allChoice' and method 'onViewClicked'");
    target.allChoice = Utils.castView(view, R.id.all_choice, "field 'allChoice'", TextView.class);
    allChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four tabs and the delete button have no activity fields; only this binding keeps
    // references to them, so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.lay_all, "method 'onViewClicked'");
    layAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_image, "method 'onViewClicked'");
    layImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_text, "method 'onViewClicked'");
    layTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_goods, "method 'onViewClicked'");
    layGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodList = null;
    target.refresh = null;
    target.choice = null;
    target.dividerAll = null;
    target.dividerImage = null;
    target.dividerText = null;
    target.dividerGoods = null;
    target.layBottom = null;
    target.allChoice = null;

    // Removing the listeners stops these views from calling into the activity once the bindings
    // are cleared.
    choiceView.setOnClickListener(null);
    choiceView = null;
    allChoiceView.setOnClickListener(null);
    allChoiceView = null;
    layAllView.setOnClickListener(null);
    layAllView = null;
    layImageView.setOnClickListener(null);
    layImageView = null;
    layTextView.setOnClickListener(null);
    layTextView = null;
    layGoodsView.setOnClickListener(null);
    layGoodsView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
