/*
 * Lists the comments for one item, identified by the action_id intent extra, and lets the user
 * post a new comment. Comments load 20 per page: initData fetches page 1 and replaces the list.
 * The adapter's load-more fetches the next page and appends it, and isMore from each response
 * decides whether more pages are offered. The title-bar button opens an edit dialog whose text
 * comes back through setMessageEvent under the tag send_comment_list_event. submitComment posts
 * that text; on success it sets RESULT_OK and triggers a refresh that reloads from page 1.
 */
package com.obtevik.czly.activity.ad;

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
import com.obtevik.czly.adapter.CommentAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CommentsBean;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告评论页
 */
public class CarADCommentActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Read from the intent in initView and sent with every list and submit request. It is null if
     * the extra is absent.
     */
    private String aid;
    private CommentAdapter commentAdapter;
    /**
     * The last loaded page. initData resets it to 1, getMoreDataList advances it, and a failed
     * load-more steps it back.
     */
    private int curPage = 1;
    private boolean isMore;

    @Override
    protected int setLayoutId() {
        return R.layout.car_ad_comment_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("车主评论");
        rightBtn.setText("评论");
        rightBtn.setVisibility(View.VISIBLE);
        RecyclerViewUtils.setLinearLayoutManager(context, mRecyclerView);
        commentAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(commentAdapter);
        RecyclerViewUtils.setBaseQuickAdapter(context, commentAdapter, "正在加载中...");
        mRefreshLayout.setEnableLoadMore(false);
        // This must be read before initData runs, because the first request puts aid in its body.
        aid = getIntent().getStringExtra("action_id");
        initData();
    }

    @Override
    protected void initListener() {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag passed here must match the one checked in setMessageEvent, or the typed
                // comment is never submitted.
                BottomViewUtil.showEditDialog(context, "send_comment_list_event");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This reuses the first-load path. Both pull-to-refresh and the autoRefresh after
                // a successful submit end up here.
                if (HttpUtil.isHasNetWork(context)) initData();
                else {
                    mRefreshLayout.finishRefresh();
                    RecyclerViewUtils.setBaseQuickAdapter(context, commentAdapter, "暂无评论");
                }
            }
        });
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isMore is read when the delayed task runs, so it reflects the latest
                        // response received within the 500 ms.
                        if (isMore) {
                            if (HttpUtil.isHasNetWork(context)) getMoreDataList();
                            else commentAdapter.loadMoreFail();
                        } else commentAdapter.loadMoreEnd();
                    }
                }, 500);
            }
        }, mRecyclerView);
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // Events with any other action are ignored. The payload is cast to String, and empty text
        // is dropped without a request.
        if (event.getAction().equals("send_comment_list_event")) {
            String content = (String) event.getT();
            if (!StringUtil.isEmpty(content)) submitComment(content);
        }
    }

    @Override
    protected void initData() {
        // Resetting curPage keeps it in step with the list being replaced, so the next load-more
        // asks for page 2.
        curPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("page", "1");
        map.put("rows", "20");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCommentListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mRefreshLayout.finishRefresh();
                isMore = baseBean.isHasmore();
                List<CommentsBean> list = JSON.parseArray(baseBean.getList(), CommentsBean.class);
                commentAdapter.setNewData(list);
                // The same message is shown for an empty first page and, in onError, for a failed
                // load. A failed load therefore looks like an item with no comments yet.
                if (list.isEmpty()) RecyclerViewUtils.setBaseQuickAdapter(context, commentAdapter, "哇！我是第一个，太好啦！");
            }

            @Override
            public void onError(int errorCode, String message) {
                mRefreshLayout.finishRefresh();
                RecyclerViewUtils.setBaseQuickAdapter(context, commentAdapter, "哇！我是第一个，太好啦！");
            }
        });
    }

    //获取更多评论数据
    private void getMoreDataList() {
        // For example, after the first load curPage is 1, so this requests page 2 with 20 rows. On
        // error curPage returns to 1, and a retry requests page 2 again.
        curPage += 1;
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("page", curPage + "");
        map.put("rows", "20");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCommentListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                commentAdapter.loadMoreComplete();
                isMore = baseBean.isHasmore();
                List<CommentsBean> list = JSON.parseArray(baseBean.getList(), CommentsBean.class);
                commentAdapter.addData(list);
                // An empty page ends load-more even if the response said more pages exist.
                if (list.isEmpty()) commentAdapter.loadMoreEnd();
            }

            @Override
            public void onError(int errorCode, String message) {
                curPage -= 1;
                commentAdapter.loadMoreFail();
            }
        });
    }

    //提交车主评论
    private void submitComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("rid", "");
        map.put("content", content);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("评论成功");
                // RESULT_OK tells the calling screen that at least one comment was added while
                // this screen was open.
                setResult(RESULT_OK);
                // autoRefresh fires the refresh listener set in initListener, which reloads from
                // page 1 if a network is available.
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showInfoToast(message);
            }
        });
    }
}
