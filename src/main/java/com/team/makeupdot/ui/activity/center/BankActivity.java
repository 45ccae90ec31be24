/*
 * Lists the user's bank cards and lets the user unbind one after entering a password in a popup.
 * The list is fetched again from BankPresenter on every onResume, so a card added in
 * AddBankActivity shows up on return. The result arrives in onGetBankListSuccess and replaces the
 * adapter's data. A delete goes through the presenter with the card id, its position and the
 * entered code; onDeleteBankSuccess then ends the loading state and reloads the whole list rather
 * than removing one row.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.BankContract;
import com.team.makeupdot.entity.BankListEntity;
import com.team.makeupdot.presenter.BankPresenter;
import com.team.makeupdot.ui.adapter.BankAdapter;
import com.team.makeupdot.ui.widget.PwdPopWindow;

public class BankActivity extends BaseActivity<BankPresenter> implements BankContract.IBankView {

    @BindView(R.id.bank_list)      RecyclerView bankList;
    private BankAdapter          adapter;

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getBankList();
    }

    @Override
    public BankPresenter initPresenter() {
        return new BankPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        bankList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankAdapter();
        bankList.setAdapter(adapter);
        // Any child click inside a row opens the password popup, anchored to the tapped view.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
           PwdPopWindow pwdPopWindow = new PwdPopWindow(BankActivity.this);
           pwdPopWindow.setOnCodeClickListener(code -> {
                    showLoading();
                    // this.adapter is the field, not the lambda parameter of the same name; the
                    // card is read by position when the code is entered.
                    getPresenter().deleteBank(this.adapter.getData().get(position).id,position,code);
                });
           pwdPopWindow.show(view, getWindow(),"",false);
        });
        // setEmpty calls adapter.setEmptyView, so it must stay after the adapter is created.
        setEmpty();
    }

    private void setEmpty() {
        // The placeholder is sized -1 by -1 (MATCH_PARENT) with a bank-card image and a no-cards
        // message; the adapter shows it whenever the list is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        ImageView img =view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_bank);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无银行卡");
        adapter.setEmptyView(view);
    }

    @Override
    public int getResId() {
        return R.layout.activity_bank;
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        startActivity(new Intent(this, AddBankActivity.class));
    }

    @Override
    public void onGetBankListSuccess(BankListEntity bankListEntity) {
        // setNewData replaces the whole list, so an empty list brings up the placeholder.
        adapter.setNewData(bankListEntity.list);
    }

    @Override
    public void onDeleteBankSuccess(int pos) {
        dismissLoading();
        toast("解绑成功");
        getPresenter().getBankList();
    }
}
