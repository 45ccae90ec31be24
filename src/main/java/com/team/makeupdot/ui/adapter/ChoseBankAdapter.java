/*
 * Shows bank cards to choose from, each with its logo, a label built as bankName(bankNo) and a
 * check image picked by isCheck; for example, name X with number 1234 reads X(1234).
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ChoseBankAdapter extends BaseQuickAdapter<BankEntity, BaseViewHolder> {

    public ChoseBankAdapter() {
        super(R.layout.item_bank_chose);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.bankLogo, helper.getView(R.id.img));
        helper.setText(R.id.bank_name, item.bankName + "(" + item.bankNo + ")");
        // The selection is drawn as the view's background image rather than a CheckBox state, so a
        // selection change needs a rebind.
        helper.setBackgroundRes(R.id.check, item.isCheck ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
    }

}
