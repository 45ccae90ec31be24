/*
 * Looks up the emoji panel's indicator and ViewPager in the fragment's view and stores them in its
 * fields; unbind clears them again.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.IndicatorView;

/**
 * Binds the emoji pager and its page indicator; the source is the fragment's inflated view.
 */
public class ChatEmotionFragment_ViewBinding implements Unbinder {
    private ChatEmotionFragment target;

    public ChatEmotionFragment_ViewBinding(final ChatEmotionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, so a layout change fails at
        // bind time.
        target.fragmentChatGroup = Utils.findRequiredViewAsType(source, R.id.fragment_chat_group, "field 'fragmentChatGroup'", IndicatorView.class);
        target.fragmentChatVp = Utils.findRequiredViewAsType(source, R.id.fragment_chat_vp, "field 'fragmentChatVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatEmotionFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentChatGroup = null;
        target.fragmentChatVp = null;
    }
}
