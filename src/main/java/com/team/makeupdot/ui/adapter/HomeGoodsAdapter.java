/*
 * Binds goods into grid cells with an image, a name, a two-part price, a sales count and a
 * location built from province, city and area names. The price line is one styled span built with
 * SpanUtils. LayoutToDrawable and convertViewToBitmap work as a separate pair. The first inflates
 * and styles a label view and hands it to the second, which measures it, lays it out and captures
 * it as a bitmap; the first then wraps that bitmap in a drawable.
 */
package com.team.makeupdot.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class HomeGoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    public HomeGoodsAdapter() {
        super(R.layout.item_goods_grid);
    }

    public static Bitmap convertViewToBitmap(View view, int bitmapWidth) {
        // UNSPECIFIED specs let the view size itself to its content, so the bitmap matches the
        // label text rather than any parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A view has no size until it is laid out, so layout with the measured size must come
        // before the drawing cache is built.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        ImageLoaderUtil.loadImage(helper.itemView.getContext(), item.firstImg, helper.getView(R.id.image));
        TextView textView = helper.getView(R.id.name);
        SpanUtils.with(textView);
        helper.setText(R.id.name, item.goodsName);

        // SpanUtils applies each setter to the text appended just before it. The current price is
        // therefore 16dp black, and the original price is 15dp gray with a strikethrough. With
        // goodsPrice "99" and originalPrice "129" the text reads "￥99￥129"; an empty originalPrice
        // appends nothing.
        helper.setText(R.id.price, SpanUtils.with((TextView) helper.getView(R.id.price))
                .append("￥" + item.goodsPrice).setFontSize(SizeUtils.dp2px(16))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.main_black_color))
                .append(TextUtils.isEmpty(item.originalPrice) ? "" : "￥" + item.originalPrice)
                .setStrikethrough()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.main_gray_color))

                .setFontSize(SizeUtils.dp2px(15))
                .create());

        // hotNum is parsed as an integer only to cap the label: 1500 shows "1500人付款", and 2500
        // shows "2000+人付款".
        helper.setText(R.id.sale, (Integer.parseInt(item.hotNum) > 2000 ? "2000+" : item.hotNum) + "人付款");

        // The three parts are joined with no separator.
        helper.setText(R.id.address, item.provinceName + item.cityName + item.areaName);
    }


    public Drawable LayoutToDrawable(boolean isSelect, String name) {
        //从xml解析得到View
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_labe, null);
        TextView textView = view.findViewById(R.id.text);
        // Unselected labels keep the layout's own colors; only selected ones are restyled.
        if (isSelect) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_labe));
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_main_lab_));
        }
        textView.setText(name);
        //View直接转Bitmap
        Bitmap bitmap = convertViewToBitmap(view, textView.getText().length());
        //Bitmap转Drawable
        return new BitmapDrawable(Utils.getApp().getResources(), bitmap);
    }
}
