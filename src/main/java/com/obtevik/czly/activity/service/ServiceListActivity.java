/*
 * Shows a paged list of articles from the article-list endpoint, filtered by a fixed "fid"
 * category, with three shortcut buttons above it. initView stores the filter in the shared request
 * map and calls initData, which builds the adapter and fetches page 1. initListener then uses that
 * adapter, so it depends on initData having run first. Pull-to-refresh reloads page 1 through
 * getDataList, and the adapter's load-more hook appends further pages through getMoreDataList.
 * Both share the map, the page counter and the isMore flag.
 */
package com.obtevik.czly.activity.service;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.news.NewsDetailActivity;
import com.obtevik.czly.adapter.NewsListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListActivity extends BaseActivity {

    @BindView(R.id.sBtn1)
    Button sBtn1;
    @BindView(R.id.sBtn2)
    Button sBtn2;
    @BindView(R.id.sBtn3)
    Button sBtn3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private NewsListAdapter newsListAdapter;
    /**
     * Number of the last page requested. It is reset to 1 on refresh, raised before each load-more
     * request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Request parameters reused by every list call: "fid" is put once in initView, and "rows" and
     * "page" are overwritten before each post.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * The hasmore flag from the latest response; load-more fetches another page only while it is
     * true and otherwise ends the list.
     */
    private boolean isMore;

    @Override
    protected int setLayoutId() {
        return R.layout.service_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("生活服务");
        // Put before initData so that the first request already carries the category filter.
        map.put("fid", Constants.NEWS_CLASS_CZFW);
        initData();
    }

    @Override
    protected void initData() {
        // The refresh layout's own load-more is turned off because paging runs through the
        // adapter's load-more listener.
        refreshLayout.setEnableLoadMore(false);
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        newsListAdapter = new NewsListAdapter();
        recyclerView.setAdapter(newsListAdapter);
        // Passes the loading text to the helper; the same helper is called with the no-articles
        // text when a load is empty or fails.
        RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "加载中...");
        getDataList();
    }

    @Override
    protected void initListener() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network the spinner is stopped at once and the list shows the
                // no-articles text, so no request is sent.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");

                }
            }
        });

        //加载更多
        newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision is delayed by 500 ms. If isMore is false the list is ended; if it
                // is true but there is no network, the load is marked failed so the user can
                // retry.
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

        //列表项点击事件
        newsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.newsLayout:
                        Intent intent = new Intent();
                        intent.setClass(context, NewsDetailActivity.class);
                        // The position indexes the adapter's current data, so the title and aid
                        // come from the tapped row.
                        intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                        intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void getDataList() {
        // Refresh always starts again from the first page of 10 rows.
        page = 1;
        map.put("rows", "10");
        map.put("page", page + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map,
                new MyOkHttpInterface() {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        refreshLayout.finishRefresh();
                        isMore = bean.isHasmore();
                        List<CarADBean> arrayList = JSON.parseArray(bean.getList(),
                                CarADBean.class);
                        // Replaces the whole list rather than appending; when the reply is empty,
                        // the no-articles text is shown instead.
                        newsListAdapter.setNewData(arrayList);
                        if (arrayList.isEmpty()) {
                            RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");
                        }
                    }

                    @Override
                    public void onError(int code, String eMsg) {
                        refreshLayout.finishRefresh();
                        RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "未获取到相关文章");
                    }
                });
    }

    private void getMoreDataList() {
        // The counter moves forward before the request so the new page number is sent.
        page++;
        map.put("rows", "10");
        map.put("page", page + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                newsListAdapter.loadMoreComplete();
                isMore = bean.isHasmore();
                List<CarADBean> arrayList = JSON.parseArray(bean.getList(), CarADBean.class);
                newsListAdapter.addData(arrayList);
                // An empty page ends load-more even if the server still reported hasmore as true.
                if (arrayList.isEmpty()) {
                    newsListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String eMsg) {
                newsListAdapter.loadMoreFail();
                // Undoes the earlier increment: if page 3 fails, page goes back to 2, so the next
                // retry asks for 3 again.
                page--;
            }
        });
    }

    @OnClick({R.id.sBtn1, R.id.sBtn2, R.id.sBtn3})
    public void onViewClicked(View view) {
        // Only the sBtn3 branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.sBtn1:
            // sBtn1 falls through to sBtn2, so both buttons show the same coming-soon toast.
            case R.id.sBtn2:
                ToastUtil.showInfoToast("功能即将上线，敬请期待！");
                break;
            case R.id.sBtn3:
                intent.setClass(context, WeiZhangActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
