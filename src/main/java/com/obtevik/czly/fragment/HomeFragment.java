/*
 * Builds the app's home screen from four article-list requests, all posted to one endpoint with
 * different category ids. initView sets up an embedded news list and calls initData, which fires
 * the four requests without waiting for each other. Each success callback fills its own section
 * and keeps the parsed list in a field. The click handler later reads those fields, checking size
 * first, so a tap before data arrives does nothing. Pull-to-refresh reruns initData, while the
 * news list pages through further results using the shared page and isMore fields.
 */
package com.obtevik.czly.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.activity.action.ActionListActivity;
import com.obtevik.czly.activity.ad.CarADDetailActivity;
import com.obtevik.czly.activity.goods.GoodsListActivity;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.activity.news.NewsDetailActivity;
import com.obtevik.czly.activity.news.NewsListActivity;
import com.obtevik.czly.activity.service.ServiceListActivity;
import com.obtevik.czly.activity.setting.SettingActivity;
import com.obtevik.czly.adapter.NewsListAdapter;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.TranslucentScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    TranslucentScrollView scrollView;
    @BindView(R.id.goTopIv)
    ImageButton goTopIv;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.homeAdIv)
    SketchImageView homeAdIv;
    @BindView(R.id.homeAdTitleTv)
    TextView homeAdTitleTv;
    @BindView(R.id.homeBtn1)
    TextView homeBtn1;
    @BindView(R.id.homeBtn2)
    TextView homeBtn2;
    @BindView(R.id.homeBtn3)
    TextView homeBtn3;
    @BindView(R.id.homeBtn4)
    TextView homeBtn4;
    @BindView(R.id.homeBtn5)
    TextView homeBtn5;

    // 汽车广告视图
    @BindView(R.id.homeAdLay1)
    LinearLayout homeAdLay1;
    @BindView(R.id.homeAdIv1)
    SketchImageView homeAdIv1;
    @BindView(R.id.homeAdTitleTv1)
    TextView homeAdTitleTv1;
    @BindView(R.id.homeAdDescTv1)
    TextView homeAdDescTv1;
    @BindView(R.id.homeAdBtn)
    TextView homeAdBtn;
    @BindView(R.id.homeAdBtn1)
    Button homeAdBtn1;

    @BindView(R.id.homeAdLay2)
    LinearLayout homeAdLay2;
    @BindView(R.id.homeAdIv2)
    SketchImageView homeAdIv2;
    @BindView(R.id.homeAdTitleTv2)
    TextView homeAdTitleTv2;
    @BindView(R.id.homeAdDescTv2)
    TextView homeAdDescTv2;
    @BindView(R.id.homeAdBtn2)
    Button homeAdBtn2;
    @BindView(R.id.carADMoreTv)
    TextView carADMoreTv;
    // 汽车头条视图
    @BindView(R.id.headNewsLayout1)
    LinearLayout headNewsLayout1;
    @BindView(R.id.headTitleTv1)
    TextView headTitleTv1;
    @BindView(R.id.headTimeTv1)
    TextView headTimeTv1;
    @BindView(R.id.headIv1)
    SketchImageView headIv1;
    @BindView(R.id.headNewsLayout2)
    LinearLayout headNewsLayout2;
    @BindView(R.id.headTitleTv2)
    TextView headTitleTv2;
    @BindView(R.id.headTimeTv2)
    TextView headTimeTv2;
    @BindView(R.id.headIv2)
    SketchImageView headIv2;
    @BindView(R.id.headNewsMoreTv)
    TextView headNewsMoreTv;
    //养车保养
    @BindView(R.id.keepAdIv1)
    ImageView keepAdIv1;
    @BindView(R.id.keepAdIv2)
    ImageView keepAdIv2;
    @BindView(R.id.keepAdIv3)
    ImageView keepAdIv3;
    @BindView(R.id.keepFitMoreTv)
    TextView keepFitMoreTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewsListAdapter newsListAdapter;
    /**
     * Number of the last news page requested; getDataList resets it to 1 and getMoreDataList moves
     * it forward, or back again if the request fails.
     */
    private int page = 1;
    /**
     * Copy of the server's hasmore flag from the latest news-list response; the load-more callback
     * reads it to decide between fetching and ending.
     */
    private boolean isMore;

    /**
     * Each of these three lists stays null until its first successful response, so the click
     * handler checks for null and size before indexing.
     */
    private List<CarADBean> advList;
    private List<CarADBean> carADList;
    private List<CarADBean> headNewsList;

    /**
     * context is assigned here, and the click handler casts it back to MainActivity; the parameter
     * type is what makes that cast hold.
     */
    public static HomeFragment getInstance(MainActivity context) {
        HomeFragment fragment = new HomeFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the toolbar so it sits below the immersive status bar once the view exists.
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    protected void initView() {
        // SmartRefreshLayout's own load-more is turned off because paging is driven by the
        // adapter's load-more listener in initListener.
        refreshLayout.setEnableLoadMore(false);
        setLinearLayoutManager(context, recyclerView);
        // The adapter is created here, so this must run before initListener, which attaches its
        // listeners to newsListAdapter.
        newsListAdapter = new NewsListAdapter();
        recyclerView.setAdapter(newsListAdapter);
        RecyclerViewUtils.setBaseQuickAdapter(context, newsListAdapter, "加载中...");
        // The first load happens here when the views are set up, not through a pull-to-refresh
        // gesture.
        initData();
    }

    /**
     * Sets up the RecyclerView so it never scrolls on its own; with nested scrolling off as well,
     * the enclosing scroll view moves the whole page and the list scrolls with it.
     */
    private void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // A short 100 ms add animation so rows appended by load-more appear quickly.
        animator.setAddDuration(100);
        recyclerView.setItemAnimator(animator);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a network, initData reissues all four requests, and their callbacks close
                // the refresh header later.
                if (HttpUtil.isHasNetWork(context)) {
                    initData();
                } else {
                    // No request is sent, so none will end the refresh.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                HomeFragment.this.refreshLayout.finishLoadMore();
            }
        });

        newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms on the main thread before deciding; with no more pages the adapter
                // shows its end state, and with no network it shows a failure.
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
                // Only taps on a row's newsLayout child open the detail page; position indexes
                // straight into the adapter's current data.
                if (view.getId() == R.id.newsLayout) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewsDetailActivity.class);
                    intent.putExtra("title", newsListAdapter.getData().get(position).getTitle());
                    intent.putExtra("action_id", newsListAdapter.getData().get(position).getAid());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_home_fragment;
    }

    @Override
    protected void initData() {
        // The four requests run at the same time and can finish in any order. The refresh header
        // is closed by the head-news success or by a failure of any of the three section requests,
        // never by getDataList.
        getADList();
        getADVList();
        getHeadNewsList();
        getDataList();
    }

    /**
     * Fills the two car-ad cards from the first two articles of its category. With one result,
     * card two is made invisible but keeps its space; with two, both show; with none, the cards
     * keep whatever they showed before.
     */
    private void getADList() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", Constants.NEWS_CLASS_CSGG);          // 分类id
        params.put("perpage", "2");   // 每页展示多少篇文章
        params.put("page", "1");           // 第几页
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), params, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                carADList = JSON.parseArray(response.getList(), CarADBean.class);
                if (carADList.size() > 0) {
                    homeAdLay2.setVisibility(View.INVISIBLE);
                    DisplayOptions options = homeAdIv1.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());                            // 设置启用渐显效果
                    // Gives four separate corner radii, so only two corners are rounded, unlike
                    // the single-radius shaper used for the banner and headlines.
                    options.setShaper(new RoundRectImageShaper(14, 14, 0, 0));      // 设置圆角图片, 多余部分会被裁剪
                    // Shapes the image to the view's width and height as they are when the
                    // response arrives.
                    options.setShapeSize(homeAdIv1.getWidth(), homeAdIv1.getHeight());
                    homeAdIv1.displayImage(carADList.get(0).getPicurl());
                    homeAdTitleTv1.setText(StringUtil.getString(carADList.get(0).getTitle()));
                    homeAdDescTv1.setText(StringUtil.getString(carADList.get(0).getADDesc()));
                }
                if (carADList.size() > 1) {
                    homeAdLay2.setVisibility(View.VISIBLE);
                    DisplayOptions options = homeAdIv2.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());                            // 设置启用渐显效果
                    options.setShaper(new RoundRectImageShaper(14, 14, 0, 0));      // 设置圆角图片, 多余部分会被裁剪
                    options.setShapeSize(homeAdIv2.getWidth(), homeAdIv2.getHeight());
                    homeAdIv2.displayImage(carADList.get(1).getPicurl());
                    homeAdTitleTv2.setText(StringUtil.getString(carADList.get(1).getTitle()));
                    homeAdDescTv2.setText(StringUtil.getString(carADList.get(1).getADDesc()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failure here closes the refresh header, because otherwise only the head-news
                // success would close it.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills the single banner from the first article of its category, even though two are
     * requested; an empty list leaves the banner unchanged.
     */
    private void getADVList() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", Constants.NEWS_CLASS_PTGG);          // 分类id
        params.put("perpage", "2");   // 每页展示多少篇文章
        params.put("page", "1");           // 第几页
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), params, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                advList = JSON.parseArray(response.getList(), CarADBean.class);
                if (advList.size() > 0) {
                    homeAdTitleTv.setText(StringUtil.getString(advList.get(0).getTitle()));
                    DisplayOptions options = homeAdIv.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());                            // 设置启用渐显效果
                    // One radius for all four corners, unlike the car-ad cards.
                    options.setShaper(new RoundRectImageShaper(14));      // 设置圆角图片, 多余部分会被裁剪
                    options.setShapeSize(homeAdIv.getWidth(), homeAdIv.getHeight());
                    homeAdIv.displayImage(advList.get(0).getPicurl());
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills the two headline rows. With one result, row two is set to GONE so it takes no space;
     * an empty list leaves both rows as they were.
     */
    private void getHeadNewsList() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", Constants.NEWS_CLASS_HYTT);          // 分类id
        params.put("perpage", "2");   // 每页展示多少篇文章
        params.put("page", "1");           // 第几页
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), params, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                // This is the only success callback that ends the pull-to-refresh, so the header
                // closes once headlines arrive, whatever state the other sections are in.
                refreshLayout.finishRefresh();
                headNewsList = JSON.parseArray(response.getList(), CarADBean.class);
                if (headNewsList.size() > 0) {
                    headNewsLayout2.setVisibility(View.GONE);
                    headTitleTv1.setText(StringUtil.getString(headNewsList.get(0).getTitle()));
                    headTimeTv1.setText(StringUtil.getString(headNewsList.get(0).getPosttime()));
                    DisplayOptions options = headIv1.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());                            // 设置启用渐显效果
                    options.setShaper(new RoundRectImageShaper(14));      // 设置圆角图片, 多余部分会被裁剪
                    headIv1.displayImage(headNewsList.get(0).getPicurl());
                }
                if (headNewsList.size() > 1) {
                    headNewsLayout2.setVisibility(View.VISIBLE);
                    headTitleTv2.setText(StringUtil.getString(headNewsList.get(1).getTitle()));
                    headTimeTv2.setText(StringUtil.getString(headNewsList.get(1).getPosttime()));
                    DisplayOptions options = headIv2.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());                            // 设置启用渐显效果
                    options.setShaper(new RoundRectImageShaper(14));      // 设置圆角图片, 多余部分会被裁剪
                    headIv2.displayImage(headNewsList.get(1).getPicurl());
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * A single handler for every tappable view. Branches that depend on loaded data check null and
     * size first, so a tap before the response arrives, or on a slot the server did not fill, does
     * nothing.
     */
    @OnClick({R.id.homeAdLay1, R.id.homeAdBtn1, R.id.homeAdLay2, R.id.homeAdBtn2, R.id.carADMoreTv, R.id.homeAdIv, R.id.headNewsLayout1, R.id.headNewsLayout2, R.id.headNewsMoreTv,
            R.id.homeLocalTv, R.id.homeSettingIBtn, R.id.homeBtn1, R.id.homeBtn2, R.id.homeBtn3, R.id.homeBtn4, R.id.homeBtn5,
            R.id.keepAdIv1, R.id.keepAdIv2, R.id.keepAdIv3, R.id.keepFitMoreTv, R.id.headNewsTitleLay, R.id.keepFitTitleLay})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.homeLocalTv:
                ToastUtil.showInfoToast("暂未开放其他地区");
                break;
            case R.id.homeSettingIBtn:// 设置
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.homeAdIv: // 广告
                // Opens the first banner article with a fixed page title rather than the article's
                // own title.
                if (advList != null && advList.size() > 0) {
                    intent.setClass(context, NewsDetailActivity.class);
                    intent.putExtra("title", "资讯详情");
                    intent.putExtra("action_id", advList.get(0).getAid());
                    startActivity(intent);
                }
                break;
            case R.id.homeAdLay1: // 汽车广告1
            case R.id.homeAdBtn1:
                // Both the card layout and its button lead to the same detail page for the first
                // car ad; the case below does the same for the second, and requires at least two
                // loaded items.
                if (carADList != null && carADList.size() > 0) {
                    intent.setClass(context, CarADDetailActivity.class);
                    intent.putExtra("action_id", carADList.get(0).getAid());
                    startActivity(intent);
                }
                break;
            case R.id.homeAdLay2: // 汽车广告2
            case R.id.homeAdBtn2:
                if (carADList != null && carADList.size() > 1) {
                    intent.setClass(context, CarADDetailActivity.class);
                    intent.putExtra("action_id", carADList.get(1).getAid());
                    startActivity(intent);
                }
                break;
            case R.id.carADMoreTv:// 更多汽车广告
                ((MainActivity) context).goCarAdPage();
                break;
            case R.id.headNewsMoreTv:// 更多头条
                intent.setClass(context, NewsListActivity.class);
                intent.putExtra("title", "行业头条");
                // Here action_id carries a category id for the list screen, while on detail
                // screens the same key carries an article id.
                intent.putExtra("action_id", Constants.NEWS_CLASS_HYTT);
                startActivity(intent);
                break;
            case R.id.headNewsLayout1: // 头条1
                // Passes the headline's own title and id, matching what the row currently shows.
                if (headNewsList != null && headNewsList.size() > 0) {
                    intent.setClass(context, NewsDetailActivity.class);
                    intent.putExtra("title", headNewsList.get(0).getTitle());
                    intent.putExtra("action_id", headNewsList.get(0).getAid());
                    startActivity(intent);
                }
                break;
            case R.id.headNewsLayout2: // 头条2
                if (headNewsList != null && headNewsList.size() > 1) {
                    intent.setClass(context, NewsDetailActivity.class);
                    intent.putExtra("title", headNewsList.get(1).getTitle());
                    intent.putExtra("action_id", headNewsList.get(1).getAid());
                    startActivity(intent);
                }
                break;
            case R.id.homeBtn1:
                ((MainActivity) context).goCarAdPage();
                break;
            case R.id.homeBtn2://生活服务
                intent.setClass(context, ServiceListActivity.class);
                intent.putExtra("title", "生活服务");
                // Sends the service category id under action_id, the same key the news screens
                // use.
                intent.putExtra("action_id", Constants.NEWS_CLASS_CZFW);
                startActivity(intent);
                break;
            case R.id.homeBtn3: // 商城
                intent.setClass(context, GoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.homeBtn4:
                intent.setClass(context, ActionListActivity.class);
                startActivity(intent);
                break;
            case R.id.homeBtn5:
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("title", "招商加盟");
                intent.putExtra("action_id", Constants.NEWS_AID_ZSJM);
                startActivity(intent);
                break;
            case R.id.keepAdIv1:
                // These three cases open fixed article ids passed as strings, taken from no loaded
                // list.
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("title", "备胎说车");
                intent.putExtra("action_id", "306");
                startActivity(intent);
                break;
            case R.id.keepAdIv2:
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("title", "养车无忧");
                intent.putExtra("action_id", "307");
                startActivity(intent);
                break;
            case R.id.keepAdIv3:
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("title", "萝卜报告");
                intent.putExtra("action_id", "293");
                startActivity(intent);
                break;
            case R.id.keepFitMoreTv:
                intent.setClass(context, NewsListActivity.class);
                intent.putExtra("title", "养车宝典");
                intent.putExtra("action_id", Constants.NEWS_CLASS_YCBD);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts BrowserActivity with the given url and a fixed page title.
     */
    private void openInBrowse(String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", "资讯详情");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Reloads the first page of the news list and replaces the adapter's data, which restarts
     * paging. Both an empty result and an error hide the list entirely.
     */
    private void getDataList() {
        // Reset before the request goes out, so a later load-more asks for page 2 even if this
        // request is still in flight.
        page = 1;
        Map<String, String> params = new HashMap<>();
        params.put("fid", Constants.NEWS_CLASS_YCBD);          // 分类id
        params.put("perpage", "10");   // 每页展示多少篇文章
        params.put("page", "1");           // 第几页
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), params, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                // Stored before the rows are shown, so the first load-more check already sees the
                // new flag.
                isMore = response.isHasmore();
                List<CarADBean> tempList = JSON.parseArray(response.getList(), CarADBean.class);
                // setNewData replaces rather than appends, so a refresh drops any pages added
                // earlier.
                newsListAdapter.setNewData(tempList);
                if (tempList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the next page and appends it. Example: after a refresh page is 1, so this sends page
     * 2; if that fails, page drops back to 1 and the next retry asks for page 2 again.
     */
    private void getMoreDataList() {
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("fid", Constants.NEWS_CLASS_YCBD);          // 分类id
        params.put("perpage", "10");   // 每页展示多少篇文章
        params.put("page", page + "");           // 第几页
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleListUrl(), params, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean response) {
                newsListAdapter.loadMoreComplete();
                isMore = response.isHasmore();
                List<CarADBean> tempList = JSON.parseArray(response.getList(), CarADBean.class);
                newsListAdapter.addData(tempList);
                // An empty page ends loading even if the server reported more pages.
                if (tempList.isEmpty()) {
                    newsListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                newsListAdapter.loadMoreFail();
                page--;
            }
        });
    }



}
