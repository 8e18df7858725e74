/*
 * Shows the user's cars as a list loaded from the car-list endpoint ten at a time. From this list
 * the user can add a car, open a car for editing, pick a car for another screen, or delete a car
 * with a long press. initView sets the title and an add button, then calls initData, which sets up
 * the adapter, reads the "flag" extra and loads page 1. Pull to refresh reloads page 1, and
 * load-more fetches later pages while the server reports that more exist. The fields page, isMore
 * and the shared request map carry the paging state between getDataList and getMoreDataList.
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
import com.obtevik.czly.adapter.CarListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarBean;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCarListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Both list requests reuse this map and overwrite perpage and page before posting, so no stale
     * page value is sent.
     */
    private Map<String, String> map = new HashMap<>();
    private CarListAdapter listAdapter;
    /**
     * Holds the hasmore flag from the latest reply. Load-more fetches only while it is true.
     */
    private boolean isMore;
    /**
     * The last page requested. It starts at 1, getDataList resets it, getMoreDataList raises it,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * The "flag" intent extra. "car_choice_event" turns item taps into a selection; any other
     * value, or none, opens the car for editing.
     */
    private String flag;

    @Override
    protected int setLayoutId() {
        return R.layout.my_car_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("我的车库");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("添加");
        // initListener dereferences listAdapter, which only initData creates, so initData must
        // have run before initListener.
        initData();
    }

    @Override
    protected void initData() {
        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        listAdapter = new CarListAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "正在加载中...");
        // SmartRefreshLayout's pull-up loading is off because the adapter's own load-more listener
        // fetches the later pages.
        refreshLayout.setEnableLoadMore(false);
        flag = getIntent().getStringExtra("flag");
        getDataList();
    }

    @Override
    protected void initListener() {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyAddCarActivity.class);
                ActivityUtil.startIntent(MyCarListActivity.this, intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // With no network the request is skipped, but finishRefresh must still run or the
                // refresh header would stay in its loading state.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshlayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车辆，赶快去添加吧！");
                }
            }
        });
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isMore and the network are checked 500 ms after load-more fires, not at the
                // moment it fires.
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
                            // Marks the list as fully loaded, so the adapter stops asking for
                            // more.
                            listAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, recyclerView);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.carItemLayout) {
                    // In choice mode the tapped CarBean is posted under the same action name and
                    // the screen closes. Otherwise the car opens in MyAddCarActivity as the
                    // Serializable "info" extra.
                    if (StringUtil.getString(flag).equals("car_choice_event")) {//选择车辆
                        EventUtil.postMessageEvent("car_choice_event", listAdapter.getData().get(position));
                        back(null);
                    } else {
                        Intent intent = new Intent(context, MyAddCarActivity.class);
                        // This cast throws at runtime unless CarBean implements Serializable.
                        intent.putExtra("info", (Serializable) listAdapter.getData().get(position));
                        ActivityUtil.startIntent(MyCarListActivity.this, intent);
                    }
                }
            }
        });

        listAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.carItemLayout) {
                    DialogUtil.showDialog(context, "", "是否删除改车辆?", "", "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.cancelDialog();
                            // The car id and the row position come from the position captured at
                            // the long press and are read when the user confirms.
                            deleteCar(listAdapter.getData().get(position).getId(), position);
                        }
                    }, true, true);
                }
                // Returning true consumes the long press for every child view, not only
                // carItemLayout.
                return true;
            }
        });
    }

    @Override
    public void setMessageEvent(MessageEvent messageEvent) {
        // Only this action triggers a reload; all other actions are ignored.
        if (messageEvent.getAction().equals("add_car_success_event")) {
            getDataList();
        }
    }

    private void getDataList() {
        // Example: after pages 1 to 3 are loaded page is 3; a refresh sets it to 1, so the next
        // load-more asks for page 2.
        page = 1;
        map.put("perpage", "10");
        map.put("page", "1");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // getList gives "[]" for a missing or null list, so parseArray gives an empty list.
                List<CarBean> list = JSON.parseArray(baseBean.getList(), CarBean.class);
                refreshLayout.finishRefresh();
                // setNewData replaces the whole list, so rows from earlier pages are dropped on
                // refresh.
                isMore = baseBean.isHasmore();
                listAdapter.setNewData(list);
                if (list.isEmpty()) {
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车辆，赶快去添加吧！");
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                refreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车辆，赶快去添加吧！");
            }
        });
    }

    private void getMoreDataList() {
        // Example: with page at 2 this request sends page "3".
        page++;
        // A pull to refresh meanwhile resets page to 1 and reloads, so this reply is then stale.
        final int morePage = page;
        map.put("perpage", "10");
        map.put("page", page + "");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarBean> list = JSON.parseArray(baseBean.getList(), CarBean.class);
                // loadMoreComplete runs even for a stale reply, so the adapter's footer still
                // leaves its loading state.
                listAdapter.loadMoreComplete();
                if (morePage != page) {
                    return;
                }
                isMore = baseBean.isHasmore();
                listAdapter.addData(list);
                // An empty page ends loading even if hasmore said true.
                if (list.isEmpty()) {
                    listAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                listAdapter.loadMoreFail();
                // page is rolled back only if no refresh has reset it meanwhile. Example: with
                // page at 2, a failed request for page 3 sets page back to 2, so a retry asks for
                // page 3 again.
                if (morePage == page) {
                    page--;
                }
            }
        });
    }

    /**
     * 删除车辆
     *
     * @param carId
     * @param position
     */
    private void deleteCar(String carId, int position) {
        showWaitDialog("删除中...");
        // A local map keeps the shared paging map untouched by the delete request.
        Map<String, String> map = new HashMap<>();
        map.put("carid", carId);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDelCarUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                disWaitDialog();
                ToastUtil.showInfoToast("删除成功");
                // The row is removed only after the server confirms; on error the list is left as
                // it was.
                listAdapter.remove(position);
                if (listAdapter.getData().isEmpty()) {
                    RecyclerViewUtils.setBaseQuickAdapter(context, listAdapter, "暂无车辆，赶快去添加吧！");
                }
                // Lets other screens react to the deletion; this screen does not handle this
                // action itself.
                EventUtil.postMessageEvent("del_car_success_event");
            }

            @Override
            public void onError(int code, String errMsg) {
                disWaitDialog();
                ToastUtil.showInfoToast("删除失败，请重试！");
            }
        });
    }
}
