/*
 * Shows one car-advertising task, loaded by the aid passed in the "action_id" extra, and lets the
 * user favourite, like, comment on, chat about and sign up for it. initView sizes the remark
 * images and calls initData, whose response is parsed into detailBean and spread over the screen
 * by updateView and its helpers. Every click handler returns early until detailBean is set.
 * Comment text and the agreement acceptance come back as MessageEvents through setMessageEvent,
 * which starts submitComment or joinAd. A posted comment, or RESULT_OK from the full comment list,
 * calls initData again, which redraws the page from fresh server data.
 */
package com.obtevik.czly.activity.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.vondear.rxtool.RxDeviceTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.activity.main.MainActivity;
import com.obtevik.czly.adapter.CommentAdapter;
import com.obtevik.czly.beans.ArticleDetailBean;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.NewsBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.imageloader.BannerImageLoader;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.DeviceUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.TranslucentScrollView;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

// 拉车详情
public class CarADDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.scrollerView)
    TranslucentScrollView scrollerView;
    @BindView(R.id.adTitleTv)
    TextView adTitleTv;
    @BindView(R.id.adMoneyTv)
    TextView adMoneyTv;
    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.adTypeTv)
    TextView adTypeTv;
    @BindView(R.id.carNumberTv)
    TextView carNumberTv;
    @BindView(R.id.adTimeTv)
    TextView adTimeTv;
    @BindView(R.id.adCityTv)
    TextView adCityTv;
    @BindView(R.id.adPayTv)
    TextView adPayTv;
    @BindView(R.id.adMaterialTv)
    TextView adMaterialTv;
    @BindView(R.id.adEndTimeTv)
    TextView adEndTimeTv;
    @BindView(R.id.adBrandDescTv)
    TextView adBrandDescTv;
    @BindView(R.id.adRemarkLay)
    LinearLayout adRemarkLay;
    @BindView(R.id.adTermTv)
    TextView adTermTv;
    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyCommentTv)
    TextView emptyCommentTv;
    @BindView(R.id.joinBtn)
    Button joinBtn;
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
    @BindView(R.id.chatBtn)
    TextView chatBtn;
    @BindView(R.id.homeAdBtn)
    TextView homeAdBtn;
    @BindView(R.id.ownerLayout)
    LinearLayout ownerLayout;

    /**
     * Holds aid, rewritten on each initData, for the detail request and likes. submitFav and
     * submitComment post copies with their own keys, so type, rid and content reach no other
     * request.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Null until the first detail response arrives, which is why each click handler checks it
     * first. Replaced as a whole on every reload, and changed in place by the favourite, like and
     * comment callbacks.
     */
    private ArticleDetailBean detailBean;

    /**
     * URLs of the remark images in the order addRemarkView shows them, used to open the
     * large-image viewer at the tapped one. Separate from the banner's list, which updateView
     * keeps in a local of the same name.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Pixel size that each remark image is shaped to, computed once in initView.
     */
    private int imageWidth, imageHeight;

    /**
     * Created on the first detail that has comments and reused on later reloads, so the
     * RecyclerView gets its layout manager and adapter once.
     */
    private CommentAdapter commentAdapter;

    @Override
    protected void setStatusBar() {
        // The bar starts transparent over the banner with light status-bar text; the scroll
        // listener switches it later.
        if (toolbar != null) {
            mImmersionBar.titleBar(toolbar)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        leftIBtn.setImageResource(R.drawable.ico_back_bg);
        rightIBtn.setVisibility(View.VISIBLE);
        rightIBtn.setImageResource(R.drawable.ico_go_home_bg);
        titleLine.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        setTitleTv("详情");
        // The image spans the screen minus 40 dp and is half as tall. For example, on a 1080 px
        // wide screen where 40 dp is 120 px, the width is 960 and the height 480.
        imageWidth = RxDeviceTool.getScreenWidth(context) - DeviceUtil.dp2px(context, 40);
        imageHeight = imageWidth / 2;
        // The size must be set before this call, because the response path reaches addRemarkView,
        // which shapes images with it.
        initData();
    }

    @Override
    protected void initListener() {
        rightIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home button posts a go_home_event and also passes the same tag to
                // MainActivity, then closes this screen.
                EventUtil.postMessageEvent("go_home_event");
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tag", "go_home_event");
                startActivity(intent);
                finish();
            }
        });
        scrollerView.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int alpha) {
                // Once the scroll alpha reaches 30, the bar turns white with a title, divider,
                // grey icons and dark status text; below 30 it goes back to transparent with the
                // light icons. At 255 and above neither branch runs, so the bar keeps its last
                // look.
                if (alpha < 255 && alpha >= 30) {
                    titleTv.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    titleLine.setVisibility(View.VISIBLE);
                    leftIBtn.setImageResource(R.drawable.icon_back_gray);
                    rightIBtn.setImageResource(R.drawable.ico_go_home);
                    mImmersionBar.titleBar(toolbar)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                } else if (alpha <= 30) {
                    titleTv.setVisibility(View.INVISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    titleLine.setVisibility(View.GONE);
                    leftIBtn.setImageResource(R.drawable.ico_back_bg);
                    rightIBtn.setImageResource(R.drawable.ico_go_home_bg);
                    mImmersionBar.titleBar(toolbar)
                            .statusBarDarkFont(false)
                            .init();
                }
            }
        });
        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // Opens the sign-up list for this task, with no login check here.
                lookJoin();
            }
        });
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // 判断是否登录
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(CarADDetailActivity.this);
                    return;
                }
                // Joining takes two steps. lookXieYi first shows the agreement, and only the
                // "car_ad_xieyi_event" coming back through setMessageEvent calls joinAd.
                lookXieYi();
            }
        });
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                Intent intent = new Intent(context, CarADCommentActivity.class);
                intent.putExtra("action_id", detailBean.getAid());
                // Started for a result so that a RESULT_OK from the comment list reloads this page
                // in onActivityResult.
                startActivityForResult(intent, Constants.RESULT_101);
            }
        });
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // 判断是否登录
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(CarADDetailActivity.this);
                    return;
                }
                // Non-logged-in users are handed to ActivityUtil.logoutSuccess and nothing is
                // sent.
                submitFav();
            }
        });
        pjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // 判断是否登录
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(CarADDetailActivity.this);
                    return;
                }
                // The edit dialog is given an event action, and the text arrives later in
                // setMessageEvent under that same action, which then calls submitComment.
                BottomViewUtil.showEditDialog(context, "send_comment_car_detail_event");
            }
        });
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // 判断是否登录
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(CarADDetailActivity.this);
                    return;
                }
                submitDig();
            }
        });
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // A chat needs a service id from the detail. Without one the user only sees a
                // toast and no chat is opened.
                if (StringUtil.isEmpty(detailBean.getService_id())) {
                    ToastUtil.showInfoToast("未设置客服人员");
                    return;
                }
                RongIM.getInstance().startPrivateChat(context, detailBean.getService_id(), detailBean.getService_nickname());
            }
        });
    }

    private void lookJoin() {
        // Used both by the owner row and after a successful joinAd, keyed by the detail's aid and
        // not by the intent extra.
        Intent intent = new Intent(context, CarADJoinActivity.class);
        intent.putExtra("action_id", detailBean.getAid());
        startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.car_ad_detail_activity;
    }

    @Override
    protected void initData() {
        // The aid is read from the intent on every call and put back into the shared map, so
        // reloads always ask for the same task.
        String action_id = getIntent().getStringExtra("action_id");
        map.put("aid", action_id);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Replacing detailBean before updateView means every helper below reads the new
                // response, and any local favourite or like changes are overwritten by server
                // values.
                detailBean = JSON.parseObject(bean.getInfo(), ArticleDetailBean.class);
                updateView();
            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // Blank comment text is dropped here, so submitComment never posts an empty content.
        if (event.getAction().equals("send_comment_car_detail_event")) {
            String content = (String) event.getT();
            if (!StringUtil.isEmpty(content)) {
                submitComment(content);
            }
        } else if (event.getAction().equals("car_ad_xieyi_event")) {
            joinAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK for the comment list triggers a reload; other results pass straight to
        // the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RESULT_101:// 更多评论
                    initData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        // Empty URLs are filtered out so the banner and the viewer get the same list and a tapped
        // position matches the image shown.
        final List<String> images = new ArrayList<>();
        for (String img : detailBean.getPic_lists()) {
            if (!StringUtil.isEmpty(img)) {
                images.add(img);
            }
        }
        banner.setImages(images).setImageLoader(new BannerImageLoader()).setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, ShowImageActivity.class);
                // The viewer gets a fresh ArrayList copy of the banner list, with the tapped
                // banner position as "curr".
                intent.putExtra("list", new ArrayList<>(images));
                intent.putExtra("curr", position);
                startActivity(intent);
            }
        }).start();
        adTitleTv.setText(StringUtil.getString(detailBean.getTitle()));
        // The price is shown raw after the yuan sign, so a price of "1500" reads "￥1500".
        adMoneyTv.setText("￥" + detailBean.getCarprice());
        brandTv.setText(StringUtil.getString(detailBean.getBrandname()));
        adTypeTv.setText(StringUtil.getString(detailBean.getType()));
        StringBuilder numberStr = new StringBuilder();
        // A vehicle type is listed only when its count is above 0, so either part can be missing.
        // The ", " separator goes in only when cars come before the vans.
        if (StringUtil.getInt(detailBean.getCarnum()) > 0) {
            // For example, carnum "3" and vannum "2" give "轿车3辆, 面包车2辆"; carnum "0" and vannum "2"
            // give just "面包车2辆"; both zero leaves the text empty.
            numberStr.append("轿车").append(detailBean.getCarnum()).append("辆");
        }
        if (StringUtil.getInt(detailBean.getVannum()) > 0) {
            numberStr.append(numberStr.length() > 0 ? ", " : "").append("面包车").append(detailBean.getVannum()).append("辆");
        }
        carNumberTv.setText(numberStr.toString());
        adTimeTv.setText(detailBean.getDutycycle() + "天");
        adCityTv.setText(StringUtil.getString(detailBean.getCity()));
        adPayTv.setText(StringUtil.getString(detailBean.getPaymode()));
        adMaterialTv.setText(StringUtil.getString(detailBean.getMaterial()));
        adEndTimeTv.setText(StringUtil.getString(detailBean.getTaskendtime()));
        adBrandDescTv.setText(StringUtil.getString(detailBean.getBranddesc()));
        // Start and end are joined around fixed words, so "2" and "9" would read "2起至9止".
        String termStr = detailBean.getStart_time() + "起至" + detailBean.getEnd_time() + "止";
        adTermTv.setText(termStr);
        // These helpers run after detailBean is replaced, so each one redraws its part from the
        // latest response.
        refreshFavBtn();
        setPjBTv();
        setDig();
        addRemarkView();
        addComment();
    }

    private void refreshFavBtn() {
        // Only an isfav of exactly 1 shows the checked icon; any other value shows the normal one.
        if (detailBean.getIsfav() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.fav_check);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.fav_normal);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private void setPjBTv() {
        // The count sets both the badge and which comment area shows. For example, 1500 gives
        // "999+", 0 hides the badge and shows "暂无评论" in place of the list, and 12 gives "12" with
        // the list visible.
        if (StringUtil.getInt(detailBean.getComment_num()) > 999) {
            pjBTv.showTextBadge("999+");
            emptyCommentTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (StringUtil.getInt(detailBean.getComment_num()) == 0) {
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

    private void setDig() {
        // Same badge rule as the comment count, without touching any other view.
        if (StringUtil.getInt(detailBean.getDigg_num()) > 999) {
            zanBTv.showTextBadge("999+");
        } else if (StringUtil.getInt(detailBean.getDigg_num()) == 0) {
            zanBTv.hiddenBadge();
        } else {
            zanBTv.showTextBadge(StringUtil.getString(detailBean.getDigg_num()));
        }
    }

    private void addRemarkView() {
        // 添加内容
        if (detailBean.getNews() != null && !detailBean.getNews().isEmpty()) {
            // Both the URL list and the old views are cleared first, so a reload doesn't append a
            // second copy of every remark.
            images.clear();
            if (adRemarkLay.getChildCount() > 0) {
                adRemarkLay.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            for (final NewsBean bean : detailBean.getNews()) {
                // Only "text" and "image" items with non-empty content produce a view; other types
                // are skipped.
                if (bean.getType().equals("text") && !StringUtil.isEmpty(bean.getContent())) {
                    // The parent is passed only so the inflated root gets layout params; the view
                    // is attached by the explicit addView below.
                    View view = inflater.inflate(R.layout.view_text, (ViewGroup) adRemarkLay.getParent(), false);
                    TextView textView = view.findViewById(R.id.textView);
                    textView.setText(StringUtil.getString(bean.getContent()));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.ce3d3a));
                    adRemarkLay.addView(view);
                } else if (bean.getType().equals("image") && !StringUtil.isEmpty(bean.getContent())) {
                    View view = inflater.inflate(R.layout.view_image, (ViewGroup) adRemarkLay.getParent(), false);
                    SketchImageView imageView = view.findViewById(R.id.imageView);
                    DisplayOptions options = imageView.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());
                    // Each image is rounded with a 15 px corner radius and shaped to the
                    // imageWidth by imageHeight size from initView.
                    options.setShaper(new RoundRectImageShaper(15.0f));
                    options.setShapeSize(imageWidth, imageHeight);
                    imageView.displayImage(bean.getContent());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is found by URL when the image is tapped, after the list
                            // is complete. If the same URL appears twice, the later index wins, so
                            // for ["a","b","a"] a tap on either "a" opens position 2.
                            int pos = 0;
                            for (int i = 0; i < images.size(); i++) {
                                if (bean.getContent().equals(images.get(i))) {
                                    pos = i;
                                }
                            }
                            ActivityUtil.showBigImage(context, images, pos);
                        }
                    });
                    adRemarkLay.addView(view);
                    // Added after the view, so the URL's index in images matches the order of
                    // image views in the layout.
                    images.add(bean.getContent());
                }
            }
        }
    }

    private void addComment() {
        // With no comments, the list is left as it was; setPjBTv has already hidden it behind the
        // empty text.
        if (StringUtil.getInt(detailBean.getComment_num()) > 0) {
            if (commentAdapter == null) {
                setLinearLayoutManager(context, recyclerView);
                commentAdapter = new CommentAdapter();
                recyclerView.setAdapter(commentAdapter);
            }
            // Each reload replaces the adapter's data with the new detail's comment list.
            commentAdapter.setNewData(detailBean.getComments());
        }
    }

    private void setLinearLayoutManager(Context context, RecyclerView rv) {
        // Vertical scrolling is off in the layout manager and nested scrolling is disabled, so the
        // comment list lays out in full inside the page and TranslucentScrollView does all
        // scrolling, which keeps the toolbar alpha listener in step.
        rv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Newly added comment rows animate in over 100 ms.
        defaultItemAnimator.setAddDuration(100);
        rv.setItemAnimator(defaultItemAnimator);
        rv.setNestedScrollingEnabled(false);
    }

    private void lookXieYi() {
        // The agreement is itself an article, fetched through the same detail URL with the fixed
        // Constants.NEWS_AID_CSGGXY id and its own map, so the shared map keeps this page's aid.
        Map<String, String> map = new HashMap<>();
        map.put("aid", Constants.NEWS_AID_CSGGXY);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ArticleDetailBean detail = JSON.parseObject(bean.getInfo(), ArticleDetailBean.class);
                // Only the agreement's news items go to the dialog, together with the action that
                // setMessageEvent turns into joinAd.
                BottomViewUtil.showXieYiDialog(context, detail.getNews(), "car_ad_xieyi_event");
            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void joinAd() {
        Map<String, String> map = new HashMap<>();
        // The sign-up posts the aid from the loaded detail in a new map, not the shared one.
        map.put("aid", detailBean.getAid());
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarADJoinUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("报名成功");
                // After a successful sign-up the user is taken straight to the sign-up list;
                // failures show the server message in a prompt dialog, not a toast.
                lookJoin();
            }

            @Override
            public void onError(int statusCode, String msg) {
                DialogUtil.showPromptDialog(context, msg);
            }
        });
    }

    private void submitFav() {
        // The type goes into a copy of the shared map, so detail reloads and likes don't send it.
        Map<String, String> map = new HashMap<>(this.map);
        map.put("type", Constants.FAV_TYPE_ADV);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddFavUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The same endpoint serves both add and remove, and the local isfav decides which
                // one the success is taken to be. For example, isfav 0 becomes 1, "已收藏" is shown
                // and "add_fav_event" is posted with "3".
                if (detailBean.getIsfav() == 0) {
                    ToastUtil.showInfoToast("已收藏");
                    detailBean.setIsfav(1);
                    EventUtil.postMessageEvent("add_fav_event", "3");
                } else {
                    ToastUtil.showInfoToast("已取消收藏");
                    detailBean.setIsfav(0);
                    EventUtil.postMessageEvent("del_fav_event", "3");
                }
                refreshFavBtn();
            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void submitDig() {
        // This posts the shared map as it stands, which carries just the current aid.
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDigUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("点赞成功");
                // The like count goes up by one locally without a reload, so "41" becomes "42" and
                // the badge is redrawn.
                int dig = StringUtil.getInt(detailBean.getDigg_num()) + 1;
                detailBean.setDigg_num(dig + "");
                setDig();
            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void submitComment(String comment) {
        // These keys go into a copy of the shared map, so the next detail reload and any like don't
        // send the last comment text.
        Map<String, String> map = new HashMap<>(this.map);
        map.put("rid", "");
        map.put("content", comment);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("评论成功");
                // The count goes up at once so the badge updates before initData's reload replaces
                // the whole detail, including this count, with server data.
                int commentNum = StringUtil.getInt(detailBean.getComment_num()) + 1;
                detailBean.setComment_num(commentNum + "");
                setPjBTv();
                initData();
            }

            @Override
            public void onError(int statusCode, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

}
