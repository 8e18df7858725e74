/*
 * Shows one article's detail by its action_id. getNewsData posts the id and stores the parsed
 * ArticleDetailBean, then updateView fills the body list, favourite icon, comment and like badges
 * and comment list from it. Favourite, like and comment taps do nothing until the detail has
 * loaded, and they send users who are not logged in to ActivityUtil.logoutSuccess. Comment text
 * comes back from the bottom edit dialog as a send_comment_news_detail_success_event, which
 * setMessageEvent handles. A single map is reused for every request, so the aid put by getNewsData
 * is carried by the later favourite, like and comment posts.
 */
package com.obtevik.czly.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.ad.CarADCommentActivity;
import com.obtevik.czly.adapter.CommentAdapter;
import com.obtevik.czly.adapter.NewsAdapter;
import com.obtevik.czly.beans.ArticleDetailBean;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.NewsBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity {


    /**
     * Article id from the action_id extra, sent as aid with each request.
     */
    private String aid;
    private NewsAdapter newsAdapter;
    private List<NewsBean> newsBeanList = new ArrayList<>();
    /**
     * Null until the first detail load succeeds; every tap handler checks it first.
     */
    private ArticleDetailBean detailBean;
    /**
     * Contents of the image-type body items in order, passed to the big-image viewer.
     */
    private ArrayList<String> images = new ArrayList<>();

    private CommentAdapter commentAdapter;

    /**
     * Request body shared by all calls here; keys are added and never removed, so each post also
     * carries the keys put by earlier ones.
     */
    private Map<String, String> map = new HashMap<>();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.favBtn)
    TextView favBtn;

    @BindView(R.id.pjBtn)
    TextView pjBtn;
    @BindView(R.id.pjBTv)
    BGABadgeTextView pjBTv;

    @BindView(R.id.zanBtn)
    TextView zanBtn;
    @BindView(R.id.zanBTv)
    BGABadgeTextView zanBTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.joinBtn)
    Button joinBtn;

    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.emptyCommentTv)
    TextView emptyCommentTv;


    @Override
    protected int setLayoutId() {
        return R.layout.news_detail_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(StringUtil.getString(getIntent().getStringExtra("title")));
        initData();
    }

    @Override
    protected void initData() {
        aid = getIntent().getStringExtra("action_id");


        setLinearLayoutManager(context, mRecyclerView);
        newsAdapter = new NewsAdapter(context, newsBeanList);
        mRecyclerView.setAdapter(newsAdapter);
        // A loading message shows in the list until data arrives.
        RecyclerViewUtils.setBaseQuickAdapter(context, newsAdapter, "正在加载中...");
        getNewsData();
    }

    @Override
    protected void initListener() {
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.itemIv) {//点击图片预览

                    // Finds the tapped image in the image-only list by comparing content strings,
                    // and opens the viewer at index 0 when there is no match. Tapping the second
                    // picture of an article with text between its images gives curr 1, even though
                    // its adapter position is higher.
                    int curr = 0;
                    NewsBean data = newsAdapter.getData().get(position);
                    for(int i=0;i<images.size();i++){
                        if(data.getContent().equals(images.get(i))){
                            curr = i;
                            break;
                        }
                    }

                    ActivityUtil.showBigImage(context, images, curr);
                }
            }
        });

        //点击评论按钮,弹出评论框
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                // Without a login a toast asks the user to log in and ActivityUtil.logoutSuccess
                // runs instead of opening the editor.
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(NewsDetailActivity.this);
                    return;
                }
                // The dialog posts the entered text under this event name, and setMessageEvent
                // turns that event into submitComment.
                BottomViewUtil.showEditDialog(context, "send_comment_news_detail_success_event");
            }
        });

        //查看更多评论
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detailBean is null until the detail request succeeds, so a tap before that does
                // nothing.
                if (detailBean == null) return;
                Intent intent = new Intent(context, CarADCommentActivity.class);
                intent.putExtra("action_id", detailBean.getAid());
                // Opened for a result, so returning with RESULT_OK reloads the detail and its
                // comments.
                startActivityForResult(intent, Constants.RESULT_101);
            }
        });

        //收藏
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(NewsDetailActivity.this);
                    return;
                }
                submitFav();
            }
        });

        //评论
        pjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(NewsDetailActivity.this);
                    return;
                }

                BottomViewUtil.showEditDialog(context, "send_comment_news_detail_success_event");
            }
        });
        //点赞
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(NewsDetailActivity.this);
                    return;
                }
                submitDig();
            }
        });


    }


    /**
     * 使用线性布局管理器的Recyclerview
     *
     * @param context      上下文
     * @param recyclerView Recyclerview对象
     */
    private void setLinearLayoutManager(Context context, final RecyclerView recyclerView) {

        // Vertical scrolling is turned off in the layout manager and nested scrolling is disabled
        // below, so the list neither scrolls by itself nor joins nested scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {//禁用recyclerview 自己的滑动
                return false;
            }
        });

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // The add animation for new rows takes 100 ms.
        defaultItemAnimator.setAddDuration(100);
        recyclerView.setItemAnimator(defaultItemAnimator);

        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        if (event.getAction().equals("send_comment_news_detail_success_event")) {
            String remark = (String) event.getT();
            // Blank text is ignored and nothing is sent.
            if (!StringUtil.isEmpty(remark)) {
                submitComment(remark);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RESULT_101) {
                //从评论页返回后重新加载
                getNewsData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called at start, after returning from the comment page and after each posted comment; each
     * success replaces detailBean and redraws the whole page.
     */
    private void getNewsData() {
        map.put("aid", aid);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                detailBean = JSON.parseObject(baseBean.getInfo(), ArticleDetailBean.class);
                updateView();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void updateView() {
        // The adapter gets the bean's list, then images is rebuilt from that list so preview
        // indices follow the current body.
        newsBeanList = detailBean.getNews();
        newsAdapter.setNewData(newsBeanList);

        refreshFavBtn();
        // setPjBTv runs before addComment: it chooses between the empty note and the comment list,
        // and addComment fills the list only when the count is above zero.
        setPjBTv();
        setDig();
        addComment();

        images.clear();
        for(NewsBean bean:newsBeanList){
            if(bean.getItemType()==Constants.NEWS_DETAIL_IMAGE){
                images.add(bean.getContent());
            }
        }

    }


    /**
     * 更新收藏按钮的状态
     */
    private void refreshFavBtn() {
        if (detailBean.getIsfav() == 1) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.fav_check);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.fav_normal);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
    }


    private void setPjBTv() {
        // Counts above 999 show as 999+, zero hides the badge and the list and shows an empty
        // note, and any other count is shown as it is. A comment_num of 1500 gives 999+, 0 gives
        // the empty note and 12 gives 12.
        if (StringUtil.getInt(detailBean.getComment_num()) > 999) {
            pjBTv.showTextBadge("999+");
            emptyCommentTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.getInt(detailBean.getComment_num()) == 0) {
                pjBTv.hiddenBadge();
                emptyCommentTv.setVisibility(View.VISIBLE);
                emptyCommentTv.setText("暂无评论");
                recyclerView.setVisibility(View.GONE);
            } else {
                pjBTv.showTextBadge(StringUtil.getString(detailBean.getComment_num()));
                emptyCommentTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加评论到recyclerview中
     */
    private void addComment() {
        if (StringUtil.getInt(detailBean.getComment_num()) > 0) {
            // The comment list's layout and adapter are set up the first time there are comments;
            // after that only its data is replaced.
            if (commentAdapter == null) {
                setLinearLayoutManager(context, recyclerView);
                commentAdapter = new CommentAdapter();
                recyclerView.setAdapter(commentAdapter);
            }
            commentAdapter.setNewData(detailBean.getComments());
        }
    }

    private void setDig() {
        // The like badge uses the same 999 cap as the comment badge, and zero hides it.
        if (StringUtil.getInt(detailBean.getDigg_num()) > 999) {
            zanBTv.showTextBadge("999+");
        } else {
            if (StringUtil.getInt(detailBean.getDigg_num()) == 0) {
                zanBTv.hiddenBadge();
            } else {
                zanBTv.showTextBadge(StringUtil.getString(detailBean.getDigg_num()));
            }
        }
    }

    private void submitFav() {
        // The same request is sent whether or not the article is already a favourite. On success
        // the local isfav flag is flipped, the icon is redrawn and an add or remove event is
        // posted for other screens.
        map.put("type", Constants.FAV_TYPE_NEWS);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddFavUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (detailBean.getIsfav() == 0) {
                    ToastUtil.showInfoToast("已收藏");
                    detailBean.setIsfav(1);
                    EventUtil.postMessageEvent("add_fav_event", "1");
                } else {
                    ToastUtil.showInfoToast("已取消收藏");
                    detailBean.setIsfav(0);
                    EventUtil.postMessageEvent("del_fav_event", "1");
                }
                refreshFavBtn();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void submitDig() {
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDigUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("点赞成功");
                // The like count is raised locally by one without a reload; 999 becomes 1000, and
                // the badge then reads 999+.
                int dig = StringUtil.getInt(detailBean.getDigg_num());
                dig++;
                detailBean.setDigg_num(dig + "");
                setDig();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    /**
     * @param remark 评论
     */
    private void submitComment(String remark) {
        map.put("rid", "");//回复的评论ID
        map.put("content", remark);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("评论成功");
                // The count and badge update at once, then a reload brings in the new comment
                // list.
                int num = StringUtil.getInt(detailBean.getComment_num());
                num++;
                detailBean.setComment_num(num + "");
                setPjBTv();
                getNewsData();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }
}
