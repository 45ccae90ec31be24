/*
 * Lets a seller ship one order, identified by an orderNo Intent extra. initWidget asks the
 * presenter for the order details; the callback fills the goods and recipient views and stores the
 * entity for later. The user chooses shipping with a logistics company or without one. Choosing a
 * company first fetches the list through the presenter and shows a picker. The deliver button
 * checks the input and calls the matching presenter method, and a successful delivery closes the
 * screen.
 */
package com.team.makeupdot.ui.activity.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.DeliverContract;
import com.team.makeupdot.entity.LogisticsEntity;
import com.team.makeupdot.entity.OrderDetailsEntity;
import com.team.makeupdot.presenter.DeliverPresenter;
import com.team.makeupdot.ui.widget.SinglePickerDialog;
import com.team.makeupdot.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class DeliverActivity extends BaseActivity<DeliverPresenter> implements DeliverContract.IDeliverView {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.isNew)
    TextView isNew;
    @BindView(R.id.receive_name)
    TextView receiveName;
    @BindView(R.id.receive_phone)
    TextView receivePhone;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.logistics_deliver)
    TextView logisticsDeliver;
    @BindView(R.id.not_logistics)
    TextView notLogistics;
    @BindView(R.id.logistics)
    TextView logistics;
    @BindView(R.id.logistics_code)
    EditText logisticsCode;
    @BindView(R.id.lay_logistics)
    LinearLayout layLogistics;
    /**
     * True by default, matching logistics shipping as the mode first selected; the two mode
     * buttons toggle it and the deliver button branches on it.
     */
    private boolean isLogistics = true;
    private String orderNo;
    /**
     * Filled by onGetOrderDetailsSuccess; its orderVo.id is the order id sent when delivering.
     */
    private OrderDetailsEntity orderDetailsEntity;
    /**
     * First entry of the most recent logistics list fetched; its children pair each display name
     * with the key sent as shipper code.
     */
    private LogisticsEntity logisticsEntity;
    /**
     * Display names for the picker, rebuilt from logisticsEntity on every fetch.
     */
    private List<String> logisticsNames = new ArrayList<>();

    /**
     * @return 返回Presenter
     */
    @Override
    public DeliverPresenter initPresenter() {
        return new DeliverPresenter(this);
    }

    /**
     * 控件初始化
     */
    @Override
    public void initWidget() {
        super.initWidget();
        orderNo = getIntent().getStringExtra("orderNo");
        // The details arrive later, in onGetOrderDetailsSuccess.
        getPresenter().doGetOrderDetails(orderNo);
    }

    @OnClick({R.id.logistics_deliver, R.id.scan, R.id.not_logistics, R.id.logistics, R.id.deliver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logistics_deliver:
                // The two mode buttons swap colours so the selected one has the accent background
                // and white text; the logistics input area is visible only for logistics shipping.
                logisticsDeliver.setTextColor(getResources().getColor(R.color.white));
                logisticsDeliver.setBackgroundResource(R.color.colorAccent);
                notLogistics.setTextColor(getResources().getColor(R.color.text_black));
                notLogistics.setBackgroundResource(R.color.white);
                layLogistics.setVisibility(View.VISIBLE);
                isLogistics = true;
                break;
            case R.id.not_logistics:
                logisticsDeliver.setTextColor(getResources().getColor(R.color.text_black));
                logisticsDeliver.setBackgroundResource(R.color.white);
                notLogistics.setTextColor(getResources().getColor(R.color.white));
                notLogistics.setBackgroundResource(R.color.colorAccent);
                layLogistics.setVisibility(View.GONE);
                isLogistics = false;
                break;
            case R.id.deliver:
                if (orderDetailsEntity == null) {
                    return;
                }
                if (isLogistics) {
                    // With logistics shipping, both a company name and a tracking number must be
                    // non-empty before anything is sent.
                    if (TextUtils.isEmpty(logistics.getText().toString())) {
                        toast("请选择物流");
                        return;
                    }
                    if (TextUtils.isEmpty(logisticsCode.getText().toString())) {
                        toast("请输入物流单号");
                        return;
                    }
                    String shipperCode = "";
                    // The picked name is mapped back to its key by scanning the children. The loop
                    // never breaks, so the last match wins: with children A→"a1" and B→"b2" and B
                    // shown, shipperCode ends as "b2".
                    for (int i = 0; i < logisticsEntity.children.size(); i++) {
                        if (TextUtils.equals(logisticsEntity.children.get(i).name, logistics.getText().toString())) {
                            shipperCode = logisticsEntity.children.get(i).key;
                        }
                    }
                    // An empty shipperCode means the shown name is not in the current list, so the
                    // user is asked to pick again.
                    if (TextUtils.isEmpty(shipperCode)) {
                        toast("物流信息出错，请重新选择物流");
                        return;
                    }
                    //填写物流
                    getPresenter().doDeliveryLogistics(orderDetailsEntity.orderVo.id
                            , shipperCode
                            , logisticsCode.getText().toString());
                } else {
                    //发货
                    getPresenter().doDelivery(orderDetailsEntity.orderVo.id);
                }
                break;
            case R.id.logistics:
                // Every tap fetches the company list again; the picker opens in
                // onGetLogisticsSuccess.
                getPresenter().doGetLogistics();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetOrderDetailsSuccess(OrderDetailsEntity entity) {
        this.orderDetailsEntity = entity;
        ImageLoaderUtil.loadImageRound(this, entity.orderVo.orderGoods.firstImg, header);
        name.setText(entity.orderVo.orderGoods.goodsName);
        // The price gets a yuan sign prefix, e.g. realPayPrice 99.5 shows as "¥99.5".
        price.setText("¥" + entity.orderVo.realPayPrice);
        isNew.setVisibility(entity.orderVo.orderGoods.isNew ? View.VISIBLE : View.GONE);

        receiveName.setText(entity.orderAddress.name);
        receivePhone.setText(entity.orderAddress.mobile);
        // The address parts are joined with no separator, in the order province, city, area,
        // street address.
        receiveAddress.setText(entity.orderAddress.provinceName
                + entity.orderAddress.cityName
                + entity.orderAddress.areaName
                + entity.orderAddress.address);
    }

    @Override
    public void onGetDeliverySuccess() {
        toast("发货成功");
        finish();
    }

    @Override
    public void onGetLogisticsSuccess(List<LogisticsEntity> logisticsEntities) {
        // Only the first entity in the response is used; its children supply the picker names.
        logisticsEntity = logisticsEntities.get(0);
        logisticsNames.clear();
        for (int i = 0; i < logisticsEntity.children.size(); i++) {
            logisticsNames.add(logisticsEntity.children.get(i).name);
        }
        // The picker opens on the name currently shown and writes the chosen name back into the
        // logistics view, which the deliver branch later reads.
        new SinglePickerDialog(this).show("请选择物流", logisticsNames, logistics.getText().toString(), s ->
                logistics.setText(s));

    }

    /**
     * 返回资源id
     *
     * @return 资源id
     */
    @Override
    public int getResId() {
        return R.layout.activity_deliver;
    }
}
