/*
 * Binds group members into avatar-and-name rows that can switch into a multi-select mode.
 * setShowCheck turns the mode on or off and rebinds every row. In that mode each row shows a
 * checkbox seeded from the member's isCheck flag, and a tap anywhere on the row flips it. Checkbox
 * changes go out through the nested callback with the row's adapter position, and taps on the
 * avatar area go to the library's item-child click listener.
 */
package com.team.makeupdot.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupMemberEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupInactiveAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {

    /**
     * When false, checkboxes are gone and row taps do nothing.
     */
    private boolean isShowCheck = false;

    public GroupInactiveAdapter() {
        super(R.layout.item_user);
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, GroupMemberEntity item) {

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.nickName);
        helper.setGone(R.id.checkbox,isShowCheck);
        // Only reads isCheck; the adapter never writes it back, so the callback owner must store
        // the new state or it is lost when the row is rebound.
        helper.setChecked(R.id.checkbox,item.isCheck);

        helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
            if (onCheckedChangeListener!=null){
                // getAdapterPosition is read at click time rather than captured at bind time, so
                // the reported index follows the row if it moves.
                onCheckedChangeListener.onCheckClick(helper.getAdapterPosition(),isChecked);
            }
        });

        helper.itemView.setOnClickListener(v -> {
            if (!isShowCheck){
                return;
            }
            // Flipping the checkbox fires its change listener, so a row tap reaches onCheckClick
            // the same way a direct checkbox tap does.
            helper.setChecked(R.id.checkbox,!((CheckBox)helper.getView(R.id.checkbox)).isChecked());
        });

        helper.addOnClickListener(R.id.lay_header);


    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckClick(int position,boolean isCheck);
    }
}
