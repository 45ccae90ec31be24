/*
 * Shows each string of the list as one row of item_system_header, with the text set as given.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;

/**
 * Heading lines of a system notice.
 */
public class SystemHeaderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SystemHeaderAdapter() {
        super(R.layout.item_system_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty string gives an empty row.
        helper.setText(R.id.text, item);
    }
}
