/*
 * Drives the account tab. A header shows either the stored user's icon, nickname and account name,
 * or a login button. One summary card shows the user's first car, and a set of tiles opens other
 * screens. Header content comes from PreferUtil values, while the car card comes from an HTTP call
 * whose callback switches between the card and the add-car button. initView fills both only when
 * logged in, and later login, logout and car events reach getMyCar through setMessageEvent, with
 * the context field set by getInstance used for every intent and request.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.login.LoginActivity;
import com.obtevik.czly.activity.my.MyActionActivity;
import com.obtevik.czly.activity.my.MyAddCarActivity;
import com.obtevik.czly.activity.my.MyCarListActivity;
import com.obtevik.czly.activity.my.MyFavActivity;
import com.obtevik.czly.activity.my.MyTaskActivity;
import com.obtevik.czly.activity.news.NewsListActivity;
import com.obtevik.czly.activity.setting.SafeActivity;
import com.obtevik.czly.activity.setting.SettingActivity;
import com.obtevik.czly.activity.setting.UserInfoActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.imageloader.ImagesLoader;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

import org.raphets.roundimageview.RoundImageView;

public class HomeMyCenterFragment extends BaseFragment {
    @BindView(R.id.statusLine)
    View statusLine;
    @BindView(R.id.settingIBtn)
    ImageButton settingIBtn;
    @BindView(R.id.userIconIv)
    RoundImageView userIconIv;
    @BindView(R.id.userNickTv)
    TextView userNickTv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.myFavTv)
    TextView myFavTv;
    @BindView(R.id.myJfTv)
    TextView myJfTv;
    @BindView(R.id.myOrderTv)
    TextView myOrderTv;
    @BindView(R.id.myTaskTv)
    TextView myTaskTv;
    @BindView(R.id.myActTv)
    TextView myActTv;
    @BindView(R.id.myHelpTv)
    TextView myHelpTv;
    @BindView(R.id.addCarBtn)
    Button addCarBtn;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.carIv)
    SketchImageView carIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.modelTv)
    TextView modelTv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.carItemLayout)
    LinearLayout carItemLayout;


    /**
     * The host activity is stored directly on the fragment rather than passed through arguments;
     * an instance recreated by the system without this factory takes it in
     * BaseFragment.onCreateView.
     */
    public static HomeMyCenterFragment getInstance(BaseActivity context) {
        HomeMyCenterFragment fragment = new HomeMyCenterFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes statusLine to the status bar so the header below it is not drawn underneath the
        // status bar.
        ImmersionBar.setTitleBar(getActivity(), statusLine);
    }

    @Override
    protected void initView() {
        // When logged out nothing is set or requested here, so the header and card stay as the
        // layout inflated them until an event calls getMyCar.
        if (PreferUtil.isLogin()) {
            updateUserLogo();
            updateUserNick();
            updateUserName();
            getMyCar();
        }
    }

    /**
     * This and updateUserNick apply the same visibility switch, so either one called alone leaves
     * the name rows and the login button consistent; they differ only in which text they set. The
     * stored "user_name" is shown through StringUtil.getHideStr rather than as stored.
     */
    public void updateUserName() {
        if (PreferUtil.isLogin()) {
            userNameTv.setVisibility(View.VISIBLE);
            userNickTv.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            userNameTv.setText(StringUtil.getHideStr(PreferUtil.getPreferValue("user_name")));
        } else {
            userNameTv.setVisibility(View.GONE);
            userNickTv.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as updateUserName; the stored "user_nickname" value is shown unchanged.
     */
    public void updateUserNick() {
        if (PreferUtil.isLogin()) {
            userNameTv.setVisibility(View.VISIBLE);
            userNickTv.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            userNickTv.setText(PreferUtil.getPreferValue("user_nickname"));
        } else {
            userNameTv.setVisibility(View.GONE);
            userNickTv.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged in, the stored "user_icon" value goes to ImagesLoader together with the default
     * drawable; logged out, the default is set directly, so the previous user's icon does not
     * remain.
     */
    public void updateUserLogo() {
        if (PreferUtil.isLogin()) {
            ImagesLoader.loadIconImage(PreferUtil.getPreferValue("user_icon"), R.drawable.user_icon_default, userIconIv);
        } else {
            userIconIv.setImageResource(R.drawable.user_icon_default);
        }
    }

    /**
     * One handler serves 13 views, and the view id picks the screen. Settings, help and login
     * start through the fragment's startActivity, and the rest through ActivityUtil.startIntent
     * with the host activity.
     */
    @OnClick({R.id.settingIBtn, R.id.userIconIv, R.id.userNickTv, R.id.userNameTv, R.id.myFavTv, R.id.myJfTv, R.id.myOrderTv, R.id.myTaskTv, R.id.myActTv, R.id.myHelpTv, R.id.addCarBtn, R.id.loginBtn, R.id.carListLayout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.settingIBtn:
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;
            // The icon and the nickname both open UserInfoActivity, while the account name opens
            // SafeActivity.
            case R.id.userIconIv:
            case R.id.userNickTv:
                intent.setClass(context, UserInfoActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
            case R.id.userNameTv:
                intent.setClass(context, SafeActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
            case R.id.myFavTv:
                intent.setClass(context, MyFavActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
            // These two tiles only show an info toast and start nothing.
            case R.id.myJfTv:
            case R.id.myOrderTv:
                ToastUtil.showInfoToast("功能研发中,敬请期待~");
                break;
            case R.id.myTaskTv:
                intent.setClass(context, MyTaskActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
            case R.id.myActTv:
                intent.setClass(context, MyActionActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;

            case R.id.myHelpTv:
                intent.setClass(context, NewsListActivity.class);
                // The help screen reuses NewsListActivity, given only a title extra and action_id
                // set to Constants.NEWS_CLASS_HELP.
                intent.putExtra("title", "帮助中心");
                intent.putExtra("action_id", Constants.NEWS_CLASS_HELP);
                startActivity(intent);
                break;
            case R.id.addCarBtn:
                intent.setClass(context, MyAddCarActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
            case R.id.loginBtn:
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                break;
            // carListLayout has no field in this class; only the binder wires its click.
            case R.id.carListLayout:
                intent.setClass(context, MyCarListActivity.class);
                ActivityUtil.startIntent(context, intent);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_my_fragment;
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // Logging in or out, or adding or deleting a car, may change which car comes first, so the
        // summary card is reloaded (logged out, the request fails and the card is hidden).
        if (event.getAction().equals("login_success_event") || event.getAction().equals("logout_success_event") || event.getAction().equals("add_car_success_event") || event.getAction().equals("del_car_success_event")) {
            getMyCar();
        }
    }

    /**
     * Asks for page 1 with one item per page, and only list.get(0) is used. Each response or error
     * leaves exactly one of addCarBtn and carItemLayout visible.
     */
    private void getMyCar() {
        Map<String, String> map = new HashMap<>();
        map.put("perpage", "1");
        map.put("page", "1");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getCarListUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<CarBean> list = JSON.parseArray(bean.getList(), CarBean.class);
                if (list.isEmpty()) {
                    addCarBtn.setVisibility(View.VISIBLE);
                    carItemLayout.setVisibility(View.GONE);
                } else {
                    addCarBtn.setVisibility(View.GONE);
                    carItemLayout.setVisibility(View.VISIBLE);
                    updateMyCarInfo(list.get(0));
                }
            }

            @Override
            public void onError(int code, String message) {
                addCarBtn.setVisibility(View.VISIBLE);
                carItemLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The model line joins colour and model with two spaces, for example "Red" and "SUV" become
     * "Red  SUV".
     */
    private void updateMyCarInfo(final CarBean bean) {
        nameTv.setText(StringUtil.getString(bean.getTitle()));
        modelTv.setText(StringUtil.getString(bean.getVehiclecolor()) + "  " + StringUtil.getString(bean.getVehiclemodels()));
        numberTv.setText(StringUtil.getString(bean.getCar_number()));
        // Adds an empty entry to the car's own picture list so that get(0) below cannot go out of
        // bounds; the same changed bean is later passed to MyAddCarActivity.
        if (bean.getPic().isEmpty()) {
            bean.getPic().add("");
        }
        // The view's own options object is changed in place before displayImage, so each refresh
        // reapplies the transition displayer, the corner radius of 5 and the 160 by 100 shape
        // size.
        DisplayOptions options = carIv.getOptions();
        options.setDisplayer(new TransitionImageDisplayer());
        options.setShaper(new RoundRectImageShaper(5f));
        options.setShapeSize(160, 100);
        carIv.displayImage(StringUtil.getString(bean.getPic().get(0)));

        // The listener is replaced on every refresh and captures this bean, so tapping the card
        // opens MyAddCarActivity with the car currently shown as the "info" extra; putExtra
        // accepting it means CarBean is Serializable or Parcelable.
        carItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyAddCarActivity.class);
                intent.putExtra("info", bean);
                ActivityUtil.startIntent(context, intent);
            }
        });
    }
}
