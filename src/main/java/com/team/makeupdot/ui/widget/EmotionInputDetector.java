/*
 * Created through the static with, configured with the bind and set methods, then finished with
 * build. build hides the keyboard, the panel and the hold-to-talk label, and sets the starting
 * send/add state. The bound views stay in fields that later listeners read, and most paths use
 * mEditText without a null check, so the edit text must be bound. Swaps between keyboard and panel
 * go through lockContentHeight and unlockContentHeightDelayed so the chat content does not resize
 * twice. mRecorder lives only from startRecord to stopRecord, and stopRecord posts the file only
 * for a kept recording of at least one second.
 */
package com.team.makeupdot.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.event.SendUploadMessageEvent;
import com.team.makeupdot.utils.MediaManager;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.config.LocalConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.UUID;

/**
 * Runs the chat input bar: the text box with its send button, the panel below it (page 0 emoji,
 * page 1 functions) in place of the keyboard, and hold-to-talk voice recording. A text is posted
 * as a MessageInfo and a recording as a SendUploadMessageEvent; the chat screen sends both.
 */
public class EmotionInputDetector {
    /**
     * Page numbers are ViewPager item indices and must match the order of the pager's pages.
     */
    private static final int PAGE_EMOTION = 0;
    private static final int PAGE_FUNCTION = 1;
    /**
     * Milliseconds. Shorter recordings are deleted instead of sent.
     */
    private static final long MIN_VOICE_TIME = 1000;
    /**
     * Milliseconds, passed to MediaRecorder.setMaxDuration.
     */
    private static final int MAX_VOICE_TIME = 60 * 1000;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private RelativeLayout mEmotionLayout;
    private NoScrollViewPager mViewPager;
    private RelativeLayout mContentView;
    private EditText mEditText;
    private ImageView mEmotionButton;
    private ImageView mAddButton;
    private StateButton mSendButton;
    private ImageView mVoiceButton;
    private TextView mVoiceText;
    private OnVoiceStartListener mVoiceStartListener;
    private ShowListener showListener;

    /**
     * Non-null only while a recording runs. stopRecord uses this to ignore a second stop.
     */
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    /**
     * Wall-clock start time in milliseconds. The recording length is measured from it.
     */
    private long mVoiceStart;
    /**
     * Set while the finger is slid far enough up to cancel. It is reset on each new press.
     */
    private boolean mVoiceCancel;

    /**
     * The constructor is private, so instances come only from with.
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(RelativeLayout emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(NoScrollViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    public EmotionInputDetector bindToContent(RelativeLayout contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener((v, event) -> {
            // A tap in the field while the panel is open brings the keyboard back in its place.
            // Returning false lets the EditText still handle the touch, for example to place the
            // cursor.
            if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                lockContentHeight();
                hidePanel(true);
                unlockContentHeightDelayed();
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so clearing the field after a send brings back
                // the add button.
                updateSendButton();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(ImageView emotionButton) {
        mEmotionButton = emotionButton;
        // The emotion and add buttons share one panel and differ only in the page they open.
        mEmotionButton.setOnClickListener(v -> togglePanel(PAGE_EMOTION));
        return this;
    }

    public EmotionInputDetector bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        mAddButton.setOnClickListener(v -> togglePanel(PAGE_FUNCTION));
        return this;
    }

    public EmotionInputDetector bindToSendButton(StateButton sendButton) {
        mSendButton = sendButton;
        mSendButton.setOnClickListener(v -> sendText());
        return this;
    }

    public EmotionInputDetector bindToVoiceButton(ImageView voiceButton) {
        mVoiceButton = voiceButton;
        mVoiceButton.setOnClickListener(v -> toggleVoice());
        return this;
    }

    /**
     * voiceStartListener runs when a recording starts, so the screen can stop a playing voice.
     */
    public EmotionInputDetector bindToVoiceText(TextView voiceText, OnVoiceStartListener voiceStartListener) {
        mVoiceText = voiceText;
        mVoiceStartListener = voiceStartListener;
        mVoiceText.setOnTouchListener((v, event) -> onVoiceTouch(event));
        return this;
    }

    public EmotionInputDetector build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_RESIZE shrinks the
        // window when it opens, which the content-height locking works around.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (mVoiceText != null) {
            mVoiceText.setVisibility(View.GONE);
        }
        updateSendButton();
        return this;
    }

    /**
     * Closes the panel and the keyboard. True when a panel was open, so a back press was used up.
     */
    public boolean interceptBackPress() {
        // The keyboard is hidden on every back press, but only an open panel counts as handling
        // it.
        if (mEditText != null) {
            hideSoftInput();
        }
        if (isPanelShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    private boolean isPanelShown() {
        return mEmotionLayout != null && mEmotionLayout.isShown();
    }

    /**
     * Opens the panel on the given page, or, when that page is already open, goes back to the
     * keyboard.
     */
    private void togglePanel(int page) {
        // A second tap on the button for the page already open goes back to the keyboard instead
        // of closing to nothing.
        if (isPanelShown() && mViewPager.getCurrentItem() == page) {
            lockContentHeight();
            hidePanel(true);
            unlockContentHeightDelayed();
            return;
        }
        // Leaving hold-to-talk mode brings the text field back before the panel opens.
        if (mVoiceText != null && mVoiceText.getVisibility() == View.VISIBLE) {
            mVoiceText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            updateSendButton();
        }
        mViewPager.setCurrentItem(page);
        // If the panel was already open on the other page, only the page changes.
        if (isPanelShown()) {
            return;
        }
        // When the keyboard is open, the content is locked so it does not grow as the keyboard
        // closes and then shrink as the panel appears.
        if (isSoftInputShown()) {
            lockContentHeight();
            showPanel();
            unlockContentHeightDelayed();
        } else {
            showPanel();
        }
    }

    private void showPanel() {
        // The panel takes the stored keyboard height so the swap keeps the input bar in place.
        // Without a stored positive value it uses 260dp, which is 780 px at density 3.
        int softInputHeight = LocalConfig.get().getInt("softInputHeight", 0);
        if (softInputHeight <= 0) {
            softInputHeight = (int) (260 * mActivity.getResources().getDisplayMetrics().density);
        }
        // The keyboard is hidden before the panel becomes visible so both never take space at
        // once.
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (showListener != null) {
            showListener.show();
        }
    }

    private void hidePanel(boolean showSoftInput) {
        // Returning early means the listener's dismiss is called only when a panel was really
        // open.
        if (!isPanelShown()) {
            return;
        }
        mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            showSoftInput();
        }
        if (showListener != null) {
            showListener.dismiss();
        }
    }

    /**
     * Switches between typing and hold-to-talk.
     */
    private void toggleVoice() {
        if (mVoiceText.getVisibility() == View.VISIBLE) {
            mVoiceText.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            showSoftInput();
        } else {
            // Entering voice mode closes both the panel and the keyboard, since nothing needs
            // typing.
            hidePanel(false);
            hideSoftInput();
            mEditText.setVisibility(View.GONE);
            mVoiceText.setVisibility(View.VISIBLE);
            mVoiceText.setText("按住 说话");
        }
        updateSendButton();
    }

    /**
     * The send button replaces the "+" button while there is text to send.
     */
    private void updateSendButton() {
        if (mSendButton == null || mEditText == null) {
            return;
        }
        // Text counts only while the field is visible. In voice mode the add button shows even if
        // the hidden field still holds text.
        boolean hasText = mEditText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEditText.getText().toString().trim());
        mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (mAddButton != null) {
            mAddButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
        }
    }

    private void sendText() {
        // Only the blank check uses the trimmed text. The message keeps the user's spaces.
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.messageType = 0;
        MessageInfo.TextBean textBean = new MessageInfo.TextBean();
        textBean.content = content;
        messageInfo.text = textBean;
        // content carries the same TextBean serialized by Gson, next to the object itself.
        messageInfo.content = new Gson().toJson(textBean);
        EventBus.getDefault().post(messageInfo);
        // Clearing the field fires the text watcher, which swaps the send button back to add.
        mEditText.setText("");
    }

    private boolean onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission, the helper is asked with an empty callback and false is
                // returned. The press is not consumed, so the user must press again after
                // granting.
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    PermissionHelper.getInstance().checkPermission("MICROPHONE", "语音", "麦克风", () -> {
                    });
                    return false;
                }
                mVoiceCancel = false;
                mVoiceText.setPressed(true);
                mVoiceText.setText("松开 发送");
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sliding well above the button cancels the recording on release.
                boolean cancel = event.getY() < -mVoiceText.getHeight();
                // The label changes only when the finger crosses the threshold. With a 48 px
                // button, the threshold is y below -48, measured from the button's top.
                if (cancel != mVoiceCancel) {
                    mVoiceCancel = cancel;
                    mVoiceText.setText(cancel ? "松开手指，取消发送" : "松开 发送");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVoiceText.setPressed(false);
                mVoiceText.setText("按住 说话");
                // A system cancel always discards the recording, the same as sliding up.
                stopRecord(mVoiceCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                return true;
        }
        return false;
    }

    private void startRecord() {
        // The listener and MediaManager.release run first, so any playing voice stops before the
        // microphone opens.
        if (mVoiceStartListener != null) {
            mVoiceStartListener.onVoiceStart();
        }
        MediaManager.release();
        File dir = new File(mActivity.getCacheDir(), "voice");
        // If the cache folder cannot be made, no recorder starts. The later stopRecord then
        // returns at once because mRecorder is null.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name is a random UUID without dashes, so each recording gets its own file.
        mVoiceFile = new File(dir, UUID.randomUUID().toString().replaceAll("-", "") + ".m4a");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.setMaxDuration(MAX_VOICE_TIME);
            // At 60 s the recorder stops by itself and this listener keeps the recording. The
            // finger's later ACTION_UP finds mRecorder null and does nothing.
            mRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    mVoiceText.setPressed(false);
                    mVoiceText.setText("按住 说话");
                    stopRecord(false);
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            mVoiceStart = System.currentTimeMillis();
        } catch (Exception e) {
            // On failure the recorder is released, so the release of the button has nothing to
            // stop.
            releaseRecorder();
            Toast.makeText(mActivity, "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the recording; a kept recording of at least one second is posted for upload and send.
     */
    private void stopRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - mVoiceStart;
        boolean stopped = true;
        // MediaRecorder.stop throws when no valid audio was captured, for example right after
        // start. That case is treated like a too-short recording.
        try {
            mRecorder.stop();
        } catch (Exception e) {
            stopped = false;
        }
        releaseRecorder();
        // Cancelled, failed and short recordings all delete their file. The too-short toast is
        // skipped only for a deliberate cancel.
        if (cancel || !stopped || duration < MIN_VOICE_TIME) {
            if (!cancel) {
                Toast.makeText(mActivity, "说话时间太短", Toast.LENGTH_SHORT).show();
            }
            if (mVoiceFile != null) {
                mVoiceFile.delete();
            }
            return;
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.messageType = 2;
        MessageInfo.VoiceBean voiceBean = new MessageInfo.VoiceBean();
        voiceBean.pathUrl = mVoiceFile.getAbsolutePath();
        // Seconds are rounded and clamped to 1..60. 1 499 ms gives 1, 1 500 ms gives 2, and a
        // slightly late 60 400 ms stays 60.
        voiceBean.voiceTime = (int) Math.max(1, Math.min(60, Math.round(duration / 1000.0)));
        voiceBean.read = true;
        messageInfo.voice = voiceBean;
        messageInfo.content = new Gson().toJson(voiceBean);
        // The voice is not sent here. The event carries the message and its type to whoever
        // uploads the file.
        EventBus.getDefault().post(new SendUploadMessageEvent(messageInfo, messageInfo.messageType));
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // reset comes before release, as MediaRecorder allows release from any state after
            // reset.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }

    private boolean isSoftInputShown() {
        if (mContentView == null) {
            return false;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        mContentView.getRootView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getRootView().getHeight();
        // The keyboard counts as open when more than a fifth of the root height is hidden below
        // the visible frame. With a 2000 px root and a frame bottom at 1200, 800 > 400 counts as
        // open.
        return screenHeight - rect.bottom > screenHeight / 5;
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posting defers the request until the focus change has been processed, so the input
        // method accepts it.
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private void hideSoftInput() {
        // The edit text's window token closes the keyboard for the whole window, whichever view
        // holds focus.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Holds the chat list at its current height while the keyboard and the panel swap, so the list
     * does not jump; this works when the list sits in a vertical LinearLayout with a weight.
     */
    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            // The content is fixed at its current pixel height with no weight, so the layout
            // cannot resize it while the keyboard or panel changes.
            params.height = mContentView.getHeight();
            params.weight = 0.0F;
        }
    }

    private void unlockContentHeightDelayed() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // After 200 ms the weight goes back to 1, so the content again takes the space left
            // over once the swap has settled.
            mEditText.postDelayed(() -> {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.weight = 1.0F;
                mContentView.requestLayout();
            }, 200L);
        }
    }

    /**
     * Called just before a recording starts.
     */
    public interface OnVoiceStartListener {
        void onVoiceStart();
    }

    /**
     * show and dismiss are called when the panel actually opens or closes, not when only its page
     * changes.
     */
    public interface ShowListener {
        void show();

        void dismiss();
    }
}
