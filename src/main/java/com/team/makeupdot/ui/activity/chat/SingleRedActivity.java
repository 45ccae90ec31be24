/*
 * Lets the user send a fixed-amount red packet to the other person in a one-to-one chat.
 * initWidget reads the session, asks the presenter for the allowed amount range and attaches a
 * watcher to the amount input. The watcher keeps the input well-formed, shows the formatted total
 * and writes any range warning into amountTip. The send click runs account and input checks,
 * treating a non-empty amountTip as invalid, then asks the presenter to create the packet. The
 * created order is paid through PaymentManager, the screen closes on success, and activity results
 * are passed on to SanDPayUtils.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.SingleRedContract;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.SingleRedPresenter;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.FindPayPwdActivity;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.PaymentManager;
import com.team.makeupdot.utils.SanDPayUtils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.text.DecimalFormat;

/**
 * 发送单聊红包页面
 */

public class SingleRedActivity extends BaseActivity<SingleRedPresenter> implements SingleRedContract.ISingleRedView {

    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.amount_tip)
    TextView amountTip;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.total_amount)
    TextView totalAmount;

    private SessionInfo sessionInfo;
    /**
     * Minimum and maximum amounts for a single packet; null until onGetRedSettingSuccess, and
     * until then the watcher only cleans up the input.
     */
    private RedSettingEntity redSettingEntity;

    @Override
    public SingleRedPresenter initPresenter() {
        return new SingleRedPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_single_red;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        if(sessionInfo == null){
            toast("数据异常");
            finish();
            return;
        }
        amount.setFocusable(true);
        amount.requestFocus();
        getPresenter().getRedSetting();
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp is taken before any edit below, so every check uses the text as it was when
                // the watcher fired while the edits change s; each edit runs this method again on
                // the new text.
                String temp = s.toString().trim();
                if (temp.startsWith(".")) {
                    // Example: typing ".5" becomes "0.5".
                    s.insert(0, "0");
                }
                // posDot is -1 when there is no dot and 0 when the text starts with one.
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        // Keeps at most two decimals: in "1.234" the dot is at index 1 and three
                        // digits follow, so the character at index 4 is removed, leaving "1.23".
                        s.delete(posDot + 3, posDot + 4);
                    }
                } else {//没有点
                    if (temp.length() > 10) {//大于10位不可以输入了
                        // Amounts without a dot are held to ten digits by removing the last
                        // character typed.
                        s.delete(temp.length() - 1, temp.length());
                    }
                }
                //去掉开头多余的0
                if (temp.length() > 1 && temp.startsWith("0") && posDot <= 0) {
                    // "05" becomes "5", while "0.5" keeps its zero because its dot is at index 1.
                    s.delete(0, 1);
                }
                if(redSettingEntity == null){
                    return;
                }
                double amount = 0;
                try{
                    // Text that cannot be parsed counts as 0 for the range checks.
                    amount = Double.parseDouble(s.toString());
                }catch (Exception e){
                    amount = 0;
                }
                // The total shows two decimals, for example "12.5" as "12.50", and shows "0.00"
                // when the field is empty.
                totalAmount.setText(!TextUtils.isEmpty(s.toString()) && !temp.equals(".")?new DecimalFormat("0.00").format(Double.parseDouble(s.toString())):"0.00");
                // The tip stays empty only when the field is empty or the amount is within range;
                // onViewClicked depends on this.
                if(s.length()>0 && amount > redSettingEntity.maxRedPrice){
                    amountTip.setText("单个红包金额不可超过"+redSettingEntity.maxRedPrice+"元");
                }else if(s.length()>0 && amount < redSettingEntity.minRedPrice){
                    amountTip.setText("单个红包金额不可低于"+redSettingEntity.minRedPrice+"元");
                }else{
                    amountTip.setText("");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to SanDPayUtils so payment results reach it.
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        // Repeated taps caught by the double-click check are ignored.
        if(DoubleClickUtils.isDouble()){
            return;
        }
        // A user without real-name verification is sent to verify first, and one without a payment
        // password is sent to set one; in neither case is a packet sent.
        if(!LocalConfig.getInstance().getUserInfo().isRealNameAuth){
            startActivity(new Intent(this, AuthenticationActivity.class));
            return;
        }
        if(!LocalConfig.getInstance().getUserInfo().isSetPayPwd){
            Intent pwdIntent = new Intent(this, FindPayPwdActivity.class);
            pwdIntent.putExtra("isSetPayPwd", true);
            startActivity(pwdIntent);
            return;
        }
        if(TextUtils.isEmpty(amount.getText().toString())){
            toast("请输入红包金额");
            return;
        }
        // A non-empty tip means the watcher found the amount out of range.
        if(!TextUtils.isEmpty(amountTip.getText().toString())){
            toast("请输入正确的金额");
            return;
        }
        // The default blessing is used when the message field is blank or only spaces; otherwise
        // the untrimmed text is kept.
        String blessing = "恭喜发财，大吉大利";
        if(!TextUtils.isEmpty(content.getText().toString().trim())){
            blessing = content.getText().toString();
        }
        // The limit counts Java chars, so at most fifteen characters, spaces included.
        if(blessing.length()> 15){
            toast("红包名称过长");
            return;
        }
        // Creates one "fixed" packet of type "personal" for the chat partner, passing the typed
        // amount as both amount arguments and "1" as the count.
        getPresenter().doCreateRedPacket("personal",sessionInfo.toId,"fixed", amount.getText().toString(), amount.getText().toString(), "1", blessing);
    }

    @Override
    public void onCreateRedPacketSuccess(RedPacketEntity redPacketEntity) {
        // Payment uses the total and order number returned by the server, not the typed amount.
        PaymentManager paymentManager = new PaymentManager(this, redPacketEntity.redTotalPrice, redPacketEntity.orderNo, getWindow(), amount, false, 4);
        paymentManager.setPayClickListener(new PaymentManager.PayClickListener() {
            @Override
            public void paySuccess(OrderEntity orderEntity) {
                // Success closes the screen; failure only shows the message and keeps the input so
                // the user can try again.
                finish();
            }

            @Override
            public void payFails(String msg) {
                toast(msg);
            }
        });
        // Starts the payment flow by loading the list of payment methods.
        paymentManager.getPayList();
    }

    @Override
    public void onPayBalanceSuccess() {
        // A balance payment reported by the presenter also closes the screen.
        finish();
    }

    @Override
    public void onGetRedSettingSuccess(RedSettingEntity redSettingEntity) {
        this.redSettingEntity = redSettingEntity;
        amount.setText(amount.getText().toString());
        amount.setSelection(amount.getText().length());
    }
}
