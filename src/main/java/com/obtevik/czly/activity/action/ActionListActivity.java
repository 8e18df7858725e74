/*
 * Shows a paged list of owner activities from the article-list endpoint and opens a detail screen
 * when an item is tapped. initView sets the title and calls initData, which builds the adapter and
 * requests page 1. initListener attaches pull-to-refresh, which reloads page 1, and the adapter's
 * load-more, which fetches the next page after a 500 ms delay. The page counter, the shared
 * request map and the isMore flag from the last response coordinate the two request paths.
 */
package com.obtevik.czly.activity.action;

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

/**
 * 车主活动列表
 */
public class ActionListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initData. initListener dereferences it, so it relies on initData having run
     * first.
     */
    private ActionListAdapter listAdapter;
    /**
     * One map is reused by every request. Each call overwrites all three keys, so no value from an
     * earlier request survives into the next.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * The last page requested. It is 1 after a refresh, is incremented before a load-more request,
     * and is decremented if that request fails.
     */
    private int page = 1;
    /**
     * The server's hasmore flag from the latest response. When it is false, the next load-more
     * ends without a request.
     */
    private boolean isMore;

    @Override
    protected int setLayoutId() {
        return R.layout.action_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("车主活动");
        initData();
    }

    @Override
    protected void initData() {
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        listAdapter = new ActionListAdapter(context);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "正在加载中...");
        // Paging is left to the adapter's own load-more listener, so the refresh layout only
        // handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        getDataList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (HttpUtil.isHasNetWork(context)) getDataList();
                else {
                    refreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
                }
            }
        });
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isMore is checked when this delayed task runs, not when load-more was requested,
                // so a response arriving during the 500 ms is taken into account.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) getMoreDataList();
                            else listAdapter.loadMoreFail();
                        } else listAdapter.loadMoreEnd();
                    }
                }, 500);
            }
        }, recyclerView);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the child with id itemLayout open the detail screen. The item's
                // aid is passed under the key action_id.
                if (view.getId() == R.id.itemLayout) {
                    Intent intent = new Intent(context, ActionDetailActivity.class);
                    intent.putExtra("action_id", listAdapter.getData().get(position).getAid());
                    startActivity(intent);
                }
            }
        });
    }

    //获取数据列表
    private void getDataList() {
        // Resetting to 1 makes the next load-more ask for page 2, whatever page had been reached
        // before.
        page = 1;
        map.put("perpage", "10");
        map.put("page", "1");
        map.put("fid", Constants.NEWS_CLASS_ACTION);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<ActionBean> list = JSON.parseArray(baseBean.getList(), ActionBean.class);
                refreshLayout.finishRefresh();
                isMore = baseBean.isHasmore();
                // setNewData replaces the whole list, so items from later pages are dropped on
                // every refresh.
                listAdapter.setNewData(list);
                if (list.isEmpty()) RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
            }

            @Override
            public void onError(int errorCode, String message) {
                refreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车主活动！");
            }
        });
    }

    //获取更多数据
    private void getMoreDataList() {
        // For example, after a refresh page is 1 and this sends page 2. If that fails, the error
        // handler sets page back to 1, so the next attempt asks for page 2 again instead of
        // skipping it.
        page += 1;
        map.put("perpage", "10");
        map.put("page", page + "");
        map.put("fid", Constants.NEWS_CLASS_ACTION);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<ActionBean> list = JSON.parseArray(baseBean.getList(), ActionBean.class);
                listAdapter.loadMoreComplete();
                isMore = baseBean.isHasmore();
                listAdapter.addData(list);
                // An empty page also ends load-more, even if the server reported hasmore as true.
                if (list.isEmpty()) listAdapter.loadMoreEnd();
            }

            @Override
            public void onError(int errorCode, String message) {
                listAdapter.loadMoreFail();
                page -= 1;
            }
        });
    }
}
