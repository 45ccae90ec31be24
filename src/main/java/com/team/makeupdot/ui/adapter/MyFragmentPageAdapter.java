/*
 * Pages through a growing list of fragments. Pages are only appended, and a fragment already in
 * the list, judged by List.contains, is ignored.
 */
package com.team.makeupdot.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.team.makeupdot.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Created lazily on the first add; getCount treats null as zero pages.
     */
    private List<BaseFragment> fragments;
    public MyFragmentPageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public MyFragmentPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public <T extends BaseFragment> boolean contain(T item){
        return fragments != null &&  fragments.contains(item);
    }

    public <T extends BaseFragment> void addFragment(T item){
        // Adding the same fragment twice leaves the count at 1 and skips the refresh.
        if (contain(item)){
            return;
        }
        if (fragments == null){
            fragments = new ArrayList<>();
        }
        fragments.add(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Requested only for positions below getCount, so the list exists whenever this runs.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
