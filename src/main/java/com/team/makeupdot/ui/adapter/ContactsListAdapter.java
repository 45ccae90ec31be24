/*
 * Binds the contacts screen, where fixed entries with an empty pinyin (new friends, group chats,
 * online support) sit alongside friends grouped by pinyin letter. Fixed entries get a bundled icon
 * chosen by nickname. Friends get a circular avatar and a letter header when their pinyin differs
 * from the previous row. Text sizes come from the configured font-size index and change through
 * notifyTextSizeChanged, which rebinds every row. Taps on lay_content go to the base adapter's
 * child-click callback.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.utils.FontSizeConstants;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class ContactsListAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {

    /**
     * This is the index into the FontSizeConstants arrays, read once from LocalConfig when the
     * adapter is created.
     */
    private int textSizeIndex = LocalConfig.getInstance().getFontSize();

    public ContactsListAdapter() {
        super(R.layout.item_contacts);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntity item) {
        ((TextView) helper.getView(R.id.title)).setTextSize(FontSizeConstants.contentFontSize[textSizeIndex]);
        ((TextView) helper.getView(R.id.name)).setTextSize(FontSizeConstants.contentFontSize[textSizeIndex]);
        ((TextView) helper.getView(R.id.mark)).setTextSize(FontSizeConstants.tipFontSize[textSizeIndex]);

        boolean showPinyin = true;
        // 当前pinyin与上一条数据第一个字母不同时，显示pinyin
        if (TextUtils.isEmpty(item.pinyin)) {
            showPinyin = false;

            int imgRes = 0;
            // A nickname matching none of the cases leaves imgRes at 0, and that value is passed
            // to the loader unchanged.
            switch (item.friendNickName) {
                case "新朋友":
                    imgRes = R.mipmap.ic_new_friend;
                    break;
                case "群聊":
                    imgRes = R.mipmap.ic_group;
                    break;
                case "在线客服":
                    imgRes = R.drawable.ic_customer_header;
                    break;
                default:
                    break;
            }

            ImageLoaderUtil.loadImageResCircle(helper.itemView.getContext(), imgRes, helper.getView(R.id.header));
        } else {
            if (helper.getAdapterPosition() != 0) {
                // 获取上一条数据的第一个字母
                String preLetter = getData().get(helper.getAdapterPosition() - 1).pinyin;
                showPinyin = !item.pinyin.equals(preLetter);
            }
            ImageLoaderUtil.loadImageUserCircle(helper.itemView.getContext(), item.friendHead, helper.getView(R.id.header));
        }


        // The unread badge shows only on the new-friends entry, and only when its count text is
        // not "0"; a null num still shows the badge.
        helper.setGone(R.id.unread, TextUtils.equals(item.friendNickName, "新朋友") && !TextUtils.equals(item.num, "0"));
        helper.setGone(R.id.label, TextUtils.equals(item.friendNickName, "在线客服"));
        // The isEmpty check repeats the fixed-entry test, so those entries never show a header
        // regardless of showPinyin.
        helper.setGone(R.id.title, showPinyin && !TextUtils.isEmpty(item.pinyin))
                .setGone(R.id.mark, !TextUtils.isEmpty(item.friendName));

        helper.setText(R.id.title, item.pinyin)
                .setText(R.id.unread, item.num);


        if (!TextUtils.isEmpty(item.friendName)) {
            helper.setText(R.id.mark, "昵称：" + item.friendNickName);
            helper.setText(R.id.name, item.friendName);
        } else {
            helper.setText(R.id.name, item.friendNickName);
        }

        helper.addOnClickListener(R.id.lay_content);
    }

    /**
     * Callers must pass an index valid in both contentFontSize and tipFontSize; the new size takes
     * effect after the full rebind.
     */
    public void notifyTextSizeChanged(int textSizeIndex) {
        this.textSizeIndex = textSizeIndex;
        notifyDataSetChanged();
    }
}
