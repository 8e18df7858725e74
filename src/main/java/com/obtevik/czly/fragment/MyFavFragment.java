/*
 * Shows one category of the user's favourites as a paged list. The status argument picks the
 * request type, the empty-list text and the screen that a tapped row opens. getDataList loads page
 * 1 and replaces the rows. getMoreDataList is run by the adapter's load-more callback and appends
 * the next page while isMore allows it. page, map and isMore are shared by both loaders and the
 * listeners. initListener uses newsListAdapter, which initView creates, so it has to run after
 * initView.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.obtevik.czly.activity.action.ActionDetailActivity;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.news.NewsDetailActivity;
import com.obtevik.czly.adapter.NewsListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的——我的收藏
 */

public class MyFavFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NewsListAdapter newsListAdapter;
    /**
     * Empty-list text picked from status in initView, shown after an empty result, a failed load
     * or a refresh without network.
     */
    private String remark;
    private String status;
    /**
     * One parameter map reused by both loaders; each call overwrites page, rows and type before
     * posting.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * hasmore flag from the latest response; the load-more callback stops paging when it is false.
     */
    private boolean isMore;
    /**
     * Last page requested: getDataList resets it to 1, getMoreDataList raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * When false, initView sends no request, and the list keeps its loading text until a
     * pull-to-refresh or the reload event.
     */
    private boolean isGetData;

    @Override
    protected int setLayoutId() {
        return R.layout.refresh_list_view;
    }

    /**
     * Keeps status and isGetData in the arguments, which the system restores when it
     * recreates the fragment; initView reads them back.
     */
    public static MyFavFragment getInstance(BaseActivity context, String status, boolean isGetData) {
        MyFavFragment myFavFragment = new MyFavFragment();
        myFavFragment.context = context;
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putBoolean("isGetData", isGetData);
        myFavFragment.setArguments(args);
        return myFavFragment;
    }

    @Override
    protected void initView() {
        status = getArguments().getString("status");
        isGetData = getArguments().getBoolean("isGetData");
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        newsListAdapter = new NewsListAdapter();
        recyclerView.setAdapter(newsListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Until the first response arrives, an empty list shows the loading text instead of
        // remark.
        setBaseQuickAdapter(newsListAdapter, "正在加载中...");
        // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
        // load-more listener set in initListener.
        refreshLayout.setEnableLoadMore(false);

        // Each case sets remark for one category; a status outside these cases leaves remark
        // unset.
        switch (status) {
            case "1"://新闻资讯
                remark = "暂无新闻资讯,快去收藏吧！";
                break;
            case "3"://车身广告
                remark = "暂无车身广告,快去收藏吧！";
                break;
            case "4"://车主活动
                remark = "暂无车主活动,快去收藏吧！";
                break;
            case "5"://车友圈
                remark = "暂无车友圈信息,快去收藏吧！";
                break;
            case "2"://成功案例
                remark = "暂无成功案例,快去收藏吧！";
                break;
        }

        if (isGetData) {
            getDataList();
        }

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without network the pull ends at once, and the empty view is reset to remark;
                // the rows already shown are kept.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    setBaseQuickAdapter(newsListAdapter, remark);
                }
            }
        });

        newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before acting. If the last response said there is nothing more,
                // paging ends; if there is more but no network, the load is marked as failed, so
                // the old page number is kept.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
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
                // Only taps on newsLayout act. Categories 1 and 5 both open NewsDetailActivity, 3
                // and 4 open their own detail screens, and each passes the row's title and its aid
                // as action_id. A status with no case opens nothing.
                if (view.getId() == R.id.newsLayout) {
                    Intent intent = new Intent();
                    switch (status) {
                        case "1"://新闻资讯
                            intent.setClass(context, NewsDetailActivity.class);
                            intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                            intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                            startActivity(intent);
                            break;
                        case "3"://车身广告
                            intent.setClass(context, CarADDetailActivity.class);
                            intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                            intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                            startActivity(intent);
                            break;
                        case "4"://车主活动
                            intent.setClass(context, ActionDetailActivity.class);
                            intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                            intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                            startActivity(intent);
                            break;
                        case "5"://车友圈
                            intent.setClass(context, NewsDetailActivity.class);
                            intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                            intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                            startActivity(intent);
                            break;
                    }

                }
            }
        });
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // Reloads from page 1 when this event arrives; MyTaskFragment listens for the same action
        // name.
        if (event.getAction().equals("my_task_success_event")) {
            getDataList();
        }
    }

    /**
     * Gives the adapter a new load-more view and replaces its empty view with one showing text.
     */
    private void setBaseQuickAdapter(BaseQuickAdapter adapter, String text) {
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(getEmptyView(text));
    }

    private View getEmptyView(String text) {
        // Inflated with no parent, since the adapter's empty view holder takes it in.
        View view = View.inflate(context, R.layout.view_empty_data, null);
        TextView refreshTv = view.findViewById(R.id.refreshTv);
        refreshTv.setText(text);
        return view;
    }

    /**
     * Starts over from the first page. Example: with status "3" it posts page=1, rows=10, type=3.
     * Public, so callers outside the fragment can start the first load when isGetData was false.
     */
    public void getDataList() {
        page = 1;
        map.put("page", "" + 1);
        map.put("rows", "10");
        map.put("type", "" + status);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getFavListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarADBean> list = JSON.parseArray(baseBean.getList(), CarADBean.class);
                refreshLayout.finishRefresh();
                isMore = baseBean.isHasmore();
                // setNewData replaces all rows, so a refresh drops pages loaded earlier.
                newsListAdapter.setNewData(list);
                // An empty first page swaps the loading text for remark.
                if (list.isEmpty()) {
                    setBaseQuickAdapter(newsListAdapter, remark);
                }

            }

            @Override
            public void onError(int httpStatus, String msg) {
                // On failure the existing rows stay; remark shows only if the list is empty.
                refreshLayout.finishRefresh();
                setBaseQuickAdapter(newsListAdapter, remark);
            }
        });
    }

    private void getMoreDataList() {
        // page is raised before the request. Example: after page 1 has loaded, this asks for page
        // 2; if that fails, onError sets page back to 1, so the next try asks for page 2 again.
        page++;
        map.put("page", "" + page);
        map.put("rows", "10");
        map.put("type", "" + status);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getFavListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarADBean> list = JSON.parseArray(baseBean.getList(), CarADBean.class);
                // Ends the current load-more state before the new rows are added, so the adapter
                // can ask for the next page.
                newsListAdapter.loadMoreComplete();
                isMore = baseBean.isHasmore();
                newsListAdapter.addData(list);
                if (list.isEmpty()) {
                    // An empty page stops paging even if the server's hasmore flag is still true.
                    newsListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int httpStatus, String msg) {
                newsListAdapter.loadMoreFail();
                page--;
            }
        });
    }
}
