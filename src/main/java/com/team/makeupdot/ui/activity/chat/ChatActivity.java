/*
 * Shows one chat session, either single or group, and sends, receives and updates its messages.
 * initWidget takes the SessionInfo from the intent and checks it against the logged-in user. It
 * then builds the emotion and function pager, the message list with its scroll listeners and
 * mention handling, and loads page 1 of the stored messages synchronously. Outgoing messages and
 * server events arrive as EventBus posts; each handler stores the change through LiteOrmDBUtil,
 * patches the shared messageInfos list that backs ChatAdapter, and hands outgoing messages to
 * IMSClientBootstrap, uploading media first. Each onResume reloads the session and asks
 * ChatPresenter for group or contact details, and the onGet… callbacks use them to drive the
 * forbidden bar, ban dialog, screenshot notices and the permission checks applied before sending.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.ChatContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupStewardEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MessagePageInfo;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.event.ChatRefreshEvent;
import com.team.makeupdot.event.MsgSendStatusEvent;
import com.team.makeupdot.event.OfflineMessageEvent;
import com.team.makeupdot.event.ReceiveMsgEvent;
import com.team.makeupdot.event.SendUploadMessageEvent;
import com.team.makeupdot.event.SocrllMsgEvent;
import com.team.makeupdot.event.TransferStatusEvent;
import com.team.makeupdot.event.UnReadeEvent;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.presenter.ChatPresenter;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.ApplyUnsealActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.UnsealDetailsActivity;
import com.team.makeupdot.ui.activity.center.VideoPlayActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.adapter.ChatAdapter;
import com.team.makeupdot.ui.adapter.CommonFragmentPagerAdapter;
import com.team.makeupdot.ui.fragment.ChatEmotionFragment;
import com.team.makeupdot.ui.fragment.ChatFunctionFragment;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.EmotionInputDetector;
import com.team.makeupdot.ui.widget.ForbiddenPopWindow;
import com.team.makeupdot.ui.widget.HeadLongPopWindow;
import com.team.makeupdot.ui.widget.KeyboardHeightObserver;
import com.team.makeupdot.ui.widget.KeyboardHeightProvider;
import com.team.makeupdot.ui.widget.MarqueeTextView;
import com.team.makeupdot.ui.widget.MessageLongPopWindow;
import com.team.makeupdot.ui.widget.NoScrollViewPager;
import com.team.makeupdot.ui.widget.PhotoDialog;
import com.team.makeupdot.ui.widget.RedPacketPopWindow;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.AtTextWatcher;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.GlobalOnItemClickManagerUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.MediaManager;
import com.team.makeupdot.utils.QRHelper;
import com.team.makeupdot.utils.ScreenShotListenManager;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.team.makeupdot.utils.oss.OssServiceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 聊天
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements KeyboardHeightObserver, ChatContract.IChatView {

    /**
     * Request code for the member picker opened when @ is typed in a group; onActivityResult
     * matches it and adds the chosen names to contactsIds and the input text.
     */
    private static final int REQUEST_CODE_REMIND = 0x1;
    /**
     * Intent extra key for the SessionInfo; initWidget finishes the screen when the extra is
     * absent.
     */
    public static final String SESSIONINFO = "sessionInfo";
    /**
     * Intent extra key for a count of messages back from the newest one to scroll to; 0 (also the
     * default) opens the list at the bottom.
     */
    public static final String SOCRLLPOSITION = "socrllPosition";
    /**
     * Maps a mention name, stored without the @, to the user id that goes into remindId; filled by
     * the picker and the head long-press menu, and cleared after every sent message.
     */
    private final Map<String, String> contactsIds = new HashMap<>();
    /**
     * Request code for the forbid-duration screen opened from the head long-press menu; its result
     * calls addForbidden for the chosen user.
     */
    private final int REQUEST_TIME = 16;
    /**
     * Drawable resource set on a voice bubble while its message plays; assigned in onVoiceClick.
     */
    int animationRes = 0;
    /**
     * Still icon put back on the voice bubble whenever playback stops, is paused, or the screen
     * pauses or is destroyed.
     */
    int res = 0;
    /**
     * Running animation of the playing voice bubble; set to null after each stop so later cleanup
     * paths skip it.
     */
    AnimationDrawable animationDrawable = null;
    /**
     * Bubble image currently showing the play animation; every cleanup path resets it to res and
     * clears it.
     */
    private ImageView animView;
    @BindView(R.id.chat_list)
    RecyclerView chatList;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.emotion_add)
    ImageView emotionAdd;
    @BindView(R.id.emotion_send)
    StateButton emotionSend;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.lay_content)
    RelativeLayout layContent;
    @BindView(R.id.lay_notice)
    LinearLayout layNotice;
    @BindView(R.id.notice)
    MarqueeTextView notice;
    @BindView(R.id.close_notice)
    ImageView closeNotice;
    /**
     * Session being shown; onResume and OfflineMessageStatus replace it with the stored copy, so
     * code must read this field each time instead of keeping an earlier reference.
     */
    private SessionInfo sessionInfo;
    /**
     * Details of the other user in a single chat, set by onGetSingleDetailsSuccess; together with
     * groupDetailsEntity it serves as the "details loaded" test that gates sending and finish's
     * unread reset.
     */
    private ContactsEntity contactsEntity;
    private UserEntity userEntity;
    private ChatAdapter chatAdapter;
    /**
     * Minute-by-minute countdown for a personal forbid under one hour; cancelled before every
     * group details update and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * List drawn by the adapter; after each load it is re-pointed to chatAdapter.getData(), so
     * adds and index lookups here act on the adapter's own list.
     */
    private List<MessageInfo> messageInfos = new ArrayList<>();
    @BindView(R.id.lay_forbidden)
    LinearLayout layForbidden;
    @BindView(R.id.tv_forbidden)
    TextView tvForbidden;
    @BindView(R.id.lay_edit)
    FrameLayout layEdit;
    /**
     * Coordinates the keyboard, emotion panel, function panel and voice input; interceptBackPress
     * closes whichever is open and returns whether it closed anything.
     */
    private EmotionInputDetector mDetector;
    /**
     * Screenshot watcher; it only listens while the loaded group or contact details have
     * screenshot notices enabled.
     */
    private ScreenShotListenManager shotListenManager;
    /**
     * Group details from the server; null in single chats and until the first load. Throughout,
     * userType "myJoin" marks an ordinary member, "myCreate" the owner and "myManager" a manager.
     */
    private GroupDetailsEntity groupDetailsEntity;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    @BindView(R.id.lay_new_message)
    LinearLayout layNewMessage;
    @BindView(R.id.new_message)
    TextView newMessage;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.lay_new_message_bottom)
    LinearLayout layNewMessageBottom;
    @BindView(R.id.new_message_bottom)
    TextView newMessageBottom;
    @BindView(R.id.top_message_layout)
    LinearLayout top_message_layout;
    @BindView(R.id.top_txt)
    TextView top_txt;
    /**
     * Main-thread handler shared with ChatAdapter; its callbacks are removed and the field nulled
     * in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Unread count captured at open time, because initWidget and getData reset
     * sessionInfo.unReadNum; the top banner uses it to jump back to the first unread message.
     */
    private int mNumberMessage = 0;
    /**
     * Long-press menu of the last pressed message; closed when the list scroll state changes or
     * when its message is recalled.
     */
    private MessageLongPopWindow longPopWindow;
    /**
     * Steward returned by getGroupSteward; chatToGroupSteward reads it, and the button that calls
     * it is only shown after a non-null steward arrives.
     */
    private GroupStewardEntity groupSteward;
    @BindView(R.id.qunzhuren_img)
    ImageView qunzhuren_img;

    /**
     * Mention callbacks raised by AtTextWatcher while the user edits editText.
     */
    private final AtTextWatcher.AtListener listener = new AtTextWatcher.AtListener() {

        @Override
        public void triggerAt() {
            // Only group chats open the member picker when @ is typed; in single chats the @ stays
            // as plain text.
            if (sessionInfo.sessionType == SessionInfo.GROUP) {
                Intent intent = new Intent(ChatActivity.this, ChoiceRemindActivity.class);
                intent.putExtra("groupId", sessionInfo.toId);
                startActivityForResult(intent, REQUEST_CODE_REMIND);
            }
        }

        @Override
        public void deleteAt(String text) {
            // The deleted mention text is normalised the same way names were stored (no @,
            // trimmed) so the matching contactsIds entry is removed and its id is not sent.
            contactsIds.remove(text.replace("@", "").trim());
        }
    };
    /**
     * Watcher attached to editText; it reports mentions to listener and also inserts chosen names
     * on behalf of the picker and the head menu.
     */
    private AtTextWatcher atTextWatcher;
    /**
     * Count back from the newest message, read from SOCRLLPOSITION, used for the initial scroll.
     */
    private int socrllPosition;
    /**
     * Paging guard for onScrolled: set while a page is being loaded, and left true by getData once
     * every stored message is in the list.
     */
    private boolean isLoadingMore;

    @Override
    public ChatPresenter initPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The session must come in the intent; without it the screen toasts and closes.
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra(SESSIONINFO);
        socrllPosition = getIntent().getIntExtra(SOCRLLPOSITION, 0);
        if (sessionInfo == null) {
            toast("未查询到该会话");
            finish();
            return;
        }

        // A session stored for another account, or no logged-in user, closes the screen, so one
        // user's conversation is never shown under another login.
        if (LocalConfig.getInstance().getUserInfo() == null || !TextUtils.equals(sessionInfo.userId, LocalConfig.getInstance().getUserInfo().id)) {
            toast("非本人消息");
            finish();
            return;
        }

        // Marks this conversation as the one currently open app-wide; onDestroy resets both
        // markers to -1.
        MApplication.currentChat = sessionInfo.toId;
        MApplication.currentSesssion = sessionInfo.id;

        userEntity = LocalConfig.getInstance().getUserInfo();
        title.setText(sessionInfo.name);
        // A session with toId -1 has no info screen, so the menu is hidden; onHeaderClick also
        // ignores taps in such a session.
        if (sessionInfo.toId == -1) {
            menu.setVisibility(View.GONE);
        }

        // Keeps the opening unread count before later steps zero sessionInfo.unReadNum.
        mNumberMessage = sessionInfo.unReadNum;
        // More than 5 unread shows a top banner with the count, e.g. 8 unread shows "8 条新消息";
        // tapping it calls socrllToPosition with that count.
        if (sessionInfo.unReadNum > 5) {
            top_message_layout.setVisibility(View.VISIBLE);
            top_txt.setText(sessionInfo.unReadNum + " 条新消息");
        } else {
            top_message_layout.setVisibility(View.GONE);
        }

        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        // Starting the keyboard height provider is posted to a later pass of the main loop rather
        // than run inside initWidget.
        new Handler().post(() -> mKeyboardHeightProvider.start());

        // Pager page 0 is the emotion grid and page 1 the function panel; the pager starts on page
        // 0.
        ArrayList<Fragment> views = new ArrayList<>();
        views.add(new ChatEmotionFragment());
        chatFunctionFragment = new ChatFunctionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SESSIONINFO, sessionInfo);
        chatFunctionFragment.setArguments(bundle);
        chatFunctionFragment.setOnItemClickListener(new ChatFunctionFragment.OnItemClickListener() {
            @Override
            public void onClick() {
                // Closes the open panel after a function item has been used.
                mDetector.interceptBackPress();
            }

            @Override
            public void onRedClick() {
                if (sessionInfo == null) {
                    return;
                }
                // Group red packets carry the member count, or "0" while group details have not
                // loaded yet; single chats open the single red packet screen.
                if (sessionInfo.sessionType == SessionInfo.GROUP) {
                    Intent intent = new Intent(ChatActivity.this, SendRedPacketActivity.class);
                    intent.putExtra(SESSIONINFO, sessionInfo);
                    intent.putExtra("memberNum", groupDetailsEntity != null ? (Serializable) groupDetailsEntity.memberNum : "0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ChatActivity.this, SingleRedActivity.class);
                    intent.putExtra(SESSIONINFO, sessionInfo);
                    startActivity(intent);
                }
            }
        });
        views.add(chatFunctionFragment);

        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), views);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        // Wires every input button to the panels and editText; the callback passed with voiceText
        // stops the playing voice bubble animation and restores its icon, the same cleanup as
        // onPause.
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(layContent)
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(emotionAdd)
                .bindToSendButton(emotionSend)
                .bindToVoiceButton(emotionVoice)
                .bindToVoiceText(voiceText, () -> {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable = null;
                    }
                    if (animView != null) {
                        animView.setImageResource(res);
                        animView = null;
                    }
                })
                .build();
        // When a panel opens, the list jumps to its last item so the newest message stays visible
        // above the panel.
        mDetector.setShowListener(new EmotionInputDetector.ShowListener() {
            @Override
            public void show() {
                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void dismiss() {

            }
        });

        // Routes emotion grid clicks into editText.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(editText);


        // The adapter starts on the messageInfos list; later loads replace its data and
        // messageInfos is re-pointed to it.
        chatAdapter = new ChatAdapter(messageInfos, handler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen item views cached so scrolling back does not rebind them.
        chatList.setItemViewCacheSize(20);
        chatList.setDrawingCacheEnabled(true);
        chatList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state closes an open message menu, whose position was fixed
                // to the pressed item.
                if (longPopWindow != null && longPopWindow.isShowing()) {
                    longPopWindow.dismiss();
                }
                // With no laid-out child there is no first visible position to measure.
                if (recyclerView.getChildAt(0) == null || sessionInfo == null) {
                    return;
                }
                // Adapter position of the top-most laid-out child, used to tell how far up the
                // user has read.
                int firstVisibleItem = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();

                // When the items from the first visible one down to the end equal the unread
                // count, the oldest unread message is at the top, so the count is cleared in
                // memory and in the database. E.g. 100 items and 30 unread trigger at first
                // visible position 69, since 100 - 70 = 30.
                if (messageInfos.size() - (firstVisibleItem + 1) == sessionInfo.unReadNum) {
                    sessionInfo.unReadNum = 0;
                    ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum"});
                    LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
                    layNewMessage.setVisibility(View.GONE);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
                // Being on one of the last two items counts as "at the bottom"; the same test is
                // used by the receive, refresh and offline handlers.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    // Offline messages that arrived while the user was scrolled up are loaded now
                    // by reloading page 1.
                    if (isOfflineMessage) {
                        isOfflineMessage = false;
                        page = 1;
                        getData();
                    }
                    layNewMessageBottom.setVisibility(View.GONE);
                    // Reaching the bottom resets the counter of unseen new messages shown in the
                    // bottom tab.
                    news = 0;
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Starting to drag the list closes the keyboard or open panel.
                        mDetector.interceptBackPress();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Scrolling upward (dy < 0) with one of the first six positions visible loads the
                // next older page, which getData prepends; isLoadingMore stops repeated loads
                // while one is pending or after everything is loaded.
                if (position <= 5 && dy < 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    page++;
                    getData();
                }
            }
        });
        // Sends bubble, header, long-press and resend events to itemClickListener.
        chatAdapter.addItemClickListener(itemClickListener);

        atTextWatcher = new AtTextWatcher(listener);
        // Mention detection runs on every edit of the input.
        editText.addTextChangedListener(atTextWatcher);


        // Page 1 is read synchronously, so the scroll just after it already sees the loaded items.
        getData();
        // Default is to open at the newest message; otherwise jump to the requested count from the
        // end.
        if (socrllPosition == 0) {
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            socrllToPosition(socrllPosition);
        }

        // More than 20 unread means some lie beyond the first page, so the count is put back and
        // the "new messages" tab shows how many are beyond it, e.g. 27 unread shows 7; otherwise
        // the cleared count is saved.
        if (mNumberMessage > 20) {
            sessionInfo.unReadNum = mNumberMessage;
            layNewMessage.setVisibility(View.VISIBLE);
            newMessage.setText((sessionInfo.unReadNum - 20) + "条新消息");
        } else {
            sessionInfo.unReadNum = 0;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }
        shotListenManager = ScreenShotListenManager.newInstance(this);
        // Restores the draft saved by finish, turning emotion codes into images and placing the
        // cursor at the end.
        if (!TextUtils.isEmpty(sessionInfo.draftStr)) {
            SpannableString spannableString = Utils.getEmotionContent(getContext(), editText, sessionInfo.draftStr);
            editText.setText(spannableString);
            editText.setSelection(spannableString.length());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not read; the screen keeps its current session.
        super.onNewIntent(intent);
    }

    /**
     * Loads page `page` of this session from the database. Page 1 replaces the adapter data,
     * clears the stored unread count and, when the session has no messages, blanks its preview;
     * higher pages are inserted at the front as older history. Afterwards isLoadingMore is true
     * once every stored message is in the list.
     */
    private void getData() {
        if (sessionInfo == null) {
            return;
        }

        MessagePageInfo messagePageInfo = LiteOrmDBUtil.getInstance()
                .getMessageInfoBySessionId(sessionInfo.id, page);
        // Sets time headers and marks unread loaded messages as read before the adapter gets them.
        formatMessage(messagePageInfo.messageInfos);
        if (page == 1) {
            if (sessionInfo.unReadNum != 0) {
                sessionInfo.unReadNum = 0;
                ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum"});
                LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
            }

            if (messagePageInfo.messageInfos == null || messagePageInfo.messageInfos.size() == 0) {
                sessionInfo.latelyMessage = "";
                ColumnsValue columnsValue = new ColumnsValue(new String[]{"latelyMessage"});
                LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
            }
            chatAdapter.setNewData(messagePageInfo.messageInfos);
        } else {
            // Older pages go to index 0 so the list stays in time order with history above the
            // current items.
            chatAdapter.addData(0, messagePageInfo.messageInfos);
        }
        // Re-points the field at the adapter's list so appends and index lookups elsewhere act on
        // what the adapter draws.
        messageInfos = chatAdapter.getData();
        // E.g. total 45 with 40 loaded leaves false so another page may load; 45 loaded sets true
        // and onScrolled stops paging.
        isLoadingMore = messageInfos.size() >= messagePageInfo.total;
    }

    /**
     * 检查消息显示时间
     */
    private void formatMessage(List<MessageInfo> messageInfos) {
        for (MessageInfo info : messageInfos) {
            info.showTime = showTime(info.time);
        }
        Observable.from(messageInfos)
                .filter((MessageInfo messageInfo) -> {
                    //设置已读
                    return messageInfo.readTime <= 0;
                }).map(messageInfo -> messageInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageInfo -> {
                    messageInfo.readTime = System.currentTimeMillis();
                    LiteOrmDBUtil.getInstance().insert(messageInfo);
                });
    }

    /**
     * Reference time for showTime; it starts at the moment the screen is created and moves forward
     * each time a header is shown.
     */
    private String lastTime = Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss");

    /**
     * 显示时间
     */
    public boolean showTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        DateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date now = pattern.parse(time);
            // 5 * 60 * 1000 is five minutes in milliseconds; the absolute value makes older and
            // newer times count alike.
            boolean timeLong = Math.abs(pattern.parse(lastTime).getTime() - now.getTime()) >= 5 * 60 * 1000;
            if (timeLong) {
                lastTime = time;
            }
            return timeLong;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 监听截屏
     */
    private void shotListen() {
        shotListenManager.setListener(path -> {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.sessionId = sessionInfo.id;
            messageInfo.header = userEntity.headImg;
            messageInfo.nickname = userEntity.nickName;
            messageInfo.sendState = 0;
            // The uuid, without dashes, identifies the message; send-status replies and recall
            // notices match on it.
            messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
            messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            // fromId is parsed from the user's string id, so a non-numeric id throws
            // NumberFormatException here.
            messageInfo.fromId = Long.parseLong(userEntity.id);
            messageInfo.toId = sessionInfo.toId;
            // type is 1 for group sessions and 0 otherwise in every message built on this screen.
            messageInfo.type = sessionInfo.sessionType == SessionInfo.GROUP ? 1 : 0;
            messageInfo.messageType = 9;
            MessageInfo.NoticeBean noticeBean = new MessageInfo.NoticeBean();
            noticeBean.content = "在聊天中进行了截屏";
            noticeBean.userName = userEntity.nickName;
            noticeBean.userId = sessionInfo.userId;
            noticeBean.noticeType = 10;
            messageInfo.notice = noticeBean;
            messageInfo.content = new Gson().toJson(noticeBean);
            IMSClientBootstrap.getInstance().sendMessage(messageInfo);
        });
    }

    /**
     * ChatRefreshEvent reloads page 1. With isShowBottom it only does so when the user is at the
     * bottom, leaving a reader in history where they are; without it the reload always happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(ChatRefreshEvent refreshEvent) {
        if (refreshEvent.isShowBottom) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                page = 1;
                getData();
            }
        } else {
            page = 1;
            getData();
        }
    }

    /**
     * Sends an image (1), voice (2) or video (3) message whose local file path comes with the
     * event. The message is completed, stored and shown at once with sendState 0, the file is
     * uploaded, and only the upload callback swaps in the remote URL, saves and hands the message
     * to IMSClientBootstrap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(SendUploadMessageEvent uploadMessageEvent) {

        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }

        MessageInfo messageInfo = uploadMessageEvent.messageInfo;
        String path = "";
        switch (uploadMessageEvent.messageType) {
            case 1:
                path = messageInfo.image.imageUrl;
                // In a group with ad filtering on, an ordinary member cannot send an image that
                // decodes as a QR code; the file is read from disk and scanned before anything is
                // stored.
                if (sessionInfo.sessionType == SessionInfo.GROUP && groupDetailsEntity != null && groupDetailsEntity.userType.equals("myJoin") &&//判断若不是群主或者管理员
                        groupDetailsEntity.isAdFilter) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    String qr = QRHelper.getReult(bitmap);
                    if (!TextUtils.isEmpty(qr)) {//若是二维码
                        toast("不支持的消息内容");
                        return;
                    }
                }
                break;
            case 2:
                path = messageInfo.voice.pathUrl;
                break;
            case 3:
                path = messageInfo.video.pathUrl;
                break;
        }
        // Other message types, or an empty path, end here without storing or sending.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        messageInfo.sessionId = sessionInfo.id;
        messageInfo.header = userEntity.headImg;
        messageInfo.nickname = userEntity.nickName;
        messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        messageInfo.sendState = 0;
        messageInfo.sendTime = System.currentTimeMillis();
        messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        messageInfo.fromId = Long.parseLong(userEntity.id);
        messageInfo.toId = sessionInfo.toId;
        messageInfo.userId = LocalConfig.getInstance().getUserInfo().id;
        messageInfo.type = sessionInfo.sessionType == SessionInfo.GROUP ? 1 : 0;

        // Stored and drawn before the upload so the bubble appears at once; the stored row keeps
        // the local path until the upload succeeds.
        LiteOrmDBUtil.getInstance().insert(messageInfo);
        messageInfos.add(messageInfo);
        chatAdapter.setNewData(messageInfos);
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);

        // The remote file name is derived from the message type and the local path.
        OssServiceUtil.getInstance().asyncPutImage(Utils.getFileName(uploadMessageEvent.messageType, path), path, new OssServiceUtil.UploadCallback() {
            @Override
            public void uploadSuccess(String pathUrl, String fileName) {
                switch (uploadMessageEvent.messageType) {
                    case 1:
                        messageInfo.image.imageUrl = pathUrl;
                        // content carries the media bean as JSON with the remote URL, replacing
                        // the local path.
                        messageInfo.content = new Gson().toJson(messageInfo.image);
                        break;
                    case 2:
                        messageInfo.voice.pathUrl = pathUrl;
                        messageInfo.content = new Gson().toJson(messageInfo.voice);
                        break;
                    case 3:
                        messageInfo.video.pathUrl = pathUrl;
                        messageInfo.content = new Gson().toJson(messageInfo.video);
                        break;
                }
                // The session preview is only updated after a successful upload.
                sessionInfo.latelyMessage = new Gson().toJson(messageInfo);
                sessionInfo.latelyTime = System.currentTimeMillis();
                ColumnsValue columnsValue = new ColumnsValue(new String[]{"latelyMessage", "latelyTime"});
                LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);

                // Writing again replaces the stored local path with the remote one before sending.
                LiteOrmDBUtil.getInstance().insert(messageInfo);
                IMSClientBootstrap.getInstance().sendMessage(messageInfo);
            }

            @Override
            public void uploadFail(String msg) {
                //上传失败
                for (int i = 0; i < messageInfos.size(); i++) {
                    // The failed message is found again by msgId and marked sendState 1, which
                    // lets the user retry through onSendAgainClick.
                    if (messageInfos.get(i).msgId == messageInfo.msgId) {
                        messageInfos.get(i).sendState = 1;
                        LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                        chatAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void progressCallback(int progress) {
            }
        });
    }

    /**
     * Sends a message built elsewhere, such as text, emotion or a function panel item. Checks run
     * in order: network, details loaded, group-wide forbid, personal forbid, then the link and QR
     * filters for ordinary members. Only then is the message completed, stored, appended, set as
     * the session preview and sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        if (!NetworkUtils.isConnected()) {
            toast("网络连接不可用，请稍后再试！");
            return;
        }

        // Until group or contact details arrive, the same message is re-posted after one second,
        // which runs this handler again from the top; sessions with toId -1 skip this wait.
        if (groupDetailsEntity == null && contactsEntity == null && sessionInfo.toId != -1) {//说明群组信息未获取到
            chatList.postDelayed(() -> {
                EventBus.getDefault().post(messageInfo);
            }, 1000);
            return;
        }

        // A group-wide forbid blocks only ordinary members ("myJoin"); the owner and managers can
        // still send.
        if (groupDetailsEntity != null && groupDetailsEntity.isForbidden && groupDetailsEntity.userType.equals("myJoin")) {//判断是否全员禁言
            toast("全员禁言，无法发送消息");
            return;
        }

        // countDown is the remaining forbid time in seconds for this user; any positive value
        // blocks sending.
        if (groupDetailsEntity != null && groupDetailsEntity.countDown > 0) {
            toast("已被禁言，无法发送消息");
            return;
        }

        //判断文本中是否包含网址链接
        if (groupDetailsEntity != null && sessionInfo.sessionType == SessionInfo.GROUP && //群聊
                groupDetailsEntity.userType.equals("myJoin") &&//判断若不是群主或者管理员
                messageInfo.messageType == 0 &&//判断是文本
                Utils.isHttpUrl(messageInfo.text.content) &&//是链接
                //是否开启广告过滤
                groupDetailsEntity.isAdFilter) {
            Toast.makeText(MApplication.context, "不支持的消息内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The same ad filter applies to images the caller already flagged as QR codes.
        if (groupDetailsEntity != null && sessionInfo.sessionType == SessionInfo.GROUP && groupDetailsEntity.userType.equals("myJoin") && messageInfo.messageType == 1 && messageInfo.image.isQr && groupDetailsEntity.isAdFilter) {
            Toast.makeText(MApplication.context, "不支持的消息内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds remindId from contactsIds: each stored name found in the text adds its user id.
        // E.g. text "@x hi" with {x→12, y→34} gives remindId [12].
        if (messageInfo.messageType == 0 && messageInfo.text.content.contains("@")) {
            messageInfo.text.remindId = new ArrayList<>();
            for (Object o : contactsIds.keySet().toArray()) {
                if (messageInfo.text.content.contains(o.toString())) {
                    messageInfo.text.remindId.add(contactsIds.get(o.toString()));
                }
            }
        }

        // An outgoing messageType 11 also shows the ForbiddenPopWindow with true; an incoming one
        // shows it with false.
        if (messageInfo.messageType == 11) {
            ForbiddenPopWindow pop = new ForbiddenPopWindow(this);
            pop.show(chatList, getWindow(), true);
        }
        messageInfo.sessionId = sessionInfo.id;
        messageInfo.header = userEntity.headImg;
        messageInfo.nickname = userEntity.nickName;
        messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
        messageInfo.sendState = 0;
        messageInfo.sendTime = System.currentTimeMillis();
        messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // readTime is set so formatMessage never marks the user's own message as read again.
        messageInfo.readTime = System.currentTimeMillis();

        messageInfo.fromId = Long.parseLong(userEntity.id);
        messageInfo.toId = sessionInfo.toId;
        messageInfo.userId = LocalConfig.getInstance().getUserInfo().id;
        messageInfo.type = sessionInfo.sessionType == SessionInfo.GROUP ? 1 : 0;

        LiteOrmDBUtil.getInstance().insert(messageInfo);
        // messageInfos is the adapter's list, so adding and then calling setNewData redraws that
        // same list.
        messageInfos.add(messageInfo);
        chatAdapter.setNewData(messageInfos);
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);

        // The outgoing message becomes the session preview and its latest time.
        sessionInfo.latelyMessage = new Gson().toJson(messageInfo);
        sessionInfo.latelyTime = System.currentTimeMillis();
        ColumnsValue columnsValue = new ColumnsValue(new String[]{"latelyMessage", "latelyTime"});
        LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);

        IMSClientBootstrap.getInstance().sendMessage(messageInfo);
        // Mentions apply to one message only; the map is emptied after each send.
        contactsIds.clear();
    }

    /**
     * Applies the server's reply for a sent message identified by mr.i, the message uuid. A reply
     * whose stored message belongs to another session is ignored. When mr.e is 1, mr.c chooses the
     * reaction: 7 or 8 delete the session and close, 5 adds a local notice carrying the server
     * text, 16 refreshes group details, and any other value toasts the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(MsgSendStatusEvent sendStatusEvent) {
        List<MessageInfo> messageInfosByUUId = LiteOrmDBUtil.getInstance().getMessageByUUId(sendStatusEvent.message.mr.i);
        // When no stored message has this uuid, the reply is still processed here.
        if (messageInfosByUUId != null && messageInfosByUUId.size() != 0) {
            if (messageInfosByUUId.get(0).sessionId != sessionInfo.id) {
                return;
            }
        }

        if (sendStatusEvent.message.mr.e == 1) {//说明发送失败
            // Deleting the session and calling finish does not return, so the sendState loop below
            // still runs on this call.
            if (sendStatusEvent.message.mr.c == 8 || sendStatusEvent.message.mr.c == 7) {//解散
                LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
                finish();
            }

            // The added notice has noticeType -1, which onNoticeClick turns into the friend
            // request dialog; its content is the server's message text.
            if (sendStatusEvent.message.mr.c == 5) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.sessionId = sessionInfo.id;
                messageInfo.header = userEntity.headImg;
                messageInfo.nickname = userEntity.nickName;
                messageInfo.uuid = UUID.randomUUID().toString().replaceAll("-", "");
                messageInfo.sendState = 0;
                messageInfo.time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                messageInfo.sendTime = System.currentTimeMillis();
                messageInfo.readTime = System.currentTimeMillis();

                messageInfo.fromId = Long.parseLong(userEntity.id);
                messageInfo.toId = sessionInfo.toId;
                messageInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                messageInfo.type = sessionInfo.sessionType == SessionInfo.GROUP ? 1 : 0;
                messageInfo.messageType = 9;
                MessageInfo.NoticeBean noticeBean = new MessageInfo.NoticeBean();
                noticeBean.noticeType = -1;
                noticeBean.content = sendStatusEvent.message.mr.m;
                messageInfo.notice = noticeBean;
                messageInfo.content = new Gson().toJson(noticeBean);

                LiteOrmDBUtil.getInstance().insert(messageInfo);
                messageInfos.add(messageInfo);
                chatAdapter.setNewData(messageInfos);
                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
            } else if (sendStatusEvent.message.mr.c == 16) {
                // Refreshing group details rebuilds the forbidden bar and countdown from the
                // server state.
                getPresenter().getGroupDetails(sessionInfo.toId);
            } else {
                //提示消息为什么发送失败
                toast(sendStatusEvent.message.mr.m);
            }
        }

        // Every list entry with the reply's uuid is updated: mr.c 0 gives sendState 2, any other
        // value gives 1, then the row is stored and redrawn.
        for (int i = 0; i < messageInfos.size(); i++) {
            if (TextUtils.equals(messageInfos.get(i).uuid, sendStatusEvent.message.mr.i)) {
                //更新对应消息的发送状态
                messageInfos.get(i).sendState = sendStatusEvent.message.mr.c == 0 ? 2 : 1;
                messageInfos.get(i).readTime = System.currentTimeMillis();
                LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                chatAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Updates transfer messages (type 5) whose id equals the event's transferId: each transfer
     * item is re-parsed from content, and a match gets the new status written to both the bean and
     * its JSON content, then is stored and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(TransferStatusEvent sendStatusEvent) {
        for (int i = 0; i < messageInfos.size(); i++) {
            if (messageInfos.get(i).messageType == 5) {
                messageInfos.get(i).transfer = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.TransferBean.class);
                if (messageInfos.get(i).transfer.id == sendStatusEvent.transferId) {
                    messageInfos.get(i).transfer.status = sendStatusEvent.status;
                    messageInfos.get(i).content = new Gson().toJson(messageInfos.get(i).transfer);
                    LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Handles a pushed message; messages of other sessions are dropped. Notices (type 9) first act
     * by noticeType, then every message is stored, appended and made the session preview, and the
     * list only follows it when the user is at the bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(ReceiveMsgEvent socketEvent) {
        if (socketEvent.messageInfo.sessionId != sessionInfo.id) {
            return;
        }
        // Posts UnReadeEvent with 1 unless this session is set undisturb.
        if (!this.sessionInfo.undisturb)
            EventBus.getDefault().post(new UnReadeEvent(1));

        if (socketEvent.messageInfo.messageType == 11) {
            ForbiddenPopWindow pop = new ForbiddenPopWindow(this);
            pop.show(chatList, getWindow(), false);
        }

        if (socketEvent.messageInfo.messageType == 9) {//通知
            // When someone other than the current user acts on a red packet shown here, its
            // details are fetched with isClicked false, which only updates the bubble status;
            // notice.id is parsed as a long to match the packet id.
            if (socketEvent.messageInfo.notice.noticeType == 1) {//红包
                for (int i = 0; i < messageInfos.size(); i++) {
                    if (messageInfos.get(i).messageType == 4) {
                        messageInfos.get(i).redPacket = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.RedPacketBean.class);
                        if (messageInfos.get(i).redPacket.id == Long.parseLong(socketEvent.messageInfo.notice.id)) {
                            if (!TextUtils.equals(socketEvent.messageInfo.notice.userId, LocalConfig.getInstance().getUserInfo().id)) {
                                getPresenter().doGetRedDetails(messageInfos.get(i).redPacket.id + "", false);
                            }
                        }
                    }
                }
            } else if (socketEvent.messageInfo.notice.noticeType == 8 || socketEvent.messageInfo.notice.noticeType == 13) {//解散群或踢群
                // Dissolved (8) or removed (13): the session row is deleted, the JPush tag named
                // after the group id is dropped and the screen closes.
                if (socketEvent.messageInfo.notice.noticeType == 8) {
                    toast(sessionInfo.name + "已被群主解散");
                } else {
                    toast("您已被移出群聊" + sessionInfo.name);
                }
                LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
                Set<String> tags = new HashSet<>();
                tags.add(sessionInfo.toId + "");
                JPushInterface.deleteTags(this, 1, tags);
                finish();
            } else if (socketEvent.messageInfo.notice.noticeType == 6) {
                // noticeType 6 removes the message whose uuid equals notice.id from the list and
                // the database; i counts only kept items, so it equals the removed item's adapter
                // position. E.g. removing index 3 of 5 notifies position 3.
                int i = 0;
                Iterator<MessageInfo> iterator = messageInfos.iterator();
                while (iterator.hasNext()) {
                    MessageInfo messageInfo = iterator.next();
                    if (TextUtils.equals(messageInfo.uuid, socketEvent.messageInfo.notice.id)) {
                        LiteOrmDBUtil.getInstance().deleteMessageByMsgId(messageInfo.msgId);
                        if (longPopWindow != null && longPopWindow.isShowing()) {
                            longPopWindow.dismiss();
                        }
                        iterator.remove();
                        chatAdapter.notifyItemRemoved(i);
                        continue;
                    }
                    i++;
                }

            } else if (socketEvent.messageInfo.notice.noticeType == 3) {
                // noticeType 3 carries a setting key and value; flag keys copy the value, cast to
                // boolean, into groupDetailsEntity, while forbid changes refetch details so the
                // input and forbidden bar are rebuilt.
                switch (socketEvent.messageInfo.notice.key) {
                    case "isTwist":
                        groupDetailsEntity.isTwist = (boolean) socketEvent.messageInfo.notice.value;
                        // The supplier reads the current flag each time the function panel asks.
                        chatFunctionFragment.showTwist(() -> groupDetailsEntity.isTwist);
                        break;
                    case "isProtect":
                        groupDetailsEntity.isProtect = (boolean) socketEvent.messageInfo.notice.value;
                        break;
                    case "isForbidden":
                        if (sessionInfo.sessionType == SessionInfo.GROUP)
                            getPresenter().getGroupDetails(sessionInfo.toId);
                        else getPresenter().getSingleDetails(sessionInfo.toId);
                        break;
                    case "isAdFilter":
                        groupDetailsEntity.isAdFilter = (boolean) socketEvent.messageInfo.notice.value;
                        break;
                    case "isRedPrice":
                        groupDetailsEntity.isRedPrice = (boolean) socketEvent.messageInfo.notice.value;
                        // The adapter is only told when the red amount setting actually changed.
                        if (chatAdapter.getShowRedMoney() != groupDetailsEntity.isRedPrice) {
                            chatAdapter.setShowRedMoney(groupDetailsEntity.isRedPrice);
                        }
                        break;
                    case "forbiddenUser":
                        // Only a forbid aimed at the current user refetches details.
                        if (socketEvent.messageInfo.notice.userId.equals(userEntity.id)) {
                            if (sessionInfo.sessionType == SessionInfo.GROUP) {
                                getPresenter().getGroupDetails(sessionInfo.toId);
                            } else getPresenter().getSingleDetails(sessionInfo.toId);
                        }
                        break;
                }
            } else if (socketEvent.messageInfo.notice.noticeType == 5) {
                // noticeType 5 refetches the group details.
                getPresenter().getGroupDetails(sessionInfo.toId);
            } else if (socketEvent.messageInfo.notice.noticeType == 7) {//转账
                // noticeType 7 sets the matching transfer's status to 1 in both bean and JSON
                // content, then stores and redraws it.
                for (int i = 0; i < messageInfos.size(); i++) {
                    if (messageInfos.get(i).messageType == 5) {
                        messageInfos.get(i).transfer = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.TransferBean.class);
                        if (messageInfos.get(i).transfer.id == Long.parseLong(socketEvent.messageInfo.notice.id)) {
                            messageInfos.get(i).transfer.status = 1;
                            messageInfos.get(i).content = new Gson().toJson(messageInfos.get(i).transfer);
                            LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                            chatAdapter.notifyItemChanged(i);
                        }
                    }
                }
            } else if (socketEvent.messageInfo.notice.noticeType == 18) {//转账过期
                // Expired transfer notices (18) set the matching transfer's status to 2 the same
                // way.
                for (int i = 0; i < messageInfos.size(); i++) {
                    if (messageInfos.get(i).messageType == 5) {
                        messageInfos.get(i).transfer = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.TransferBean.class);
                        if (messageInfos.get(i).transfer.id == Long.parseLong(socketEvent.messageInfo.notice.id)) {
                            messageInfos.get(i).transfer.status = 2;
                            messageInfos.get(i).content = new Gson().toJson(messageInfos.get(i).transfer);
                            LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                            chatAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        // With the chat open nothing counts as unread; the incoming message becomes the preview,
        // timed by its own time text.
        sessionInfo.unReadNum = 0;
        socketEvent.messageInfo.readTime = System.currentTimeMillis();
        sessionInfo.latelyMessage = new Gson().toJson(socketEvent.messageInfo);
        sessionInfo.latelyTime = Utils.stringToLong(socketEvent.messageInfo.time, "yyyy-MM-dd HH:mm:ss");
        ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum", "latelyMessage", "latelyTime"});
        LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);

        // Stored with readTime set, so formatMessage will not touch it.
        LiteOrmDBUtil.getInstance().insert(socketEvent.messageInfo);

        try {//崩溃test bugly
            // Appends and checks that the last element is the message; if not, it is appended once
            // more, with each step reported to Bugly. Any exception falls back to reloading page
            // 1.
            messageInfos.add(socketEvent.messageInfo);
            chatAdapter.setNewData(messageInfos);
            if (!socketEvent.messageInfo.equals(messageInfos.get(messageInfos.size() - 1))) {
                CrashReport.postCatchedException(new Throwable("CrashTest 聊天记录添加无效"));
                messageInfos.add(socketEvent.messageInfo);
                chatAdapter.setNewData(messageInfos);
                CrashReport.postCatchedException(new Throwable("CrashTest 重新添加聊天记录成功"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable(e));
            CrashReport.postCatchedException(new Throwable("CrashTest 聊天记录添加异常"));
            page = 1;
            getData();
            CrashReport.postCatchedException(new Throwable("CrashTest 重新获取聊天记录"));
        }
        // This last check only reports; it does not change the list.
        if (!socketEvent.messageInfo.equals(messageInfos.get(messageInfos.size() - 1))) {
            CrashReport.postCatchedException(new Throwable("CrashTest 聊天记录添加最终无效"));
        }
        // Page derived from the list size at 20 messages per page, e.g. 45 messages give page 3.
        page = (messageInfos.size() / 20) + 1;

        LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        // At the bottom the list follows the new message; otherwise the bottom tab counts unseen
        // arrivals, e.g. the third one shows "3条新消息".
        if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
            layNewMessageBottom.setVisibility(View.GONE);
            news = 0;
        } else {
            news++;
            newMessageBottom.setText(news + "条新消息");
            layNewMessageBottom.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStatus(SocrllMsgEvent messageStatus) {
        // Jumps to a position given as a count back from the newest message.
        socrllToPosition(messageStatus.position);
    }

    /**
     * Number shown in the bottom tab; reset whenever the user reaches the bottom or taps the tab.
     */
    private int news = 0;
    /**
     * Set when offline messages arrived while the user was scrolled up; the next arrival at the
     * bottom or tap on the bottom tab reloads page 1 and clears it.
     */
    private boolean isOfflineMessage = false;

    /**
     * At the bottom, offline messages are shown by reloading page 1 and scrolling to the end.
     * Otherwise the stored session is reloaded so its unread count fills the bottom tab, and the
     * reload waits for isOfflineMessage to be handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OfflineMessageStatus(OfflineMessageEvent messageStatus) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            page = 1;
            getData();
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            isOfflineMessage = true;
            // The stored row replaces sessionInfo, bringing in the unread count written while the
            // messages arrived.
            sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(sessionInfo.toId, sessionInfo.sessionType);
            news = sessionInfo.unReadNum;
            newMessageBottom.setText(news + "条新消息");
            layNewMessageBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page of history loaded last; 1 is the newest, and the arithmetic here assumes 20 messages
     * per page.
     */
    private int page = 1;
    /**
     * Adapter position of the voice message now playing, or -1 when none plays.
     */
    private int voicePosition = -1;

    /**
     * Loads, on an io thread, the pages reaching socrllPosition messages back, replaces the
     * adapter data and scrolls that message to the top. E.g. 45 gives page 3; if 60 messages come
     * back, the target is 60 - 45 = 15. Load errors are swallowed and leave the list as it was.
     */
    private void socrllToPosition(int socrllPosition) {
        page = (socrllPosition / 20) + 1;
        Observable.<MessagePageInfo>create(subscriber -> {
            subscriber.onStart();
            try {
                subscriber.onNext(LiteOrmDBUtil.getInstance().getMessageInfoByPage(sessionInfo.id, page));
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessagePageInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(MessagePageInfo messagePageInfo) {
                        chatAdapter.setNewData(messagePageInfo.messageInfos);
                        messageInfos = chatAdapter.getData();

                        // The position is counted from the end of the loaded list, so it lands on
                        // the requested message.
                        int targetPosition = messageInfos.size() - socrllPosition;
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) Objects.requireNonNull(chatList.getLayoutManager());
                        mLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keyboard or panel; only when nothing was open does the screen
        // close.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Function panel page; besides its click callbacks it receives every activity result this
     * screen does not handle itself.
     */
    private ChatFunctionFragment chatFunctionFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REMIND && resultCode == RESULT_OK) {
            List<ContactsEntity> contactsEntities = (List<ContactsEntity>) data.getSerializableExtra("remindlist");
            if (contactsEntities == null) {
                return;
            }
            //避免@删不掉
            Editable s = editText.getText();
            // Removes the last character, the @ typed to open the picker, then inserts each chosen
            // name not already mentioned and records its user id.
            editText.setText(s.delete(s.length() - 1, s.length()));
            editText.setSelection(editText.getText().length());

            for (int i = 0; i < contactsEntities.size(); i++) {
                if (!contactsIds.containsKey(contactsEntities.get(i).friendNickName)) {
                    atTextWatcher.insert(editText, contactsEntities.get(i).friendNickName);
                    contactsIds.put(contactsEntities.get(i).friendNickName, contactsEntities.get(i).friendUserId + "");
                }
            }
        } else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // Duration and user chosen in the forbid screen are sent for this group; success
            // toasts through onForbiddenSuccess.
            int time = data.getIntExtra("time", 0);
            String userId = data.getStringExtra("userId");
            getPresenter().addForbidden(groupDetailsEntity.id, userId, time);
        } else {
            // All other results go to the function panel.
            chatFunctionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 单击事件
     */
    @OnClick({R.id.back, R.id.menu, R.id.lay_new_message, R.id.top_message_layout, R.id.lay_new_message_bottom, R.id.lay_notice, R.id.close_notice, R.id.qunzhuren_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                // Group sessions open the group info screen, others the single chat info screen.
                if (sessionInfo.sessionType == SessionInfo.GROUP) {
                    Intent intent = new Intent(this, ChatInfoActivity.class);
                    intent.putExtra("sessionInfo", sessionInfo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SingleChatInfoActivity.class);
                    intent.putExtra("sessionInfo", sessionInfo);
                    startActivity(intent);
                }
                break;
            case R.id.lay_new_message:
                showProgress("正在拉取历史消息...");
                // Loads the page that holds the oldest unread message and positions it near the
                // top. Example: 27 unread gives page 2 and position 20 - 7 = 13.
                page = (sessionInfo.unReadNum / 20) + 1;
                int position = 20 - sessionInfo.unReadNum % 20;
                // The database read and formatMessage run on an io thread; the list update and
                // dismissing the progress run on the main thread.
                Observable.<MessagePageInfo>create(subscriber -> {
                    subscriber.onStart();
                    MessagePageInfo messagePageInfo = null;
                    try {
                        messagePageInfo = LiteOrmDBUtil.getInstance().getMessageInfoByPage(sessionInfo.id, page);
                        formatMessage(messagePageInfo.messageInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(messagePageInfo);
                    subscriber.onCompleted();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MessagePageInfo>() {
                            @Override
                            public void onCompleted() {
                                dismissProgress();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgress();
                            }

                            @Override
                            public void onNext(MessagePageInfo messagePageInfo) {
                                chatAdapter.setNewData(messagePageInfo.messageInfos);
                                messageInfos = chatAdapter.getData();
                                LinearLayoutManager mLayoutManager = (LinearLayoutManager) Objects.requireNonNull(chatList.getLayoutManager());
                                // Positions the oldest unread message near the top using the
                                // position worked out above.
                                mLayoutManager.scrollToPositionWithOffset(position, 0);
                                sessionInfo.unReadNum = 0;
                                ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum"});
                                LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
                                layNewMessage.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.lay_new_message_bottom:
                // Same effect as scrolling to the bottom: pending offline messages load, the
                // counter resets and the list jumps to the end.
                if (isOfflineMessage) {
                    isOfflineMessage = false;
                    page = 1;
                    getData();
                }
                news = 0;
                layNewMessageBottom.setVisibility(View.GONE);
                chatList.scrollToPosition(chatAdapter.getData().size() - 1);
                break;
            case R.id.lay_notice:
                Intent intent = new Intent(this, GroupNoticeActivity.class);
                intent.putExtra("groupId", sessionInfo.toId);
                // isJoin tells the notice screen the user is an ordinary member.
                intent.putExtra("isJoin", groupDetailsEntity.userType.equals("myJoin"));
                if (!TextUtils.isEmpty(groupDetailsEntity.notice)) {
                    intent.putExtra("notice", groupDetailsEntity.notice);
                }
                startActivity(intent);
                break;
            case R.id.close_notice:
                // Ordinary members cannot close the notice; for the owner and managers it is
                // closed on the server and hidden by onCloseGroupNoticeSuccess.
                if (groupDetailsEntity.userType.equals("myJoin")) {
                    //禁止
                } else {
                    getPresenter().closeGroupNotice(sessionInfo.toId);
                }
                break;
            case R.id.top_message_layout:
                // Jumps back to the first unread message counted when the screen opened.
                if (mNumberMessage > 0) {
                    top_message_layout.setVisibility(View.GONE);
                    socrllToPosition(mNumberMessage);
                }
                break;
            case R.id.qunzhuren_img:
                chatToGroupSteward();
                break;
        }
    }

    /**
     * Before closing, panels are collapsed on the UI thread, the unread count is cleared when
     * details had loaded, and the input text is saved as the session draft that initWidget
     * restores.
     */
    @Override
    public void finish() {
        runOnUiThread(() -> {
            if (mDetector != null)
                mDetector.interceptBackPress();
        });

        // Unread is only cleared after group or contact details loaded; those are set only after
        // sessionInfo passed the checks in initWidget.
        if (groupDetailsEntity != null || contactsEntity != null) {
            if (sessionInfo.unReadNum != 0) {
                sessionInfo.unReadNum = 0;
                ColumnsValue columnsValue = new ColumnsValue(new String[]{"unReadNum"});
                LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
            }
        }

        // The draft is saved even when empty, so clearing the input also clears the stored draft.
        if (sessionInfo != null) {
            String cacheEditText = editText.getText().toString();
            LogUtils.d("cacheEditText " + cacheEditText);
            sessionInfo.draftStr = cacheEditText;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"draftStr"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases everything tied to the screen: countdown, handler callbacks, keyboard provider,
        // screenshot listener, voice playback and its animation.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (mKeyboardHeightProvider != null)
            mKeyboardHeightProvider.close();
        handler = null;
        if (shotListenManager != null) {
            shotListenManager.setListener(null);
            shotListenManager.stopListen();
        }
        if (mDetector != null) {
            mDetector.interceptBackPress();
        }
        // Clears the app-wide markers so no session is treated as open after this screen is gone.
        MApplication.currentChat = -1;
        MApplication.currentSesssion = -1;

        MediaManager.release();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (animView != null) {
            animView.setImageResource(res);
            animView = null;
        }
    }

    /**
     * Re-registers the keyboard observer, reloads the session from the database to pick up changes
     * made on other screens, then requests group details and steward or single details; the
     * results arrive in the onGet… callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mKeyboardHeightProvider != null)
            mKeyboardHeightProvider.setKeyboardHeightObserver(this);

        if (sessionInfo == null) {
            return;
        }
        // If the row was deleted meanwhile, sessionInfo becomes null and no details are requested.
        sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(sessionInfo.toId, sessionInfo.sessionType);
        if (sessionInfo == null) {
            return;
        }
        if (sessionInfo.sessionType == SessionInfo.GROUP) {//群聊
            getPresenter().getGroupDetails(sessionInfo.toId);
            getPresenter().getGroupSteward(sessionInfo.toId);
        } else {//单聊
            getPresenter().getSingleDetails(sessionInfo.toId);
        }
    }

    /**
     * Leaving the screen stops voice playback and resets the playing bubble; keyboard changes are
     * not observed while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mKeyboardHeightProvider != null)
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
        MediaManager.release();
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (animView != null) {
            animView.setImageResource(res);
            animView = null;
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A positive height is stored as softInputHeight and the list jumps to its end; a height
        // of 0 is ignored.
        if (height > 0) {
            LocalConfig.get().putInt("softInputHeight", height);
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean isNeedHideInput() {
        return false;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }


    @Override
    public void onGetFriendDetailSuccess(ContactsEntity contactsEntity) {

    }

    /**
     * Applies fresh group details. A dissolved group is deleted locally, its JPush tag dropped and
     * the screen closed. Otherwise the details are kept and drive the title, grade badge, ban
     * dialog, notice bar, forbidden bar and countdown, the close-notice button, clear time,
     * screenshot listening and red amount display; name, header and clearTime are written to the
     * database only when they changed.
     */
    @Override
    public void onGetGroupDetailsSuccess(GroupDetailsEntity groupDetailsEntity) {

        // Any running countdown is cancelled before a new one may be started below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (groupDetailsEntity.isDelete) {
            toast("该群已解散");
            LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);

            Set<String> tags = new HashSet<>();
            tags.add(sessionInfo.toId + "");
            JPushInterface.deleteTags(this, 1, tags);

            finish();
            return;
        }

        this.groupDetailsEntity = groupDetailsEntity;
        chatFunctionFragment.showTwist(() -> groupDetailsEntity.isTwist);

        // Grades other than the three listed leave the badge as it was.
        switch (groupDetailsEntity.grade) {
            case "general"://普通
                vip.setVisibility(View.GONE);
                break;
            case "vip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.label_vip);
                break;
            case "superVip":
                vip.setVisibility(View.VISIBLE);
                vip.setBackgroundResource(R.mipmap.label_svip);
                break;
        }

        if (!TextUtils.equals(sessionInfo.name, groupDetailsEntity.name)) {
            sessionInfo.name = groupDetailsEntity.name;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"name"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }


        if (!TextUtils.equals(sessionInfo.header, groupDetailsEntity.groupHeadImg)) {
            sessionInfo.header = groupDetailsEntity.groupHeadImg;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"header"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        title.setText(groupDetailsEntity.name);
        title.setTextSize(16);
        num.setText("(" + groupDetailsEntity.memberNum + ")");
        // Any non-empty status other than "normal" shows a blocking dialog. "ban" is treated as
        // temporary: the owner can appeal (or view an existing appeal) and others close the
        // screen; any other status is permanent: the owner dissolves the group and others leave
        // it. Cancel closes the screen.
        if (!TextUtils.isEmpty(groupDetailsEntity.status) && !TextUtils.equals(groupDetailsEntity.status, "normal")) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setOnDialogClickListener(() -> {
                if (TextUtils.equals(groupDetailsEntity.status, "ban")) {//解封
                    if (groupDetailsEntity.userType.equals("myCreate")) {//群主
                        //申请解封
                        Intent intent = new Intent();
                        if (groupDetailsEntity.isAppeal) {
                            intent.setClass(ChatActivity.this, UnsealDetailsActivity.class);
                        } else {
                            intent.setClass(ChatActivity.this, ApplyUnsealActivity.class);
                        }
                        intent.putExtra("type", "group");
                        intent.putExtra("groupId", sessionInfo.toId);
                        startActivity(intent);
                    } else {//普通用户
                        finish();
                    }
                } else {//封停
                    if (groupDetailsEntity.userType.equals("myCreate")) {//群主
                        //解散群聊
                        getPresenter().dismissGroup(sessionInfo.toId);
                    } else {//普通用户
                        getPresenter().userOutGroup(sessionInfo.toId);
                    }
                }
            });

            tipDialog.setOnCancelClickListener(() -> {
                finish();
            });
            // The cancel button text is empty only for a non-owner of a temporarily banned group.
            boolean isBan = TextUtils.equals(groupDetailsEntity.status, "ban");

            //提示
            tipDialog.show("提示", isBan ? groupDetailsEntity.userType.equals("myCreate") ? "该群因涉及相关违规条例，已被临时封停不能使用。封禁期限至" + groupDetailsEntity.banTime : "该群因涉及相关违规条例，已被临时封停不能使用。群主申诉成功后，可恢复使用。" : "该群因涉及相关违规条例\n已被永久封停不能使用", !isBan || groupDetailsEntity.userType.equals("myCreate") ? "返回" : "", groupDetailsEntity.userType.equals("myCreate") ? isBan ? "申请解封" : "解散群聊" : isBan ? "知道了" : "退出群聊");
        }

        //判断是否显示群公告
        if (!TextUtils.isEmpty(groupDetailsEntity.notice) && groupDetailsEntity.isOpenNotice) {
            notice.setText(groupDetailsEntity.notice);
            notice.startScroll();
            layNotice.setVisibility(View.VISIBLE);
        } else {
            notice.stopScroll();
            layNotice.setVisibility(View.GONE);
        }

        //是否全员禁言
        if (groupDetailsEntity.isForbidden && groupDetailsEntity.userType.equals("myJoin")) {
            layEdit.setVisibility(View.GONE);
            layForbidden.setVisibility(View.VISIBLE);
            tvForbidden.setText("全员禁言");
        } else if (groupDetailsEntity.countDown > 0) {
            layEdit.setVisibility(View.GONE);
            layForbidden.setVisibility(View.VISIBLE);
            tvForbidden.setText("约" + Utils.secondForbidden(groupDetailsEntity.countDown) + "后解除禁言");
        } else {
            layEdit.setVisibility(View.VISIBLE);
            layForbidden.setVisibility(View.GONE);
        }
        // The live countdown only runs for a personal forbid under one hour, e.g. countDown 1800
        // gives a 30-minute timer ticking every minute; longer forbids keep the static label until
        // the next details load.
        if (!groupDetailsEntity.isForbidden && groupDetailsEntity.countDown > 0 && groupDetailsEntity.countDown < 60 * 60) {
            timer = new CountDownTimer(groupDetailsEntity.countDown * 1000, 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Under one minute left is still shown as one minute.
                    if (millisUntilFinished < 60 * 1000) {
                        millisUntilFinished = 60 * 1000;
                    }
                    tvForbidden.setText("约" + Utils.secondForbidden((int) (millisUntilFinished / 1000)) + "后解除禁言");
                }

                @Override
                public void onFinish() {
                    // On finish the input returns and countDown is zeroed, so MessageEventBus
                    // stops blocking sends.
                    layForbidden.setVisibility(View.GONE);
                    layEdit.setVisibility(View.VISIBLE);
                    groupDetailsEntity.countDown = 0;
                }
            }.start();
        }

        // Only the owner and managers see the button that closes the notice.
        if (groupDetailsEntity.userType.equals("myJoin")) {
            closeNotice.setVisibility(View.GONE);
        } else {
            closeNotice.setVisibility(View.VISIBLE);
        }

        // The local clear time follows the server's cleanTime.
        if (sessionInfo.clearTime != groupDetailsEntity.cleanTime) {
            sessionInfo.clearTime = groupDetailsEntity.cleanTime;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"clearTime"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        // With screenshot notices on, a listener that sends a notice is installed and started;
        // otherwise listening stops.
        if (groupDetailsEntity.isScreenshot) {
            //初始化监听
            shotListen();
            shotListenManager.startListen();
        } else {
            shotListenManager.setListener(null);
            shotListenManager.stopListen();
        }

        if (chatAdapter.getShowRedMoney() != groupDetailsEntity.isRedPrice) {
            chatAdapter.setShowRedMoney(groupDetailsEntity.isRedPrice);
        }
    }

    @Override
    public void onGetGroupDetailsFailure(int code, String msg) {
        // Error code 9 deletes the local session and closes the screen after one second; other
        // codes are ignored.
        if (9 == code) {
            LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
            chatList.postDelayed(this::finish, 1000);
        }
    }

    /**
     * Keeps the contact details, which also unblocks sending, toasts when the account is
     * deregistered, banned or frozen, and syncs name, header, clear time and screenshot listening
     * as the group version does.
     */
    @Override
    public void onGetSingleDetailsSuccess(ContactsEntity contactsEntity) {
        this.contactsEntity = contactsEntity;
        if (TextUtils.equals(contactsEntity.userStatus, "logout")) {
            toast("该用户已注销");
        } else if (TextUtils.equals(contactsEntity.userStatus, "forever")) {
            toast("该用户已被封禁");
        } else if (TextUtils.equals(contactsEntity.userStatus, "ban")) {
            toast("该用户已被封禁");
        } else if (TextUtils.equals(contactsEntity.userStatus, "frozen")) {
            toast("该用户已被冻结");
        }

        // The friend's remark name is preferred; when empty, the nickname is used.
        String name = TextUtils.isEmpty(contactsEntity.friendName) ? contactsEntity.friendNickName : contactsEntity.friendName;
        if (!TextUtils.equals(sessionInfo.name, name)) {
            sessionInfo.name = name;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"name"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        if (!TextUtils.equals(sessionInfo.header, contactsEntity.friendHead)) {
            sessionInfo.header = contactsEntity.friendHead;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"header"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        title.setText(name);
        title.setTextSize(20);
        vip.setVisibility(View.GONE);

        if (sessionInfo.clearTime != contactsEntity.cleanTime) {
            sessionInfo.clearTime = contactsEntity.cleanTime;
            ColumnsValue columnsValue = new ColumnsValue(new String[]{"clearTime"});
            LiteOrmDBUtil.getInstance().getLiteOrm().update(sessionInfo, columnsValue, ConflictAlgorithm.None);
        }

        if (contactsEntity.screenshot) {
            //初始化监听
            shotListen();
            shotListenManager.startListen();
        } else {
            shotListenManager.setListener(null);
            shotListenManager.stopListen();
        }
    }


    @Override
    public void onCloseGroupNoticeSuccess() {
        layNotice.setVisibility(View.GONE);
    }

    /**
     * Maps the opened packet to a bubble status: isBlack gives 4; otherwise "YJS" gives 3, "YQG" 2
     * and "QHB" 1 if gained or 0 if not; any other value stays 0. Matching bubbles are stored and
     * redrawn, then the details screen opens.
     */
    @Override
    public void onOpenRedPacketSuccess(RedDetailsEntity redDetailsEntity) {
        int status = 0;
        if (redDetailsEntity.isBlack) {
            status = 4;
        } else {
            switch (redDetailsEntity.redStatus) {
                case "YJS":
                    status = 3;
                    break;
                case "YQG":
                    status = 2;
                    break;
                case "QHB":
                    status = redDetailsEntity.isGain ? 1 : 0;
                    break;
            }
        }

        for (int i = 0; i < messageInfos.size(); i++) {
            if (messageInfos.get(i).messageType == 4) {
                messageInfos.get(i).redPacket = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.RedPacketBean.class);
                if (messageInfos.get(i).redPacket.id == redDetailsEntity.id) {
                    messageInfos.get(i).redPacket.redStatus = status;
                    messageInfos.get(i).content = new Gson().toJson(messageInfos.get(i).redPacket);
                    LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }

        Intent intent = new Intent(this, RedPacketDetailsActivity.class);
        intent.putExtra("redDetails", redDetailsEntity);
        startActivity(intent);
    }

    /**
     * Uses the same status mapping as onOpenRedPacketSuccess to update matching bubbles. With
     * isClicked false it stops there. When clicked, a gained packet, or the sender's own packet
     * outside a group, opens the details screen; otherwise the open popup appears, and opening it
     * calls openRedPacket.
     */
    @Override
    public void onGetRedDetailsSuccess(RedDetailsEntity redDetailsEntity, boolean isClicked) {
        int status = 0;
        if (redDetailsEntity.isBlack) {
            status = 4;
        } else {
            switch (redDetailsEntity.redStatus) {
                case "YJS":
                    status = 3;
                    break;
                case "YQG":
                    status = 2;
                    break;
                case "QHB":
                    status = redDetailsEntity.isGain ? 1 : 0;
                    break;
            }
        }

        for (int i = 0; i < messageInfos.size(); i++) {
            if (messageInfos.get(i).messageType == 4) {
                messageInfos.get(i).redPacket = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.RedPacketBean.class);
                if (messageInfos.get(i).redPacket.id == redDetailsEntity.id) {
                    messageInfos.get(i).redPacket.redStatus = status;
                    messageInfos.get(i).content = new Gson().toJson(messageInfos.get(i).redPacket);
                    LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }

        if (!isClicked) {
            return;
        }

        if (redDetailsEntity.isGain || (redDetailsEntity.isRedOwner && sessionInfo.sessionType != SessionInfo.GROUP)) {
            Intent intent = new Intent(this, RedPacketDetailsActivity.class);
            intent.putExtra("redDetails", redDetailsEntity);
            startActivity(intent);
        } else {
            RedPacketPopWindow redPacketPopWindow = new RedPacketPopWindow(this);
            redPacketPopWindow.setOnOpenRedClickListener(entity -> {
                getPresenter().openRedPacket(entity);
            });
            redPacketPopWindow.show(layContent, getWindow(), redDetailsEntity);
        }
    }

    @Override
    public void onSaveCollectionSuccess() {
        toast("收藏成功");
    }

    @Override
    public void onSendFriendSuccess() {
        toast("好友申请已发出");
        finish();
    }

    @Override
    public void onUserOutGroupSuccess() {
        Set<String> tags = new HashSet<>();
        tags.add(sessionInfo.toId + "");
        JPushInterface.deleteTags(this, 1, tags);
        // Clearing the group details makes finish skip the unread reset for the deleted session.
        groupDetailsEntity = null;
        LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfo.id);
        finish();
    }

    @Override
    public void onForbiddenSuccess() {
        toast("禁言成功");
    }

    /**
     * Red packets are allowed for the sender unless their id, as text, is in the not-red list;
     * exceptions from the list are printed and no menu opens.
     */
    @Override
    public void onGetGroupNotRedSuccess(MessageInfo item, List<GroupDetailsEntity.MembersBean> notGroupReds) {
        boolean isRedEnable = true;
        try {
            if (notGroupReds != null && notGroupReds.size() != 0) {
                for (int i = 0; i < notGroupReds.size(); i++) {
                    if (String.valueOf(item.fromId).equals(notGroupReds.get(i).userId)) {
                        isRedEnable = false;
                        break;
                    }
                }
            }
            showLongHeadPow(item, isRedEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetGroupSteward(GroupStewardEntity data) {
        // A null result hides the steward button.
        if (data == null) {//群主人
            qunzhuren_img.setVisibility(View.GONE);
            return;
        }
        this.groupSteward = data;
        // The button is hidden when the logged-in user is the steward.
        boolean equals = sessionInfo.userId.equals(this.groupSteward.userId + "");
        qunzhuren_img.setVisibility(equals ? View.GONE : View.VISIBLE);
    }

    //跳转群主人聊天
    public void chatToGroupSteward() {

        MApplication.finishActivity(ChatActivity.class);
        SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(groupSteward.userId, SessionInfo.SINGLE);
        if (sessionInfo == null) {
            sessionInfo = new SessionInfo();
            sessionInfo.toId = groupSteward.userId;
            sessionInfo.header = groupSteward.headImg;
            sessionInfo.name = groupSteward.nickName;
            sessionInfo.sessionType = SessionInfo.SINGLE;
            sessionInfo.latelyTime = System.currentTimeMillis();
            sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
            LiteOrmDBUtil.getInstance().insert(sessionInfo);
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(SESSIONINFO, sessionInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the head long-press menu. isMy is true for the owner, or for a manager pressing a
     * member with no group role; isRedEnable sets how the red-permission toggle shows. The menu
     * mentions the user, sends them an exclusive red packet, toggles their red permission or opens
     * the forbid screen.
     */
    private void showLongHeadPow(MessageInfo item, boolean isRedEnable) {
        boolean isMy = groupDetailsEntity != null && (groupDetailsEntity.userType.equals("myCreate") || (groupDetailsEntity.userType.equals("myManager") && TextUtils.isEmpty(item.groupRoler)));
        HeadLongPopWindow headLongPopWindow = new HeadLongPopWindow(getContext(), isMy, isRedEnable);
        headLongPopWindow.setListener(new HeadLongPopWindow.OnHeadLongClickListener() {
            @Override
            public void onRemindClick() {
                // A name already mentioned is not inserted twice.
                if (contactsIds.containsKey(item.nickname)) {
                    return;
                }
                contactsIds.put(item.nickname, item.fromId + "");
                atTextWatcher.insert(editText, item.nickname);
            }

            @Override
            public void onRedClick() {
                Intent intent = new Intent(getContext(), SendRedPacketActivity.class);
                intent.putExtra(SESSIONINFO, sessionInfo);
                intent.putExtra("isOnly", true);
                intent.putExtra("targetID", item.fromId);
                intent.putExtra("userName", item.nickname);
                startActivity(intent);
            }

            @Override
            public void onRedEnableClick(boolean b) {
                if (b) {
                    // true adds the member to the not-red list, false removes them; the success
                    // callbacks toast the outcome.
                    getPresenter().addGroupNotRed(groupDetailsEntity.id, String.valueOf(item.fromId));
                } else {
                    getPresenter().delGroupNotRed(groupDetailsEntity.id, String.valueOf(item.fromId));
                }
            }

            @Override
            public void onNotSpeekClick() {
                Intent intent = new Intent(ChatActivity.this, SettingForbiddenActivity.class);
                intent.putExtra("userId", String.valueOf(item.fromId));
                // The chosen duration comes back through REQUEST_TIME.
                startActivityForResult(intent, REQUEST_TIME);
            }
        });
        headLongPopWindow.show();
    }

    @Override
    public void onDelGroupNotRedSuccess() {
        toast("允许领红包成功");
    }

    @Override
    public void onAddGroupNotRedSuccess() {
        toast("禁止领红包成功");
    }

    /**
     * Handles clicks coming from chat bubbles and headers; most first collapse any open keyboard
     * or panel.
     */
    private final ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(MessageInfo messageInfo) {
            mDetector.interceptBackPress();
            // Sessions with toId -1 and senders with the "api" role open no profile.
            if (sessionInfo.toId == -1) {
                return;
            }

            if (TextUtils.equals(messageInfo.groupRoler, "api")) {
                //API群
                return;
            }

            // In a protected group an ordinary member cannot open the profile of a member without
            // a group role.
            if (TextUtils.isEmpty(messageInfo.groupRoler) && groupDetailsEntity != null && groupDetailsEntity.userType.equals("myJoin") && groupDetailsEntity.isProtect) {
                return;
            }

            Intent intent = new Intent(ChatActivity.this, DetailedInfoActivity.class);
            intent.putExtra("firendId", messageInfo.fromId);
            if (groupDetailsEntity != null) {
                // The owner, or a manager viewing a member without a role, gets manager options on
                // the profile.
                if (groupDetailsEntity.userType.equals("myCreate") || (groupDetailsEntity.userType.equals("myManager") && TextUtils.isEmpty(messageInfo.groupRoler))) {
                    intent.putExtra("isGroupManager", true);
                }
                intent.putExtra("groupId", groupDetailsEntity.id + "");
            }
            startActivity(intent);
        }

        @Override
        public void onHeaderLongClick(MessageInfo item) {
            mDetector.interceptBackPress();
            // Head long-press only works in groups. Non-admins get the menu at once with red
            // toggling off; admins first fetch the not-red list and the menu opens from
            // onGetGroupNotRedSuccess.
            if (sessionInfo.sessionType != SessionInfo.GROUP) {
                return;
            }
            boolean isMy = groupDetailsEntity != null && (groupDetailsEntity.userType.equals("myCreate") || (groupDetailsEntity.userType.equals("myManager") && TextUtils.isEmpty(item.groupRoler)));
            if (!isMy) {
                showLongHeadPow(item, false);
            } else {
                getPresenter().getGroupNotRed(item, groupDetailsEntity.id);
            }
        }

        @Override
        public void onImageClick(View view, MessageInfo messageInfo) {
            mDetector.interceptBackPress();
            // Double taps and a missing session are ignored.
            if (DoubleClickUtils.isDouble() || sessionInfo == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("sessionId", sessionInfo.id);
            bundle.putString("messageId", messageInfo.uuid);
            // The image processing query is cut off so the viewer gets the plain image URL.
            bundle.putString("firstImage", messageInfo.image.imageUrl.split("\\?x-oss-process=image")[0]);

            PhotoDialog dialog = new PhotoDialog();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "");
        }

        @Override
        public void onVoiceClick(ImageView imgV, MessageInfo messageInfo, int position, ImageView imageView) {
            mDetector.interceptBackPress();
            // The previously animating bubble gets its still icon back before anything else.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }

            // Tapping the message that is playing pauses it and stops the animation.
            if (voicePosition == position && MediaManager.isPlaying()) {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                voicePosition = -1;
                MediaManager.pause();
                return;
            }
            voicePosition = position;
            // Position -1 returns; any other position sets the play animation and the still icon.
            switch (voicePosition) {
                case -1:
                    return;

                default:
                    animationRes = R.drawable.voice_play;
                    res = R.mipmap.icon_voice3;
                    break;
            }

            animView = (ImageView) imgV;
            animView.setImageResource(animationRes);
            // The drawable set from animationRes is cast to AnimationDrawable and started.
            animationDrawable = (AnimationDrawable) imgV.getDrawable();
            animationDrawable.start();

            // When playback completes, the animation stops and the bubble gets its still icon
            // back.
            MediaManager.playSound(messageInfo.voice.pathUrl, mp -> {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                if (animView != null) {
                    animView.setImageResource(res);
                    animView = null;
                }
            });

            // The first play marks the voice as read in its JSON content and hides the unread dot;
            // position indexes messageInfos, so adapter positions must equal list indexes.
            if (!messageInfos.get(position).voice.read) {
                messageInfos.get(position).voice.read = true;
                messageInfos.get(position).content = new Gson().toJson(messageInfos.get(position).voice);
                LiteOrmDBUtil.getInstance().insert(messageInfos.get(position));
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onVideoClick(MessageInfo messageInfo) {
            mDetector.interceptBackPress();
            Intent intent = new Intent(ChatActivity.this, VideoPlayActivity.class);
            intent.putExtra("videoPath", messageInfo.video.pathUrl);
            startActivity(intent);
        }

        @Override
        public void onRemindClick(boolean b) {
            ForbiddenPopWindow pop = new ForbiddenPopWindow(ChatActivity.this);
            pop.show(chatList, getWindow(), b);
        }

        @Override
        public void onH5Click(MessageInfo messageInfo) {
            Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.H5URL, messageInfo.h5Bean.url);
            intent.putExtra(WebViewActivity.TITLE, messageInfo.h5Bean.content);
            startActivity(intent);
        }


        @Override
        public void onItemClick() {
            mDetector.interceptBackPress();
        }

        @Override
        public void onRedPacketClick(MessageInfo messageInfo) {
            mDetector.interceptBackPress();
            // Red packets need an opened wallet and real-name verification, checked in that order;
            // only then are details fetched with isClicked true.
            if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                TipDialog tipDialog = new TipDialog(ChatActivity.this);
                tipDialog.setOnDialogClickListener(() -> {
                    startActivity(new Intent(ChatActivity.this, OpenWalletActivity.class));
                    tipDialog.dismiss();
                });
                tipDialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                return;
            }

            if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                TipDialog tipDialog = new TipDialog(ChatActivity.this);
                tipDialog.setOnDialogClickListener(() -> {
                    startActivity(new Intent(ChatActivity.this, AuthenticationActivity.class));
                });
                tipDialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                return;
            }

            // Parses the packet bean from content when the message does not yet carry one.
            if (messageInfo.redPacket == null) {
                messageInfo.redPacket = new Gson().fromJson(messageInfo.content, MessageInfo.RedPacketBean.class);
            }

            getPresenter().doGetRedDetails(messageInfo.redPacket.id + "", true);
        }

        @Override
        public void onTransferClick(MessageInfo messageInfo) {
            mDetector.interceptBackPress();
            // Transfers need the same wallet and verification checks before their details screen
            // opens.
            if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {
                TipDialog tipDialog = new TipDialog(ChatActivity.this);
                tipDialog.setOnDialogClickListener(() -> {
                    startActivity(new Intent(ChatActivity.this, OpenWalletActivity.class));
                    tipDialog.dismiss();
                });
                tipDialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                return;
            }

            if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                TipDialog tipDialog = new TipDialog(ChatActivity.this);
                tipDialog.setOnDialogClickListener(() -> {
                    startActivity(new Intent(ChatActivity.this, AuthenticationActivity.class));
                });
                tipDialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                return;
            }

            Intent intent = new Intent(ChatActivity.this, TransferDetailsActivity.class);
            intent.putExtra("transferId", messageInfo.transfer.id);
            startActivity(intent);
        }

        @Override
        public void onCardClick(MessageInfo item) {
            mDetector.interceptBackPress();
            Intent intent = new Intent(ChatActivity.this, DetailedInfoActivity.class);
            intent.putExtra("firendId", item.card.userId);
            // addType tells the profile screen where the card was opened: "group" in groups,
            // "businessCar" elsewhere.
            intent.putExtra("addType", sessionInfo.sessionType == SessionInfo.GROUP ? "group" : "businessCar");
            startActivity(intent);
        }

        @Override
        public void onGoodsClick(MessageInfo item) {
            mDetector.interceptBackPress();
            Intent intent = new Intent(ChatActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("goodsId", item.goods.goodsId);
            intent.putExtra("isReturn", true);
            intent.putExtra("isGroup", sessionInfo.sessionType == SessionInfo.GROUP);
            startActivity(intent);
        }

        @Override
        public void onGroupClick(MessageInfo item) {
            mDetector.interceptBackPress();
            Intent intent = new Intent(ChatActivity.this, InvitationGroupActivity.class);
            intent.putExtra("applyId", item.group.applyId);
            startActivity(intent);
        }

        @Override
        public void onNoticeClick(MessageInfo item) {
            mDetector.interceptBackPress();
            // Opens a screen by notice type: 2 and 4 open the join review screens with the id
            // parsed as int, 1 the red packet details, 7 and 18 the transfer details, and -1 the
            // friend request dialog.
            if (item.notice.noticeType == 2) {
                Intent intent = new Intent(ChatActivity.this, ExamineAddGroupActivity.class);
                intent.putExtra("applyId", Integer.parseInt(item.notice.id));
                startActivity(intent);
            } else if (item.notice.noticeType == 4) {
                Intent intent = new Intent(ChatActivity.this, ExamineCodeAddActivity.class);
                intent.putExtra("applyId", Integer.parseInt(item.notice.id));
                startActivity(intent);
            } else if (item.notice.noticeType == 1) {
                Intent intent = new Intent(ChatActivity.this, RedPacketDetailsActivity.class);
                intent.putExtra("redId", item.notice.id);
                startActivity(intent);
            } else if (item.notice.noticeType == 7 || item.notice.noticeType == 18) {
                Intent intent = new Intent(ChatActivity.this, TransferDetailsActivity.class);
                intent.putExtra("transferId", Long.parseLong(item.notice.id));
                startActivity(intent);
            } else if (item.notice.noticeType == -1) {//添加好友
                EditDialog dialog = new EditDialog(ChatActivity.this);
                dialog.setOnDialogClickListener(str -> {
                    // The request targets the single-chat contact and carries the group id when
                    // group details exist.
                    getPresenter().doSendFriendApplyNew(contactsEntity.userId + "", contactsEntity.account, str, "accountSearch", groupDetailsEntity == null ? null : groupDetailsEntity.id + "");
                    dialog.dismiss();
                });
                UserEntity me = LocalConfig.getInstance().getUserInfo();
                dialog.show("添加好友", "填写验证信息", "我是" + (me == null ? "" : me.nickName));
            }
        }

        @Override
        public void onItemLongClick(View view, MessageInfo item) {
            // The role is the group userType, or empty in single chats; the menu decides its
            // options from it.
            String role = groupDetailsEntity != null ? groupDetailsEntity.userType : "";
            longPopWindow = new MessageLongPopWindow(ChatActivity.this, item, role);
            // Measuring with 0, 0 gives the content's natural height, so the menu can sit just
            // above the pressed item.
            longPopWindow.getContentView().measure(0, 0);
            longPopWindow.setHeight(longPopWindow.getContentView().getMeasuredHeight());
            longPopWindow.setOnMessageClickListener(new MessageLongPopWindow.OnMessageClickListener() {

                @Override
                public void deleteClick(MessageInfo messageInfo) {
                    LiteOrmDBUtil.getInstance().deleteMessageByMsgId(messageInfo.msgId);
                    messageInfos.remove(messageInfo);
                    chatAdapter.notifyDataSetChanged();
                    // After a local delete the page is recomputed from the new size at 20 per
                    // page.
                    page = (messageInfos.size() / 20) + 1;
                }

                @Override
                public void collectionClick(String targetId, int type, String context, int sourceType, String sourceId) {
                    getPresenter().saveCollection(targetId, type, context, sourceType, sourceId);
                }

                @Override
                public void choiceClick() {

                }
            });
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // Shown with its bottom edge at the pressed item's top.
            longPopWindow.showAtLocation(view, Gravity.TOP, location[0], location[1] - longPopWindow.getHeight());
        }

        // Resends a failed message at list index position. The time is refreshed; images already
        // at a URL containing "xdd/chat" have the processing query stripped and are resent as they
        // are. Media whose path lacks that marker are uploaded first, as in the upload handler,
        // and text goes straight to IMSClientBootstrap.
        @Override
        public void onSendAgainClick(MessageInfo item, int position) {
            if (!NetworkUtils.isConnected()) {
                toast("网络连接不可用，请稍后再试！");
                return;
            }

            if (position == -1) {
                return;
            }
            messageInfos.get(position).time = Utils.formatToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            if ((messageInfos.get(position).messageType == 1 && messageInfos.get(position).image.imageUrl.contains("xdd/chat"))) {
                messageInfos.get(position).image.imageUrl = messageInfos.get(position).image.imageUrl.split("\\?x-oss-process=image")[0];
                messageInfos.get(position).content = new Gson().toJson(messageInfos.get(position).image);
            }

            // Media whose path lacks the "xdd/chat" marker are uploaded before sending.
            if ((messageInfos.get(position).messageType == 1 && !messageInfos.get(position).image.imageUrl.contains("xdd/chat")) ||
                    (messageInfos.get(position).messageType == 3 && !messageInfos.get(position).video.pathUrl.contains("xdd/chat")) ||
                    (messageInfos.get(position).messageType == 2 && !messageInfos.get(position).voice.pathUrl.contains("xdd/chat"))) {

                // sendState 0 shows the message as sending again while the upload runs.
                messageInfos.get(position).sendState = 0;
                LiteOrmDBUtil.getInstance().insert(messageInfos.get(position));
                chatAdapter.setNewData(messageInfos);

                String path = "";
                switch (messageInfos.get(position).messageType) {
                    case 1:
                        path = messageInfos.get(position).image.imageUrl;
                        break;
                    case 2:
                        path = messageInfos.get(position).voice.pathUrl;
                        break;
                    case 3:
                        path = messageInfos.get(position).video.pathUrl;
                        break;
                }

                OssServiceUtil.getInstance().asyncPutImage(Utils.getFileName(messageInfos.get(position).messageType, path), path, new OssServiceUtil.UploadCallback() {
                    @Override
                    public void uploadSuccess(String pathUrl, String fileName) {
                        switch (messageInfos.get(position).messageType) {
                            case 1:
                                messageInfos.get(position).image.imageUrl = pathUrl;
                                messageInfos.get(position).content = new Gson().toJson(messageInfos.get(position).image);
                                break;
                            case 2:
                                messageInfos.get(position).voice.pathUrl = pathUrl;
                                messageInfos.get(position).content = new Gson().toJson(messageInfos.get(position).voice);
                                break;
                            case 3:
                                messageInfos.get(position).video.pathUrl = pathUrl;
                                messageInfos.get(position).content = new Gson().toJson(messageInfos.get(position).video);
                                break;
                        }
                        // The state change, store and send run on the UI thread.
                        runOnUiThread(() -> {
                            messageInfos.get(position).sendState = 0;
                            LiteOrmDBUtil.getInstance().insert(messageInfos.get(position));
                            chatAdapter.setNewData(messageInfos);

                            IMSClientBootstrap.getInstance().sendMessage(messageInfos.get(position));
                        });
                    }

                    @Override
                    public void uploadFail(String msg) {
                        for (int i = 0; i < messageInfos.size(); i++) {
                            // A failed upload marks the message, found by msgId, as failed again
                            // and redraws the list.
                            if (messageInfos.get(i).msgId == item.msgId) {
                                messageInfos.get(i).sendState = 1;

                                LiteOrmDBUtil.getInstance().insert(messageInfos.get(i));
                                chatAdapter.setNewData(messageInfos);
                            }
                        }
                    }

                    @Override
                    public void progressCallback(int progress) {

                    }
                });
            } else {
                // Text and already-uploaded media are resent unchanged apart from the refreshed
                // time.
                messageInfos.get(position).sendState = 0;
                LiteOrmDBUtil.getInstance().insert(messageInfos.get(position));
                chatAdapter.setNewData(messageInfos);
                IMSClientBootstrap.getInstance().sendMessage(messageInfos.get(position));
            }
        }
    };
}
