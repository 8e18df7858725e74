/*
 * Shows the user's own activities in a list paged ten rows at a time, with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped item. getDataList reloads page 1 and replaces
 * the rows, while getMoreDataList asks for the next page and appends to them; both share one
 * request map and the page counter. The server's has-more flag, kept in isMore, decides whether a
 * load-more request fetches again or ends the list. initData starts the first fetch and creates
 * listAdapter, which initListener needs.
 */
package com.obtevik.czly.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.action.ActionDetailActivity;
import com.obtevik.czly.adapter.ActionListAdapter;
import com.obtevik.czly.beans.ActionBean;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ActionListAdapter listAdapter;

    /**
     * Shared by both fetches; each call rewrites rows, page and fid before posting, so no request
     * carries stale paging values.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Number of the last page requested, starting at 1; raised before a load-more request and
     * lowered again if it fails.
     */
    private int page = 1;

    /**
     * Copied from the last response's has-more flag; it stays false until the first successful
     * response, so a load-more before then only ends the list.
     */
    private boolean isMore;

    @Override
    protected int setLayoutId() {
        return R.layout.action_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("我的活动");
        initData();
    }

    @Override
    protected void initData() {

        //初始化recyclerView
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        listAdapter = new ActionListAdapter(context);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "正在加载中...");

        // Pull-up loading on the refresh layout is off; paging runs through the adapter's
        // load-more listener instead.
        refreshLayout.setEnableLoadMore(false);
        getDataList();
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshlayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
                }
            }
        });

        //加载更多
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms, then fetches the next page only when the last response reported
                // more and a network is present; without a network the load is marked failed so it
                // can be retried.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                listAdapter.loadMoreFail();
                            }
                        } else {
                            listAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, recyclerView);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.itemLayout:
                        // Opens the detail screen with the tapped item's aid under action_id.
                        Intent intent = new Intent(context, ActionDetailActivity.class);
                        intent.putExtra("action_id", listAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void getDataList() {

        // A refresh always starts again at page 1, which also resets the counter that load-more
        // builds on.
        page = 1;
        map.put("rows", "10");
        map.put("page", page + "");
        map.put("fid", Constants.NEWS_CLASS_ACTION);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMyActionUrl(),
                map, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        List<ActionBean> list = JSON.parseArray(response.getList(), ActionBean.class);
                        refreshLayout.finishRefresh();
                        isMore = response.isHasmore();
                        // Replaces all rows, so rows appended by earlier load-more calls are
                        // dropped.
                        listAdapter.setNewData(list);
                        if (list.isEmpty()) {
                            RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishRefresh();
                        RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
                    }
                });
    }

    private void getMoreDataList() {

        // Example: after a refresh page is 1, so this requests page 2; if that fails, onError sets
        // page back to 1 and the next attempt asks for page 2 again.
        page = page + 1;
        map.put("rows", "10");
        map.put("page", page + "");
        map.put("fid", Constants.NEWS_CLASS_ACTION);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMyActionUrl(),
                map, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean response) {

                        List<ActionBean> list = JSON.parseArray(response.getList(), ActionBean.class);
                        // The current load is completed before the rows are appended; an empty
                        // page then calls loadMoreEnd even if the has-more flag was true.
                        listAdapter.loadMoreComplete();
                        isMore = response.isHasmore();
                        listAdapter.addData(list);
                        if (list.isEmpty()) {
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The rows already shown stay, and the decrement below keeps the next
                        // retry on the same page.
                        listAdapter.loadMoreFail();
                        page--;
                    }
                });
    }
}
