/*
 * Binds a ChatInfoActivity to its group-settings layout. The constructor finds each required view
 * by id in the source tree, stores it in the activity's fields, and wires click listeners that all
 * call the activity's one onViewClicked(View) handler. Some views are fields only, some are fields
 * and click targets, and six are click targets with no activity field, so this object keeps its
 * own reference to every clickable view. unbind() first nulls the activity's fields, then detaches
 * and drops each listener, and it may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ChatInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind(), and its null
   * state guards against a second unbind().
   */
  private ChatInfoActivity target;

  /**
   * One field per clickable view, 19 in all. They are kept so unbind() can remove each listener,
   * including those on the six views the activity has no field for.
   */
  private View overheadClickView;

  private View disturbClickView;

  private View disturbRemindClickView;

  private View noticeClickView;

  private View layGroupHeaderClickView;

  private View deleteClickView;

  private View lookMoreClickView;

  private View layGroupManageClickView;

  private View layGroupRedClickView;

  private View layGroupNoticeClickView;

  private View layCleanClickView;

  private View layShezhiManageClickView;

  private View layReceiveNumRedClickView;

  private View layGroupNameClickView;

  private View layGroupNicknameClickView;

  private View layGroupCodeClickView;

  private View layChatRecordClickView;

  private View clearRecordClickView;

  private View layComplaintClickView;

  /**
   * Searches the window decor view, so the activity's content view must be set first or the first
   * required lookup throws.
   */
  public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls into it on every
   * click.
   */
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, with the quoted field description in its
    // message, when the id is missing from source or the view is not of the requested class.
    // Layout ids and field types must therefore stay in step.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    // Each switch is found untyped once and cast for the activity field, and that same instance
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.overhead, "field 'overhead' and method 'onViewClicked'");
    target.overhead = Utils.castView(view, R.id.overhead, "field 'overhead'", Switch.class);
    overheadClickView = view;
    // A Switch is a CompoundButton, whose performClick toggles the checked state before the
    // listener runs. onViewClicked therefore sees the new state: a switch that was off reads
    // isChecked() as true in the handler. The debouncing listener drops a click that arrives
    // before the re-enable posted after a previous debounced click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onViewClicked, which must branch on p0's id
        // to tell the switches, rows and buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disturb, "field 'disturb' and method 'onViewClicked'");
    target.disturb = Utils.castView(view, R.id.disturb, "field 'disturb'", Switch.class);
    disturbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // receiveNumSwitch is bound as a field only. This binding attaches no listener to it, so any
    // reaction to toggling it has to be wired by the activity itself.
    target.receiveNumSwitch = Utils.findRequiredViewAsType(source, R.id.receive_num_switch, "field 'receiveNumSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.disturb_remind, "field 'disturbRemind' and method 'onViewClicked'");
    target.disturbRemind = Utils.castView(view, R.id.disturb_remind, "field 'disturbRemind'", Switch.class);
    disturbRemindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'clean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice, "field 'notice' and method 'onViewClicked'");
    target.notice = Utils.castView(view, R.id.notice, "field 'notice'", Switch.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only bindings like this one hold no listener and are touched again only when unbind()
    // nulls them.
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupNickname = Utils.findRequiredViewAsType(source, R.id.group_nickname, "field 'groupNickname'", TextView.class);
    target.groupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'groupCode'", TextView.class);
    target.groupNotice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'groupNotice'", TextView.class);
    target.layGroup = Utils.findRequiredViewAsType(source, R.id.lay_group, "field 'layGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_group_header, "field 'layGroupHeader' and method 'onViewClicked'");
    target.layGroupHeader = Utils.castView(view, R.id.lay_group_header, "field 'layGroupHeader'", RelativeLayout.class);
    layGroupHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupNameNext = Utils.findRequiredViewAsType(source, R.id.group_name_next, "field 'groupNameNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more, "field 'lookMore' and method 'onViewClicked'");
    target.lookMore = Utils.castView(view, R.id.look_more, "field 'lookMore'", TextView.class);
    lookMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group_manage, "field 'layGroupManage' and method 'onViewClicked'");
    target.layGroupManage = Utils.castView(view, R.id.lay_group_manage, "field 'layGroupManage'", RelativeLayout.class);
    layGroupManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group_red, "field 'layGroupRed' and method 'onViewClicked'");
    target.layGroupRed = Utils.castView(view, R.id.lay_group_red, "field 'layGroupRed'", RelativeLayout.class);
    layGroupRedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group_notice, "field 'layGroupNotice' and method 'onViewClicked'");
    target.layGroupNotice = Utils.castView(view, R.id.lay_group_notice, "field 'layGroupNotice'", RelativeLayout.class);
    layGroupNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layDisturbRemind = Utils.findRequiredViewAsType(source, R.id.lay_disturb_remind, "field 'layDisturbRemind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_clean, "field 'layClean' and method 'onViewClicked'");
    target.layClean = Utils.castView(view, R.id.lay_clean, "field 'layClean'", RelativeLayout.class);
    layCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layNotice = Utils.findRequiredViewAsType(source, R.id.lay_notice, "field 'layNotice'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.guanjiaName = Utils.findRequiredViewAsType(source, R.id.guanjia_name, "field 'guanjiaName'", TextView.class);
    // The description uses the underscore field name as the activity declares it, so that exact
    // name appears in any missing-view or wrong-type error.
    view = Utils.findRequiredView(source, R.id.lay_shezhi_manage, "field 'lay_shezhi_manage' and method 'onViewClicked'");
    target.lay_shezhi_manage = Utils.castView(view, R.id.lay_shezhi_manage, "field 'lay_shezhi_manage'", LinearLayout.class);
    layShezhiManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field is fetched with findRequiredView and no type argument, so only the view's
    // presence is checked and any View subclass in the layout is accepted.
    target.lay_shezhi_manage_view = Utils.findRequiredView(source, R.id.lay_shezhi_manage_view, "field 'lay_shezhi_manage_view'");
    view = Utils.findRequiredView(source, R.id.lay_receive_num_red, "field 'lay_receive_num_red' and method 'onViewClicked'");
    target.lay_receive_num_red = Utils.castView(view, R.id.lay_receive_num_red, "field 'lay_receive_num_red'", RelativeLayout.class);
    layReceiveNumRedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lay_receive_num_red_view = Utils.findRequiredView(source, R.id.lay_receive_num_red_view, "field 'lay_receive_num_red_view'");
    // The remaining six views are click targets only. The description names just the method, and
    // each view is held solely in this binding's field for later detaching.
    view = Utils.findRequiredView(source, R.id.lay_group_name, "method 'onViewClicked'");
    layGroupNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group_nickname, "method 'onViewClicked'");
    layGroupNicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group_code, "method 'onViewClicked'");
    layGroupCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "method 'onViewClicked'");
    layChatRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_record, "method 'onViewClicked'");
    clearRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_complaint, "method 'onViewClicked'");
    layComplaintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below once this.target
    // has been set to null.
    ChatInfoActivity target = this.target;
    // Throwing here stops a second unbind() from reaching the listener fields, which the first
    // call already nulled and which would otherwise fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 30 bound activity fields are cleared, so the activity no longer holds the view tree
    // through them after unbind.
    target.header = null;
    target.overhead = null;
    target.disturb = null;
    target.receiveNumSwitch = null;
    target.disturbRemind = null;
    target.clean = null;
    target.notice = null;
    target.userList = null;
    target.vip = null;
    target.groupName = null;
    target.groupNickname = null;
    target.groupCode = null;
    target.groupNotice = null;
    target.layGroup = null;
    target.layGroupHeader = null;
    target.groupNameNext = null;
    target.delete = null;
    target.lookMore = null;
    target.layGroupManage = null;
    target.layGroupRed = null;
    target.layGroupNotice = null;
    target.layDisturbRemind = null;
    target.layClean = null;
    target.layNotice = null;
    target.toolbarTitle = null;
    target.guanjiaName = null;
    target.lay_shezhi_manage = null;
    target.lay_shezhi_manage_view = null;
    target.lay_receive_num_red = null;
    target.lay_receive_num_red_view = null;

    // Each listener is removed before its reference is dropped. The listener captures target, so
    // leaving it attached would keep the activity reachable from any view that outlives it.
    overheadClickView.setOnClickListener(null);
    overheadClickView = null;
    disturbClickView.setOnClickListener(null);
    disturbClickView = null;
    disturbRemindClickView.setOnClickListener(null);
    disturbRemindClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    layGroupHeaderClickView.setOnClickListener(null);
    layGroupHeaderClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    lookMoreClickView.setOnClickListener(null);
    lookMoreClickView = null;
    layGroupManageClickView.setOnClickListener(null);
    layGroupManageClickView = null;
    layGroupRedClickView.setOnClickListener(null);
    layGroupRedClickView = null;
    layGroupNoticeClickView.setOnClickListener(null);
    layGroupNoticeClickView = null;
    layCleanClickView.setOnClickListener(null);
    layCleanClickView = null;
    layShezhiManageClickView.setOnClickListener(null);
    layShezhiManageClickView = null;
    layReceiveNumRedClickView.setOnClickListener(null);
    layReceiveNumRedClickView = null;
    // The click-only views are detached the same way. These binding fields are the only handle
    // this class has on them, so they must still be non-null here.
    layGroupNameClickView.setOnClickListener(null);
    layGroupNameClickView = null;
    layGroupNicknameClickView.setOnClickListener(null);
    layGroupNicknameClickView = null;
    layGroupCodeClickView.setOnClickListener(null);
    layGroupCodeClickView = null;
    layChatRecordClickView.setOnClickListener(null);
    layChatRecordClickView = null;
    clearRecordClickView.setOnClickListener(null);
    clearRecordClickView = null;
    layComplaintClickView.setOnClickListener(null);
    layComplaintClickView = null;
  }
}
