/*
 * Shows each string of the list as one row of item_system_content, with the text set as given.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;

/**
 * Body lines of a system notice.
 */
public class SystemContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SystemContentAdapter() {
        super(R.layout.item_system_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty string gives an empty row.
        helper.setText(R.id.text, item);
    }
}
