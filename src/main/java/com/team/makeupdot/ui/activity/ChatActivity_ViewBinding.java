/*
 * Binds a ChatActivity's views to its fields and click handlers through ButterKnife, and later
 * undoes that binding. The constructor looks up each view by id under a root view and casts it to
 * its field's type. It stores each view on the activity, and for eight clickable views it installs
 * a debouncing listener that forwards to the activity's single onViewClicked method. It keeps its
 * own references to those eight views so that unbind can detach their listeners after the
 * activity's fields have been nulled. unbind works once per instance; a second call throws.
 */
package com.team.makeupdot.ui.activity;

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

/**
 * One instance belongs to one activity and one root view. Its lifetime runs from construction to
 * the first unbind call.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null. A null value is how unbind
     * recognises that the bindings were already cleared.
     */
    private ChatActivity target;

    /**
     * These eight fields keep the clickable views apart from the activity's fields. The back view
     * has no field on the activity, so its field here is the only reference unbind can use to
     * remove that view's listener.
     */
    private View view7f08035f;
    private View view7f0802d3;
    private View view7f0800e9;
    private View view7f080251;
    private View view7f08024d;
    private View view7f08024e;
    private View view7f080436;
    private View view7f080099;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window. The content must already be set, or the first required lookup fails.
     */
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class. The quoted text only labels the field in that error. A failure stops
        // the constructor partway, so fields bound before it stay set.
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
        target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
        target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
        target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
        target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
        // For views that are both a field and a click target, the view is first fetched untyped.
        // That one instance is then cast for the field and also kept for the listener, and the
        // description names both uses for any error.
        view = Utils.findRequiredView(source, R.id.qunzhuren_img, "field 'qunzhuren_img' and method 'onViewClicked'");
        target.qunzhuren_img = Utils.castView(view, R.id.qunzhuren_img, "field 'qunzhuren_img'", ImageView.class);
        view7f08035f = view;
        // The debouncing listener ignores further clicks, on any view that uses it, until its
        // posted re-enable runs. A quick double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each handler passes the clicked view itself, so onViewClicked has to tell the
                // eight sources apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
        target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
        view7f0802d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        view7f0800e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_notice, "field 'layNotice' and method 'onViewClicked'");
        target.layNotice = Utils.castView(view, R.id.lay_notice, "field 'layNotice'", LinearLayout.class);
        view7f080251 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", RelativeLayout.class);
        target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_new_message, "field 'layNewMessage' and method 'onViewClicked'");
        target.layNewMessage = Utils.castView(view, R.id.lay_new_message, "field 'layNewMessage'", LinearLayout.class);
        view7f08024d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMessageBottom = Utils.findRequiredViewAsType(source, R.id.new_message_bottom, "field 'newMessageBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_new_message_bottom, "field 'layNewMessageBottom' and method 'onViewClicked'");
        target.layNewMessageBottom = Utils.castView(view, R.id.lay_new_message_bottom, "field 'layNewMessageBottom'", LinearLayout.class);
        view7f08024e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // top_txt is display-only; only its container top_message_layout below receives a click
        // listener.
        target.top_txt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'top_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_message_layout, "field 'top_message_layout' and method 'onViewClicked'");
        target.top_message_layout = Utils.castView(view, R.id.top_message_layout, "field 'top_message_layout'", LinearLayout.class);
        view7f080436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view is bound only for its click and never stored on the activity, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f080099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        ChatActivity target = this.target;
        // A second unbind call fails fast instead of running into null fields, so one binding
        // cannot be cleared twice or reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, the activity no longer holds its views. Any activity code
        // that reads these fields after unbind gets null.
        target.chatList = null;
        target.emotionVoice = null;
        target.editText = null;
        target.voiceText = null;
        target.emotionButton = null;
        target.emotionAdd = null;
        target.emotionSend = null;
        target.qunzhuren_img = null;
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
        target.top_txt = null;
        target.top_message_layout = null;

        // Each anonymous listener captures the final target parameter. Removing the listeners
        // breaks the last link from these views back to the activity, and nulling the fields then
        // drops this object's hold on the views.
        view7f08035f.setOnClickListener(null);
        view7f08035f = null;
        view7f0802d3.setOnClickListener(null);
        view7f0802d3 = null;
        view7f0800e9.setOnClickListener(null);
        view7f0800e9 = null;
        view7f080251.setOnClickListener(null);
        view7f080251 = null;
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
        view7f08024e.setOnClickListener(null);
        view7f08024e = null;
        view7f080436.setOnClickListener(null);
        view7f080436 = null;
        view7f080099.setOnClickListener(null);
        view7f080099 = null;
    }
}
