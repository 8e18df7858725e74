/*
 * Shows a paged list of entries fetched by POST from the article-list URL, where pull-to-refresh
 * reloads page one and the adapter's load-more appends later pages. initView builds the list and
 * starts the first fetch, and initListener wires the refresh, load-more and item-click handlers.
 * The two fetch methods share the request map and curPage. The isMore flag, taken from each
 * page-one response, decides whether a load-more request fetches or ends. Tapping an item's image
 * or text block opens a detail screen for that item's aid.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.ad.CarADSuccessDetailActivity;
import com.obtevik.czly.adapter.CarADSuccessAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADSuccessBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarADTwoFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CarADSuccessAdapter carADSuccessAdapter;
    /**
     * Hasmore flag from the latest page-one response, read by the delayed load-more runnable.
     */
    private boolean isMore;
    /**
     * Page last requested: reset to 1 on refresh, raised before each load-more request and lowered
     * again if that request fails.
     */
    private int curPage = 1;
    /**
     * One map reused by both fetch methods; each call overwrites all three keys, so nothing stale
     * from an earlier request is sent.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * The host activity is stored directly on the fragment, and taken again in
     * BaseFragment.onCreateView, since the system recreates the fragment with the no-argument
     * constructor.
     */
    public static CarADTwoFragment getInstance(BaseActivity context) {
        CarADTwoFragment fragment = new CarADTwoFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    protected void initView() {
        carADSuccessAdapter = new CarADSuccessAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // New rows animate in over 100 ms.
        animator.setAddDuration(100);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(carADSuccessAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Until the first response arrives, the empty view shows the loading tip.
        setBaseQuickAdapter(carADSuccessAdapter, "正在加载中...");
        // The refresh layout's own load-more is off, so paging is driven only by the adapter's
        // listener below.
        mRefreshLayout.setEnableLoadMore(false);
        getDataList();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Without network no request is sent: the refresh spinner is stopped at once and
                // the empty view switches to the no-data tip.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshlayout.finishRefresh();
                    setBaseQuickAdapter(carADSuccessAdapter, "暂无车身广告活动");
                }
            }
        });
        carADSuccessAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 500 ms it fetches the next page if isMore is set and there is network,
                // marks the load as failed when offline, or ends loading when isMore is false.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                carADSuccessAdapter.loadMoreFail();
                            }
                        } else {
                            carADSuccessAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, mRecyclerView);
        carADSuccessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The image and the text block open the same detail screen; clicks on other child
                // views do nothing.
                switch (view.getId()) {
                    case R.id.adIv:
                    case R.id.tvLayout:
                        Intent intent = new Intent(context, CarADSuccessDetailActivity.class);
                        // The position indexes the adapter's current data, and that item's aid is
                        // sent as the "action_id" extra.
                        intent.putExtra("action_id", carADSuccessAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Sets the custom load-more footer and replaces the empty view with a new one showing the tip.
     * It is called again whenever the empty message must change.
     */
    private void setBaseQuickAdapter(BaseQuickAdapter adapter, String tips) {
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(getEmptyView(tips));
    }

    private View getEmptyView(String tips) {
        // A fresh view is inflated on each call, with no parent.
        View view = View.inflate(context, R.layout.view_empty_data, null);
        TextView refreshTv = view.findViewById(R.id.refreshTv);
        refreshTv.setText(tips);
        return view;
    }

    private void getDataList() {
        // A refresh always restarts at page one, so the next load-more asks for page 2.
        curPage = 1;
        map.put("fid", "108");
        // Pages hold up to 10 items; fid is sent as the fixed value 108.
        map.put("perpage", "10");
        map.put("page", "1");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map,
                new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean entity) {
                        mRefreshLayout.finishRefresh();
                        isMore = entity.isHasmore();
                        List<CarADSuccessBean> carADSuccessBeans = JSON.parseArray(entity.getList(), CarADSuccessBean.class);
                        // setNewData replaces the whole list, dropping any pages appended earlier.
                        carADSuccessAdapter.setNewData(carADSuccessBeans);
                        // When the first page does not fill the screen, load-more is turned off so
                        // a short list does not trigger it.
                        carADSuccessAdapter.disableLoadMoreIfNotFullPage();
                        // An empty first page changes the empty view from the loading tip to the
                        // no-data tip.
                        if (carADSuccessBeans.isEmpty()) {
                            setBaseQuickAdapter(carADSuccessAdapter, "暂无车身广告活动");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mRefreshLayout.finishRefresh();
                        // On error the current list data stays as it is; only the spinner stops
                        // and the empty tip changes.
                        setBaseQuickAdapter(carADSuccessAdapter, "暂无车身广告活动");
                    }
                });
    }

    private void getMoreDataList() {
        curPage++;
        map.put("fid", "108");
        map.put("perpage", "10");
        map.put("page", curPage + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map,
                new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean entity) {
                        // The footer is reset before the new rows are appended.
                        carADSuccessAdapter.loadMoreComplete();
                        List<CarADSuccessBean> carADSuccessBeans = JSON.parseArray(entity.getList(), CarADSuccessBean.class);
                        carADSuccessAdapter.addData(carADSuccessBeans);
                        // An empty page ends loading. Otherwise the next scroll to the bottom
                        // fires load-more again, gated by isMore.
                        if (carADSuccessBeans.isEmpty()) {
                            carADSuccessAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        carADSuccessAdapter.loadMoreFail();
                        // Rolls the page back so a retry asks for the same page: for example,
                        // curPage 2 becomes 3, the request fails, it returns to 2, and the next
                        // attempt asks for 3 again.
                        curPage--;
                    }
                });

    }

    @Override
    protected int setLayoutId() {
        // The layout must contain the refreshLayout and recyclerView ids bound above.
        return R.layout.refresh_list_view;
    }
}
