/*
 * Shows home menu entries as an icon and a name, writing each entry's imgUrl to the error log
 * before loading it through loadLocalImage, the same loader used for category logos.
 */
package com.team.makeupdot.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Home menu entry. imgUrl is logged, and a null value is logged as text.
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeEntity.HomeAdBean, BaseViewHolder> {

    public HomeMenuAdapter() {
        super(R.layout.item_home_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.HomeAdBean item) {
        Log.e("imgUrl",String.valueOf(item.imgUrl));
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.imgUrl, helper.getView(R.id.header));
        helper.setText(R.id.name, item.name);
    }
}
