/*
 * Full-screen dialog with two non-cyclic wheels, one holding the strings "1" to "60" and one
 * holding "1" to "20". Each wheel's selection is cached as a string in a field, and three buttons
 * report back through OnReceiveNumListener and then close the dialog. onCreate must set the layout
 * and bind the views before the wheels are filled, because the wheel fields are assigned only by
 * binding.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.team.makeupdot.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveNumDialog extends Dialog {
    @BindView(R.id.time_theeview)
    WheelView timeTheeview;
    @BindView(R.id.num_theeview)
    WheelView numTheeview;

    /**
     * May be null; every click path checks it before calling.
     */
    OnReceiveNumListener mNumListener;

    List<String> timeDatas = new ArrayList<>();
    /**
     * Last picked time string. It starts as "1", the same string as the wheel's item at index 0,
     * so confirming without scrolling reports "1".
     */
    String timePotionData = "1";

    List<String> numDatas = new ArrayList<>();
    /**
     * Last picked count string, defaulting to "1" for the same reason as timePotionData.
     */
    String numPotionData = "1";

    public ReceiveNumDialog(Context context, OnReceiveNumListener numListener) {
        super(context, R.style.Dialog_FullScreen);
        mNumListener = numListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_num);
        ButterKnife.bind(this);

        setInitData();
    }

    /**
     * 设置初始数据
     */
    private void setInitData() {
        // i runs from 1 to 60, so wheel index n holds the string n+1; for example, index 59 holds
        // "60".
        for (int i = 1; i < 61; i++) {
            timeDatas.add(i + "");
        }

        // Twenty entries, so index n holds n+1, from "1" to "20".
        for (int i = 1; i < 21; i++) {
            numDatas.add(i + "");
        }

        timeTheeview.setCyclic(false);
        ArrayWheelAdapter timeAdapter = new ArrayWheelAdapter<>(timeDatas);
        timeTheeview.setAdapter(timeAdapter);
        // Maps the chosen index back to its string; for example, index 4 stores "5".
        timeTheeview.setOnItemSelectedListener(index -> {
            timePotionData = timeDatas.get(index);
        });
        timeTheeview.setCurrentItem(0);

        numTheeview.setCyclic(false);
        ArrayWheelAdapter numAdapter = new ArrayWheelAdapter<>(numDatas);
        numTheeview.setAdapter(numAdapter);
        numTheeview.setOnItemSelectedListener(index -> {
            numPotionData = numDatas.get(index);
        });
        numTheeview.setCurrentItem(0);
    }

    @OnClick({R.id.cancel, R.id.sure, R.id.quxiao_receive_num_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel dismisses first and then notifies; the other two buttons notify before
            // dismissing.
            case R.id.cancel:
                dismiss();
                if (mNumListener != null) {
                    mNumListener.onCancel();
                }
                break;
            case R.id.sure:
                if (mNumListener != null) {
                    mNumListener.onReceiveNum(timePotionData, numPotionData);
                }
                dismiss();
                break;
            case R.id.quxiao_receive_num_btn:
                if (mNumListener != null) {
                    mNumListener.onDeleteReceiveNum();
                }
                dismiss();
                break;
        }
    }

    /**
     * 领取设置回调
     */
    public interface OnReceiveNumListener {
        /**
         * 取消 不做了
         */
        void onCancel();

        /**
         * 领取红包设置回调
         *
         * @param time 时间
         * @param num  红包个数
         */
        void onReceiveNum(String time, String num);

        /**
         * 删除领取设置
         */
        void onDeleteReceiveNum();
    }
}
