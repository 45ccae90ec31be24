/*
 * Shows a list of picture paths, each with a close control. The literal item "add" is drawn as the
 * add-picture cell instead. Other items load with loadImage when they contain "xdd" and with
 * loadLocalPhoneImage otherwise. setCanClose shows or hides the close control on every picture and
 * rebinds all rows.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    private boolean canClose = true;

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if (!item.equals("add")) {
            if (!item.contains("xdd")){
                ImageLoaderUtil.loadLocalPhoneImage(helper.itemView.getContext(), item, helper.getView(R.id.image));
            }else {
                ImageLoaderUtil.loadImage(helper.itemView.getContext(), item, helper.getView(R.id.image));
            }
            // setVisible uses INVISIBLE rather than GONE, so the cell keeps its layout when close
            // is hidden.
            helper.setVisible(R.id.close, canClose);
        } else {
            ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.mipmap.add_img, helper.getView(R.id.image));
            helper.setVisible(R.id.close, false);
        }

        // Registered on every cell, but close is hidden on the add cell, so taps can only come
        // from picture cells.
        helper.addOnClickListener(R.id.close);
    }
}
