package com.team.makeupdot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.event.CheckUpdateEvent;
import com.team.makeupdot.event.LoginOutEvent;
import com.team.makeupdot.event.MainPageEvent;
import com.team.makeupdot.event.StartUpdateEvent;
import com.team.makeupdot.event.UnReadeEvent;
import com.team.makeupdot.event.UnReadeSelectEvent;
import com.team.makeupdot.event.UpdateProgressEvent;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.service.CheckUpdateService;
import com.team.makeupdot.service.ClearTimeService;
import com.team.makeupdot.ui.adapter.MyFragmentPageAdapter;
import com.team.makeupdot.ui.fragment.ContactsFragment;
import com.team.makeupdot.ui.fragment.HomeFragment;
import com.team.makeupdot.ui.fragment.MessageFragment;
import com.team.makeupdot.ui.fragment.MineFragment;
import com.team.makeupdot.ui.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: the Home, Message, Contacts and Mine tabs. The "position" extra
 * and MainPageEvent pick the tab (3 is Mine). It connects the IM client, starts the update check
 * and the timed clean-up of chats, shows the unread count on the Message tab, offers updates,
 * and signs the user out when the IM server ends the session.
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView unread;
    private TextView[] tabs;
    private int unReadNum = 0;

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        viewPager = findViewById(R.id.view_pager);
        unread = findViewById(R.id.unread);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_message),
                findViewById(R.id.tab_contacts), findViewById(R.id.tab_mine)};
        MyFragmentPageAdapter adapter = new MyFragmentPageAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new MessageFragment());
        adapter.addFragment(new ContactsFragment());
        adapter.addFragment(new MineFragment());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(v -> {
                // Tapping the Message tab while it shows scrolls to the next unread chat.
                if (position == 1 && viewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new UnReadeSelectEvent());
                }
                viewPager.setCurrentItem(position, false);
            });
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
        selectTab(position);

        IMSClientBootstrap.getInstance().connect();
        startService(new Intent(this, CheckUpdateService.class));
        startService(new Intent(this, ClearTimeService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("position")) {
            viewPager.setCurrentItem(intent.getIntExtra("position", 0), false);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.colorPrimary : R.color.text_gray));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MainPageEvent event) {
        viewPager.setCurrentItem(event.position, false);
    }

    /**
     * A setting event carries the new total; any other carries a count that has been read and is
     * taken off the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(UnReadeEvent event) {
        if (event.isSetting) {
            unReadNum = event.num;
        } else {
            unReadNum = Math.max(0, unReadNum - event.num);
        }
        unread.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
        unread.setText(unReadNum > 99 ? "99+" : String.valueOf(unReadNum));
    }

    /**
     * The IM server ended the session (signed in elsewhere or blocked): same path as a rejected
     * token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(LoginOutEvent event) {
        onTokenError(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(CheckUpdateEvent event) {
        if (event.status != 1 || event.updateEntity == null) {
            return;
        }
        TipDialog dialog = new TipDialog(this);
        dialog.setOnDialogClickListener(() -> {
            EventBus.getDefault().post(new StartUpdateEvent());
            dialog.dismiss();
        });
        String title = "发现新版本" + (event.updateEntity.versionNo == null ? "" : " V" + event.updateEntity.versionNo);
        // A forced update offers no way to skip it.
        dialog.show(title, event.updateEntity.content, event.updateEntity.isForceUpdate ? null : "以后再说", "立即更新");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(UpdateProgressEvent event) {
        if (event.progress < 0) {
            dismissProgress();
            toast("下载失败，请稍后重试");
        } else if (event.progress >= 100) {
            dismissProgress();
        } else {
            showProgress("正在下载 " + event.progress + "%");
        }
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, ClearTimeService.class));
        super.onDestroy();
    }
}
