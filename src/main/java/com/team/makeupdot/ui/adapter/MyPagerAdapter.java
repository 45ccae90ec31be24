/*
 * Shows a list of image URLs or paths as zoomable pages. It builds a fresh PhotoView for each page
 * with Glide and hands taps and long presses to an optional callback. Each page's view is also its
 * key object, which destroyItem removes and isViewFromObject compares by identity.
 */
package com.team.makeupdot.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.team.makeupdot.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 图片适配器
 */
public class MyPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> data;
    private onCallBack callBack;
    public interface onCallBack{
        void onItemClick();
        void onItemLongClick(int position);
    }

    public MyPagerAdapter(Context context, List<String> data) {
        this.context = context;
        // The list must not be null, because getCount reads its size directly.
        this.data = data;
    }

    public void setCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView image = new PhotoView(context);
        // Glide shows the shared placeholder while loading and the error image on failure;
        // centerInside scales the image down without cropping.
        Glide.with(context)
                .load(data.get(position))
                .placeholder(ImageLoaderUtil.placeholderImg)
                .error(ImageLoaderUtil.errorImg)
                .centerInside()
                .into(image);
        container.addView(image);
        image.setOnClickListener(view -> {
            if (callBack != null){
                callBack.onItemClick();
            }
        });
        // Passes back the position captured when the page was created; returning true consumes the
        // long press, so no tap follows it.
        image.setOnLongClickListener(v -> {
            if (callBack != null){
                callBack.onItemLongClick(position);
            }
            return true;
        });
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so setData shows the new list instead of stale views.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
