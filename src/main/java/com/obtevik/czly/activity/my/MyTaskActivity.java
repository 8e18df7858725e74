/*
 * Shows the user's tasks in two tabs, unfinished and finished, each a MyTaskFragment created with
 * its own status constant and linked to the pager through the tab strip.
 */
package com.obtevik.czly.activity.my;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.fragment.MyTaskFragment;
import com.obtevik.czly.views.HackyViewPager;
import com.obtevik.czly.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//我的任务
public class MyTaskActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vPager)
    HackyViewPager mPager;
    @BindView(R.id.statusLine)
    View statusLine;

    @Override
    protected int setLayoutId() {
        return R.layout.my_task_activity;
    }

    @Override
    protected void setStatusBar() {
        // Uses statusLine as the title-bar spacer for the immersive status bar and asks for light,
        // not dark, status-bar icons.
        mImmersionBar.titleBar(statusLine).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        // super.initView is not called here, so nothing it does runs for this screen, and no title
        // is set.
        initData();
    }

    @Override
    protected void initData() {
        List<String> titleList = new ArrayList<>();
        titleList.add("未完成");
        titleList.add("已完成");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyTaskFragment.getInstance(this, Constants.MY_TASK_STATUS_START));
        fragments.add(MyTaskFragment.getInstance(this, Constants.MY_TASK_STATUS_END));
        tabLayout.setViewPager(mPager, titleList, this, fragments);
    }
}
