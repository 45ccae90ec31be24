/*
 * Binds each bank card entity into the item_bank row. It loads the bank logo through the
 * local-image loader, shows the bank name and a masked card number, and registers the unbind view
 * as a child click for the host's child-click listener.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * The user's bank cards: logo, bank, the card number's last four digits and an unbind button (a
 * child click).
 */
public class BankAdapter extends BaseQuickAdapter<BankEntity, BaseViewHolder> {

    public BankAdapter() {
        super(R.layout.item_bank);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.bankLogo, helper.getView(R.id.img));
        // A null or empty bankNo becomes "", so the suffix step below never calls substring on
        // null.
        String no = TextUtils.isEmpty(item.bankNo) ? "" : item.bankNo;
        // Keeps only the last four characters; for example "6222021234" gives "1234". A number of
        // four characters or fewer is shown whole after the mask.
        String last = no.length() > 4 ? no.substring(no.length() - 4) : no;
        helper.setText(R.id.bank_name, item.bankName)
                .setText(R.id.bank_no, "**** **** **** " + last);
        // Only registers the view id; the unbind action itself is handled by whoever sets the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.unbind);
    }
}
