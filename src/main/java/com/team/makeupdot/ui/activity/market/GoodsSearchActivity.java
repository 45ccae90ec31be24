/*
 * Drives a goods search screen made of a keyword field with search history, a two-column staggered
 * result grid with pull-to-refresh and load-more, and three sort tabs. Every fetch goes through
 * the presenter's doGetGoodsList with shared state: page, the keyword text, the firstId/secondId
 * category filters and the asc/desc sort fields. The result arrives in onGetGoodsListSuccess,
 * which uses page to decide between replacing and appending rows. A keyword search or a history
 * tap clears the category filters and restarts at page 1, while the sort tabs keep them. Keyboard
 * show and hide events switch between the history panel and the results.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GoodsSearchContract;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.presenter.GoodsSearchPresenter;
import com.team.makeupdot.ui.adapter.HomeGoodsAdapter;
import com.team.makeupdot.ui.widget.HomeItemDecoration;
import com.team.makeupdot.utils.SoftKeyBoardListener;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.Collections;
import java.util.List;

public class GoodsSearchActivity extends BaseActivity<GoodsSearchPresenter> implements GoodsSearchContract.IGoodsSearchView{

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.lay_history)
    LinearLayout layHistory;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.divider_default)
    View dividerDefault;
    @BindView(R.id.tv_buzz)
    TextView tvBuzz;
    @BindView(R.id.des_buzz)
    ImageView desBuzz;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.des_price)
    ImageView desPrice;
    @BindView(R.id.lay_title)
    LinearLayout layTitle;

    private HomeGoodsAdapter adapter;
    /**
     * 1-based page of the latest request; reset to 1 for every new query or sort, incremented by
     * load-more, and read again in onGetGoodsListSuccess to choose between replace and append.
     */
    private int page = 1;
    private boolean isSearch;
    /**
     * True until the first keyboard event; that first show or hide only clears it and leaves the
     * panels as they are, except a show when both category ids are set.
     */
    private boolean isFirst = true;
    /**
     * Category filters taken from the intent; getStringExtra yields null when an extra is absent,
     * so these can be null until a keyword search sets them to empty strings.
     */
    private String firstId = "", secondId = "";
    /**
     * Sort fields; each branch below leaves at most one of them holding a column name, and an
     * empty value means no sort in that direction.
     */
    private String asc = "", desc = "";
    /**
     * Intent extra keys read by initWidget.
     */
    public static final String ISSEARCH = "isSearch";
    public static final String FIRSTID = "firstId";
    public static final String SECONDID = "secondId";

    @Override
    public GoodsSearchPresenter initPresenter() {
        return new GoodsSearchPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_goods_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Falls back to the field's default of false when the extra is missing.
        isSearch = getIntent().getBooleanExtra(ISSEARCH, isSearch);
        firstId = getIntent().getStringExtra(FIRSTID);
        secondId = getIntent().getStringExtra(SECONDID);

        // Reacts only to key events whose code is Enter. Both the down and the up event return
        // true so the key is consumed, but the search runs once, on ACTION_UP. Editor actions
        // delivered with a null event return false and are left to default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null) {
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        hideInput();
                        layHistory.setVisibility(View.GONE);
                        layTitle.setVisibility(View.VISIBLE);
                        goodsList.setVisibility(View.VISIBLE);
                        // A typed search drops any category filter from the intent, so its results
                        // are keyword-only.
                        firstId = "";
                        secondId = "";
                        adapter.setNewData(null);
                        page = 1;
                        // The request is sent even when the trimmed text is empty, giving a list
                        // with no keyword; only the history update is skipped for empty input.
                        getPresenter().doGetGoodsList(page, search.getText().toString().trim(), firstId, secondId, asc, desc);
                        if (TextUtils.isEmpty(search.getText().toString().trim())) {
                            return true;
                        }
                        LocalConfig.getInstance().addSearchKey(search.getText().toString().trim());
                    }
                    return true;
                }
            }
            return false;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // && binds tighter than ||, so history shows when both category ids are non-empty,
                // or on any keyboard show after the first event. Example: opened with no ids, the
                // first show only clears isFirst and the layout stays as it is.
                if (!TextUtils.isEmpty(firstId) && !TextUtils.isEmpty(secondId) || !isFirst) {
                    layHistory.setVisibility(View.VISIBLE);
                    layTitle.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                    initHistorySearch();
                } else {
                    isFirst = false;
                }
            }

            @Override
            public void keyBoardHide() {
                // The first hide only clears isFirst; later hides bring back the results list and
                // sort bar.
                if (isFirst) {
                    isFirst = false;
                } else {
                    layHistory.setVisibility(View.GONE);
                    layTitle.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.VISIBLE);
                }
            }
        });
        //货品列表
        goodsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsList.addItemDecoration(new HomeItemDecoration(2));
        adapter = new HomeGoodsAdapter();
        goodsList.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, hence this.adapter; position indexes
        // the adapter's data, and that item's id is passed as goodsId to the detail screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailsActivity.class);
            intent.putExtra("goodsId", this.adapter.getData().get(position).id);
            startActivity(intent);
        });
        // 刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at page 1 with the current filters and sort, so
            // onGetGoodsListSuccess replaces the rows.
            page = 1;
            getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more advances page before the request; if the request fails, onFailure
            // reassigns page.
            page++;
            getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
        });
        if (isSearch) {
            // A launch in search mode requests the keyboard after 500 ms instead of loading data;
            // otherwise autoRefresh fires the refresh listener above and loads page 1.
            search.postDelayed(() -> {
                search.setFocusable(true);
                search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(search, 0);
                }
            }, 500);
        } else {
            refresh.autoRefresh();
        }
        setEmpty();
    }

    private void setEmpty() {
        // Inflated with a null parent, so the XML layout params are not applied; the explicit
        // MATCH_PARENT params make the empty view fill the list area.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = empty.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_release);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无商品");
        adapter.setEmptyView(empty);
    }

    private void initHistorySearch() {
        List<String> list = LocalConfig.getInstance().getSearchKey();
        // The stored keys are reversed before display. The label click listener is set again on
        // every call and replaces the previous one.
        Collections.reverse(list);
        // With no keys the panel is hidden; the delete case reaches this branch because it clears
        // the keys before calling here.
        if (list.size() > 0) {
            layHistory.setVisibility(View.VISIBLE);
            labels.setLabels(list);
            labels.setOnLabelClickListener((view, data, position) -> {
                hideInput();
                // moveSearchKeyToNewest re-adds the tapped key, so it moves to the most recent place
                // without a duplicate in history.
                LocalConfig.getInstance().moveSearchKeyToNewest(data.toString());
                search.setText(data.toString());
                search.setSelection(search.getText().length());
                layHistory.setVisibility(View.GONE);
                layTitle.setVisibility(View.VISIBLE);
                goodsList.setVisibility(View.VISIBLE);
                firstId = "";
                secondId = "";
                adapter.setNewData(null);
                page = 1;
                getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
            });
        } else {
            layHistory.setVisibility(View.GONE);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }
    }

    /**
     * One handler for every tap on this screen, dispatched by view id.
     */
    @OnClick({R.id.back, R.id.img_search, R.id.delete, R.id.clear, R.id.lay_buzz, R.id.lay_price, R.id.lay_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.img_search: //搜索
                hideInput();
                layHistory.setVisibility(View.GONE);
                layTitle.setVisibility(View.VISIBLE);
                goodsList.setVisibility(View.VISIBLE);
                firstId = "";
                secondId = "";
                adapter.setNewData(null);
                page = 1;
                getPresenter().doGetGoodsList(page, search.getText().toString().trim(), firstId, secondId, asc, desc);
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    return;
                }
                LocalConfig.getInstance().addSearchKey(search.getText().toString().trim());
                break;
            case R.id.clear: //清除
                hideInput();
                // Setting empty text fires afterTextChanged, which hides the clear button.
                search.setText("");
                break;
            case R.id.delete: //删除历史记录
                LocalConfig.getInstance().clearSearchKey();
                initHistorySearch();
                break;
            case R.id.lay_default: //综合
                tvDefault.setTextColor(getResources().getColor(R.color.text_black_title));
                dividerDefault.setVisibility(View.VISIBLE);
                tvBuzz.setTextColor(getResources().getColor(R.color.text_black));
                desBuzz.setBackgroundResource(R.mipmap.ic_des_default);
                tvPrice.setTextColor(getResources().getColor(R.color.text_black));
                desPrice.setBackgroundResource(R.mipmap.ic_des_default);
                // The default tab sorts ascending by is_recommend and clears desc; unlike a
                // keyword search, it keeps the category filters.
                asc = "is_recommend";
                desc = "";
                adapter.setNewData(null);
                page = 1;
                getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
                break;
            case R.id.lay_buzz: //人气
                tvDefault.setTextColor(getResources().getColor(R.color.text_black));
                dividerDefault.setVisibility(View.GONE);
                tvBuzz.setTextColor(getResources().getColor(R.color.text_black_title));
                // The buzz tab alternates order. It sorts descending by hot_num when desc is
                // empty, and ascending otherwise. Trace: default then buzz gives desc=hot_num with
                // the down icon; buzz again gives asc=hot_num with the up icon; a third tap gives
                // desc again. desc set by the price tab also counts, so price descending followed
                // by buzz gives asc=hot_num.
                if (TextUtils.isEmpty(asc) && TextUtils.isEmpty(desc)) {
                    asc = "";
                    desc = "hot_num";
                    desBuzz.setBackgroundResource(R.mipmap.ic_des_down);
                } else {
                    if (TextUtils.isEmpty(desc)) {
                        asc = "";
                        desc = "hot_num";
                        desBuzz.setBackgroundResource(R.mipmap.ic_des_down);
                    } else {
                        asc = "hot_num";
                        desc = "";
                        desBuzz.setBackgroundResource(R.mipmap.ic_des_up);
                    }
                }
                tvPrice.setTextColor(getResources().getColor(R.color.text_black));
                desPrice.setBackgroundResource(R.mipmap.ic_des_default);
                adapter.setNewData(null);
                page = 1;
                getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
                break;
            case R.id.lay_price: //价格
                tvDefault.setTextColor(getResources().getColor(R.color.text_black));
                dividerDefault.setVisibility(View.GONE);
                tvBuzz.setTextColor(getResources().getColor(R.color.text_black));
                desBuzz.setBackgroundResource(R.mipmap.ic_des_default);
                tvPrice.setTextColor(getResources().getColor(R.color.text_black_title));
                // Same alternation as the buzz tab, using goods_price; the buzz tab is reset to
                // its neutral color and icon.
                if (TextUtils.isEmpty(asc) && TextUtils.isEmpty(desc)) {
                    asc = "";
                    desc = "goods_price";
                    desPrice.setBackgroundResource(R.mipmap.ic_des_down);
                } else {
                    if (TextUtils.isEmpty(desc)) {
                        asc = "";
                        desc = "goods_price";
                        desPrice.setBackgroundResource(R.mipmap.ic_des_down);
                    } else {
                        asc = "goods_price";
                        desc = "";
                        desPrice.setBackgroundResource(R.mipmap.ic_des_up);
                    }
                }
                adapter.setNewData(null);
                page = 1;
                getPresenter().doGetGoodsList(page, search.getText().toString(), firstId, secondId, asc, desc);
                break;
        }
    }

    @Override
    public void onGetGoodsListSuccess(GoodsListEntity goodsList) {
        // page still holds the value the request was sent with, so page 1 means a fresh list from
        // a refresh, a new query or a sort, and its rows replace the old ones; any later page
        // appends.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(goodsList.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(goodsList.records);
        }
        // No more data once total is at most the items requested so far; for example total 25,
        // size 10, page 3 gives 25 <= 30.
        if (goodsList.total <= page * goodsList.size) {
            // Marking no more data stops further load-more until a later response sets it back to
            // false.
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        page = pageAfterFailure(refresh, page);
    }
}
