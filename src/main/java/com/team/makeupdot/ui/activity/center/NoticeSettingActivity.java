/*
 * Shows notification settings. The voice and shock switches read and write a SettingInfo record in
 * the local database, and a label names the message tone stored in LocalConfig under "voice".
 * Tapping the tone row opens VoiceSettingActivity, and onResume works out the label again so a
 * choice made there shows on return.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class NoticeSettingActivity extends BaseActivity {

    @BindView(R.id.notice)
    Switch notice;
    @BindView(R.id.notice_details)
    Switch noticeDetails;
    @BindView(R.id.voice)
    Switch voice;
    @BindView(R.id.shock)
    Switch shock;
    @BindView(R.id.message_voice)
    TextView messageVoice;
    private SettingInfo settingInfo;

    @Override
    public int getResId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        settingInfo = LiteOrmDBUtil.getInstance().getSettingInfo();
        // The saved value is applied before the listener is attached, so setting the initial state
        // does not write the record back.
        voice.setChecked(settingInfo.openVoice);
        voice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settingInfo.openVoice = isChecked;
            // Each toggle saves the whole settingInfo object with insert, so both flags are
            // written together.
            LiteOrmDBUtil.getInstance().insert(settingInfo);
        });
        shock.setChecked(settingInfo.openShock);
        shock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settingInfo.openShock = isChecked;
            LiteOrmDBUtil.getInstance().insert(settingInfo);
        });
        // A missing key falls back to tip1.mp3. A file name outside the five cases keeps the
        // first-tone label set just below.
        String curRing = LocalConfig.get().get("voice","tip1.mp3");
        String msg = "提示音一";
        switch (curRing){
            case "tip1.mp3":
                msg = "提示音一";
                break;
            case "tip2.mp3":
                msg = "提示音二";
                break;
            case "tip3.mp3":
                msg = "提示音三";
                break;
            case "tip4.mp3":
                msg = "提示音四";
                break;
            case "tip5.mp3":
                msg = "提示音五";
                break;
        }
        messageVoice.setText(msg);
    }

    @OnClick(R.id.lay_message_voice)
    public void onViewClicked() {
        startActivity(new Intent(this,VoiceSettingActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same lookup as in initWidget, repeated here because the tone may have changed in
        // VoiceSettingActivity.
        String curRing = LocalConfig.get().get("voice","tip1.mp3");
        String msg = "提示音一";
        switch (curRing){
            case "tip1.mp3":
                msg = "提示音一";
                break;
            case "tip2.mp3":
                msg = "提示音二";
                break;
            case "tip3.mp3":
                msg = "提示音三";
                break;
            case "tip4.mp3":
                msg = "提示音四";
                break;
            case "tip5.mp3":
                msg = "提示音五";
                break;
        }
        messageVoice.setText(msg);
    }
}
