package com.team.makeupdot.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.utils.config.LocalConfig;

import java.io.File;

/**
 * Image loading through Glide. Server paths without a scheme get the configured image domain in
 * front; full URLs are loaded as they are.
 */
public class ImageLoaderUtil {

    public static int placeholderImg = R.color.bg_gray;
    public static int errorImg = R.color.bg_gray;

    private ImageLoaderUtil() {
    }

    /**
     * The URL to load for a path from the server.
     */
    private static String getUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("file:") || path.startsWith("/")) {
            return path;
        }
        AppConfig appConfig = LocalConfig.getInstance() == null ? null : LocalConfig.getInstance().getAppConfig();
        if (appConfig == null || TextUtils.isEmpty(appConfig.imageDomain)) {
            return path;
        }
        return appConfig.imageDomain + path;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg).centerCrop().into(imageView);
    }

    /**
     * Fits the whole image inside the view.
     */
    public static void loadImageF(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg).fitCenter().into(imageView);
    }

    /**
     * Images whose path is complete, such as logos and icons; the view's scale type applies.
     */
    public static void loadLocalImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg).into(imageView);
    }

    /**
     * A file on the phone, such as a picked photo not yet uploaded.
     */
    public static void loadLocalPhoneImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(TextUtils.isEmpty(path) ? null : new File(path)).placeholder(placeholderImg).error(errorImg).centerCrop().into(imageView);
    }

    public static void loadImageRes(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void loadImageResCircle(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Goods pictures with rounded corners.
     */
    public static void loadImageRound(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg)
                .transform(new CenterCrop(), new RoundedCorners((int) Utils.dp2px(context, 6))).into(imageView);
    }

    /**
     * A user avatar.
     */
    public static void loadImageUser(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg).centerCrop().into(imageView);
    }

    public static void loadImageUserCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(placeholderImg).error(errorImg).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A group avatar; the group icon stands in when there is none.
     */
    public static void loadImageGroup(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).placeholder(R.mipmap.ic_group).error(R.mipmap.ic_group).centerCrop().into(imageView);
    }
}
