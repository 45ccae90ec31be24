/*
 * Shows a home feed made of a header (banner carousel plus five menu cards) above a two-column
 * staggered product grid, with pull-to-refresh and paged load-more. initWidget builds the header,
 * wires the adapters and listeners, then asks the presenter for home data, the first page and the
 * app setting. The presenter answers through the view callbacks: home data fills the banner and
 * the cards, and a page result replaces or extends the grid. The page field is shared by the
 * refresh listeners and the callbacks. The callbacks read it to decide between replacing and
 * appending, and whether more pages remain.
 */
package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.team.makeupdot.ui.activity.market.ClassifyActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.adapter.BannerImageAdapter;
import com.team.makeupdot.ui.adapter.HomeGoodsAdapter;
import com.team.makeupdot.ui.widget.HomeItemDecoration;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.RouteUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyIndexFragment extends BaseFragment<HomePresenter> implements HomeContract.IHomeView  {

    /**
     * Assigned in initWidget from the inflated header, not bound by ButterKnife, because the
     * header is not part of the fragment's own layout.
     */
    Banner banner;
    private HomeGoodsAdapter goodsAdapter;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }


    private BannerImageAdapter bannerImageAdapter;


    /**
     * Stores the given id in the arguments under "key".
     */
    public static HomeClassifyIndexFragment newInstance(String id){
        Bundle args = new Bundle();
        args.putString("key", id);
        HomeClassifyIndexFragment fragment = new HomeClassifyIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isInit = false;

    @Override
    public void onStart() {
        super.onStart();
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    private ArrayList<TextView> menuTextViews;
    private ArrayList<ImageView> menuImageViews;
    private ArrayList<CardView> menuCardViews;

    /**
     * Builds three parallel lists in which index i of each refers to the same card (card1 to
     * card5). Each list is filled only while it is still null, so a later call with another view
     * keeps the first view's references.
     */
    private void initMenu(View view) {
        if (menuTextViews == null) {
            menuTextViews = new ArrayList<>();
            menuTextViews.add((TextView) view.findViewById(R.id.card1_tv));
            menuTextViews.add((TextView) view.findViewById(R.id.card2_tv));
            menuTextViews.add((TextView) view.findViewById(R.id.card3_tv));
            menuTextViews.add((TextView) view.findViewById(R.id.card4_tv));
            menuTextViews.add((TextView) view.findViewById(R.id.card5_tv));
        }
        if (menuImageViews == null) {
            menuImageViews = new ArrayList<>();
            menuImageViews.add((ImageView) view.findViewById(R.id.card1_iv));
            menuImageViews.add((ImageView) view.findViewById(R.id.card2_iv));
            menuImageViews.add((ImageView) view.findViewById(R.id.card3_iv));
            menuImageViews.add((ImageView) view.findViewById(R.id.card4_iv));
            menuImageViews.add((ImageView) view.findViewById(R.id.card5_iv));
        }
        if (menuCardViews == null) {
            menuCardViews = new ArrayList<>();
            menuCardViews.add((CardView) view.findViewById(R.id.card1));
            menuCardViews.add((CardView) view.findViewById(R.id.card2));
            menuCardViews.add((CardView) view.findViewById(R.id.card3));
            menuCardViews.add((CardView) view.findViewById(R.id.card4));
            menuCardViews.add((CardView) view.findViewById(R.id.card5));

        }
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Inflated with no parent so it can be handed to the adapter as a header view that scrolls
        // with the grid.
        View headView = LinearLayout.inflate(getActivity(), R.layout.layout_home_header, null);
        banner = headView.findViewById(R.id.banner);
        initMenu(headView);
        isInit = true;
        // The decoration is given the same span count of 2 as the layout manager.
        goodsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsList.addItemDecoration(new HomeItemDecoration(2));
        goodsAdapter = new HomeGoodsAdapter();
        goodsAdapter.addHeaderView(headView);
        goodsList.setAdapter(goodsAdapter);
        // The clicked item is cast to GoodsEntity, and its id is passed to the detail screen as
        // "goodsId".
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent2 = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent2.putExtra("goodsId", ((GoodsEntity) goodsAdapter.getData().get(position)).id);
            startActivity(intent2);
        });

        // The adapter gets the bannerImages list itself. onGetHomeDataSuccess clears and refills
        // that same list before handing it back through setDatas.
        bannerImageAdapter = new BannerImageAdapter(bannerImages);
        banner.addBannerLifecycleObserver(this).setAdapter(bannerImageAdapter).setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener<HomeEntity.HomeAdBean>() {
                    @Override
                    public void OnBannerClick(HomeEntity.HomeAdBean data, int position) {
                        RouteUtils.route(getActivity(), data);
                    }
                });

        // page is reset to 1 before the request, so onGetHomePageSuccess treats the result as a
        // fresh first page and replaces the grid data.
        refresh.setOnRefreshListener(refreshLayout -> {
            getPresenter().getHomeData();
            page = 1;
            getPresenter().getHomePage(page);
        });
        // page is advanced before the request. A failed load-more steps it back in
        // onGetHomeDataFaile, so the next attempt asks for that page again.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().getHomePage(page);
        });
        // Initial load. page still holds its initial value of 1 here, so the first result replaces
        // the grid.
        getPresenter().getHomeData();
        getPresenter().getHomePage(page);
        getPresenter().getAppSetting();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home_index;
    }


    private List<HomeEntity.HomeAdBean> bannerImages = new ArrayList<>();

    @Override
    public void onGetHomeDataSuccess(HomeEntity homeEntity) {
        refresh.finishRefresh();
        bannerImages.clear();
        bannerImages.addAll(homeEntity.headAdList);
        bannerImageAdapter.setDatas(bannerImages);

        if (homeEntity.menuList == null) {
            return;
        }
        // Cards are filled only when there are more than four entries. There are five card views,
        // so entries beyond the fifth are ignored.
        if (homeEntity.menuList.size() > 4){

            // Bounded by both sizes. For example, seven entries fill cards 1 to 5, and five
            // entries fill all five cards.
            for (int i = 0; i < homeEntity.menuList.size() && i < menuTextViews.size(); i++) {
                HomeEntity.HomeAdBean homeMunuBean = homeEntity.menuList.get(i);
                TextView menuTV = menuTextViews.get(i);
                ImageView imageView = menuImageViews.get(i);
                CardView cardView = menuCardViews.get(i);
                menuTV.setText(homeMunuBean.name);
                ImageLoaderUtil.loadImageF(getContext(), homeMunuBean.imgUrl, imageView);
                // Each listener captures its own entry. The entry whose name equals the literal
                // opens ClassifyActivity, and every other entry goes through RouteUtils.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling equals on the literal keeps an entry with a null name on the
                        // RouteUtils branch.
                        if ("更多".equals(homeMunuBean.name)) {
                            ActivityUtils.startActivity(ClassifyActivity.class);
                        } else {
                            RouteUtils.route(getActivity(), homeMunuBean);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onGetHomeDataFaile() {
        if (refresh != null){
            // The page > 1 guard keeps page from dropping below 1. For example, if load-more asked
            // for page 3 and failed, page returns to 2.
            if (refresh.isLoading() && page > 1) {
                page--;
            }
            // Both animations are finished because this callback cannot tell whether a refresh or
            // a load-more was running.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }


    private int page = 1;
    @Override
    public void onGetHomePageSuccess(HomePageEntity pageEntity) {
        // Page 1 replaces the list, covering both the initial load and a pull-to-refresh. Any
        // later page is appended.
        if (page == 1){
            refresh.finishRefresh();
            goodsAdapter.setNewData(pageEntity.records);
        }else {
            refresh.finishLoadMore();
            goodsAdapter.addData(pageEntity.records);
        }
        // For example, with total 45 and size 20, page 2 gives 45 <= 40, which is false, so more
        // remain. Page 3 gives 45 <= 60, so load-more is switched off.
        if (pageEntity.total <= page * pageEntity.size){
            refresh.setNoMoreData(true);
        }else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onGetGoodsListSuccess(GoodsListEntity data) {

    }


    @Override
    public void onGetClassifySuccess(List<GoodsClassifyEntity> data) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is set only in initWidget, so it is checked before being destroyed.
        if (banner != null) {
            banner.destroy();
        }
    }
}
