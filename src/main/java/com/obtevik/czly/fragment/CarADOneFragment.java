/*
 * Shows a paged, pull-to-refresh list of articles from category NEWS_CLASS_CSGG, fetched ten per
 * page from the article list URL. initView loads page one and a pull-down reloads it. When the
 * adapter asks for more, the next page is fetched after a 500 ms delay, but only if the last
 * successful response reported more. The fields curPage and isMore, together with one reused
 * request map, carry the paging state between these calls. Tapping an item's text area, sign
 * button or image opens CarADDetailActivity with the item's aid.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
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
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.adapter.CarADAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obtevik.czly.constant.Constants.ACTION_ID;
import static com.obtevik.czly.constant.Constants.NEWS_CLASS_CSGG;

public class CarADOneFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    private CarADAdapter carADAdapter;
    /**
     * Stays false until the first success and is then overwritten by result.isHasmore() on every
     * success; a failed request leaves the previous value in place.
     */
    private boolean isMore;
    /**
     * One-based page counter. getDataList resets it, a load-more request raises it first and a
     * failed one lowers it again. For example, after a failed page-3 request it is back to 2, so
     * the retry asks for page 3 again.
     */
    private int curPage =1;
    /**
     * Reused for every request, and each request overwrites all three of its keys before posting.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * The context set here is taken again from the host activity in BaseFragment.onCreateView,
     * since the system recreates the fragment with the no-argument constructor.
     */
    public static CarADOneFragment getInstance(BaseActivity context) {
        CarADOneFragment fragment = new CarADOneFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    protected void initView() {
        RecyclerViewUtils.setLinearLayoutManager(context, mRecyclerView);
        carADAdapter = new CarADAdapter();
        mRecyclerView.setAdapter(carADAdapter);
        // Before any data arrives, this fits the custom load-more view and an empty view that says
        // loading is in progress.
        setBaseQuickAdapter(carADAdapter,"正在加载中...");
        // The refresh layout's own load-more is off because paging goes through the adapter's
        // load-more listener below.
        mRefreshLayout.setEnableLoadMore(false);
        // The first page is requested only after the adapter exists, since the callback writes
        // into carADAdapter.
        getDataList();
    }

    @Override
    protected void initListener() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // With no network the spinner is stopped at once and the empty-view text changes
                // to the no-data message without any request.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshlayout.finishRefresh();
                    setBaseQuickAdapter(carADAdapter,"暂无车身广告活动");
                }
            }
        });
        //上拉加载更多
        carADAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check waits 500 ms before it asks for another page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When no more pages exist, loading ends without a request. When the
                        // network is missing, load-more fails and curPage is left unchanged, so
                        // the next attempt asks for the same page.
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                carADAdapter.loadMoreFail();
                            }
                        } else {
                            carADAdapter.loadMoreEnd();
                        }
                    }
                }, 500);

            }
        }, mRecyclerView);
        //列表点击事件
        carADAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvLayout:
                    case R.id.signBtn:
                    case R.id.adIv:
                        // All three child views lead to the same detail screen, and position
                        // indexes the adapter's data list.
                        Intent intent = new Intent(context, CarADDetailActivity.class);
                        intent.putExtra(ACTION_ID, carADAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Replaces both the load-more view and the empty view on each call; it serves for the loading
     * text and for the no-data text.
     */
    private void setBaseQuickAdapter(BaseQuickAdapter adapter, String string){
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(getEmptyView(string));
    }

    //初始view
    private View getEmptyView(String string) {
        // Inflates a fresh view with no parent on each call, as one empty view cannot be attached
        // twice.
        View view = View.inflate(context, R.layout.view_empty_data, null);
        ((TextView)view.findViewById(R.id.refreshTv)).setText(string);
        return view;
    }

    //获取数据
    private void getDataList() {
        // Reset so that the next load-more asks for page 2.
        curPage = 1;
        map.put("fid", NEWS_CLASS_CSGG);
        map.put("perpage", "10");
        map.put("page", "" + 1);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean result) {
                List<CarADBean> list = JSON.parseArray(result.getList(), CarADBean.class);
                mRefreshLayout.finishRefresh();
                isMore = result.isHasmore();
                // setNewData replaces the whole list, so a refresh drops any pages that were
                // loaded earlier.
                carADAdapter.setNewData(list);
                // An empty first page swaps the empty-view text from loading to no data.
                if(list.isEmpty()){
                    setBaseQuickAdapter(carADAdapter,"暂无车身广告活动");
                }
            }

            @Override
            public void onError(int status, String msg) {
                // On failure the spinner stops and the empty view shows the no-data text, while
                // rows already shown stay in place.
                mRefreshLayout.finishRefresh();
                setBaseQuickAdapter(carADAdapter,"暂无车身广告活动");
            }
        });
    }

    //获取更多数据
    private void getMoreDataList() {
        // Raised before the request: after page 1 it becomes 2, and "2" is sent as page.
        curPage++;
        map.put("fid", NEWS_CLASS_CSGG);
        map.put("perpage", "10");
        map.put("page", "" + curPage);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean result) {
                List<CarADBean> list = JSON.parseArray(result.getList(), CarADBean.class);
                // The pending load-more is marked complete, and then the new rows are appended
                // after the existing ones.
                carADAdapter.loadMoreComplete();
                isMore = result.isHasmore();
                carADAdapter.addData(list);
                // An empty page ends loading even if isHasmore reported more.
                if(list.isEmpty()){
                    carADAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int status, String msg) {
                carADAdapter.loadMoreFail();
                // Rolled back so that a retry requests the same page instead of skipping it.
                curPage--;
            }
        });
    }


    @Override
    protected int setLayoutId() {
        // The layout must contain the recyclerView and refreshLayout ids that the bound fields
        // expect.
        return R.layout.refresh_list_view;
    }
}
