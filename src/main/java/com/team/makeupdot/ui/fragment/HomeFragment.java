/*
 * Hosts the home tabs: a ViewPager whose first page is HomeClassifyIndexFragment, followed by one
 * HomeClassifyFragment per category from the presenter, plus scan, search and publish buttons.
 * initWidget registers with EventBus, builds the adapter and first tab, then requests categories
 * and the app setting. onGetClassifySuccess appends the category tabs and attaches the TabLayout.
 * The EventBus registration made in initWidget is undone in onDestroy.
 */
package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.contract.HomeContract;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.entity.GoodsListEntity;
import com.team.makeupdot.entity.HomeEntity;
import com.team.makeupdot.entity.HomePageEntity;
import com.team.makeupdot.event.TextSizeChangeEvent;
import com.team.makeupdot.presenter.HomePresenter;
import com.team.makeupdot.ui.activity.ScanActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.adapter.BaseViewPagerAdapter;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter>   implements HomeContract.IHomeView{

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.publish)
    ImageView publish;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    private BaseViewPagerAdapter viewPagerAdapter;

    private boolean isInit = false;

    private void initMenu() {
        viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Added before any category arrives, so this tab always sits at position 0.
        viewPagerAdapter.addFragment(new HomeClassifyIndexFragment(), "精选");

        // publishing is only offered to a fixed set of accounts
        if (LocalConfig.getInstance().getUserInfo() == null){
            publish.setVisibility(View.GONE);
        }else {
            // getUserInfo is read again for each of the three comparisons. The button shows if any
            // one matches and stays hidden for every other account.
            publish.setVisibility("13000000001".equals(LocalConfig.getInstance().getUserInfo().mobile) || "13000000002".equals(LocalConfig.getInstance().getUserInfo().mobile) || "13000000003".equals(LocalConfig.getInstance().getUserInfo().mobile)
                    ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public void initWidget() {
        super.initWidget();

        // Must come before any event is expected, and is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initMenu();
        isInit = true;
        getPresenter().getClassify();
        getPresenter().getAppSetting();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home_m;
    }

    @OnClick({R.id.sweep, R.id.search, R.id.publish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sweep:
                // ScanActivity opens only from the callback, which runs once the camera permission
                // check passes.
                PermissionHelper.getInstance().checkPermission("CAMERA", "相机", ()-> {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                });
                break;

            case R.id.search:
                Intent intent1 = new Intent(getActivity(), GoodsSearchActivity.class);
                // Marks the search screen as opened for searching.
                intent1.putExtra("isSearch", true);
                startActivity(intent1);
                break;

            case R.id.publish:
                startActivity(new Intent(getActivity(), GoodsReleaseActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the transparent colour and dark status bar icons are reapplied
        // each time this screen returns.
        StatusBarUtil.setColor(getActivity(),0,0);
        StatusBarUtil.setLightMode(requireActivity());
    }

    @Override
    public void onGetClassifySuccess(List<GoodsClassifyEntity> data) {

        // Categories are appended after the index tab in list order, each titled with its name.
        for (int i = 0; i < data.size(); i++){
            GoodsClassifyEntity entity = data.get(i);
            viewPagerAdapter.addFragment(HomeClassifyFragment.newInstance(entity), entity.name);
        }
        // Called after all pages are added, so the tabs are built from the full set of titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetHomeDataSuccess(HomeEntity data) {
    }

    @Override
    public void onGetHomeDataFaile() {
    }


    @Override
    public void onGetGoodsListSuccess(GoodsListEntity data) {

    }

    @Override
    public void onGetHomePageSuccess(HomePageEntity data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(TextSizeChangeEvent event) {
    }


}
