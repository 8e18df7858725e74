/*
 * Shows the violation records for one vehicle in a pull-to-refresh list. initData reads the plate
 * number, class number and engine number from the launching intent into a request map and posts it
 * to the server's violation endpoint. Pull-to-refresh repeats the same post with the same map.
 * Each response, success or error, closes the wait dialog and the refresh indicator, then fills
 * the adapter with the parsed records or falls back to the no-records text.
 */
package com.obtevik.czly.activity.service;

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
import com.obtevik.czly.adapter.WeiZListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.WeiZBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 违章查询列表
 */
public class WeiZhangListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WeiZListAdapter weiZListAdapter;

    /**
     * Request parameters, filled once in initData and reused unchanged by every refresh.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        super.initView();
        initData();
    }

    @Override
    protected void initData() {
        // getDataList sends no page parameter, so only pull-down refresh is enabled and loading
        // more is switched off.
        refreshLayout.setEnableLoadMore(false);
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        weiZListAdapter = new WeiZListAdapter();
        recyclerView.setAdapter(weiZListAdapter);
        // Passes the loading text first; the callbacks below pass the no-records text once a
        // request fails or returns nothing.
        RecyclerViewUtils.setBaseQuickAdapter(context, weiZListAdapter, "加载中...");

        // A missing extra yields null, which is put into the map as is; the plate number also
        // becomes the screen title.
        String car_number = getIntent().getStringExtra("car_number");
        String classno = getIntent().getStringExtra("classno");
        String engineno = getIntent().getStringExtra("engineno");
        setTitleTv(car_number);

        map.put("car_number", car_number);
        map.put("classno", classno);
        map.put("engineno", engineno);
        getDataList();
    }

    @Override
    protected void initListener() {
        // Relies on initData having run first, since weiZListAdapter is created there and would be
        // null otherwise.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network no request is sent: the spinner stops at once and the
                // no-records text is passed instead.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, weiZListAdapter, "未获取到违章记录");
                }
            }
        });
        weiZListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void getDataList() {
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getWeiZhangUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                disWaitDialog();
                refreshLayout.finishRefresh();
                // The records come from the bean's list string, parsed as a JSON array of
                // WeiZBean. setNewData replaces the earlier rows, so a refresh does not append
                // duplicates.
                List<WeiZBean> weiZBeans = JSON.parseArray(baseBean.getList(), WeiZBean.class);
                weiZListAdapter.setNewData(weiZBeans);
                if(weiZBeans.isEmpty()){
                    RecyclerViewUtils.setBaseQuickAdapter(context, weiZListAdapter, "未获取到违章记录");
                }
            }

            @Override
            public void onError(int code, String content) {
                disWaitDialog();
                refreshLayout.finishRefresh();
                // The server's error text is shown as is, and the list falls back to the
                // no-records text.
                ToastUtil.showInfoToast(content);
                RecyclerViewUtils.setBaseQuickAdapter(context, weiZListAdapter, "未获取到违章记录");
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.service_weiz_list_activity;
    }
}
