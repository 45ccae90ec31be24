/*
 * Connects a ChatActivity to its layout. The constructor looks up each required view by id in the
 * source tree, stores it in the activity's fields, and attaches click listeners that all forward
 * to the activity's single onViewClicked(View) handler, so that handler must tell clicks apart by
 * the view passed in. Each clickable view is also kept in a field of this binding, because
 * unbind() needs it to detach the listener after the activity's fields are cleared. unbind() may
 * run only once per binding; a second call throws.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.MarqueeTextView;
import com.team.makeupdot.ui.widget.NoScrollViewPager;
import com.team.makeupdot.ui.widget.StateButton;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind(), and
   * its null state is what detects a repeated unbind().
   */
  private ChatActivity target;

  /**
   * Click targets are held here as well as in the activity's fields, because back has no activity
   * field at all and the activity's fields are nulled before the listeners are detached.
   */
  private View menuClickView;

  private View closeNoticelickView;

  private View layNoticelickView;

  private View layNewMessagelickView;

  private View layNewMessageBottomlickView;

  private View qunzhurenImglickView;

  private View topMessageLayoutlickView;

  private View backClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the first required lookup throws.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls back into it on
   * each click.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, with the quoted field
    // description in its message, if the id is absent from source or the view is not of the stated
    // class. A layout missing any of these ids therefore fails here at bind time, not later with a
    // null field.
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
    target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
    // For a view that is both a field and a click target, the view is fetched once untyped, cast
    // for the field, then reused for the listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted after an
    // earlier debounced click has run. Its flag is shared by all such listeners, so a double tap,
    // or two different buttons tapped in the same frame, runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call this same handler, which has to branch on p0's id to separate
        // menu, notice, new-message, owner image, top-message and back clicks.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.layEdit = Utils.findRequiredViewAsType(source, R.id.lay_edit, "field 'layEdit'", FrameLayout.class);
    target.layForbidden = Utils.findRequiredViewAsType(source, R.id.lay_forbidden, "field 'layForbidden'", LinearLayout.class);
    target.tvForbidden = Utils.findRequiredViewAsType(source, R.id.tv_forbidden, "field 'tvForbidden'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.close_notice, "field 'closeNotice' and method 'onViewClicked'");
    target.closeNotice = Utils.castView(view, R.id.close_notice, "field 'closeNotice'", ImageView.class);
    closeNoticelickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_notice, "field 'layNotice' and method 'onViewClicked'");
    target.layNotice = Utils.castView(view, R.id.lay_notice, "field 'layNotice'", LinearLayout.class);
    layNoticelickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", RelativeLayout.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_new_message, "field 'layNewMessage' and method 'onViewClicked'");
    target.layNewMessage = Utils.castView(view, R.id.lay_new_message, "field 'layNewMessage'", LinearLayout.class);
    layNewMessagelickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newMessageBottom = Utils.findRequiredViewAsType(source, R.id.new_message_bottom, "field 'newMessageBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_new_message_bottom, "field 'layNewMessageBottom' and method 'onViewClicked'");
    target.layNewMessageBottom = Utils.castView(view, R.id.lay_new_message_bottom, "field 'layNewMessageBottom'", LinearLayout.class);
    layNewMessageBottomlickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qunzhuren_img, "field 'qunzhuren_img' and method 'onViewClicked'");
    target.qunzhuren_img = Utils.castView(view, R.id.qunzhuren_img, "field 'qunzhuren_img'", ImageView.class);
    qunzhurenImglickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_message_layout, "field 'top_message_layout' and method 'onViewClicked'");
    target.top_message_layout = Utils.castView(view, R.id.top_message_layout, "field 'top_message_layout'", LinearLayout.class);
    topMessageLayoutlickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top_txt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'top_txt'", TextView.class);
    // back is looked up only for its click listener and the description names just the method. The
    // activity holds no field for it, so backClickView is the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the assignments below can still
    // reach the activity.
    ChatActivity target = this.target;
    // A second unbind() finds target already null and throws here, before it can reach the
    // click-view fields, which were nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view tree, so the views
    // are no longer reachable through the activity after unbind.
    target.chatList = null;
    target.emotionVoice = null;
    target.editText = null;
    target.voiceText = null;
    target.emotionButton = null;
    target.emotionAdd = null;
    target.emotionSend = null;
    target.viewpager = null;
    target.emotionLayout = null;
    target.menu = null;
    target.title = null;
    target.vip = null;
    target.num = null;
    target.layEdit = null;
    target.layForbidden = null;
    target.tvForbidden = null;
    target.notice = null;
    target.closeNotice = null;
    target.layNotice = null;
    target.layContent = null;
    target.newMessage = null;
    target.layNewMessage = null;
    target.newMessageBottom = null;
    target.layNewMessageBottom = null;
    target.qunzhuren_img = null;
    target.top_message_layout = null;
    target.top_txt = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target, so leaving it on the view would keep the activity reachable from the view tree.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    closeNoticelickView.setOnClickListener(null);
    closeNoticelickView = null;
    layNoticelickView.setOnClickListener(null);
    layNoticelickView = null;
    layNewMessagelickView.setOnClickListener(null);
    layNewMessagelickView = null;
    layNewMessageBottomlickView.setOnClickListener(null);
    layNewMessageBottomlickView = null;
    qunzhurenImglickView.setOnClickListener(null);
    qunzhurenImglickView = null;
    topMessageLayoutlickView.setOnClickListener(null);
    topMessageLayoutlickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
