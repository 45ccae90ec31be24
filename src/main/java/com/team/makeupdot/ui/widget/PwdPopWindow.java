/*
 * A bottom popup for entering a six-digit payment password on a custom number pad. Each digit
 * fills the first empty box from code1 to code6. The sixth digit joins all six into one string,
 * passes it to OnCodeClickListener, and dismisses the popup. show dims the host window and fills
 * in the amount and an optional balance row. dismiss restores the window and releases the bound
 * views, so each showing needs a new instance.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.activity.center.PayPwdManageActivity;

public class PwdPopWindow extends PopupWindow {
    @BindView(R.id.code1)
    TextView code1;
    @BindView(R.id.code2)
    TextView code2;
    @BindView(R.id.code3)
    TextView code3;
    @BindView(R.id.code4)
    TextView code4;
    @BindView(R.id.code5)
    TextView code5;
    @BindView(R.id.code6)
    TextView code6;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.keyView)
    CustomNumKeyView keyView;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.lay_balance)
    LinearLayout layBalance;
    /**
     * The host window, set by show. dismiss reads it, so show must be called before dismiss.
     */
    private Window window;
    private Context context;
    private OnCodeClickListener onCodeClickListener;
    private OnChangeClickListener onChangeClickListener;
    private Unbinder unbinder;

    public PwdPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pwd, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        initWeight();
    }

    private void initWeight() {
        keyView.setOnCallBack(new CustomNumKeyView.CallBack() {
            @Override
            public void clickNum(String num) {
                // Boxes fill strictly in order. Once all six hold digits, further presses are
                // ignored.
                if (TextUtils.isEmpty(code1.getText().toString())) {
                    code1.setText(num);
                } else if (TextUtils.isEmpty(code2.getText().toString())) {
                    code2.setText(num);
                } else if (TextUtils.isEmpty(code3.getText().toString())) {
                    code3.setText(num);
                } else if (TextUtils.isEmpty(code4.getText().toString())) {
                    code4.setText(num);
                } else if (TextUtils.isEmpty(code5.getText().toString())) {
                    code5.setText(num);
                } else if (TextUtils.isEmpty(code6.getText().toString())) {
                    code6.setText(num);
                    // Without a listener, the sixth digit stays in place and the popup remains
                    // open.
                    if (onCodeClickListener != null) {
                        String pwd = code1.getText().toString() + code2.getText().toString() + code3.getText().toString() + code4.getText().toString() + code5.getText().toString() + code6.getText().toString();
                        onCodeClickListener.finishClick(pwd);
                        dismiss();
                    }
                }
            }

            @Override
            public void deleteNum() {
                // Delete clears the last filled box. With every box empty, it does nothing.
                if (!TextUtils.isEmpty(code6.getText().toString())) {
                    code6.setText("");
                } else if (!TextUtils.isEmpty(code5.getText().toString())) {
                    code5.setText("");
                } else if (!TextUtils.isEmpty(code4.getText().toString())) {
                    code4.setText("");
                } else if (!TextUtils.isEmpty(code3.getText().toString())) {
                    code3.setText("");
                } else if (!TextUtils.isEmpty(code2.getText().toString())) {
                    code2.setText("");
                } else if (!TextUtils.isEmpty(code1.getText().toString())) {
                    code1.setText("");
                }
            }
        });
    }

    /**
     * This variant always hides the balance row. An amount of "12.5" shows "¥12.5", while an empty
     * amount keeps the layout's text.
     */
    public void show(View view, Window window, String amount, boolean isShow) {
        this.window = window;
        if (!TextUtils.isEmpty(amount)) {
            this.amount.setText("¥" + amount);
        }
        layBalance.setVisibility(View.GONE);
        tip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the host window to 0.6 opacity while the popup is up; dismiss resets it to 1.
        layoutParams.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A non-empty money value fills in and shows the balance row, and an empty one hides it.
     */
    public void show(View view, Window window, String amount, boolean isShow, String money) {
        this.window = window;
        if (!TextUtils.isEmpty(amount)) {
            this.amount.setText("¥" + amount);
        }
        if (!TextUtils.isEmpty(money)) {
            balance.setText("支付方式：余额(" + money + "元)");
        }
        layBalance.setVisibility(TextUtils.isEmpty(money) ? View.GONE : View.VISIBLE);
        tip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called through the click listeners set by PwdPopWindow_ViewBinding for the three ids.
     */
    @OnClick({R.id.close, R.id.forget, R.id.lay_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.forget:
                context.startActivity(new Intent(context, PayPwdManageActivity.class));
                dismiss();
                break;
            // Dismisses before notifying, so the listener runs with the host window already
            // restored.
            case R.id.lay_balance:
                dismiss();
                if (onChangeClickListener != null) {
                    onChangeClickListener.changeClick();
                }
                break;
        }
    }

    public interface OnCodeClickListener {
        void finishClick(String pwd);
    }

    public void setOnCodeClickListener(OnCodeClickListener onCodeClickListener) {
        this.onCodeClickListener = onCodeClickListener;
    }

    public interface OnChangeClickListener {
        void changeClick();
    }

    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }

    /**
     * Undoes the dimming from show and then unbinds the views. After this, the view fields are
     * null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
        unbinder.unbind();
    }
}
