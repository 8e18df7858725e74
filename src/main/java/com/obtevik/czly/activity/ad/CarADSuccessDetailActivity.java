/*
 * Shows one article detail for the "action_id" intent extra: initData posts it as "aid", parses
 * the reply into detailBean, and updateView fills the banner, title, favourite icon, comment and
 * like badges, rich body and comment list. Favourite, like and comment actions post to their
 * endpoints with the same shared parameter map and, on success, patch detailBean and the badges.
 * Comments are typed in a bottom dialog that answers through a message event, handled in
 * setMessageEvent, after which the detail is fetched again. A scroll listener switches the toolbar
 * between a transparent and a white style.
 */
package com.obtevik.czly.activity.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.obtevik.czly.imageloader.ImagesLoader;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.TranslucentScrollView;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarADSuccessDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.homeAdBtn)
    TextView homeAdBtn;
    @BindView(R.id.adTitleTv)
    TextView adTitleTv;
    @BindView(R.id.adRemarkLay)
    LinearLayout adRemarkLay;
    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.emptyCommentTv)
    TextView emptyCommentTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollerView)
    TranslucentScrollView scrollerView;
    @BindView(R.id.joinBtn)
    Button joinBtn;
    @BindView(R.id.favBtn)
    ImageButton favBtn;
    @BindView(R.id.pjBtn)
    ImageButton pjBtn;
    @BindView(R.id.zanBtn)
    ImageButton zanBtn;
    @BindView(R.id.zanBTv)
    BGABadgeTextView zanBTv;
    @BindView(R.id.pjBTv)
    BGABadgeTextView pjBTv;

    /**
     * Request parameters shared by every post from this screen; keys added by one request ("type",
     * "rid", "content") stay in the map and go out with later requests, including reloads.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Last parsed server reply; it is null until the first fetch succeeds, which is why each click
     * handler returns early while it is null.
     */
    private ArticleDetailBean detailBean;
    /**
     * Created on the first detail that has comments and reused on reloads, so new data replaces
     * the items instead of rebuilding the list.
     */
    private CommentAdapter commentAdapter;

    @Override
    protected void setStatusBar() {
        // The immersion bar is configured only when the base layout supplied a toolbar; it starts
        // with light status bar icons over the transparent header.
        if (toolbar != null) {
            mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with a transparent toolbar and light icons so the banner shows through, and keeps
        // the title text hidden until the scroll listener reveals it; the fetch begins once the
        // views exist.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        leftIBtn.setImageResource(R.drawable.ico_back_bg);
        rightIBtn.setVisibility(View.VISIBLE);
        rightIBtn.setImageResource(R.drawable.ico_go_home_bg);
        titleLine.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        setTitleTv("详情");
        initData();
    }

    @Override
    protected void initListener() {
        rightIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the event, passes the same tag to MainActivity in the intent, then closes
                // this screen.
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
                // Alpha from 30 to 254 switches to the white bar with dark icons and a visible
                // title, and alpha below 30 restores the transparent style. Because of the check
                // order, 30 takes the first branch, and 255 matches neither branch, so the last
                // style stays.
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
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                // The dialog reports the typed text back under this event name, which
                // setMessageEvent matches before calling submitComment.
                BottomViewUtil.showEditDialog(context, "send_comment_car_detail_success_event");
            }
        });
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                Intent intent = new Intent(context, CarADCommentActivity.class);
                intent.putExtra("action_id", detailBean.getAid());
                // The comment list screen is opened for a result so that a RESULT_OK return
                // triggers a fresh fetch in onActivityResult.
                startActivityForResult(intent, Constants.RESULT_101);
            }
        });
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                submitFav();
            }
        });
        pjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                BottomViewUtil.showEditDialog(context, "send_comment_car_detail_success_event");
            }
        });
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean == null) return;
                submitDig();
            }
        });
    }

    @Override
    protected void initData() {
        String action_id = getIntent().getStringExtra("action_id");
        // The id is stored under "aid" in the shared map, so later favourite, like and comment
        // posts reuse it without setting it again.
        map.put("aid", action_id);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Each successful fetch replaces detailBean wholesale, discarding any counts
                // changed locally.
                detailBean = JSON.parseObject(baseBean.getInfo(), ArticleDetailBean.class);
                updateView();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        final ArrayList<String> images = new ArrayList<>();
        // Blank entries are dropped so the banner and the image viewer receive the same list and
        // click positions match; images is final because the click listener captures it.
        for (String url : detailBean.getPhotourl()) {
            if (!StringUtil.isEmpty(url)) {
                images.add(url);
            }
        }
        banner.setImages(images).setImageLoader(new BannerImageLoader()).setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("list", images);
                intent.putExtra("curr", position);
                startActivity(intent);
            }
        }).start();
        adTitleTv.setText(StringUtil.getString(detailBean.getTitle()));
        if (detailBean.getIsfav() == 1) {
            favBtn.setImageResource(R.drawable.fav_check);
        } else {
            favBtn.setImageResource(R.drawable.fav_normal);
        }
        setPjBTv();
        setDig();
        addRemarkView();
        addComment();
    }

    @Override
    public void setMessageEvent(MessageEvent messageEvent) {
        // Only the comment dialog's event is handled, and empty text sends nothing.
        if (messageEvent.getAction().equals("send_comment_car_detail_success_event")) {
            String content = (String) messageEvent.getT();
            if (!StringUtil.isEmpty(content)) {
                submitComment(content);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only when the comment screen returned RESULT_OK for the RESULT_101 request.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RESULT_101) {
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.car_ad_success_detail_activity;
    }

    private void submitFav() {
        // The same endpoint both adds and removes the favourite; the local isfav flag decides
        // which message, icon and event follow. "type" is added to the shared map and stays there
        // for later posts.
        map.put("type", Constants.FAV_TYPE_SUCCESS);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddFavUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Toggle example: isfav 0 becomes 1 with the checked icon and an add event; isfav
                // 1 becomes 0 with the normal icon and a remove event.
                if (detailBean.getIsfav() == 0) {
                    ToastUtil.showInfoToast("已收藏");
                    favBtn.setImageResource(R.drawable.fav_check);
                    detailBean.setIsfav(1);
                    EventUtil.postMessageEvent("add_fav_event","2");
                } else {
                    ToastUtil.showInfoToast("已取消收藏");
                    favBtn.setImageResource(R.drawable.fav_normal);
                    detailBean.setIsfav(0);
                    EventUtil.postMessageEvent("del_fav_event","2");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void setPjBTv() {
        // Counts above 999 are capped, so 1500 shows "999+"; zero hides the badge and shows the
        // empty text instead of the list; any other value, such as 12, is shown as is. The
        // visibility set here is what hides old items, because addComment leaves the adapter
        // untouched at zero.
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

    private void addComment() {
        // The list is filled only when the count is positive; at zero the adapter keeps its
        // previous items, but setPjBTv has already hidden the list.
        if (StringUtil.getInt(detailBean.getComment_num()) > 0) {
            if (commentAdapter == null) {
                setLinearLayoutManager(context, recyclerView);
                commentAdapter = new CommentAdapter();
                recyclerView.setAdapter(commentAdapter);
            }
            commentAdapter.setNewData(detailBean.getComments());
        }
    }

    /*线性布局*/

    private void setLinearLayoutManager(Context context, RecyclerView mRecyclerView) {
        // Vertical scrolling and nested scrolling are turned off, so the list lays out all its
        // items inside the outer scroll view, which does the scrolling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(100);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setDig() {
        // Same capping as the comment badge: for example, 0 hides the badge and 1000 shows "999+".
        if (StringUtil.getInt(detailBean.getDigg_num()) > 999) {
            zanBTv.showTextBadge("999+");
        } else if (StringUtil.getInt(detailBean.getDigg_num()) == 0) {
            zanBTv.hiddenBadge();
        } else {
            zanBTv.showTextBadge(StringUtil.getString(detailBean.getDigg_num()));
        }
    }

    private void addRemarkView() {
        if (detailBean.getNews() != null && !detailBean.getNews().isEmpty()) {
            // Old children are cleared so a reload does not append a second copy; when news is
            // null or empty, the previous content stays in place.
            if (adRemarkLay.getChildCount() > 0) {
                adRemarkLay.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            for (NewsBean bean : detailBean.getNews()) {
                // Only "text" and "image" entries with content are rendered; entries of any other
                // type are skipped.
                if (bean.getType().equals("text") && !StringUtil.isEmpty(bean.getContent())) {
                    // The parent is passed only to produce layout params, and attachToRoot is
                    // false, so the view is added to adRemarkLay explicitly below.
                    View view = inflater.inflate(R.layout.view_text, (ViewGroup) adRemarkLay.getParent(), false);
                    TextView textView = view.findViewById(R.id.textView);
                    textView.setText(StringUtil.getString(bean.getContent()));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.c666666));
                    adRemarkLay.addView(view);
                } else if (bean.getType().equals("image") && !StringUtil.isEmpty(bean.getContent())) {
                    View view = inflater.inflate(R.layout.view_image, (ViewGroup) adRemarkLay.getParent(), false);
                    ImageView imageView = view.findViewById(R.id.imageView);
                    ImagesLoader.loadTopImageToUrl(bean.getContent(), imageView);
                    adRemarkLay.addView(view);
                }
            }
        }
    }

    private void submitDig() {
        // Posts the shared map as is, including keys left by earlier requests. On success the
        // local like count goes up by one, for example "7" becomes "8", and the badge is redrawn.
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDigUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("点赞成功");
                int dig_num = StringUtil.getInt(detailBean.getDigg_num()) + 1;
                detailBean.setDigg_num(dig_num + "");
                setDig();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void submitComment(String content) {
        // Sets "rid" to empty and puts the text under "content" in the shared map. On success the
        // local count rises by one and the badge updates at once, then initData refetches and
        // replaces detailBean with the server's list and count.
        map.put("rid", "");
        map.put("content", content);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("评论成功");
                int comment_num = StringUtil.getInt(detailBean.getComment_num()) + 1;
                detailBean.setComment_num(comment_num + "");
                setPjBTv();
                initData();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }
}
