/*
 * Lets the user compose a red packet for a chat session in one of three modes: a random split of a
 * total, fixed equal packets, or one exclusive packet for a picked member. initWidget reads the
 * session from the intent, asks the presenter for the send limits and attaches text watchers. The
 * watchers tidy the typed numbers, refresh the shared total view and write limit errors into tip
 * views. Those tip texts act as the validation state: the send handler refuses while any tip of
 * the current mode is non-empty. A valid send goes to the presenter, whose success callback opens
 * PaymentManager for the returned order.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.SendRedPacketContract;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.RedPacketEntity;
import com.team.makeupdot.entity.RedSettingEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.SendRedPacketPresenter;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.FindPayPwdActivity;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.PaymentManager;
import com.team.makeupdot.utils.SanDPayUtils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.text.DecimalFormat;

/**
 * hongbaoType and redType together hold the current mode, and redSettingEntity holds the limits
 * once loaded; every watcher and the send handler read these fields.
 */
public class SendRedPacketActivity extends BaseActivity<SendRedPacketPresenter> implements SendRedPacketContract.ISendRedPacketView {

    /**
     * Keys for intent extras: TARGET_ID, USER_NAME, IS_ONLY and MEMBERNUM are read in initWidget,
     * and MAXMANAGER is written when the member picker is started.
     */
    public static final String TARGET_ID = "targetID";
    public static final String USER_NAME = "userName";
    public static final String IS_ONLY = "isOnly";
    public static final String MAXMANAGER = "maxManager";
    public static final String MEMBERNUM = "memberNum";

    /**
     * 默认最大管理员人数
     */
    private static final int MAX_MANAGER = 1;
    @BindView(R.id.random_num)
    EditText randomNum;
    @BindView(R.id.random_group_user)
    TextView randomGroupUser;
    @BindView(R.id.ordinary_group_user)
    TextView ordinaryGroupUser;
    /**
     * Shared total view written by every watcher and reset to "0.00" on each mode switch; it is
     * also passed to PaymentManager.
     */
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.ordinary_num)
    EditText ordinaryNum;
    @BindView(R.id.zhuanshu_persion_layout)
    LinearLayout zhuanshuPersionLayout;
    /**
     * Its text is the recipient name and its tag is the recipient id; send needs the text and
     * takes the id from the tag.
     */
    @BindView(R.id.persion_txt)
    TextView persionTxt;
    @BindView(R.id.zhuanshu_amount)
    EditText zhuanshuAmount;

    //随机 拼手气layout
    @BindView(R.id.lay_random_content)
    LinearLayout layRandomContent;
    //拼手气 金额输入框
    @BindView(R.id.random_amount)
    EditText randomAmount;
    //拼手气 金额提示
    @BindView(R.id.random_amount_tip)
    TextView randomAmountTip;
    //拼手气 中间截图分割线
    @BindView(R.id.divider_random)
    View dividerRandom;
    //添加个数TIP
    @BindView(R.id.random_num_tip)
    TextView randomNumTip;

    //普通 红包layout
    @BindView(R.id.lay_ordinary_content)
    LinearLayout layOrdinaryContent;
    //普通 金额输入框
    @BindView(R.id.ordinary_amount)
    EditText ordinaryAmount;
    //普通 金额提示
    @BindView(R.id.ordinary_amount_tip)
    TextView ordinaryAmountTip;
    //普通 添加个数提示
    @BindView(R.id.ordinary_num_tip)
    TextView ordinaryNumTip;
    //普通 中间截图分割线
    @BindView(R.id.divider_ordinary)
    View dividerOrdinary;
    @BindView(R.id.ordinary_amount_left)
    TextView ordinaryAmountLeft;
    //专属红包 金额提示
    @BindView(R.id.zhuanshu_amount_tip)
    TextView zhuanshuAmountTip;
    //专属layout
    @BindView(R.id.lay_zhuangshu_content)
    LinearLayout layZhuangshuContent;
    //专属人数
    @BindView(R.id.zhuanshunum)
    TextView zhuanshunum;
    //专属 中间截图分割线
    @BindView(R.id.divider_zhuanshu)
    View dividerZhuanshu;

    //普通祝福语
    @BindView(R.id.ordinary_content)
    EditText ordinaryContent;
    //拼手气祝福语
    @BindView(R.id.random_content)
    EditText randomContent;

    /**
     * toId is used as the group id for the limits request and the picker, and as the packet
     * target; sessionType chooses "group" or "personal" when sending.
     */
    private SessionInfo sessionInfo;
    /**
     * 红包类型  random:拼手气红包 fixed:普通红包
     */
    private String redType = "random";
    /**
     * 0:拼手气红包 1:普通红包 2:专属红包
     */
    private int hongbaoType = 0;
    /**
     * Only shown in the two member-count labels, and 0 when the extra is absent.
     */
    private int memberNum;//群人数
    /**
     * Null until onGetRedSettingSuccess runs.
     */
    private RedSettingEntity redSettingEntity;


    @Override
    public SendRedPacketPresenter initPresenter() {
        return new SendRedPacketPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The incoming session info is required; without it the screen closes before any widget
        // is set up, so every later step assumes it is present.
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // Defaults to false, so the screen stays in random mode unless the caller asks for an
        // exclusive packet.
        boolean isOnly = getIntent().getBooleanExtra(IS_ONLY, false);
        memberNum = getIntent().getIntExtra(MEMBERNUM, 0);
        if (sessionInfo == null) {
            toast("数据异常");
            finish();
            return;
        }
        randomGroupUser.setText("本群共" + memberNum + "人");
        ordinaryGroupUser.setText("本群共" + memberNum + "人");
        // Focus starts on the random amount because random is the initial mode (hongbaoType 0).
        randomAmount.setFocusable(true);
        randomAmount.requestFocus();
        // Limits arrive asynchronously. Until onGetRedSettingSuccess stores them, redSettingEntity
        // is null and every watcher below skips its limit checks, leaving the tip views empty; the
        // current type's fields are then checked again.
        getPresenter().getRedSetting(sessionInfo.toId);
        randomAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made to s below re-enter this watcher, which then sees the edited text;
                // the rest of this outer call still works on content, the text as it was on entry.
                String content = s.toString().trim();
                // An empty field returns at once, so the total view and tip keep their previous
                // text; the send handler catches the empty amount on its own.
                if (TextUtils.isEmpty(content)) return;
                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                if (content.startsWith(".")) {
                    s.insert(0, "0");
                }
                //处理 小数点问题
                int index = content.indexOf(".");
                // With a dot after position 0, a third decimal digit is removed: in "1.234" the
                // dot is at index 1 with 3 digits after it, so delete(4, 5) leaves "1.23". Without
                // such a dot, an 11th character is dropped, capping whole amounts at 10
                // characters.
                if (index > 0) {
                    //判断是否是小数 保留两位小数
                    if (content.length() - index - 1 > 2) {
                        //保留两位小数
                        s.delete(index + 2 + 1, index + 3 + 1);
                    }
                } else {
                    //不是小数
                    if (content.length() > 10) {
                        s.delete(content.length() - 1, content.length());
                    }
                }
                if (content.length() > 1) {
                    // One leading zero is stripped only when there is no dot, so "05" becomes "5"
                    // while "0.5" stays.
                    if (content.startsWith("0") && index <= 0) {
                        s.delete(0, 1);
                    }
                }
                //设置显示金额
                DecimalFormat df = new DecimalFormat("0.00");
                // For a random packet the input is the whole sum, so it is shown as the total
                // directly; "3" is shown as "3.00".
                amount.setText(TextUtils.isEmpty(content) || content.equals(".") ? "0.00" : df.format(Double.parseDouble(content)));

                if (redSettingEntity == null) return;

                //判断是否超过红包单次最大单数
                double money = 0;
                try {
                    money = Double.parseDouble(content);
                } catch (Exception ignored) {
                }
                // The total cap is the most packets times the most per packet; with maxRedNum 100
                // and maxRedPrice 200, any total above 20000 sets the tip.
                if (money > redSettingEntity.maxRedNum * redSettingEntity.maxRedPrice) {
                    randomAmountTip.setText("单次支付总额不可超过" + redSettingEntity.maxRedNum * redSettingEntity.maxRedPrice + "元");
                } else if (money < redSettingEntity.minRedPrice) {
                    randomAmountTip.setText("单次支付总额不低于" + redSettingEntity.minRedPrice + "元");

                } else {
                    // An in-range total clears the tip, which is what lets the send handler accept
                    // the amount.
                    randomAmountTip.setText("");
                }
                // Re-run the count watcher so its per-packet tip follows the new total.
                String numText = randomNum.getText().toString();
                if (!TextUtils.isEmpty(numText)) {
                    randomNum.setText(numText);
                    randomNum.setSelection(numText.length());
                }
            }
        });

        randomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) return;
                // One leading zero is removed, so "012" becomes "12" and a lone "0" empties the
                // field; the outer call then parses "0", and because num is not above 0 it leaves
                // the tip alone.
                if (content.startsWith("0")) {
                    s.delete(0, 1);
                }
                if (redSettingEntity == null) return;
                //判断是否超过红包单次最大个数
                double money = 0;
                double num = 0;
                // If the amount is empty or cannot be parsed, the exception comes before the count
                // is read, so num stays 0 and no tip is changed.
                try {
                    // The amount is re-read from its own field, so this check uses the current
                    // amount. Editing the amount re-runs this watcher to refresh this tip.
                    money = Double.parseDouble(randomAmount.getText().toString());
                    num = Double.parseDouble(content);
                } catch (Exception ignored) {
                }
                if (num > 0) {
                    // The count limit is checked first; only a count within it goes on to the
                    // per-packet check.
                    if (num > redSettingEntity.maxRedNum) {
                        randomNumTip.setText("每次最多可发" + redSettingEntity.maxRedNum + "个红包");
                    } else {
                        //判断最大单个红包金额
                        double price = money / num;
                        // The share per packet is the total divided by the count: 1.00 over 200
                        // packets gives 0.005, which a minRedPrice of 0.01 would reject.
                        if (price > redSettingEntity.maxRedPrice) {
                            randomNumTip.setText("单个红包金额不可超过" + redSettingEntity.maxRedPrice + "元");
                        } else if (price < redSettingEntity.minRedPrice) {
                            randomNumTip.setText("单个红包金额不可低于" + redSettingEntity.minRedPrice + "元");
                        } else {
                            randomNumTip.setText("");
                        }
                    }
                }
            }
        });

        ordinaryAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tidies the text the same way as the random amount watcher, but here the value is
                // the amount of each packet, not the total.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) return;
                if (content.startsWith(".")) {
                    s.insert(0, "0");
                }
                //处理 小数点问题
                int index = content.indexOf(".");
                if (index > 0) {
                    //判断是否是小数 保留两位小数
                    if (content.length() - index - 1 > 2) {
                        //保留两位小数
                        s.delete(index + 2 + 1, index + 3 + 1);
                    }
                } else {
                    //不是小数
                    if (content.length() > 10) {
                        s.delete(content.length() - 1, content.length());
                    }
                }
                if (content.length() > 1) {
                    if (content.startsWith("0") && index <= 0) {
                        s.delete(0, 1);
                    }
                }

                double money = 0;
                // num defaults to 1 and money is parsed first: an empty count throws after money
                // is set, so the total shows money times 1, while an empty amount leaves money at
                // 0.
                double num = 1;
                try {
                    money = Double.parseDouble(content);
                    num = Double.parseDouble(ordinaryNum.getText().toString());
                } catch (Exception ignored) {
                }
                //设置显示金额
                DecimalFormat df = new DecimalFormat("0.00");
                // The total is the per-packet amount times the count, so 2.5 with a count of 4
                // shows "10.00".
                amount.setText(money != 0 ? "" + df.format(money * num) : "0.00");

                // Only the per-packet range is checked here. The count limit is checked in the
                // count watcher, and this mode has no total cap.
                if (redSettingEntity == null) return;
                //判断最大单个红包金额

                if (money > redSettingEntity.maxRedPrice) {
                    ordinaryAmountTip.setText("单个红包金额不可超过" + redSettingEntity.maxRedPrice + "元");
                } else if (money < redSettingEntity.minRedPrice) {
                    ordinaryAmountTip.setText("单个红包金额不低于" + redSettingEntity.minRedPrice + "元");
                } else {
                    ordinaryAmountTip.setText("");
                }
            }
        });

        zhuanshuAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same tidying as the other amount watchers; an exclusive packet is a single
                // packet, so this value is both the per-packet amount and the total shown.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) return;
                if (content.startsWith(".")) {
                    s.insert(0, "0");
                }
                //处理 小数点问题
                int index = content.indexOf(".");
                if (index > 0) {
                    //判断是否是小数 保留两位小数
                    if (content.length() - index - 1 > 2) {
                        //保留两位小数
                        s.delete(index + 2 + 1, index + 3 + 1);
                    }
                } else {
                    //不是小数
                    if (content.length() > 10) {
                        s.delete(content.length() - 1, content.length());
                    }
                }
                if (content.length() > 1) {
                    if (content.startsWith("0") && index <= 0) {
                        s.delete(0, 1);
                    }
                }
                double money = 0;
                try {
                    money = Double.parseDouble(content);
                } catch (Exception ignored) {
                }
                //设置显示金额
                DecimalFormat df = new DecimalFormat("0.00");
                amount.setText(money != 0 ? "" + df.format(money) : "0.00");

                // Checked against the per-packet range only, like the ordinary amount.
                if (redSettingEntity == null) return;
                //判断最大单个红包金额

                if (money > redSettingEntity.maxRedPrice) {
                    zhuanshuAmountTip.setText("单个红包金额不可超过" + redSettingEntity.maxRedPrice + "元");
                } else if (money < redSettingEntity.minRedPrice) {
                    zhuanshuAmountTip.setText("单个红包金额不低于" + redSettingEntity.minRedPrice + "元");
                } else {
                    zhuanshuAmountTip.setText("");
                }
            }
        });


        ordinaryNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) return;
                if (s.toString().startsWith(".")) {
                    s.insert(0, "0");
                }
                if (s.length() > 0) {
                    // One leading zero is removed, so "05" becomes "5".
                    if (s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                }
                double num = 1;
                double money = 0;
                // The amount is parsed first, so while it is empty the exception leaves num at its
                // default of 1, and the limit check below sees 1 rather than the typed count.
                try {
                    money = Double.parseDouble(ordinaryAmount.getText().toString());
                    num = Double.parseDouble(s.toString());
                } catch (Exception ignored) {
                }
                //设置显示金额
                DecimalFormat df = new DecimalFormat("0.00");
                // Uses the same product as the ordinary amount watcher, so an edit to either field
                // keeps the total current.
                amount.setText(money != 0 ? "" + df.format(money * num) : "0.00");

                // Only the count cap is checked; the per-packet range tip is set by the amount
                // watcher.
                if (redSettingEntity == null) return;
                //判断红包个数上限

                if (num > redSettingEntity.maxRedNum) {
                    ordinaryNumTip.setText("红包个数不超过" + redSettingEntity.maxRedNum + "个");
                } else {
                    ordinaryNumTip.setText("");
                }
            }
        });
        // The click runs the exclusive branch of onViewClicked, which clears persionTxt, so the
        // name and id have to be set after it.
        if (isOnly) {
            findViewById(R.id.lay_zhuanshu).performClick();
            // The id goes in as a Long tag, while a picker result stores a String; send only calls
            // toString on the tag, so both forms work.
            long targetId = getIntent().getLongExtra(TARGET_ID, 0);
            String userName = getIntent().getStringExtra(USER_NAME);

            persionTxt.setText(userName);
            persionTxt.setTag(targetId);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_send_red_packet;
    }

    /**
     * Each mode tab returns early when its mode is already active, so tapping it again keeps the
     * typed input.
     */
    @OnClick({R.id.lay_ordinary, R.id.send, R.id.lay_random, R.id.zhuanshu_persion_layout, R.id.lay_zhuanshu})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.lay_ordinary:
                if (hongbaoType == 1) return;
                redType = "fixed";
                //普通 红包类型
                hongbaoType = 1;
                layRandomContent.setVisibility(View.GONE);
                dividerRandom.setVisibility(View.GONE);
                layOrdinaryContent.setVisibility(View.VISIBLE);
                dividerOrdinary.setVisibility(View.VISIBLE);
                layZhuangshuContent.setVisibility(View.GONE);
                dividerZhuanshu.setVisibility(View.GONE);

                // Clearing the fields re-runs their watchers, but those return on empty text, so
                // the tips and the total are reset by hand here.
                ordinaryAmount.setText("");
                ordinaryAmountTip.setText("");
                ordinaryNumTip.setText("");
                ordinaryNum.setText("");
                ordinaryContent.setText("");
                amount.setText("0.00");
                break;
            case R.id.lay_random:
                if (hongbaoType == 0) return;
                //拼手气 红包
                hongbaoType = 0;
                layRandomContent.setVisibility(View.VISIBLE);
                dividerRandom.setVisibility(View.VISIBLE);
                layOrdinaryContent.setVisibility(View.GONE);
                dividerOrdinary.setVisibility(View.GONE);
                layZhuangshuContent.setVisibility(View.GONE);
                dividerZhuanshu.setVisibility(View.GONE);
                randomAmount.setText("");
                randomAmountTip.setText("");
                randomNumTip.setText("");
                randomNum.setText("");
                randomContent.setText("");
                amount.setText("0.00");
                redType = "random";
                break;
            case R.id.lay_zhuanshu:
                // redType is set before the early return, so it is "fixed" whenever this tab is
                // tapped; exclusive packets go out as the fixed type.
                redType = "fixed";
                if (hongbaoType == 2) return;
                //专属 红包
                hongbaoType = 2;
                layRandomContent.setVisibility(View.GONE);
                dividerRandom.setVisibility(View.GONE);
                layOrdinaryContent.setVisibility(View.GONE);
                dividerOrdinary.setVisibility(View.GONE);
                layZhuangshuContent.setVisibility(View.VISIBLE);
                dividerZhuanshu.setVisibility(View.VISIBLE);
                zhuanshuAmount.setText("");
                // Only the text is cleared, not the tag; send requires non-empty text, and only a
                // new pick sets text and tag together, so an earlier pick is not sent.
                persionTxt.setText("");
                amount.setText("0.00");

                break;
            case R.id.zhuanshu_persion_layout:
                // Opens the member picker with request code 1001; onActivityResult reads its
                // "targetById" and "userName" extras.
                Intent intent = new Intent(this, RedEnvelopeStaffActivity.class);
                intent.putExtra("groupId", sessionInfo.toId);
                intent.putExtra(MAXMANAGER, MAX_MANAGER);
                intent.putExtra("mangerNum", 0);
                intent.putExtra("persionType", 0);
                startActivityForResult(intent, 1001);
                break;
            case R.id.send:
                if (DoubleClickUtils.isDouble()) return;
                //发送
                if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                    //未实名
                    startActivity(new Intent(this, AuthenticationActivity.class));
                    return;
                }

                // Same gate as the real-name check: FindPayPwdActivity is opened with isSetPayPwd
                // true, nothing is sent, and the user has to tap send again afterwards.
                if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
                    Intent intent1 = new Intent(this, FindPayPwdActivity.class);
                    intent1.putExtra("isSetPayPwd", true);
                    startActivity(intent1);
                    return;
                }

                //红包单数
                int size = 1;
                //红包总金额
                double redTotalPrice = 0;
                //红包单个金额
                double singlePrice = 0;
                //红包祝福语
                String redContent = "恭喜发财，大吉大利";
                // Each mode fills in the count, the total, the per-packet amount and the blessing;
                // the defaults are one packet and the fixed blessing, which is kept when the
                // blessing field is blank.
                switch (hongbaoType) {
                    case 0://拼手气
                        if (TextUtils.isEmpty(randomAmount.getText().toString())) {
                            toast("请输入红包金额");
                            return;
                        }

                        // A non-empty tip means a watcher found a broken limit, so the tips serve
                        // as the validation result here.
                        if (!TextUtils.isEmpty(randomAmountTip.getText().toString())
                                || !TextUtils.isEmpty(randomNumTip.getText().toString())) {
                            toast("请输入正确的金额或红包个数");
                            return;
                        }
                        // An empty count means one packet.
                        size = TextUtils.isEmpty(randomNum.getText().toString()) ? 1 : Integer.parseInt(randomNum.getText().toString());
                        //红包总金额
                        redTotalPrice = Double.parseDouble(randomAmount.getText().toString());
                        // In random mode the single price sent is the whole total, equal to
                        // redTotalPrice.
                        singlePrice = Double.parseDouble(randomAmount.getText().toString());
                        if (!TextUtils.isEmpty(randomContent.getText().toString().trim())) {
                            redContent = randomContent.getText().toString();
                        }
                        break;
                    case 1://普通
                        if (TextUtils.isEmpty(ordinaryAmount.getText().toString())) {
                            toast("请输入红包金额");
                            return;
                        }

                        if (!TextUtils.isEmpty(ordinaryAmountTip.getText().toString())
                                || !TextUtils.isEmpty(ordinaryNumTip.getText().toString())) {
                            toast("请输入正确的金额或红包个数");
                            return;
                        }
                        // The total is the count times the per-packet amount: 3 packets of 1.50
                        // give 4.5, sent as "4.50".
                        size = TextUtils.isEmpty(ordinaryNum.getText().toString()) ? 1 : Integer.parseInt(ordinaryNum.getText().toString());
                        //红包总金额
                        redTotalPrice = size * Double.parseDouble(ordinaryAmount.getText().toString());
                        singlePrice = Double.parseDouble(ordinaryAmount.getText().toString());
                        if (!TextUtils.isEmpty(ordinaryContent.getText().toString().trim())) {
                            redContent = ordinaryContent.getText().toString();
                        }
                        break;
                    case 2://专属
                        if (TextUtils.isEmpty(zhuanshuAmount.getText().toString())) {
                            toast("请输入红包金额");
                            return;
                        }

                        // The recipient check uses the name text; the id is read from the tag
                        // further down.
                        if (TextUtils.isEmpty(persionTxt.getText().toString())) {
                            toast("请选择要发送红包人员");
                            return;
                        }

                        if (!TextUtils.isEmpty(zhuanshuAmountTip.getText().toString())) {
                            toast("请输入正确的金额");
                            return;
                        }

                        // Exclusive packets need a valid amount and a recipient, and size stays 1.
                        redTotalPrice = singlePrice = Double.parseDouble(zhuanshuAmount.getText().toString());
                        break;
                }
                // The 15-character limit applies to the blessing text. It is checked before the
                // recipient replacement below, which overrides the text whenever an exclusive
                // packet has a recipient tag.
                if (redContent.length() > 15) {
                    toast("红包名称过长");
                    return;
                }
                // Stays empty unless an exclusive recipient is tagged, and is passed as the last
                // argument of the create call.
                String switchId = "";
                // In exclusive mode a non-null tag marks the packet as targeted. The
                // blessing is replaced by an arrow plus the recipient name.
                if (hongbaoType == 2 && persionTxt.getTag() != null) {
                    // toString handles both tag types: the Long from the intent and the String
                    // from the picker result.
                    switchId = persionTxt.getTag().toString();
                    redContent = "👉" + persionTxt.getText().toString();
                }
                //创建红包
                getPresenter().doCreateRedPacket(sessionInfo.sessionType == SessionInfo.GROUP ? "group" : "personal", sessionInfo.toId,
                        redType, new DecimalFormat("0.00").format(redTotalPrice), new DecimalFormat("0.00").format(singlePrice),
                        size + "", redContent, switchId);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to SanDPayUtils first, whatever its request code, before this
        // screen handles its own picker result.
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Without a data intent the current recipient is left as it was.
                if (requestCode == 1001 && data != null) {
                    String targetById = data.getStringExtra("targetById");
                    String userName = data.getStringExtra("userName");
                    persionTxt.setText(userName);
                    persionTxt.setTag(targetById);
                }
                break;
        }
    }

    @Override
    public void onCreateRedPacketSuccess(RedPacketEntity entity) {
        // The payment amount and order number come from the returned entity, not from the fields
        // on screen.
        PaymentManager manager = new PaymentManager(SendRedPacketActivity.this, entity.redTotalPrice, entity.orderNo, getWindow(), amount, false, 3);
        manager.setPayClickListener(new PaymentManager.PayClickListener() {
            @Override
            public void paySuccess(OrderEntity mIRecharge) {
                // A paid packet closes the screen; a failed payment only shows the message, so the
                // input stays for another try.
                SendRedPacketActivity.this.finish();
            }

            @Override
            public void payFails(String s) {
                toast(s);
            }
        });
        manager.getPayList();
    }

    @Override
    public void onGetRedSettingSuccess(RedSettingEntity entity) {
        // Storing the limits enables the checks. Fields of the current type that already hold text
        // are set again, so their watchers check the text typed before this callback.
        redSettingEntity = entity;
        // In random mode only the amount is set again, but its watcher then sets the count again,
        // so both tips are refreshed; ordinary mode sets amount and count directly.
        EditText[] fields = hongbaoType == 0 ? new EditText[]{randomAmount} : hongbaoType == 1 ? new EditText[]{ordinaryAmount, ordinaryNum} : new EditText[]{zhuanshuAmount};
        for (EditText field : fields) {
            if (field.length() > 0) {
                field.setText(field.getText().toString());
                // setText moves the cursor to the start, so it is put back at the end.
                field.setSelection(field.length());
            }
        }
    }
}
