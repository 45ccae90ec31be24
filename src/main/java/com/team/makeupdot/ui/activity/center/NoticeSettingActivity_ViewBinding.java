/*
 * Binds NoticeSettingActivity's four switches and its tone label from source, and routes taps on
 * the tone row to onViewClicked. The one-argument constructor uses the window's decor view as
 * source. layMessageVoiceView is kept so unbind can detach its listener.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  private View layMessageVoiceView;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is not a Switch, so a layout mismatch fails at bind time rather than later.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", Switch.class);
    target.noticeDetails = Utils.findRequiredViewAsType(source, R.id.notice_details, "field 'noticeDetails'", Switch.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", Switch.class);
    target.shock = Utils.findRequiredViewAsType(source, R.id.shock, "field 'shock'", Switch.class);
    target.messageVoice = Utils.findRequiredViewAsType(source, R.id.message_voice, "field 'messageVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_message_voice, "method 'onViewClicked'");
    layMessageVoiceView = view;
    // The debounced listener drops rapid repeat taps and calls the no-argument onViewClicked,
    // because that method does not take the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
    target.noticeDetails = null;
    target.voice = null;
    target.shock = null;
    target.messageVoice = null;

    layMessageVoiceView.setOnClickListener(null);
    layMessageVoiceView = null;
  }
}
