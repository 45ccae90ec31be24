/*
 * Full-screen popup that shows a red packet's sender and status and lets the user open it, view
 * its details or close it. show fills the views from a RedDetailsEntity, dims the host window and
 * centres the popup. dismiss restores the window and unbinds the views, so show rebinds them
 * whenever the unbinder has been cleared. The entity and window passed to show are kept for the
 * click handler and dismiss, so show must run before either is used.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.team.makeupdot.R;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.ui.activity.chat.RedPacketDetailsActivity;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class RedPacketPopWindow extends PopupWindow {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.open)
    ImageView open;
    @BindView(R.id.bottom)
    ImageView bottom;
    @BindView(R.id.details)
    TextView details;

    private Context context;
    private Unbinder unbinder;
    private Window window;
    private RedDetailsEntity redDetailsEntity;
    private OnOpenRedClickListener onOpenRedClickListener;

    public RedPacketPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_redpacket, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;

        // -1 equals MATCH_PARENT for both width and height, so the popup covers the whole screen
        // over a transparent background.
        setWidth(-1);
        setHeight(-1);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setTouchable(true);
        setFocusable(true);

    }

    public void show(View parent, Window window, RedDetailsEntity entity) {
        this.window = window;
        redDetailsEntity = entity;
        // dismiss nulls the unbinder after unbinding, so a popup shown again is rebound here
        // before its views are touched.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getContentView());
        }
        ImageLoaderUtil.loadImageUser(context, entity.headImg, header);
        nickname.setText(entity.nickName);
        // A blocked user sees only the notice and the details link, whatever the packet status.
        if (entity.isBlack) {
            content.setText("群主设置领取权限您不可以领取此红包");
            details.setVisibility(View.VISIBLE);
            open.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        } else {
            // A status other than these three leaves the text and visibilities as the layout or a
            // previous show set them.
            switch (entity.redStatus) {
                case "YJS"://已结束
                    content.setText("红包已超过24小时。如已领取，可在“红包明细”中查看。");
                    // Details is shown only when the packet's userId, turned into a string, equals
                    // the logged-in user's id; for example, userId 42 matches only id "42".
                    details.setVisibility(("" + redDetailsEntity.userId).equals(LocalConfig.getInstance().getUserInfo().id) ? View.VISIBLE : View.GONE);
                    open.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    break;
                case "YQG"://已抢光
                    content.setText("手慢了，红包已被抢完");
                    details.setVisibility(View.VISIBLE);
                    open.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    break;
                case "QHB"://抢红包
                    content.setText(entity.orderName);
                    details.setVisibility(("" + redDetailsEntity.userId).equals(LocalConfig.getInstance().getUserInfo().id) ? View.VISIBLE : View.GONE);
                    open.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    break;

            }
        }
        // Dims the host window to alpha 0.6 with FLAG_DIM_BEHIND; dismiss sets alpha back to 1 and
        // clears the flag.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Uses the window saved by show. The null check means a repeated dismiss does not unbind
        // twice.
        super.dismiss();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.close, R.id.open, R.id.details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            // The listener gets the entity before dismiss unbinds the views.
            case R.id.open:
                if (onOpenRedClickListener != null) {
                    onOpenRedClickListener.openClick(redDetailsEntity);
                }
                dismiss();
                break;
            case R.id.details:
                Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                // The packet id goes to the details screen as a string extra under the key redId.
                intent.putExtra("redId", redDetailsEntity.id + "");
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    public void setOnOpenRedClickListener(OnOpenRedClickListener onOpenRedClickListener) {
        this.onOpenRedClickListener = onOpenRedClickListener;
    }

    public interface OnOpenRedClickListener {
        void openClick(RedDetailsEntity entity);
    }
}
