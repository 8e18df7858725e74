/*
 * Shows goods in a two-column grid, fetched page by page from the article list endpoint. initView
 * sets the title and calls initData, which sets up the list and requests page one, while
 * initListener wires pull-to-refresh, the adapter's load-more and item taps. getDataList and
 * getMoreDataList share the parameter map, the page counter and the isMore flag: the first resets
 * paging and replaces the data, the second advances paging and appends to it. Tapping an item
 * opens GoodsDetailActivity for that item's aid.
 */
package com.obtevik.czly.activity.goods;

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
import com.obtevik.czly.adapter.GoodsListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.GoodsBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Reused by both request methods, each of which overwrites the same three keys before posting,
     * so no stale page value is carried between calls.
     */
    private Map<String, String> map = new HashMap<>();
    private GoodsListAdapter listAdapter;
    /**
     * Number of the last page asked for: 1 after a refresh, then 2, 3 and so on as more pages
     * load.
     */
    private int page = 1;
    /**
     * Copied from the last response's hasmore flag; false until the first request succeeds, so an
     * early load-more just ends the list.
     */
    private boolean isMore;

    @Override
    protected int setLayoutId() {
        return R.layout.goods_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("车主商城");
        initData();
    }

    @Override
    protected void initData() {
        RecyclerViewUtils.setGridLayoutManager(context, recyclerView, 2);
        listAdapter = new GoodsListAdapter(context);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "正在加载中...");
        // Turns off the refresh layout's own load-more, so that paging is driven only by the
        // adapter's load-more listener set in initListener.
        refreshLayout.setEnableLoadMore(false);
        getDataList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network, the spinner is stopped and the adapter gets the same empty
                // message used when a request fails.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无团购商品！");
                }
            }
        });

        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The Handler is created on the calling thread, so the check runs there half a
                // second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isMore comes from the last response; when it is false, loadMoreEnd is
                        // called instead of requesting another page.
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
                if (view.getId() == R.id.itemLayout) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // position indexes the adapter's current data, so the aid comes from the item
                    // as it was loaded.
                    intent.putExtra("action_id", listAdapter.getData().get(position).getAid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void getDataList() {
        // Resetting here means that, after a refresh, the next load-more asks for page 2 even if
        // earlier paging had reached a later page.
        page = 1;
        map.put("perpage", "10");
        map.put("page", "1");
        map.put("fid", Constants.NEWS_CLASS_GOODS);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<GoodsBean> list = JSON.parseArray(bean.getList(), GoodsBean.class);
                refreshLayout.finishRefresh();
                isMore = bean.isHasmore();
                // setNewData replaces the whole list, dropping pages appended before the refresh.
                listAdapter.setNewData(list);
                // An empty first page sets the adapter up with the empty message, as on error.
                if (list.isEmpty()) {
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无团购商品！");
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无团购商品！");
            }
        });
    }

    /**
     * 请求数据
     */
    private void getMoreDataList() {
        page++;
        map.put("perpage", "10");
        map.put("page", "" + page);
        map.put("fid", Constants.NEWS_CLASS_GOODS);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<GoodsBean> list = JSON.parseArray(bean.getList(), GoodsBean.class);
                // loadMoreComplete is called before the new rows are appended and before a
                // possible loadMoreEnd.
                listAdapter.loadMoreComplete();
                isMore = bean.isHasmore();
                listAdapter.addData(list);
                if (list.isEmpty()) {
                    // An empty page ends loading even if the server still reports hasmore.
                    listAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                listAdapter.loadMoreFail();
                // Rolls the counter back so a retry asks for the same page, e.g. page 3 fails,
                // page goes back to 2, and the next attempt raises it to 3 again.
                page--;
            }
        });
    }

}
