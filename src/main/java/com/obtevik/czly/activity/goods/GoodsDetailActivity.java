/*
 * Shows the detail page of one item whose id arrives in the "action_id" extra. initView sizes the
 * body images and then calls initData, which posts that id as "aid" and, on success, parses the
 * reply into detailBean and has updateView fill the banner, prices, badges, body and comment list.
 * detailBean stays null until the first reply, and every click handler returns early until then.
 * The field map is shared by the detail, like and comment requests, so all of them send the same
 * "aid". A comment typed in the edit dialog comes back as a message event, is posted by
 * submitComment and then triggers a full reload.
 */
package com.obtevik.czly.activity.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recTv)
    TextView recTv;
    @BindView(R.id.adTitleTv)
    TextView adTitleTv;
    @BindView(R.id.localTv)
    TextView localTv;
    @BindView(R.id.adMoneyTv)
    TextView adMoneyTv;
    @BindView(R.id.lineMoneyTv)
    TextView lineMoneyTv;
    @BindView(R.id.disCountTv)
    TextView disCountTv;
    @BindView(R.id.remarkLay)
    LinearLayout remarkLay;
    @BindView(R.id.ownerLayout)
    LinearLayout ownerLayout;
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

    /**
     * Null until the first detail reply and replaced on every reload; updateView and the badge
     * methods read it without a null check, so they may only run after a successful load.
     */
    private ArticleDetailBean detailBean;
    /**
     * Created on the first load that has comments and then reused, so a reload only swaps its
     * data.
     */
    private CommentAdapter commentAdapter;
    /**
     * Request parameters shared by initData, submitDig and submitComment. It holds "aid" after
     * initData, and once a comment is sent it also keeps "rid" and "content", which later like and
     * detail requests then send too.
     */
    private Map<String, String> map = new HashMap<>();

    //详情图片宽度高度
    private int imageWidth;
    private int imageHeight;

    /**
     * Collects image URLs from the remark body for the full-screen viewer; rebuilt on each load.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    protected void setStatusBar() {
        if (null != toolbar) {
            mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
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

        // Body images span the screen width minus DeviceUtil.dp2px(context, 40) and are half as
        // tall. If that call returns 120 on a 1080-pixel-wide screen, the width is 960 and the
        // height 480.
        imageWidth = RxDeviceTool.getScreenWidth(context) - DeviceUtil.dp2px(context, 40);
        imageHeight = imageWidth / 2;

        // Must run after the sizes above, because addRemarkView reads them when the reply arrives.
        initData();
    }

    @Override
    protected void initData() {
        String action_id = getIntent().getStringExtra("action_id");
        map.put("aid", action_id);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getArticleDetailUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The whole bean is replaced, so every view is redrawn from the new data rather
                // than merged with the old.
                detailBean = JSON.parseObject(baseBean.getInfo(), ArticleDetailBean.class);
                updateView();
            }

            @Override
            public void onError(int status, String msg) {
                // On failure only a toast appears. Any earlier detailBean is kept, and on a first
                // load it stays null, so the buttons do nothing.
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    @Override
    protected void initListener() {
        rightIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted and the same tag is passed as an extra before MainActivity
                // starts, and this screen then closes.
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
            public void onTranslucentChanged(int translucentValue) {
                // A value from 30 to 254 gives a white toolbar, a visible title and dark
                // status-bar icons; a value below 30 restores the transparent header set in
                // initView. At 255 or above neither branch runs, so the toolbar keeps its last
                // state.
                if (translucentValue < 255 && translucentValue >= 30) {
                    titleTv.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    titleLine.setVisibility(View.VISIBLE);
                    leftIBtn.setImageResource(R.drawable.icon_back_gray);
                    rightIBtn.setImageResource(R.drawable.ico_go_home);
                    mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
                } else if (translucentValue <= 30) {
                    titleTv.setVisibility(View.INVISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    titleLine.setVisibility(View.GONE);
                    leftIBtn.setImageResource(R.drawable.ico_back_bg);
                    rightIBtn.setImageResource(R.drawable.ico_go_home_bg);
                    mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
                }
            }
        });

        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                //查看报名列表
                lookJoin();
            }
        });


        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // Joining needs a login. Without one the user gets a toast and is handed to
                // ActivityUtil.logoutSuccess.
                if (PreferUtil.isLogin()) {
                    joinAd();
                } else {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(GoodsDetailActivity.this);
                }
            }
        });


        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                Intent intent = new Intent(context, CarADCommentActivity.class);
                intent.putExtra("action_id", detailBean.getAid());
                // A RESULT_OK from the comment list under this request code makes onActivityResult
                // reload the detail.
                startActivityForResult(intent, Constants.RESULT_101);
            }
        });


        pjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                if (PreferUtil.isLogin()) {
                    // The dialog's text does not come back here; it arrives in setMessageEvent
                    // under this same action name.
                    BottomViewUtil.showEditDialog(context, "send_comment_car_detail_event");
                } else {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(GoodsDetailActivity.this);
                }
            }
        });


        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                if (PreferUtil.isLogin()) {
                    submitDig();
                } else {
                    ToastUtil.showInfoToast("请登录");
                    ActivityUtil.logoutSuccess(GoodsDetailActivity.this);
                }
            }
        });

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                // Chat needs a service id. With none set, the user only sees a toast.
                if (StringUtil.isEmpty(detailBean.getService_id())) {
                    ToastUtil.showInfoToast("未设置客服人员");
                    return;
                }
                RongIM.getInstance().startPrivateChat(context, detailBean.getService_id(), detailBean.getService_nickname());
            }
        });
    }


    /**
     * Opens the join list for the current aid and expects detailBean to be loaded. It is used both
     * by the owner row and after a successful join.
     */
    private void lookJoin() {
        Intent intent = new Intent(context, CarADJoinActivity.class);
        intent.putExtra("action_id", detailBean.getAid());
        startActivity(intent);
    }

    @Override
    public void setMessageEvent(MessageEvent messageEvent) {
        // Only the comment action is handled, and an empty comment is dropped without a request.
        if (messageEvent.getAction().equals("send_comment_car_detail_event")) {
            String comment = (String) messageEvent.getT();
            if (!StringUtil.isEmpty(comment)) {
                submitComment(comment);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only RESULT_OK under RESULT_101 reloads the detail; every other result goes straight to
        // super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RESULT_101:
                    initData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        // This local list hides the images field, so the banner shows only picurl. Tapping it
        // opens the viewer on that single picture, not on the body images.
        List<String> images = new ArrayList<>();
        images.add(detailBean.getPicurl());
        this.banner.setImages(images).setImageLoader(new BannerImageLoader())
                .setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, ShowImageActivity.class);
                // The list is copied into an ArrayList because putExtra takes that Serializable
                // type rather than a plain List.
                intent.putExtra("list", new ArrayList<>(images));
                intent.putExtra("curr", position);
                startActivity(intent);
            }
        }).start();

        adTitleTv.setText(StringUtil.getString(detailBean.getTitle()));
        localTv.setText(StringUtil.getString(detailBean.getAddress()));

        String s_price = "¥" + StringUtil.getString(detailBean.getS_price());
        adMoneyTv.setText(s_price);

        String y_price = "¥" + StringUtil.getString(detailBean.getY_price());
        lineMoneyTv.setText(y_price);
        // The strike-through flag is ORed into the existing flags, which crosses out the original
        // price; a reload leaves it set.
        lineMoneyTv.setPaintFlags(lineMoneyTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String discount = StringUtil.getString(detailBean.getDiscount()) + "折";
        disCountTv.setText(discount);

        setPjBTv();

        setDig();

        addRemarkView();

        addComment();
    }

    private void setPjBTv() {
        // The comment badge shows "999+" above 999 and the plain count from 1 to 999. At 0 the
        // badge is hidden and the empty text replaces the list. A count below 0 falls into the
        // last branch and is shown as is.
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
        // The like badge uses the same rule without touching any list: for example 1500 shows
        // "999+", 42 shows "42" and 0 hides the badge.
        if (StringUtil.getInt(detailBean.getDigg_num()) > 999) {
            zanBTv.showTextBadge("999+");
        } else if (StringUtil.getInt(detailBean.getDigg_num()) == 0) {
            zanBTv.hiddenBadge();
        } else {
            zanBTv.showTextBadge(StringUtil.getString(detailBean.getDigg_num()));
        }
    }

    private void addRemarkView() {
        // With no news entries the method returns before clearing, so a body from an earlier load
        // stays on screen.
        if (detailBean.getNews() == null || detailBean.getNews().isEmpty())
            return;
        // The views and image URLs are cleared first so a reload does not duplicate the body.
        if (remarkLay.getChildCount() > 0) {
            remarkLay.removeAllViews();
        }
        images.clear();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (NewsBean bean : detailBean.getNews()) {
            // Only "text" and "image" entries with non-empty content make views; any other entry
            // is skipped.
            if (bean.getType().equals("text") && !StringUtil.isEmpty(bean.getContent())) {
                // Inflating against the parent gives the view its layout params, and false keeps
                // it detached so that it is added to remarkLay below.
                View view = inflater.inflate(R.layout.view_text, (ViewGroup) remarkLay.getParent(), false);
                TextView textView = view.findViewById(R.id.textView);
                textView.setText(StringUtil.getString(bean.getContent()));
                remarkLay.addView(view);
            } else if (bean.getType().equals("image") && !StringUtil.isEmpty(bean.getContent())) {
                View view = inflater.inflate(R.layout.view_image, (ViewGroup) remarkLay.getParent(), false);
                SketchImageView imageView = view.findViewById(R.id.imageView);
                // Each image gets a fade-in transition and corners rounded at 14, shaped to the
                // size worked out in initView.
                DisplayOptions options = imageView.getOptions();
                options.setDisplayer(new TransitionImageDisplayer());
                options.setShaper(new RoundRectImageShaper(14f));
                options.setShapeSize(imageWidth, imageHeight);
                imageView.displayImage(bean.getContent());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer at the last index whose URL matches this image. It
                        // defaults to 0 when nothing matches.
                        int p = 0;
                        for (int i = 0; i < images.size(); i++) {
                            String url = images.get(i);
                            if (bean.getContent().equals(url)) {
                                p = i;
                            }
                        }
                        ActivityUtil.showBigImage(context, images, p);
                    }
                });
                remarkLay.addView(view);
                // URLs are appended in on-screen order. Click handlers read this field when
                // tapped, so they see the complete list.
                images.add(bean.getContent());
            }
        }
    }

    private void addComment() {
        // With zero comments the adapter is neither made nor cleared, and setPjBTv has already
        // hidden the list.
        if (StringUtil.getInt(detailBean.getComment_num()) > 0) {
            if (commentAdapter == null) {
                setLinearLayoutManager(context, recyclerView);
                commentAdapter = new CommentAdapter();
                recyclerView.setAdapter(commentAdapter);
            }
            commentAdapter.setNewData(detailBean.getComments());
        }
    }

    /**
     * The list cannot scroll vertically and nested scrolling is off, so it lays out in full inside
     * the outer scroll view; new items animate in 100 ms.
     */
    private void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(100);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void joinAd() {
        // A local map holding only "aid", separate from the shared field.
        Map<String, String> map = new HashMap<>();
        map.put("aid", detailBean.getAid());
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarADJoinUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("报名成功");
                // Success leads straight to the join list, while a failure message goes to a
                // prompt dialog rather than a toast.
                lookJoin();
            }

            @Override
            public void onError(int status, String msg) {
                DialogUtil.showPromptDialog(context, msg);
            }
        });
    }

    private void submitDig() {
        // On success the like count is raised locally with no reload: "999" becomes 1000, so the
        // badge turns to "999+".
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getDigUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("点赞成功");
                int num = StringUtil.getInt(detailBean.getDigg_num()) + 1;
                detailBean.setDigg_num(num + "");
                setDig();
            }

            @Override
            public void onError(int status, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void submitComment(String comment) {
        // The empty "rid" and the text are written into the shared map, so the comment is sent
        // with the current "aid".
        map.put("rid", "");
        map.put("content", comment);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCommentUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtil.showInfoToast("评论成功");
                int num = StringUtil.getInt(detailBean.getComment_num()) + 1;
                // The count is raised and the badge updated at once, and the reload that follows
                // then replaces the bean with the server's data.
                detailBean.setComment_num(num + "");
                setPjBTv();
                initData();
            }

            @Override
            public void onError(int status, String msg) {
                ToastUtil.showInfoToast(msg);
            }
        });
    }
}
