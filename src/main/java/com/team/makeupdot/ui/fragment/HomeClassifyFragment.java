/*
 * Shows one goods category. A header holds an ad banner and a horizontal strip of sub-categories,
 * and below it is a two-column staggered grid of goods with pull-to-refresh and paged load-more.
 * newInstance puts the category into the arguments, and every goods request reads it back, using
 * the category id and its first sub-category id. The fields page and loadingMore are shared by the
 * listeners and the presenter callbacks. Load-more advances page. Success clears loadingMore and
 * replaces the grid on page 1 or appends otherwise, while onGetHomeDataFaile undoes the advance.
 * The banner runs between onStart and onStop and is destroyed in onDestroy.
 */
package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.contract.HomeContract;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.entity.HomePageEntity;
import com.team.makeupdot.presenter.HomePresenter;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.adapter.BannerImageAdapter;
import com.team.makeupdot.ui.adapter.HomeClassifyAdapter;
import com.team.makeupdot.ui.adapter.HomeGoodsAdapter;
import com.team.makeupdot.ui.widget.HomeItemDecoration;
import com.team.makeupdot.utils.RouteUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyFragment extends BaseFragment<HomePresenter> implements HomeContract.IHomeView {

    /**
     * Public for the fragment manager; create instances with newInstance so the category is in arguments.
     */
    public HomeClassifyFragment() {
    }

    /**
     * The category is stored as a Serializable under "key", which getGoodsClassifyEntity reads
     * back.
     */
    public static HomeClassifyFragment newInstance(GoodsClassifyEntity formatDO) {
        Bundle args = new Bundle();
        args.putSerializable("key", formatDO);
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private GoodsClassifyEntity getGoodsClassifyEntity() {
        // Returns null when the fragment was created without arguments.
        return getArguments() == null ? null : (GoodsClassifyEntity) getArguments().getSerializable("key");
    }

    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * banner and recyclerView live in the header inflated by initWidget, not in the fragment
     * layout, so they are looked up by hand rather than bound.
     */
    Banner banner;

    private RecyclerView recyclerView;

    private HomeGoodsAdapter goodsAdapter;

    private HomeClassifyAdapter homeMenuAdapter;

    private boolean isInit = false;
    private List<HomeEntity.HomeAdBean> bannerImages = new ArrayList<>();
    private BannerImageAdapter bannerImageAdapter;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home_classify;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on banner having been assigned by initWidget.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void loadData() {
        // Requests banner data, app settings and the current goods page. The goods request needs
        // arguments holding a category with at least one sub-category, because it uses
        // subList.get(0).
        getPresenter().getHomeData();
        getPresenter().getAppSetting();
        getPresenter().doGetGoodsList(page, getGoodsClassifyEntity().id, getGoodsClassifyEntity().subList.get(0).id);
        GoodsClassifyEntity goodsClassifyEntity = getGoodsClassifyEntity();
        homeMenuAdapter.setNewData(goodsClassifyEntity == null ? null : goodsClassifyEntity.subList);
    }

    @Override
    public void initWidget() {
        // Inflated without a parent and added as the grid adapter's header, so the banner and
        // sub-category strip scroll with the goods.
        View headerView = LinearLayout.inflate(getActivity(), R.layout.layout_home_header_d, null);
        banner = headerView.findViewById(R.id.banner);
        recyclerView = headerView.findViewById(R.id.rcv_classify);
        initMenu();
        isInit = true;


        homeMenuAdapter = new HomeClassifyAdapter();
        recyclerView.setAdapter(homeMenuAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Two columns; HomeItemDecoration gets the same span count.
        goodsList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        goodsList.addItemDecoration(new HomeItemDecoration(2));
        goodsAdapter = new HomeGoodsAdapter();
        goodsAdapter.addHeaderView(headerView);
        goodsList.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("goodsId", goodsAdapter.getData().get(position).id);
            startActivity(intent);
        });

        // The banner adapter starts with the bannerImages list, which onGetHomeDataSuccess refills
        // and passes in again.
        bannerImageAdapter = new BannerImageAdapter(bannerImages);
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(bannerImageAdapter)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener<HomeEntity.HomeAdBean>() {
                    @Override
                    public void OnBannerClick(HomeEntity.HomeAdBean data, int position) {
                        RouteUtils.route(getActivity(), data);
                    }
                });

        // Reloads the banner and restarts goods at page 1. loadingMore is cleared so that a
        // failure of this request does not lower page.
        refresh.setOnRefreshListener(refreshLayout -> {
            getPresenter().getHomeData();
            page = 1;
            loadingMore = false;
            getPresenter().doGetGoodsList(page, getGoodsClassifyEntity().id, getGoodsClassifyEntity().subList.get(0).id);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Page advances before the request; a failure rolls it back.
            page++;
            loadingMore = true;
            getPresenter().doGetGoodsList(page, getGoodsClassifyEntity().id, getGoodsClassifyEntity().subList.get(0).id);
        });
        super.initWidget();
    }

    private void initMenu() {
    }

    @Override
    public void onGetHomePageSuccess(HomePageEntity entity) {

    }

    @Override
    public void onGetHomeDataSuccess(HomeEntity entity) {
        // Each banner load replaces the items with headAdList instead of adding to them.
        refresh.finishRefresh();
        bannerImages.clear();
        bannerImages.addAll(entity.headAdList);
        bannerImageAdapter.setDatas(bannerImages);
    }

    @Override
    public void onGetHomeDataFaile() {
        // Ends both indicators, since a failure may belong to either a refresh or a load-more.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        // Only a failed load-more rolls back. For example, if page 3 fails, page returns to 2 and
        // the next load-more asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    /**
     * 1-based number of the goods page most recently requested.
     */
    private int page = 1;
    private boolean loadingMore = false;

    @Override
    public void onGetGoodsListSuccess(GoodsListEntity goodsListEntity) {
        loadingMore = false;
        // Page 1 replaces the grid, and later pages append to it.
        if (page == 1) {
            refresh.finishRefresh();
            goodsAdapter.setNewData(goodsListEntity.records);
        } else {
            refresh.finishLoadMore();
            goodsAdapter.addData(goodsListEntity.records);
        }

        // Stops load-more once the pages requested so far cover total. With total 25 and size 10,
        // page 2 gives 25 <= 20, which is false, so more remains; page 3 gives 25 <= 30, so no
        // more.
        if (goodsListEntity.total <= page * goodsListEntity.size) {
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is assigned only in initWidget, hence the null check.
        if (banner != null)
            banner.destroy();
    }

    @Override
    public void onGetClassifySuccess(List<GoodsClassifyEntity> entities) {

    }
}
