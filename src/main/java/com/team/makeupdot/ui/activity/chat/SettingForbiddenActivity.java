package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.widget.RadioGroup;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;

/**
 * [禁言时长] Picks how long a member is muted. The choice goes back as "time" in minutes, with the
 * "userId" extra it was opened with (absent when the caller passed none).
 */
public class SettingForbiddenActivity extends BaseActivity {

    private RadioGroup timeGroup;

    @Override
    public int getResId() {
        return R.layout.activity_setting_forbidden;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        timeGroup = findViewById(R.id.time_group);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.sure).setOnClickListener(v -> {
            int time = getMinute(timeGroup.getCheckedRadioButtonId());
            if (time <= 0) {
                toast("请选择禁言时长");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("time", time);
            intent.putExtra("userId", getIntent().getStringExtra("userId"));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Minutes for each option; 0 when nothing is checked.
     */
    private int getMinute(int checkedId) {
        if (checkedId == R.id.time_10_minute) {
            return 10;
        } else if (checkedId == R.id.time_1_hour) {
            return 60;
        } else if (checkedId == R.id.time_12_hour) {
            return 12 * 60;
        } else if (checkedId == R.id.time_1_day) {
            return 24 * 60;
        } else if (checkedId == R.id.time_7_day) {
            return 7 * 24 * 60;
        } else if (checkedId == R.id.time_30_day) {
            return 30 * 24 * 60;
        }
        return 0;
    }
}
