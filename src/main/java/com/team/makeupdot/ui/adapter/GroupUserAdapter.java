/*
 * Draws a grid of group members in which the trailing cells are actions rather than people. Cells
 * are chosen by comparing the adapter position with getItemCount, so the data list must end with
 * placeholder entries whose fields are not read. There is one placeholder for the add cell, plus
 * one more for the remove cell when showDelete is on. Member cells show avatar, nickname and a
 * role badge, and setShowDelete rebinds everything so cells can change roles.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupUserAdapter extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {


    /**
     * Decides whether the last two positions (add, remove) or only the last one (add) are action
     * cells.
     */
    private boolean showDelete;

    public GroupUserAdapter(boolean showDelete) {
        super(R.layout.item_group_user);
        this.showDelete = showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailsEntity.MembersBean item) {

        if (showDelete){
            // With 5 entries and showDelete on, positions 0 to 2 are members, 3 is add and 4 is
            // remove.
            if (helper.getAdapterPosition() < getItemCount() - 2) {
                ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
                helper.setText(R.id.nickname, item.nickName);

                // The manager badge is reset in the action-cell branches, so a recycled holder
                // does not keep a badge.
                helper.setGone(R.id.nickname, true);

                helper.setGone(R.id.manager, !item.userType.equals("myJoin"));

                helper.setText(R.id.manager, item.userType.equals("myCreate") ? "群主" : "管理员");

            } else if (helper.getAdapterPosition()==getItemCount()-2){
                ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.mipmap.add_img, helper.getView(R.id.header));
                helper.setGone(R.id.nickname, false);
                helper.setGone(R.id.manager, false);

            }else  if (helper.getAdapterPosition()==getItemCount()-1){
                ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.mipmap.ic_reduce, helper.getView(R.id.header));
                helper.setGone(R.id.nickname, false);
                helper.setGone(R.id.manager, false);
            }
        }else {
            // With 5 entries and showDelete off, positions 0 to 3 are members and 4 is add.
            if (helper.getAdapterPosition() < getItemCount() - 1) {
                ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
                helper.setText(R.id.nickname, item.nickName);

                helper.setGone(R.id.nickname, true);

                helper.setGone(R.id.manager, !item.userType.equals("myJoin"));

                helper.setText(R.id.manager, item.userType.equals("myCreate") ? "群主" : "管理员");

            } else {
                // Hiding the nickname here, as in the other action branches, keeps a recycled
                // member cell from showing its old name under the add icon.
                ImageLoaderUtil.loadImageRes(helper.itemView.getContext(), R.mipmap.add_img, helper.getView(R.id.header));
                helper.setGone(R.id.nickname, false);
                helper.setGone(R.id.manager, false);

            }
        }

    }
}
