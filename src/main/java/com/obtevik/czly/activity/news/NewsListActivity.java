/*
 * Shows a paged list of articles for a category id passed in the launching intent, with
 * pull-to-refresh and adapter-driven load-more. initView puts the id into the shared request map
 * as "fid" and calls initData, which creates the adapter and requests page 1. initListener uses
 * newsListAdapter, so it must run after initData has created it. getDataList resets to page 1 and
 * replaces the list, while getMoreDataList advances the page and appends; the server's hasmore
 * flag decides whether a later load-more sends another request.
 */
package com.obtevik.czly.activity.news;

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
import com.obtevik.czly.adapter.NewsListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NewsListAdapter newsListAdapter;
    /**
     * Latest hasmore flag from the server; when false, load-more ends without a request.
     */
    private boolean isMore;
    /**
     * Last page requested: getDataList resets it to 1, getMoreDataList increments it and steps it
     * back on error.
     */
    private int page = 1;
    /**
     * Request parameters shared by both fetches: fid is set once, while rows and page are
     * overwritten on every call.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutId() {
        return R.layout.news_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(StringUtil.getString(getIntent().getStringExtra("title")));
        String action_id = getIntent().getStringExtra("action_id");
        map.put("fid", StringUtil.getString(action_id));
        initData();
    }

    @Override
    protected void initData() {
        // Paging is done by the adapter's load-more listener, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadMore(false);
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        newsListAdapter = new NewsListAdapter();
        recyclerView.setAdapter(newsListAdapter);
        RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "加载中...");
        getDataList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network the spinner is stopped at once and no request is sent.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");
                }
            }
        });
        newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 500 ms later on a Handler, so isMore reflects any response that
                // arrived in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                // Marks load-more as failed without changing page, so the same
                                // next page is asked for again.
                                newsListAdapter.loadMoreFail();
                            }
                        } else {
                            newsListAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, recyclerView);

        newsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on newsLayout open the detail screen; the item's aid is sent under
                    // "action_id", the same extra key this screen reads.
                    case R.id.newsLayout:
                        Intent intent = new Intent();
                        intent.setClass(context, NewsDetailActivity.class);
                        intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                        intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void getDataList() {
        // Example: after pages 1 to 3 are shown, a refresh sets page back to 1 and setNewData
        // replaces all 30 items.
        page = 1;
        map.put("rows", "10");
        map.put("page", page + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                refreshLayout.finishRefresh();
                isMore = baseBean.isHasmore();
                List<CarADBean> dataList = JSON.parseArray(baseBean.getList(), CarADBean.class);
                newsListAdapter.setNewData(dataList);
                // An empty first page switches the list to the no-articles message.
                if (dataList.isEmpty()) {
                    RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");
                }
            }

            @Override
            public void onError(int code, String error) {
                refreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");
            }
        });
    }

    private void getMoreDataList() {
        // Example: with page 2 this asks for page 3; if that fails, onError sets page back to 2 so
        // the retry asks for page 3 again.
        page++;
        map.put("rows", "10");
        map.put("page", page + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                newsListAdapter.loadMoreComplete();
                isMore = baseBean.isHasmore();
                List<CarADBean> dataList = JSON.parseArray(baseBean.getList(), CarADBean.class);
                newsListAdapter.addData(dataList);
                // An empty page ends load-more even if the server reported more.
                if (dataList.isEmpty()) {
                    newsListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String error) {
                newsListAdapter.loadMoreFail();
                page--;
            }
        });
    }
}
