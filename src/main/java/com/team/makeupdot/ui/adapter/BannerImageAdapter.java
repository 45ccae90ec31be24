/*
 * Adapts the banner library's image adapter to home advertisement beans. The parent class holds
 * the list passed to the constructor and creates the image holders, and each page loads the bean's
 * imgUrl into that holder's image view.
 */
package com.team.makeupdot.ui.adapter;

import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home banner pages: each shows one advertisement image.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<HomeEntity.HomeAdBean> {

    public BannerImageAdapter(List<HomeEntity.HomeAdBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeEntity.HomeAdBean data, int position, int size) {
        // The position and size arguments are not used; each page depends only on its own bean.
        ImageLoaderUtil.loadImage(holder.itemView.getContext(), data.imgUrl, holder.imageView);
    }
}
