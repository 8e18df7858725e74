/*
 * Sets up the tools tab. onViewCreated sizes the toolbar for the status bar, and initView hides
 * the left button, sets the title, then runs initData. initData gives the RecyclerView a linear
 * layout manager, turns off its nested scrolling and disables load-more on the refresh layout.
 */
package com.obtevik.czly.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.utils.RecyclerViewUtils;

public class HomeToolsFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.leftIBtn)
    ImageButton leftIBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    public static HomeToolsFragment getInstance(BaseActivity context) {
        HomeToolsFragment fragment = new HomeToolsFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    protected void initView() {
        // INVISIBLE keeps the button's layout space, so the title does not shift.
        leftIBtn.setVisibility(View.INVISIBLE);
        titleTv.setText("工具箱");
        // initData reads recyclerView and refreshLayout, so it runs here together with the other
        // view setup.
        initData();
    }

    @Override
    protected void initData() {
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        // With nested scrolling off, the list does not pass its scrolling on to an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Only load-more is switched off; pull-to-refresh keeps the refresh layout's own setting.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_tools_fragment;
    }
}
