/*
 * Lists the user's groups with avatar, name plus member count, last activity time and a role
 * badge.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.TimeUtils;
import com.team.makeupdot.utils.Utils;

public class GroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));

        // lastTime is parsed with the yyyy-MM-dd HH:mm:ss pattern into a long and passed to
        // TimeUtils.format. The badge reads 群主 for myCreate and 管理员 for any other type.
        helper.setText(R.id.name, item.name + "(" + item.memberNum + ")")
                .setText(R.id.time, TimeUtils.format(Utils.stringToLong(item.lastTime, "yyyy-MM-dd HH:mm:ss"), false))
                .setText(R.id.manager, TextUtils.equals(item.userType, "myCreate") ? "群主" : "管理员");

        // The badge is hidden only for myJoin, so groups the user merely joined show no role.
        helper.setGone(R.id.manager, !TextUtils.equals(item.userType, "myJoin"));
    }

}
