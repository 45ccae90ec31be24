/*
 * Binds a contact list for picking members, placing a pinyin letter header above each run of rows
 * and optionally showing checkboxes through setShowCheck, which rebinds every row. Items with
 * canCheck false draw a fixed checked or unchecked image and ignore taps. Other items use the
 * check_box selector and pass each toggle, with its adapter position, to the listener. A header
 * appears only where pinyin differs from the previous row, so rows are grouped only when the data
 * is sorted by pinyin.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ChoiceUserAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {

    public interface OnCheckedChangeListener {
        void onCheckClick(int position, boolean isCheck);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * False by default, so checkboxes stay hidden until setShowCheck(true) is called.
     */
    private boolean isShowCheck = false;

    public ChoiceUserAdapter() {
        super(R.layout.item_create_group);
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntity item) {
        // 当前pinyin与上一条数据第一个字母不同时，显示pinyin
        boolean showPinyin = true;
        // Position 0 has no previous row and always gets a header; for pinyin A, A, B the headers
        // show on rows 0 and 2.
        if (helper.getAdapterPosition() != 0) {
            // 获取上一条数据的第一个字母
            String preLetter = getData().get(helper.getAdapterPosition() - 1).pinyin;
            showPinyin = !item.pinyin.equals(preLetter);
        }

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.friendHead, helper.getView(R.id.header));

        helper.setGone(R.id.checkbox, isShowCheck);

        helper.setGone(R.id.title, showPinyin)
                .setGone(R.id.mark, !TextUtils.isEmpty(item.friendName));

        helper.setText(R.id.title, item.pinyin);

        helper.setChecked(R.id.checkbox, item.isCheck);

        if (!TextUtils.isEmpty(item.friendName)) {
            helper.setText(R.id.mark, "昵称：" + item.friendNickName);
            helper.setText(R.id.name, item.friendName);
        } else {
            helper.setText(R.id.name, item.friendNickName);
        }

        // For items that cannot be toggled, the button becomes a static image picked by isCheck
        // instead of the selector drawable.
        if (!item.canCheck) {
            ((CheckBox) helper.getView(R.id.checkbox)).setButtonDrawable(item.isCheck ? R.mipmap.ic_checked : R.mipmap.ic_checked_not);
        } else {
            ((CheckBox) helper.getView(R.id.checkbox)).setButtonDrawable(R.drawable.check_box);
        }


        // By the time the click listener runs, the CheckBox has already toggled itself, so a
        // locked item is forced back to unchecked and no callback fires.
        helper.setOnClickListener(R.id.checkbox, v -> {
            if (!item.canCheck) {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
                return;
            }

            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckClick(helper.getAdapterPosition(), ((CheckBox) helper.getView(R.id.checkbox)).isChecked());
            }
        });

        helper.itemView.setOnClickListener(v -> {
            if (!item.canCheck) {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
                return;
            }

            // Row taps flip the box by hand and then report the new state, which matches a direct
            // checkbox click.
            helper.setChecked(R.id.checkbox, !((CheckBox) helper.getView(R.id.checkbox)).isChecked());
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckClick(helper.getAdapterPosition(), ((CheckBox) helper.getView(R.id.checkbox)).isChecked());
            }
        });

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
