/*
 * Fills one emoji page of a GridView: every name in the list becomes a square image cell whose
 * drawable comes from EmotionUtils, and one extra cell at the end shows the platform's delete
 * icon. Cells are recycled ImageViews sized to itemWidth.
 */
package com.team.makeupdot.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.team.makeupdot.utils.EmotionUtils;

import java.util.List;

/**
 * One page of the emoji panel: its emoji images, then a delete key in the last cell. An emoji
 * cell's item is the emoji name; the delete key's item is null.
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // One cell more than there are names, for the delete key: 20 names give 21 cells, position
        // 20 being delete.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when it is an ImageView; every property is set again below
        // because a reused cell may have shown the delete key or another emoji.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // An eighth of the cell on each side: itemWidth 96 gives 12 px padding and leaves 72 px
        // for the image.
        int padding = itemWidth / 8;
        imageView.setPadding(padding, padding, padding, padding);
        // AbsListView.LayoutParams, because the cells sit in a GridView.
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (position < emotionNames.size()) {
            imageView.setImageResource(EmotionUtils.getImgByName(emotionNames.get(position)));
        } else {
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        }
        return imageView;
    }
}
