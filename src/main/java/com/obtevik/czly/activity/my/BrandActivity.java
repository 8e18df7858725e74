/*
 * Lets the user pick a vehicle brand, or in model mode first a group and then a model, and returns
 * the choice to the calling activity as a result. initView reads the mode and parent id from the
 * intent into the shared request map. Then initData builds the list, its sticky section headers
 * and the A-Z index bar, and starts the first fetch. Each fetch posts the map to the brand list
 * URL and hands one parsed list to the adapter, the index bar and the header decoration. A tap
 * either narrows the list by rewriting the map's parent id and fetching again, or finishes with
 * the chosen id and name.
 */
package com.obtevik.czly.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.adapter.BrandAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.BrandBean;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//A-Z字母栏

    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;//HintTextView

    private BrandAdapter brandAdapter;

    /**
     * Request parameters for every brand list fetch; only "parentid" is set, first from the intent
     * and, in model mode, later from a tapped item.
     */
    private Map<String, String> map = new HashMap<>();

    private LinearLayoutManager layoutManager;

    private SuspensionDecoration mDecoration;

    /**
     * status holds the mode from the "type" extra; modelPId stays empty until the first tap in
     * model mode and from then on means the list shows that group's models; remark is the text
     * passed on when the list is empty or a fetch fails.
     */
    private String status, modelPId, remark;

    @Override
    protected int setLayoutId() {
        return R.layout.brand_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(StringUtil.getString(getIntent().getStringExtra("title")));
        status = getIntent().getStringExtra("type");
        status = StringUtil.getString(status);
        String parentId = "";

        // Only the two known modes set remark and read a parent id; any other type leaves parentId
        // as the empty string.
        if (status.equals("parent_id")) {
            remark = "未获取到车辆品牌";
            parentId = getIntent().getStringExtra("parent_id");
        } else if (status.equals("model_p_id")) {
            remark = "未获取到车辆型号";
            parentId = getIntent().getStringExtra("model_p_id");
        }

        // Sent as the parent filter on the first fetch; in model mode the first tap replaces it.
        map.put("parentid", StringUtil.getString(parentId));

        // initListener dereferences brandAdapter, so it must run after this call has created it.
        initData();
    }

    @Override
    protected void initData() {

        //初始化recyclerView
        setLinearLayoutManager(context,recyclerView);
        brandAdapter = new BrandAdapter();
        recyclerView.setAdapter(brandAdapter);
        // Starts with an empty list; getDataList later gives it each fetched list so the headers
        // line up with the adapter rows.
        mDecoration = new SuspensionDecoration(context, new ArrayList<>());
        recyclerView.addItemDecoration(mDecoration);
        RecyclerViewUtils.setBaseQuickAdapter(context, brandAdapter, "加载中...");

        // Only pull-to-refresh is used, since getDataList sends no paging parameters and receives
        // the whole list at once.
        refreshLayout.setEnableLoadMore(false);

        //indexBar初始化
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

        getDataList();
    }

    //初始化recyclerView
    public void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        //设置item添加动画时长
        defaultItemAnimator.setAddDuration(100);
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Without a network the refresh indicator is stopped at once and the remark is
                // applied instead of fetching.
                if (HttpUtil.isHasNetWork(context)) {
                    getDataList();
                } else {
                    refreshlayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, brandAdapter, remark);
                }
            }
        });

        brandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content:
                        // Example: tapping a group with id "7" sets modelPId to "7" and refetches
                        // that group's models; a later tap on a model returns model_p_id "7" with
                        // that model's id and name.
                        if (status.equals("model_p_id")) {//选择型号数据整体(例：奔驰)
                            //当modelPId为空时 表示点击的是上一个界面数据整体
                            if (StringUtil.isEmpty(modelPId)) {
                                modelPId = brandAdapter.getData().get(position).getId();
                                map.put("parentid", StringUtil.getString(modelPId));
                                getDataList();
                            } else {//返回所选型号
                                Intent intent = new Intent();
                                intent.putExtra("model_p_id", modelPId);//上一级的id
                                intent.putExtra("model_id", brandAdapter.getData().get(position).getId());
                                intent.putExtra("model_name", brandAdapter.getData().get(position).getName());
                                // The caller reads these extras back with RESULT_OK; finish closes
                                // the picker.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // Brand mode returns the tapped item in one step, under parent_id and
                            // parent_name.
                            Intent intent = new Intent();
                            intent.putExtra("parent_id", brandAdapter.getData().get(position).getId());
                            intent.putExtra("parent_name", brandAdapter.getData().get(position).getName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    private void getDataList() {
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getBrandListUrl(),
                map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {

                // The same list goes to the adapter, the index bar and the decoration; if any of
                // them missed it, the letters or headers would no longer match the rows.
                refreshLayout.finishRefresh();
                List<BrandBean> list = JSON.parseArray(response.getList(), BrandBean.class);
                brandAdapter.setNewData(list);

                mIndexBar.setmSourceDatas(list)//设置数据
                        .invalidate();
                mDecoration.setmDatas(list);

                // An empty result has already cleared the old rows through setNewData before the
                // remark is applied.
                if (list.isEmpty()) {
                    RecyclerViewUtils.setBaseQuickAdapter(context, brandAdapter, remark);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the old rows stay; only the refresh stops and the remark is applied.
                refreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, brandAdapter, remark);
            }
        });
    }
}
