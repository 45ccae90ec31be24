/*
 * Shows a full-width popup at the bottom of the screen listing the payment rows that a
 * PayListEntity allows, and reports the user's pick through OnDialogClickListener as an integer
 * type code, with a BankEntity only for a card row. A caller builds it, sets the listener, then
 * calls one of the show overloads. Each overload sets row visibility from the entity flags, loads
 * the cards into ChoseBankAdapter and dims the host window. dismiss undoes the dimming and
 * releases the ButterKnife bindings. Row clicks arrive through onViewClicked, and card taps arrive
 * through the adapter listener set up in initWidget.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.Utils;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.PaymentModel;
import com.team.makeupdot.ui.activity.center.AddBankActivity;
import com.team.makeupdot.ui.adapter.ChoseBankAdapter;
import com.unionpay.UPPayAssistEx;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayTypePopWindow extends PopupWindow {
    private final Context mContext;
    /**
     * Returned by ButterKnife.bind; dismiss calls unbind on it, which nulls every bound view
     * field, and a second unbind throws IllegalStateException, so dismiss must run at most once
     * per instance.
     */
    private final Unbinder unbinder;
    private ChoseBankAdapter adapter;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.bank_check)
    ImageView bankCheck;
    @BindView(R.id.bank_list)
    RecyclerView bankList;
    @BindView(R.id.kuaijie_aliPay)
    RelativeLayout kuaijie_aliPay;
    @BindView(R.id.sd_sy_install)
    RelativeLayout sd_sy_install;
    @BindView(R.id.sd_sy)
    RelativeLayout sd_sy;
    /**
     * Host window captured by show; dismiss reads it to undo the dimming, so show must run before
     * dismiss.
     */
    private Window window;
    /**
     * Created lazily by showProgress and reused while it is still showing.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.lay_balance)
    RelativeLayout layBalance;
    @BindView(R.id.lay_bank)
    RelativeLayout layBank;
    @BindView(R.id.not_balance)
    TextView notBalance;
    @BindView(R.id.lay_not_balance)
    RelativeLayout layNotBalance;
    @BindView(R.id.lay_add)
    RelativeLayout layAdd;
    @BindView(R.id.lay_aliPay)
    RelativeLayout layAliPay;

    public PayTypePopWindow(Context context) {
        super(context);
        //设置窗体初始信息
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_type, null);
        setContentView(view);
        // 绑定控件
        unbinder = ButterKnife.bind(this, view);
        mContext = context;
        initData();
    }

    private void initData() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus together let a tap outside the popup or the back key close it;
        // the transparent drawable leaves the layout's own background visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
//        设置动画
        setAnimationStyle(R.style.pop_anim_style);
        initWidget();
    }

    private void initWidget() {
        bankList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChoseBankAdapter();
        bankList.setAdapter(adapter);
        // Card tap: clears isCheck on every card, marks the tapped one, resets both check icons,
        // dismisses, then reports type 2 with that card; tapping position 1 of three cards leaves
        // only item 1 checked.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is reached as
            // this.adapter.
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                this.adapter.getData().get(i).isCheck = false;
            }
            this.adapter.getData().get(position).isCheck = true;
            this.adapter.notifyDataSetChanged();
            check.setImageResource(R.mipmap.ic_uncheck);
            bankCheck.setImageResource(R.mipmap.ic_uncheck);
            this.adapter.notifyDataSetChanged();
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClick(2, this.adapter.getData().get(position));
            }
        });
    }


    /**
     * Short overload: hides both balance rows and the tip, shows the card list only when it is
     * non-null and non-empty, and leaves sd_sy and sd_sy_install as they were.
     */
    public void show(View view, Window window, PayListEntity entity) {
        layBalance.setVisibility(View.GONE);
        layNotBalance.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        bankList.setVisibility(entity.bankList != null && entity.bankList.size() > 0 ? View.VISIBLE : View.GONE);
        layAliPay.setVisibility(entity.aliPayH5 ? View.VISIBLE : View.GONE);
        kuaijie_aliPay.setVisibility(entity.sdYPay ? View.VISIBLE : View.GONE);
        // May receive null when there are no cards; the list is already hidden in that case.
        adapter.setNewData(entity.bankList);
        this.window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        //设置背景半透明
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        // The anchor view only supplies the window token; the popup sits at the bottom with no
        // offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Full overload: isSelectBalance picks between the clickable layBalance row and the
     * layNotBalance row, which has no click binding, and isTip toggles the tip. Both rows show the
     * same text, so a balance of 12.5 gives "零钱(余额¥12.5)".
     */
    public void show(View view, Window window, PayListEntity entity, boolean isSelectBalance, boolean isTip) {
        if (isSelectBalance) {//如果可以使用零钱支付
            layBalance.setVisibility(View.VISIBLE);
            layNotBalance.setVisibility(View.GONE);
        } else {//如果不可以使用零钱支付
            layBalance.setVisibility(View.GONE);
            layNotBalance.setVisibility(View.VISIBLE);
        }
        tip.setVisibility(isTip ? View.VISIBLE : View.GONE);
        balance.setText("零钱(余额¥" + entity.balance + ")");
        notBalance.setText("零钱(余额¥" + entity.balance + ")");
        bankList.setVisibility(entity.bankList != null && entity.bankList.size() != 0 ? View.VISIBLE : View.GONE);
        layAliPay.setVisibility(entity.aliPayH5 ? View.VISIBLE : View.GONE);
        kuaijie_aliPay.setVisibility(entity.sdYPay ? View.VISIBLE : View.GONE);
        // When sdkPay is set, exactly one of these two rows appears, chosen by whether
        // UPPayAssistEx reports the wallet app installed; both are hidden when sdkPay is false,
        // and both report type 6.
        sd_sy_install.setVisibility(entity.sdkPay && UPPayAssistEx.checkWalletInstalled(Utils.getApp()) ? View.VISIBLE : View.GONE);
        sd_sy.setVisibility(entity.sdkPay && !UPPayAssistEx.checkWalletInstalled(Utils.getApp()) ? View.VISIBLE : View.GONE);
        adapter.setNewData(entity.bankList);
        this.window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        //设置背景半透明
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Order: close the popup, restore the host window's alpha and dim flag, then unbind, after
     * which the bound view fields are null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置背景不透明
        params.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        unbinder.unbind();
    }

    /**
     * Type codes as sent here: 1 lay_balance, 2 a card row, 3 lay_bank, 4 lay_aliPay, 5
     * kuaijie_aliPay, 6 sd_sy or sd_sy_install; entity is null for every code except 2.
     */
    public interface OnDialogClickListener {
        void onSureClick(int type, BankEntity entity);
    }

    /**
     * Every branch dismisses before calling the listener. close only dismisses, and lay_add opens
     * AddBankActivity and reports nothing.
     */
    @OnClick({R.id.close, R.id.sd_sy, R.id.sd_sy_install, R.id.kuaijie_aliPay, R.id.lay_aliPay, R.id.lay_bank, R.id.lay_balance, R.id.lay_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.kuaijie_aliPay://支付宝快捷支付
                check.setImageResource(R.mipmap.ic_uncheck);
                bankCheck.setImageResource(R.mipmap.ic_checked);
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClick(5, null);
                }
                break;
            case R.id.lay_aliPay://支付宝支付
                check.setImageResource(R.mipmap.ic_uncheck);
                bankCheck.setImageResource(R.mipmap.ic_checked);
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClick(4, null);
                }
                break;
            case R.id.sd_sy_install:
            case R.id.sd_sy://银联支付
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClick(6, null);
                }
                break;
            case R.id.lay_bank://银联支付
                check.setImageResource(R.mipmap.ic_uncheck);
                bankCheck.setImageResource(R.mipmap.ic_checked);
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClick(3, null);
                }
                break;
            case R.id.lay_balance://钱包支付
                check.setImageResource(R.mipmap.ic_checked);
                bankCheck.setImageResource(R.mipmap.ic_uncheck);
                // Clears every card mark so that no card stays selected alongside the balance
                // choice.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    this.adapter.getData().get(i).isCheck = false;
                }
                adapter.notifyDataSetChanged();
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClick(1, null);
                }
                break;
            case R.id.lay_add://添加银行卡
                bankCheck.setImageResource(R.mipmap.ic_checked);
                check.setImageResource(R.mipmap.ic_uncheck);
                mContext.startActivity(new Intent(mContext, AddBankActivity.class));
                dismiss();
                break;
        }
    }

    /**
     * 检测收单账户
     */
    private boolean checkSdAccount() {
        // A one-element array lets the anonymous subscriber write the result; the method returns
        // whatever the array holds when subscribe returns.
        final boolean[] checkBool = {false};
        showProgress("发起支付中...");
        PaymentModel paymentModel = HttpProxy.getInstance().getRetrofit().create(PaymentModel.class);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // progress dialog is touched only there.
        paymentModel.checkSdAccount()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes, and the result stays false.
                        dismissProgress();
                    }

                    @Override
                    public void onNext(HttpDataEntity<String> data) {
                        dismissProgress();
                        if (null != data && null != data.data) {
                            // Boolean.valueOf yields true only for "true" in any letter case; any
                            // other text gives false, and a null body or null data skips the
                            // assignment, leaving false.
                            checkBool[0] = Boolean.valueOf(data.data);
                        }
                    }
                });
        return checkBool[0];
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Uses the package's ProgressDialog: reuses the current one while it is showing, otherwise
     * creates a new one on mContext.
     */
    public void showProgress(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.show(msg);
        } else {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.show(msg);
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Null until setOnDialogClickListener is called; every callback site checks for null, so picks
     * are silently dropped without a listener.
     */
    private OnDialogClickListener onDialogClickListener;
}
