/*
 * Shows the detail screen for one action. It reads the action id from the launching intent, posts
 * it to the article-detail endpoint, and renders the parsed ArticleDetailBean into a banner, text
 * fields, counter badges, a body built from text and image blocks, and a comment list. initView
 * sizes the body images and then starts initData, and each successful load calls updateView, which
 * fans out to the refresh helpers below. Click handlers do nothing until detailBean is loaded, and
 * the join, favourite, comment and like buttons also require login before they post through
 * MyOkHttpHelper. A scroll listener switches the toolbar between a transparent style and a white
 * style.
 */
package com.obtevik.czly.activity.action;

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
import com.obtevik.czly.activity.ad.CarADCommentActivity;
import com.obtevik.czly.activity.ad.CarADJoinActivity;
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

public class ActionDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.adTitleTv)
    TextView adTitleTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.localTv)
    TextView localTv;
    @BindView(R.id.adPayTv)
    TextView adPayTv;
    @BindView(R.id.adMaterialTv)
    TextView adMaterialTv;
    @BindView(R.id.remarkLay)
    LinearLayout remarkLay;
    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.emptyCommentTv)
    TextView emptyCommentTv;
    @BindView(R.id.pjBtn)
    TextView pjBtn;
    @BindView(R.id.pjBTv)
    BGABadgeTextView pjBTv;
    @BindView(R.id.zanBtn)
    TextView zanBtn;
    @BindView(R.id.zanBTv)
    BGABadgeTextView zanBTv;
    @BindView(R.id.favBtn)
    TextView favBtn;
    @BindView(R.id.chatBtn)
    TextView chatBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollerView)
    TranslucentScrollView scrollerView;
    @BindView(R.id.joinBtn)
    Button joinBtn;
    @BindView(R.id.ownerLayout)
    LinearLayout ownerLayout;
    @BindView(R.id.recTv)
    TextView recTv;

    /**
     * Request parameters shared by initData, submitFav, submitDig and submitComment. It starts
     * with "aid", and favourite and comment calls add "type", "rid" and "content" without removing
     * them, so every later request through this map, reloads included, carries those keys as well.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Holds the last parsed detail. It is replaced on each reload, and the fav, like and comment
     * callbacks also change it in place.
     */
    private ArticleDetailBean detailBean;
    /**
     * Created on the first load that has comments, then reused so later reloads only swap its
     * data.
     */
    private CommentAdapter commentAdapter;

    /**
     * Body image size in pixels, set in initView before initData. addRemarkView uses it as the
     * shape size for every image block.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * URLs of the body image blocks in display order, rebuilt by addRemarkView. Image click
     * handlers read it at click time to open the full-size viewer.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.action_detail_activity;
    }

    @Override
    protected void setStatusBar() {
        // Starts with light status bar text to match the transparent toolbar over the banner. The
        // scroll listener switches it once the toolbar turns white.
        if (toolbar != null) {
            mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The toolbar starts transparent, with icon variants drawn for a dark background, because
        // it sits over the banner at the top of the scroll view.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        leftIBtn.setImageResource(R.drawable.ico_back_bg);

        rightIBtn.setVisibility(View.VISIBLE);
        rightIBtn.setImageResource(R.drawable.ico_go_home_bg);

        titleLine.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        // The title text is set now but stays hidden until the scroll listener makes it visible.
        setTitleTv("详情");

        // The body images fill the screen width minus 40dp, at a 2:1 ratio. For example, on a
        // 1080-pixel-wide screen where dp2px(40) gives 120, that is 960 by 480.
        imageWidth = RxDeviceTool.getScreenWidth(context) - DeviceUtil.dp2px(context, 40);
        imageHeight = imageWidth / 2;

        // The image size is computed first, so it is already set whenever the asynchronous load
        // reaches addRemarkView.
        initData();
    }

    @Override
    protected void initData() {
        // If the extra is missing, "aid" is stored as null and sent as is.
        String action_id = this.getIntent().getStringExtra("action_id");
        map.put("aid", action_id);
        // Also serves as the reload path after a new comment and after the comment screen returns
        // OK. Each success rebuilds the whole view from the new bean.
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // detailBean stays null until this first succeeds, and the click handlers that
                // read it do nothing until then.
                detailBean = JSON.parseObject(bean.getInfo(), ArticleDetailBean.class);
                updateView();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    @Override
    protected void initListener() {
        // Going home posts a broadcast event and also starts MainActivity with the same tag, then
        // closes this screen.
        rightIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.postMessageEvent("go_home_event");

                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tag", "go_home_event");
                startActivity(intent);

                finish();
            }
        });

        // The listener reports an alpha value as the page scrolls and switches the toolbar style
        // by its range.
        scrollerView.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            //变色处理
            @Override
            public void onTranslucentChanged(int alpha) {
                // Alpha from 30 to 254 gives the white toolbar with dark icons and dark status
                // text, and below 30 restores the transparent style. For example, 30 takes the
                // white branch, because the first test includes it. An alpha of 255 matches
                // neither branch, so the toolbar keeps whichever style it had.
                if (alpha < 255 && alpha >= 30) {
                    titleTv.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    titleLine.setVisibility(View.VISIBLE);
                    leftIBtn.setImageResource(R.drawable.icon_back_gray);
                    rightIBtn.setImageResource(R.drawable.ico_go_home);
                    mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
                } else if (alpha <= 30) {
                    titleTv.setVisibility(View.INVISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    titleLine.setVisibility(View.GONE);
                    leftIBtn.setImageResource(R.drawable.ico_back_bg);
                    rightIBtn.setImageResource(R.drawable.ico_go_home_bg);
                    mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
                }
            }
        });

        // Opens the join list for this action. No login check is made here.
        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                lookJoin();
            }
        });

        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // When the user is not logged in, this shows a prompt, hands the activity to
                // ActivityUtil.logoutSuccess and returns without sending anything. The favourite,
                // comment and like handlers use the same guard.
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(ActionDetailActivity.this);
                    return;
                }

                joinAd();
            }
        });

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                Intent intent = new Intent(context, CarADCommentActivity.class);
                intent.putExtra("action_id", detailBean.getAid());
                // This request code is checked in onActivityResult, so a RESULT_OK return from the
                // comment screen reloads the detail.
                startActivityForResult(intent, Constants.RESULT_101);
            }
        });
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(ActionDetailActivity.this);
                    return;
                }

                submitFav();
            }
        });
        pjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(ActionDetailActivity.this);
                    return;
                }

                // The dialog's text comes back through setMessageEvent under this action name, and
                // that is where the comment is submitted.
                BottomViewUtil.showEditDialog(context, "send_comment_car_detail_event");
            }
        });
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                if (!PreferUtil.isLogin()) {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(ActionDetailActivity.this);
                    return;
                }

                submitDig();
            }
        });

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // The chat button needs a service id from the server. Without one it only shows a
                // toast.
                if (StringUtil.isEmpty(detailBean.getService_id())) {
                    ToastUtil.showInfoToast("未设置客服人员");
                    return;
                }

                // Opens a RongIM private chat with the service account, using its nickname as the
                // title.
                RongIM.getInstance().startPrivateChat(context, detailBean.getService_id(), detailBean.getService_nickname());
            }
        });
    }

    /**
     * Opens the join list for detailBean's aid. Callers must make sure detailBean is loaded.
     */
    private void lookJoin() {
        Intent intent = new Intent(context, CarADJoinActivity.class);
        intent.putExtra("action_id", detailBean.getAid());
        startActivity(intent);
    }

    /**
     * Only the comment event from the bottom edit dialog is handled here. Empty or missing text is
     * ignored, so no request is sent.
     */
    @Override
    public void setMessageEvent(MessageEvent event) {
        if (event.getAction().equals("send_comment_car_detail_event")) {
            String content = (String) event.getT();
            if (!StringUtil.isEmpty(content)) {
                submitComment(content);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK return from the comment screen reloads. Other results and request codes
        // just fall through to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RESULT_101)
                initData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        // This local list shadows the images field. The banner shows only the cover picture, while
        // the field holds the body images.
        List<String> images = new ArrayList<>();
        images.add(detailBean.getPicurl());

        banner.setImages(images)
                .setImageLoader(new BannerImageLoader())
                .setDelayTime(5 * 1000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        // Hands a copy of the one-item banner list to the viewer, with the tapped
                        // position.
                        intent.putExtra("list", new ArrayList<>(images));
                        intent.putExtra("curr", position);
                        startActivity(intent);
                    }
                })
                .start();

        // StringUtil.getString wraps each field so a missing value does not go straight to
        // setText.
        adTitleTv.setText(StringUtil.getString(detailBean.getTitle()));
        startTimeTv.setText(StringUtil.getString(detailBean.getActivitytime()));
        endTimeTv.setText(StringUtil.getString(detailBean.getActivityendtime()));
        localTv.setText(StringUtil.getString(detailBean.getActivitysite()));
        adPayTv.setText(StringUtil.getString(detailBean.getSponsor()));
        adMaterialTv.setText(StringUtil.getString(detailBean.getCityinfo()));

        // The badges, favourite icon and comment section visibility are all derived from
        // detailBean, so they are refreshed on every load.
        refreshFavBtn();
        setPjBTv();
        setDig();

        addRemarkView();
        addComment();
    }

    /**
     * isfav == 1 means favourited. Any other value shows the normal icon.
     */
    private void refreshFavBtn() {
        if (detailBean.getIsfav() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.fav_check);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.fav_normal);
            favBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Also decides whether the comment list or the "no comments" placeholder is shown. addComment
     * fills the list only when the count is positive.
     */
    private void setPjBTv() {
        // Counts above 999 are capped on the badge. For example, "1500" shows "999+", "0" hides
        // the badge and shows the placeholder, and "12" shows "12".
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

    /**
     * Same badge rule as comments: above 999 shows "999+", zero hides the badge, and anything else
     * shows the raw string.
     */
    private void setDig() {
        if (StringUtil.getInt(detailBean.getDigg_num()) > 999) {
            zanBTv.showTextBadge("999+");
        } else if (StringUtil.getInt(detailBean.getDigg_num()) == 0) {
            zanBTv.hiddenBadge();
        } else {
            zanBTv.showTextBadge(StringUtil.getString(detailBean.getDigg_num()));
        }
    }

    /**
     * Rebuilds the body blocks from detailBean.getNews(). Entries with an empty content string or
     * an unrecognised type are skipped.
     */
    private void addRemarkView() {
        // When news is null or empty, nothing is cleared, so views and image URLs from an earlier
        // load stay in place.
        if (detailBean.getNews() != null && !detailBean.getNews().isEmpty()) {
            if (remarkLay.getChildCount() > 0) {
                remarkLay.removeAllViews();
            }
            // The image list is cleared together with the views, so click indexes line up with the
            // image blocks built in this pass.
            images.clear();

            LayoutInflater inflater = LayoutInflater.from(context);
            for (final NewsBean bean : detailBean.getNews()) {
                if (bean.getType().equals("text") && !StringUtil.isEmpty(bean.getContent())) {
                    // Passing the parent with attachToRoot false applies the layout params without
                    // attaching. The view is then added to remarkLay explicitly.
                    View factoryView = inflater.inflate(R.layout.view_text, (ViewGroup) remarkLay.getParent(), false);
                    TextView textTv = factoryView.findViewById(R.id.textView);
                    textTv.setText(StringUtil.getString(bean.getContent()));
                    remarkLay.addView(factoryView);
                } else if (bean.getType().equals("image") && !StringUtil.isEmpty(bean.getContent())) {
                    View factoryView = inflater.inflate(R.layout.view_image, (ViewGroup) remarkLay.getParent(), false);

                    SketchImageView imageView = factoryView.findViewById(R.id.imageView);
                    DisplayOptions options = imageView.getOptions();
                    options.setDisplayer(new TransitionImageDisplayer());
                    options.setShaper(new RoundRectImageShaper(14));
                    options.setShapeSize(imageWidth, imageHeight);
                    imageView.displayImage(bean.getContent());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the position of this block's URL in the images list. When the
                            // same URL appears more than once, the loop keeps the last match, and
                            // an unmatched URL opens at index 0.
                            int curr = 0;
                            for (int i = 0; i < images.size(); i++) {
                                if (bean.getContent().equals(images.get(i))) {
                                    curr = i;
                                }
                            }
                            ActivityUtil.showBigImage(context, images, curr);
                        }
                    });

                    remarkLay.addView(factoryView);

                    // The URL is appended after the view is built. The click handler reads the
                    // finished list only when tapped, so it sees every image of this pass.
                    images.add(bean.getContent());
                }
            }
        }
    }

    /**
     * When the count is zero, nothing is set here. setPjBTv has already hidden the list, so any
     * old adapter data stays out of view.
     */
    private void addComment() {
        if (StringUtil.getInt(detailBean.getComment_num()) > 0) {
            // The layout manager and adapter are installed once. Later loads only replace the
            // adapter's data.
            if (commentAdapter == null) {
                setLinearLayoutManager(context, recyclerView);
                commentAdapter = new CommentAdapter();
                recyclerView.setAdapter(commentAdapter);
            }
            commentAdapter.setNewData(detailBean.getComments());
        }
    }

    /**
     * The list lies inside the outer scroll view. Vertical scrolling and nested scrolling are
     * turned off so the page scrolls as one, and added items animate for 100 ms.
     */
    private void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(100);
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Uses its own map containing only "aid", so it does not send the keys left in the shared
     * field.
     */
    private void joinAd() {
        Map<String, String> map = new HashMap<>();
        map.put("aid", detailBean.getAid());
        // On success, the join list opens straight away. Server errors are shown in a dialog
        // instead of a toast.
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarADJoinUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("报名成功");
                lookJoin();
            }

            @Override
            public void onError(int code, String msg) {
                DialogUtil.showPromptDialog(context, msg);
            }
        });
    }

    /**
     * The same endpoint is used both to add and to remove a favourite. The local state flips only
     * after the server accepts the request.
     */
    private void submitFav() {
        // Adds "type" to the shared map, so later detail, like and comment requests also send it.
        map.put("type", Constants.FAV_TYPE_ACTION);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddFavUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The current isfav value decides the direction. 0 becomes 1 and posts
                // add_fav_event, and any other value becomes 0 and posts del_fav_event, both with
                // "4" as payload.
                if (detailBean.getIsfav() == 0) {
                    ToastUtil.showInfoToast("已收藏");

                    detailBean.setIsfav(1);

                    EventUtil.postMessageEvent("add_fav_event", "4");
                } else {
                    ToastUtil.showInfoToast("已取消收藏");

                    detailBean.setIsfav(0);

                    EventUtil.postMessageEvent("del_fav_event", "4");
                }

                refreshFavBtn();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    /**
     * Sends the shared map, including any keys that earlier calls left in it.
     */
    private void submitDig() {
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDigUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("点赞成功");
                // The like count is incremented locally and not reloaded. For example, "999"
                // becomes "1000", and the badge switches to "999+".
                int dig = StringUtil.getInt(detailBean.getDigg_num());
                dig++;
                detailBean.setDigg_num("" + dig);
                setDig();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    /**
     * Reuses the shared map, so "rid" and "content" stay in it for later requests, and the next
     * comment overwrites them.
     */
    private void submitComment(String content) {
        map.put("rid", "");
        map.put("content", content);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.showInfoToast("评论成功");
                // The local increment updates the badge and placeholder right away. For example, a
                // count of "0" becomes "1", which hides "no comments" and shows the list.
                int comment = StringUtil.getInt(detailBean.getComment_num());
                comment++;
                detailBean.setComment_num("" + comment);
                setPjBTv();

                // The reload then replaces detailBean with the server's counts and comment list,
                // overriding the local increment.
                initData();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }
}
