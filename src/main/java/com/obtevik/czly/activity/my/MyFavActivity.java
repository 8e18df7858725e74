/*
 * Shows the user's favourites in five tabs, each a MyFavFragment for one category code, and loads
 * each tab's list the first time it is shown. sba records, for each tab index, whether that list
 * is current; only tab 0 starts marked. onPageSelected fetches data for a tab whose mark is false.
 * Favourite add and delete events reload the visible tab at once, or clear a hidden tab's mark so
 * it reloads when next selected. position tracks the visible tab for that choice.
 */
package com.obtevik.czly.activity.my;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;

import butterknife.BindView;

import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.fragment.MyFavFragment;
import com.obtevik.czly.views.HackyViewPager;
import com.obtevik.czly.views.tablayout.SlidingTabLayout;
import com.obtevik.czly.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vPager)
    HackyViewPager vPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Maps tab index 0 to 4 to "list is current". Only index 0 starts true, matching the only
     * fragment created with true.
     */
    private SparseBooleanArray sba = new SparseBooleanArray();
    /**
     * The selected page index. It starts at 0 and is updated in onPageSelected.
     */
    private int position;

    @Override
    protected int setLayoutId() {
        return R.layout.my_fav_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("我的收藏");
        initData();
    }

    @Override
    protected void initData() {
        List<String> titleList = new ArrayList<>();
        titleList.add("文章");
        titleList.add("车身广告");
        titleList.add("车主活动");
        titleList.add("成功案例");
        titleList.add("车友圈");

        sba.put(0, true);
        sba.put(1, false);
        sba.put(2, false);
        sba.put(3, false);
        sba.put(4, false);

        // Tab order and category codes differ: tabs 0 to 4 hold codes "1", "3", "4", "2" and "5".
        // The first switch in setMessageEvent maps a code back to its tab, for example code "2" to
        // tab 3, so both places must change together.
        fragments.add(MyFavFragment.getInstance(this, "1", true));
        fragments.add(MyFavFragment.getInstance(this, "3", false));
        fragments.add(MyFavFragment.getInstance(this, "4", false));
        fragments.add(MyFavFragment.getInstance(this, "2", false));
        fragments.add(MyFavFragment.getInstance(this, "5", false));
        tabLayout.setViewPager(vPager, titleList, this, fragments);
    }

    @Override
    protected void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Taps only move the pager; loading happens in onPageSelected, so taps and swipes
                // share one path.
                vPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MyFavActivity.this.position = position;
                // Example: the first swipe to tab 2 finds false, marks the tab and fetches;
                // returning to it later finds true and does not fetch.
                if (!sba.get(position)) {
                    sba.put(position, true);
                    ((MyFavFragment) fragments.get(position)).getDataList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 删除或添加收藏
     *
     * @param messageEvent
     */
    @Override
    public void setMessageEvent(MessageEvent messageEvent) {
        if(messageEvent.getAction().equals("del_fav_event") || messageEvent.getAction().equals("add_fav_event")) {
            int index = -1;
            // getT must be a String here. An unknown code leaves index at -1, which matches no
            // case below, so nothing happens.
            switch ((String) messageEvent.getT()) {
                case "1"://文章
                    index = 0;
                    break;
                case "2"://成功案例
                    index = 3;
                    break;
                case "3"://广告
                    index = 1;
                    break;
                case "4"://车主活动
                    index = 2;
                    break;
                case "5"://车友圈
                    index = 4;
                    break;
            }
            // The visible tab reloads now; a hidden tab is only marked stale, so its next
            // selection fetches it.
            switch (index) {
                case 0:
                    if (position == 0) {
                        ((MyFavFragment) fragments.get(0)).getDataList();
                    } else {
                        sba.put(0, false);
                    }
                    break;
                case 1:
                    if (position == 1) {
                        ((MyFavFragment) fragments.get(1)).getDataList();
                    } else {
                        sba.put(1, false);
                    }
                    break;
                case 2:
                    if (position == 2) {
                        ((MyFavFragment) fragments.get(2)).getDataList();
                    } else {
                        sba.put(2, false);
                    }
                    break;
                case 3:
                    if (position == 3) {
                        ((MyFavFragment) fragments.get(3)).getDataList();
                    } else {
                        sba.put(3, false);
                    }
                    break;
                case 4:
                    if (position == 4) {
                        ((MyFavFragment) fragments.get(4)).getDataList();
                    } else {
                        sba.put(4, false);
                    }
                    break;
            }
        }
    }
}
