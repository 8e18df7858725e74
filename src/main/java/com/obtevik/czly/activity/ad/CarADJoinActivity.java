/*
 * Shows a paged list of the car owners who joined one ad activity, named by the "action_id" intent
 * extra, loading 20 rows per request. initView builds the adapter and loads page 1.
 * Pull-to-refresh reloads page 1, and the adapter's load-more listener fetches the pages after it.
 * curPage and isMore are shared by the two request methods: each response's hasmore flag decides
 * whether load-more goes on or ends.
 */
package com.obtevik.czly.activity.ad;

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
import com.obtevik.czly.adapter.CarADAJoinAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADJoinBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarADJoinActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The 1-based number of the last page asked for. initData resets it to 1, getMoreDataList
     * raises it before each request and lowers it again on failure; after pages 1 and 2 load and
     * page 3 fails, it is back to 2.
     */
    private int curPage = 1;
    private CarADAJoinAdapter joinAdapter;
    /**
     * Holds the hasmore flag of the latest response. It is false until the first response arrives,
     * so an earlier load-more request just ends.
     */
    private boolean isMore;
    /**
     * Sent as "aid" in every list request, both first page and later pages.
     */
    private String aid;

    @Override
    protected int setLayoutId() {
        return R.layout.car_ad_join_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("已报名车主");
        joinAdapter = new CarADAJoinAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // New rows animate in over 100 ms.
        animator.setAddDuration(100);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(joinAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Shows the loading text as the empty view until the first response replaces the data or
        // the message.
        setBaseQuickAdapter(joinAdapter, "正在加载中...");
        // The refresh layout's own load-more is switched off; paging is done only through the
        // adapter's load-more listener.
        mRefreshLayout.setEnableLoadMore(false);
        // Read after the adapter is set up and before initData, which needs it for the request.
        aid = getIntent().getStringExtra("action_id");
        initData();
    }

    /**
     * Called again with other texts (no network, empty list, server error); each call inflates a
     * fresh empty view and replaces the load-more view.
     */
    private void setBaseQuickAdapter(BaseQuickAdapter adapter, String text) {
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(getEmptyView(text));
    }

    private View getEmptyView(String text) {
        View view = View.inflate(context, R.layout.view_empty_data, null);
        ((TextView) (view.findViewById(R.id.refreshTv))).setText(text);
        return view;
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (HttpUtil.isHasNetWork(context)) {
                    // Without a connection the spinner is stopped and a message is shown with no
                    // request sent.
                    initData();
                } else {
                    mRefreshLayout.finishRefresh();
                    setBaseQuickAdapter(joinAdapter, "暂无车身广告活动");
                }
            }
        });
        joinAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before deciding between fetching, failing or ending.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                joinAdapter.loadMoreFail();
                            }
                        } else {
                            // When the last response said there is nothing more, load-more is
                            // shown as finished and no request is made.
                            joinAdapter.loadMoreEnd();
                        }
                    }
                }, 500L);
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        // Reset so that the next load-more asks for page 2; the request below hard-codes "1",
        // which matches.
        curPage = 1;
        Map map = new HashMap<String, String>();
        map.put("aid", aid);
        map.put("page", "1");
        map.put("rows", "20");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarADJoinListUrl(),
                map, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        mRefreshLayout.finishRefresh();
                        isMore = bean.isHasmore();
                        List<CarADJoinBean> list = JSON.parseArray(bean.getList(), CarADJoinBean.class);
                        // Replaces all earlier rows with page 1, so a refresh never appends
                        // duplicates.
                        joinAdapter.setNewData(list);
                        // An empty first page swaps the loading text for a first-joiner message.
                        if (list.isEmpty()) {
                            setBaseQuickAdapter(joinAdapter, "哇！我是第一个，太好啦！");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mRefreshLayout.finishRefresh();
                        // On error the old rows stay, and the server's message becomes the
                        // empty-view text.
                        setBaseQuickAdapter(joinAdapter, msg);
                    }
                });
    }

    private void getMoreDataList() {
        // Raised before the request; with page 1 shown, this asks for page 2.
        curPage++;
        Map map = new HashMap<String, String>();
        map.put("aid", aid);
        map.put("page", curPage + "");
        map.put("rows", "20");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarADJoinListUrl(),
                map, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Ends the loading state before the new rows are added.
                        joinAdapter.loadMoreComplete();
                        isMore = bean.isHasmore();
                        List<CarADJoinBean> list = JSON.parseArray(bean.getList(), CarADJoinBean.class);
                        joinAdapter.addData(list);
                        // An empty page ends load-more even if hasmore said otherwise.
                        if (list.isEmpty()) {
                            joinAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Rolls the page back so the next attempt asks for the same page again.
                        curPage--;
                        joinAdapter.loadMoreFail();
                    }
                });
    }

}
