/*
 * Shows the user's tasks as a paged list, split by the int status into an unstarted tab (0) and a
 * finished tab (any other value). initView always loads page 1. Pull-to-refresh and the
 * my_task_success_event reload it, and the adapter's load-more callback appends later pages while
 * isMore allows. The row button submits a task on the unstarted tab or views its photos on the
 * other. page, map and isMore are shared by both loaders and the listeners, and initListener needs
 * the adapter that initView creates.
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
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.my.MyTaskUploadActivity;
import com.obtevik.czly.adapter.MyTaskAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */

public class MyTaskFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyTaskAdapter myTaskAdapter;
    /**
     * Empty-list text for this tab, shown after an empty result, a failed load or a refresh
     * without network.
     */
    private String remark;
    private int status;
    /**
     * Parameter map reused by both loaders; page, rows and is_join are overwritten on every call.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * hasmore flag from the latest response, which decides whether load-more requests another
     * page.
     */
    private boolean isMore;
    /**
     * Last page requested; reset to 1 by getDataList and lowered again when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.refresh_list_view;
    }

    /**
     * status picks the task list; 0 is the unstarted tab and any other value is the finished tab.
     * It is also sent as is_join. Kept in the arguments, so a fragment the system recreates keeps it;
     * initView reads it back.
     */
    public static MyTaskFragment getInstance(BaseActivity context, int status) {
        MyTaskFragment myTaskFragment = new MyTaskFragment();
        myTaskFragment.context = context;
        Bundle args = new Bundle();
        args.putInt("status", status);
        myTaskFragment.setArguments(args);
        return myTaskFragment;
    }

    @Override
    protected void initView() {
        status = getArguments().getInt("status");
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        // The adapter gets status too, so rows can be drawn for the current tab.
        myTaskAdapter = new MyTaskAdapter(status);
        recyclerView.setAdapter(myTaskAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        setBaseQuickAdapter(myTaskAdapter, "正在加载中...");
        // Paging comes from the adapter's load-more listener, not from the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        if (status == 0) {
            remark = "暂无未开始的任务,快去参加吧！";
        } else {
            remark = "暂无已完成的任务,快去参加吧！";
        }
        getDataList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without network the pull ends at once and the empty view falls back to remark;
                // rows already loaded remain.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshLayout.finishRefresh();
                    setBaseQuickAdapter(myTaskAdapter, remark);
                }
            }
        });

        myTaskAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 500 ms, either requests the next page, marks the load as failed when
                // offline, or ends paging when isMore is false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) {
                                getMoreDataList();
                            } else {
                                myTaskAdapter.loadMoreFail();
                            }
                        } else {
                            myTaskAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, recyclerView);

        myTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    // Both the ad image and the details area open the ad screen with the row's
                    // aid.
                    case R.id.adIv:
                    case R.id.tvLayout://详情
                        intent.setClass(context, CarADDetailActivity.class);
                        intent.putExtra("action_id", myTaskAdapter.getData().get(position).getAid());
                        startActivity(intent);
                        break;
                    case R.id.subBtn://提交任务
                        // The unstarted tab passes the row's id, not its aid, as action_id to the
                        // upload screen.
                        if (status == 0) {//提交
                            intent.setClass(context, MyTaskUploadActivity.class);
                            intent.putExtra("action_id", myTaskAdapter.getData().get(position).getId());
                            startActivity(intent);
                        } else {//查看
                            // Photos open from the first one (curr 0); a row with none shows a
                            // toast instead.
                            if (!myTaskAdapter.getData().get(position).getPics().isEmpty()) {
                                intent.setClass(context, ShowImageActivity.class);
                                intent.putExtra("list", myTaskAdapter.getData().get(position).getPics());
                                intent.putExtra("curr", 0);
                                startActivity(intent);
                            } else {
                                ToastUtil.showInfoToast("该任务未提交完成照片！");
                            }

                        }

                        break;
                }
            }
        });
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // A task submitted elsewhere posts this event, so the list reloads from page 1.
        if (event.getAction().equals("my_task_success_event")) {
            getDataList();
        }
    }

    private void setBaseQuickAdapter(BaseQuickAdapter adapter, String text) {
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(getEmptyView(text));
    }

    private View getEmptyView(String text) {
        View view = View.inflate(context, R.layout.view_empty_data, null);
        TextView refreshTv = view.findViewById(R.id.refreshTv);
        refreshTv.setText(text);
        return view;
    }

    /**
     * Example: on the unstarted tab it posts page=1, rows=10, is_join=0; success replaces every
     * row.
     */
    private void getDataList() {
        page = 1;
        map.put("page", "" + 1);
        map.put("rows", "10");
        map.put("is_join", "" + status);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMyTaskUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarADBean> list = JSON.parseArray(baseBean.getList(), CarADBean.class);
                refreshLayout.finishRefresh();
                isMore = baseBean.isHasmore();
                myTaskAdapter.setNewData(list);
                // An empty result swaps the loading text for remark.
                if (list.isEmpty()) {
                    setBaseQuickAdapter(myTaskAdapter, remark);
                }

            }

            @Override
            public void onError(int httpStatus, String msg) {
                // Failure keeps existing rows; remark appears only when the list is empty.
                refreshLayout.finishRefresh();
                setBaseQuickAdapter(myTaskAdapter, remark);
            }
        });
    }

    private void getMoreDataList() {
        // The page is raised before posting; onError moves it back, so a retry asks for the same
        // page.
        page++;
        map.put("page", "" + page);
        map.put("rows", "10");
        map.put("is_join", "" + status);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMyTaskUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarADBean> list = JSON.parseArray(baseBean.getList(), CarADBean.class);
                myTaskAdapter.loadMoreComplete();
                isMore = baseBean.isHasmore();
                myTaskAdapter.addData(list);
                // An empty page ends paging regardless of the hasmore flag.
                if (list.isEmpty()) {
                    myTaskAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int httpStatus, String msg) {
                myTaskAdapter.loadMoreFail();
                page--;
            }
        });
    }
}
