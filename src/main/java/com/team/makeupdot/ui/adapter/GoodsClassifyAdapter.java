/*
 * Shows top-level goods categories with logo, name and a summary line. The summary lists up to
 * five subcategory names joined by slashes, or shows 无 when there are none.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GoodsClassifyAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public GoodsClassifyAdapter() {
        super(R.layout.item_goods_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {

        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.logo, helper.getView(R.id.logo));

        // content is assigned on every branch: a null or empty subList gives 无, sizes 1 to 4 join
        // that many names, and any larger list joins only the first five.
        String content;
        if (item.subList != null && item.subList.size() > 0) {
            switch (item.subList.size()) {
                case 1:
                    content = item.subList.get(0).name;
                    break;
                case 2:
                    content = item.subList.get(0).name + "/" + item.subList.get(1).name;
                    break;
                case 3:
                    content = item.subList.get(0).name + "/" + item.subList.get(1).name + "/" + item.subList.get(2).name;
                    break;
                case 4:
                    content = item.subList.get(0).name + "/" + item.subList.get(1).name + "/" + item.subList.get(2).name + "/" + item.subList.get(3).name;
                    break;
                // Reached only for sizes of five or more, since 0 is excluded above and sizes 1 to
                // 4 have their own cases; for example, seven subcategories A to G give A/B/C/D/E.
                default:
                    content = item.subList.get(0).name + "/" + item.subList.get(1).name + "/" + item.subList.get(2).name + "/" + item.subList.get(3).name + "/" + item.subList.get(4).name;
                    break;
            }
        } else {
            content = "无";
        }

        helper.setText(R.id.name, item.name)
                .setText(R.id.content, content);
    }

}
