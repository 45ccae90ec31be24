/*
 * Lets the user choose one of four text sizes, previewing the choice on sample message and notice
 * texts before saving. The chosen position indexes two size tables. Dragging only previews; the
 * save button stores the index in LocalConfig, posts a TextSizeChangeEvent so subscribers can
 * resize, and closes the screen.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.event.TextSizeChangeEvent;
import com.team.makeupdot.ui.widget.DragChooseView;
import com.team.makeupdot.ui.widget.GifTextView;
import com.team.makeupdot.utils.config.LocalConfig;

import org.greenrobot.eventbus.EventBus;

public class ViewSettingActivity extends BaseActivity {
    @BindView(R.id.send_text)
    GifTextView send_text;
    @BindView(R.id.accept_text)
    GifTextView accept_text;
    @BindView(R.id.drag_choose)
    DragChooseView dragChooseView;
    @BindView(R.id.notice)
    TextView notice;

    @Override
    public int getResId() {
        return R.layout.activity_view_setting;
    }

    /**
     * Parallel tables indexed 0 to 3, matching the four labels; for example, index 2 gives 18 for
     * the samples and 14 for the notice. An index outside 0 to 3 makes setFontSize throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] fontSize = {14, 16, 18, 20};
    private final int[] notifyFontSize = {10, 12, 14, 16};
    /**
     * Latest previewed position. It is written to LocalConfig only on save, so leaving without
     * saving keeps the old size.
     */
    private int index = 1;

    @Override
    public void initWidget() {
        super.initWidget();
        index = LocalConfig.getInstance().getFontSize();
        dragChooseView.setTextData("小号", "标准", "大号", "超大号");
        dragChooseView.setdefaultSelectedItem(index);
        dragChooseView.addOnChooseItemListener((position, text) -> setFontSize(position));
        setFontSize(index);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                LocalConfig.getInstance().setFontSize(index);
                ToastUtils.showShort("保存成功");
                EventBus.getDefault().post(new TextSizeChangeEvent(index));
                finish();
                break;
        }
    }

    private void setFontSize(int index) {
        this.index = index;
        send_text.setTextSize(fontSize[index]);
        accept_text.setTextSize(fontSize[index]);
        notice.setTextSize(notifyFontSize[index]);
    }
}
