/*
 * Shows one red packet's details: header, owner's name, message, the amount the viewer got, a
 * status line and the list of claims. The data comes from a RedDetailsEntity passed in the intent
 * when one is present. Otherwise the presenter fetches it by redId and orderNo, and
 * onGetRedDetailsSuccess hands it to the same initData. Group and non-group packets take separate
 * branches that decide which of the amount, tip and spell views show.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.RedPacketDetailsContract;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.presenter.RedPacketDetailsPresenter;
import com.team.makeupdot.ui.activity.center.RedStatisticsActivity;
import com.team.makeupdot.ui.adapter.RedPacketDetailsAdapter;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.Utils;

import java.text.DecimalFormat;

public class RedPacketDetailsActivity extends BaseActivity<RedPacketDetailsPresenter>
        implements RedPacketDetailsContract.IRedPacketDetailsView {
    /**
     * Intent extra keys. REDDETAILS carries a Serializable RedDetailsEntity; the other two are
     * only used when it is absent.
     */
    public static final String REDDETAILS = "redDetails";
    public static final String REDID = "redId";
    public static final String ORDERNO = "orderNo";
    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.spell)
    ImageView spell;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.lay_amount)
    LinearLayout layAmount;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.bottom_tip)
    TextView bottomTip;
    @BindView(R.id.user_list)
    RecyclerView userList;
    private RedPacketDetailsAdapter adapter;
    private String redId;
    private String orderNo;
    private RedDetailsEntity redDetailsEntity;

    @Override
    public RedPacketDetailsPresenter initPresenter() {
        return new RedPacketDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        redId = this.getIntent().getStringExtra(REDID);
        orderNo = this.getIntent().getStringExtra(ORDERNO);
        // Alpha 0 makes the status bar fully transparent, with layTitle as the view placed beneath
        // it.
        StatusBarUtil.setTranslucentForImageView(RedPacketDetailsActivity.this, 0, layTitle);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPacketDetailsAdapter();
        userList.setAdapter(adapter);
        redDetailsEntity = (RedDetailsEntity) getIntent().getSerializableExtra(REDDETAILS);
        if (redDetailsEntity != null) {
            initData();
        } else {
            // redId or orderNo may be null if their extras were not supplied; they are passed on
            // as read.
            getPresenter().doGetRedDetails(redId, orderNo);
        }
    }


    private void initData() {
        // Amounts always show two decimals, e.g. 5 becomes "5.00" and 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        String redTotalPrice = df.format(redDetailsEntity.redTotalPrice);
        String gainPrice = df.format(redDetailsEntity.gainPrice);
        String grabPrice = df.format(redDetailsEntity.grabPrice);
        ImageLoaderUtil.loadImageUser(RedPacketDetailsActivity.this, redDetailsEntity.headImg, header);
        title.setText(redDetailsEntity.nickName + "的红包");
        content.setText(redDetailsEntity.orderName);
        if (TextUtils.equals(redDetailsEntity.targetType, "group")) {
            // The spell icon only shows for random-type group packets. redType and redStatus are
            // dereferenced in these branches, so the entity must carry both.
            spell.setVisibility(redDetailsEntity.redType.equals("random") ? View.VISIBLE : View.GONE);

            if (redDetailsEntity.isGain) {
                layAmount.setVisibility(View.VISIBLE);
                amount.setText(grabPrice);
            } else {
                layAmount.setVisibility(View.GONE);
            }
            if (redDetailsEntity.isRedOwner) {
                switch (redDetailsEntity.redStatus) {
                    case "YJS":// 已结束
                        // Example: 5 packets, 3 claimed, 6.00 of 10.00 taken gives
                        // "已领取3/5个，共6.00/10.00元"; with none claimed, only the count and total
                        // appear.
                        tip.setText("该红包已过期。" + (redDetailsEntity.gainNum == 0
                                ? redDetailsEntity.redNum + "个红包共" + redTotalPrice + "元" : "已领取" + redDetailsEntity.gainNum + "/" + redDetailsEntity.redNum + "个，共" + gainPrice + "/" + redTotalPrice + "元"));
                        break;
                    case "QHB":
                        tip.setText("已领取" + redDetailsEntity.gainNum + "/" + redDetailsEntity.redNum + "个，共" + gainPrice + "/" + redTotalPrice + "元");
                        break;
                    case "YQG": // 已抢光
                        // useTime goes through Utils.secondFormat to report how long the packet
                        // took to run out.
                        tip.setText(redDetailsEntity.redNum + "个红包共" + redTotalPrice + "元，" + Utils.secondFormat(redDetailsEntity.useTime) + "被抢光");
                        break;
                    default:
                        tip.setText("");
                        break;
                }
            } else {
                // Members who did not send the packet see only counts, never the amounts.
                tip.setText(redDetailsEntity.redStatus.equals("YQG") ? redDetailsEntity.redNum + "个红包，" + Utils.secondFormat(redDetailsEntity.useTime) + "被抢光" : "已领取"
                        + redDetailsEntity.gainNum + "/" + redDetailsEntity.redNum + "个");
            }
        } else {
            spell.setVisibility(View.GONE);
            // Non-group packets: the sender sees the total and status instead of an amount, while
            // the receiver sees only the amount they got and no tip.
            if (redDetailsEntity.isRedOwner) {
                layAmount.setVisibility(View.GONE);
                if(redDetailsEntity.redStatus.equals("YQG")) {
                    tip.setText("1个红包共" + redTotalPrice + "元");
                    adapter.setNewData(redDetailsEntity.records);
                }else{
                    tip.setText("红包金额" + redTotalPrice + "元，等待对方领取");
                }


            } else {
                layAmount.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
                amount.setText(grabPrice);
            }
        }
        // Claim records are filled in for every kind of packet, whichever branch ran above.
        adapter.setNewData(redDetailsEntity.records);
    }

    @Override
    public int getResId() {
        return R.layout.activity_red_packet_details;
    }

    @Override
    public boolean isStatusBarDarkMode() {
        return false;
    }

    @OnClick({R.id.back, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                // Opens the statistics screen with no extras.
                startActivity(new Intent(RedPacketDetailsActivity.this, RedStatisticsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetRedDetailsSuccess(RedDetailsEntity body) {
        // Stored so later reads of redDetailsEntity see the fetched data, then rendered the same
        // way as an intent-supplied entity.
        redDetailsEntity = body;
        initData();
    }
}
