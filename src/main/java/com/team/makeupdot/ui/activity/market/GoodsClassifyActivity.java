/*
 * Runs a two-step picker inside one screen. The presenter loads the category tree once. A
 * first-level click stores that entry in first and swaps the visible list to its sub-categories. A
 * sub-category click returns the pair and closes. Back walks the steps in reverse, so the two
 * lists take turns on screen and the title follows the step.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GoodsClassifyContract;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.presenter.GoodsClassifyPresenter;
import com.team.makeupdot.ui.adapter.GoodsClassifyAdapter;
import com.team.makeupdot.ui.adapter.GoodsClassifySecondaryAdapter;

import java.util.List;

/**
 * [选择分类] Picks the category of goods being published: a first-level category, then one of its
 * sub-categories. The result carries "secondCategory" (the name), "provinceId" (the first-level
 * id, the key GoodsReleaseActivity reads) and "secondCategoryId".
 */
public class GoodsClassifyActivity extends BaseActivity<GoodsClassifyPresenter> implements GoodsClassifyContract.IGoodsClassifyView {

    private TextView title;
    private RecyclerView classifyList;
    private RecyclerView secondaryList;
    private GoodsClassifyAdapter adapter;
    private GoodsClassifySecondaryAdapter secondaryAdapter;
    /**
     * The first-level entry last clicked. Its id goes into the result, and it is set before the
     * sub-category list is filled.
     */
    private GoodsClassifyEntity first;

    @Override
    public GoodsClassifyPresenter initPresenter() {
        return new GoodsClassifyPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_goods_classify;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        classifyList = findViewById(R.id.classify_list);
        classifyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsClassifyAdapter();
        classifyList.setAdapter(adapter);
        // The lambda uses secondaryList and secondaryAdapter, which are assigned further down. It
        // still works because it runs on a click, after initWidget has finished.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            first = adapter.getData().get(position);
            title.setText(first.name);
            // While its sub-categories are listed, the title shows the chosen first-level name.
            secondaryAdapter.setNewData(first.subList);
            classifyList.setVisibility(View.GONE);
            secondaryList.setVisibility(View.VISIBLE);
        });

        secondaryList = findViewById(R.id.secondary_list);
        secondaryList.setLayoutManager(new LinearLayoutManager(this));
        secondaryAdapter = new GoodsClassifySecondaryAdapter();
        secondaryList.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GoodsClassifyEntity second = secondaryAdapter.getData().get(position);
            // Example: choosing sub-category 12 under first-level 3 returns provinceId 3 and
            // secondCategoryId 12, together with the sub-category's name.
            Intent intent = new Intent();
            intent.putExtra("secondCategory", second.name);
            intent.putExtra("provinceId", first.id);
            intent.putExtra("secondCategoryId", second.id);
            setResult(RESULT_OK, intent);
            finish();
        });
        getPresenter().getClassify();
    }

    @Override
    public void onBackPressed() {
        // From the sub-categories, back returns to the first level.
        if (secondaryList.getVisibility() == View.VISIBLE) {
            secondaryList.setVisibility(View.GONE);
            classifyList.setVisibility(View.VISIBLE);
            // The title goes back to the fixed first-step text, because the chosen name was put
            // there on the way in.
            title.setText("选择分类");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetClassifySuccess(List<GoodsClassifyEntity> list) {
        // Only the first level is filled here. Sub-categories come from each entry's subList, with
        // no further request.
        adapter.setNewData(list);
    }
}
