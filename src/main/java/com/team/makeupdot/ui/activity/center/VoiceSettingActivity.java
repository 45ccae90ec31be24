package com.team.makeupdot.ui.activity.center;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [提示音] Picks the new-message sound. The choice is stored under the "voice" key as the ring's
 * file name, tip1.mp3 to tip5.mp3, the values NoticeSettingActivity names.
 */
public class VoiceSettingActivity extends BaseActivity {

    private static final String[] VOICES = {"tip1.mp3", "tip2.mp3", "tip3.mp3", "tip4.mp3", "tip5.mp3"};
    private static final int[] IDS = {R.id.voice1, R.id.voice2, R.id.voice3, R.id.voice4, R.id.voice5};

    @Override
    public int getResId() {
        return R.layout.activity_voice_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RadioGroup voiceGroup = findViewById(R.id.voice_group);
        String curRing = LocalConfig.get().get("voice", "tip1.mp3");
        for (int i = 0; i < VOICES.length; i++) {
            if (VOICES[i].equals(curRing)) {
                ((RadioButton) findViewById(IDS[i])).setChecked(true);
            }
        }
        // Set after the stored choice is shown, so showing it does not save it again.
        voiceGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] == checkedId) {
                    LocalConfig.get().put("voice", VOICES[i]);
                }
            }
        });
    }
}
