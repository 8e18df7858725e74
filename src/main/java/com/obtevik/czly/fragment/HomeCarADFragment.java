/*
 * Hosts two tabbed child lists in a ViewPager below a view sized for the status bar. initView
 * builds the tab titles and the child fragments in the same order and hands both to
 * SlidingTabLayout, so the title at index i labels the fragment at index i. Both children are
 * created with the host activity that was stored by getInstance.
 */
package com.obtevik.czly.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeCarADFragment extends BaseFragment {
    @BindView(R.id.statusLine)
    View statusLine;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mPager;
    /**
     * Filled in initView in the same order as the titles list.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, and lets ImmersionBar fit statusLine to the status bar
        // height.
        ImmersionBar.setTitleBar(context, statusLine);
    }

    /**
     * Stores the host MainActivity directly on the new fragment for BaseFragment to use.
     */
    public static HomeCarADFragment getInstance(MainActivity context) {
        HomeCarADFragment fragment = new HomeCarADFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("车身广告");
        titles.add("成功案例");
        // Index 0 pairs with the first title and index 1 with the second.
        mFragments.add(CarADOneFragment.getInstance(context));
        mFragments.add(CarADTwoFragment.getInstance(context));
        tabLayout.setViewPager(mPager, titles, getActivity(), mFragments);
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_ad_fragment;
    }
}
