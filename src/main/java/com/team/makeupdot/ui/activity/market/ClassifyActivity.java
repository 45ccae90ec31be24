/*
 * Loads the category tree once through the presenter and keeps the chosen first-level entry in
 * current, which both lists depend on. onGetClassifySuccess fills the left list and picks the
 * starting entry. select marks that entry, redraws the left list and shows its sub-categories on
 * the right. A click on the right reads current for the first-level id.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GoodsClassifyContract;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.presenter.GoodsClassifyPresenter;
import com.team.makeupdot.ui.adapter.ClassifyAdapter;
import com.team.makeupdot.ui.adapter.ClassifyFirstAdapter;

import java.util.List;

/**
 * [分类] First-level categories on the left, the chosen one's sub-categories on the right. The
 * optional "classifyId" chooses the first category shown, otherwise the first of the list. A
 * sub-category opens GoodsSearchActivity filtered by both ids.
 */
public class ClassifyActivity extends BaseActivity<GoodsClassifyPresenter> implements GoodsClassifyContract.IGoodsClassifyView {

    private ClassifyFirstAdapter firstAdapter;
    private ClassifyAdapter adapter;
    /**
     * The first-level entry whose sub-categories fill the grid. It is set only by select and is
     * read when a sub-category is clicked.
     */
    private GoodsClassifyEntity current;

    @Override
    public GoodsClassifyPresenter initPresenter() {
        return new GoodsClassifyPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView firstList = findViewById(R.id.first_list);
        firstList.setLayoutManager(new LinearLayoutManager(this));
        firstAdapter = new ClassifyFirstAdapter();
        firstList.setAdapter(firstAdapter);
        // A left-hand click goes through select, the same path the starting choice takes.
        firstAdapter.setOnItemClickListener((quickAdapter, view, position) -> select(firstAdapter.getData().get(position)));

        RecyclerView classifyList = findViewById(R.id.classify_list);
        // Sub-categories are laid out three per row.
        classifyList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ClassifyAdapter();
        classifyList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(this, GoodsSearchActivity.class);
            intent.putExtra(GoodsSearchActivity.FIRSTID, current.id);
            intent.putExtra(GoodsSearchActivity.SECONDID, adapter.getData().get(position).id);
            startActivity(intent);
        });
        getPresenter().getClassify();
    }

    private void select(GoodsClassifyEntity entity) {
        current = entity;
        // Only the chosen entry, matched by reference, keeps isClick true so the left adapter can
        // highlight it. The whole list is redrawn because the previous highlight could be on any
        // row.
        for (GoodsClassifyEntity item : firstAdapter.getData()) {
            item.isClick = item == entity;
        }
        firstAdapter.notifyDataSetChanged();
        adapter.setNewData(entity.subList);
    }

    @Override
    public void onGetClassifySuccess(List<GoodsClassifyEntity> list) {
        // The list is handed over before the empty check, so a null or empty result still clears
        // the left column. In that case the grid is left as it was.
        firstAdapter.setNewData(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        String classifyId = getIntent().getStringExtra("classifyId");
        GoodsClassifyEntity chosen = list.get(0);
        // The loop does not stop at a match, so if ids repeat the last match wins. With no
        // classifyId, or one not in the list, the first entry stays chosen. Example: classifyId
        // "7" over ids 3, 7, 9 selects the second entry.
        for (GoodsClassifyEntity item : list) {
            if (!TextUtils.isEmpty(classifyId) && classifyId.equals(item.id)) {
                chosen = item;
            }
        }
        select(chosen);
    }
}
