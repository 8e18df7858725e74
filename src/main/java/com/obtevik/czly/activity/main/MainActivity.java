package com.obtevik.czly.activity.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vondear.rxtool.RxActivityTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.activity.rongim.event.RongCloudEvent;
import com.obtevik.czly.activity.rongim.plugin.MyExtensionModule;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.TabBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.fragment.HomeCarADFragment;
import com.obtevik.czly.fragment.HomeFragment;
import com.obtevik.czly.fragment.HomeMyCenterFragment;
import com.obtevik.czly.fragment.HomeOwnerFragment;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.BadgeUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.FileDirProvider;
import com.obtevik.czly.utils.PermissionsUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.utils.UpdateAppUtil;
import com.obtevik.czly.views.HackyViewPager;
import com.obtevik.czly.views.tablayout.CommonTabLayout;
import com.obtevik.czly.views.tablayout.listener.CustomTabEntity;
import com.obtevik.czly.views.tablayout.listener.OnTabSelectListener;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionCallback;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vPager)
    HackyViewPager mPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    private HomeFragment homeFragment;
    private HomeCarADFragment homeCarADFragment;
    private HomeOwnerFragment homeOwnerFragment;
    private HomeMyCenterFragment homeMyCenterFragment;

    private int index;
    private IUnReadMessageObserver unReadMessageObserver;

    @Override
    protected void initView() {
        mPager.setLocked(true);
        initData();
    }

    @Override
    protected void initData() {
        FileDirProvider.createDirs(this);
        initTabLayout();
        addFragment();
        getPhoneState();
        if (PreferUtil.isLogin()) {
            getRongIMToken();
        }
        if (PreferUtil.isFirstOpen()) {
            showAgreementDialog();
        }
    }

    private void initTabLayout() {
        // tab 标题
        List<String> mTitles = new ArrayList<>();
        mTitles.add("首页");
        mTitles.add("车身广告");
        mTitles.add("消息");
        mTitles.add("车友圈");
        mTitles.add("我的");

        // tab 未选中图标
        List<Integer> unSelectedIcons = new ArrayList<>();
        unSelectedIcons.add(R.drawable.main_tab_normal1);
        unSelectedIcons.add(R.drawable.main_tab_normal2);
        unSelectedIcons.add(R.drawable.main_tab_normal3);
        unSelectedIcons.add(R.drawable.main_tab_normal4);
        unSelectedIcons.add(R.drawable.main_tab_normal5);

        // tab 选中图标
        List<Integer> selectedIcons = new ArrayList<>();
        selectedIcons.add(R.drawable.main_tab_checked1);
        selectedIcons.add(R.drawable.main_tab_checked2);
        selectedIcons.add(R.drawable.main_tab_checked3);
        selectedIcons.add(R.drawable.main_tab_checked4);
        selectedIcons.add(R.drawable.main_tab_checked5);

        // 构建 tab 布局
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            TabBean tabBean = new TabBean();
            tabBean.setTitle(mTitles.get(i));
            tabBean.setUnSelectedIcon(unSelectedIcons.get(i));
            tabBean.setSelectedIcon(selectedIcons.get(i));
            mTabEntities.add(tabBean);
        }
        tabLayout.setTabData(mTabEntities);
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                index = position;
                viewpagerBtmTxt(position);
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                    case 1:
                        mPager.setCurrentItem(position);
                        break;
                    case 2:
                        // 消息 tab 不对应页面：恢复当前页面对应的 tab，再打开会话列表
                        if (index == 2) {
                            tabLayout.setCurrentTab(3);
                        } else if (index == 3) {
                            tabLayout.setCurrentTab(4);
                        } else {
                            tabLayout.setCurrentTab(index);
                        }
                        startConversationList();
                        break;
                    case 3:
                        mPager.setCurrentItem(2);
                        break;
                    case 4:
                        mPager.setCurrentItem(3);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {}
        });

        unReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (i > 0) {
                    BadgeUtil.setBadgeCount(context, i);
                    tabLayout.showMsg(2, i);
                    tabLayout.setMsgMargin(2, -10, 5);
                } else {
                    BadgeUtil.setBadgeCount(context, 0);
                    tabLayout.hideMsg(2);
                }
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, Conversation.ConversationType.PRIVATE);
    }

    public void goCarAdPage() {
        mPager.setCurrentItem(1);
        tabLayout.setCurrentTab(1);
    }

    private void addFragment() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        homeFragment = HomeFragment.getInstance(this);
        homeCarADFragment = HomeCarADFragment.getInstance(this);
        homeOwnerFragment = HomeOwnerFragment.getInstance(this);
        homeMyCenterFragment = HomeMyCenterFragment.getInstance(this);
        mFragments.add(homeFragment);
        mFragments.add(homeCarADFragment);
        mFragments.add(homeOwnerFragment);
        mFragments.add(homeMyCenterFragment);

        viewpagerBtmTxt(0);
        mPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mFragments));
        mPager.setOffscreenPageLimit(3);
    }

    private void viewpagerBtmTxt(int flag) {
        switch (flag) {
            case 0://首页
                refreshStatusBarDarkFont(true);
                break;
            case 1://车身广告
                refreshStatusBarDarkFont(true);
                break;
            case 2://车友圈
                refreshStatusBarDarkFont(true);
                break;
            case 3://个人中心
                refreshStatusBarDarkFont(false);
                break;

        }
    }

    protected void refreshStatusBarDarkFont(boolean isDarkFont) {
        if (isDarkFont) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).navigationBarAlpha(1f).init();
        } else {
            mImmersionBar.statusBarDarkFont(false).navigationBarAlpha(1f).init();
        }
    }

    public void updateApp() {
        new UpdateAppUtil(this).sendRequest(false);
    }

    /**
     * 获取手机状态权限，获得后检查更新
     */
    private void getPhoneState() {
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            updateApp();
        } else {
            PermissionsUtil.getPermission(context, Manifest.permission.READ_PHONE_STATE,
                    new PermissionCallback() {
                        @Override
                        public void onClose() {}

                        @Override
                        public void onFinish() {
                            updateApp();
                        }

                        @Override
                        public void onDeny(String permission, int position) {}

                        @Override
                        public void onGuarantee(String permission, int position) {}
                    });
        }
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "login_success_event":
                updateUserInfo();
                getRongIMToken();
                break;
            case "logout_success_event":
                updateUserInfo();
                RongIM.getInstance().disconnect();
                break;
            case "update_user_logo":
                homeMyCenterFragment.updateUserLogo();
                break;
            case "update_user_phone":
                homeMyCenterFragment.updateUserName();
                break;
            case "update_user_nick":
                homeMyCenterFragment.updateUserNick();
                break;
            case "go_home_nick":
            case "go_home_event":
                mPager.setCurrentItem(0);
                tabLayout.setCurrentTab(0);
                break;
        }
    }

    private void updateUserInfo() {
        homeMyCenterFragment.updateUserNick();
        homeMyCenterFragment.updateUserLogo();
        homeMyCenterFragment.updateUserName();
    }

    private void getRongIMToken() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", PreferUtil.getPreferValue("user_id"));
        params.put("member_name", PreferUtil.getPreferValue("user_nickname"));
        params.put("portraitUri", PreferUtil.getPreferValue("user_icon"));
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getRongIMTokenUrl(), params,
                new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        String info = baseBean.getInfo();
                        JSONObject jsonObject = JSON.parseObject(info);
                        final String token = jsonObject.getString("token");
                        PreferUtil.addPreferValue("rong_im_token", token);
                        rongIMConnect(token);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showInfoToast(msg);
                    }
                }
        );
    }

    private void rongIMConnect(final String token) {
        if (StringUtil.isEmpty(token)) {
            return;
        }
        RongIM.connect(StringUtil.getString(token), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // 令牌无效（过期或不属于本应用）：不再用它重连，下次启动或登录时重新获取
                PreferUtil.addPreferValue("rong_im_token", "");
            }

            @Override
            public void onSuccess(String userid) {
                RongIM.getInstance().enableNewComingMessageIcon(true);//开启新消息提醒
                RongIM.getInstance().enableUnreadMessageIcon(true);//开启未读消息数显示
                Uri uri = Uri.parse(PreferUtil.getPreferValue("user_icon"));
                UserInfo userInfo = new UserInfo(PreferUtil.getPreferValue("user_id"), PreferUtil.getPreferValue("user_nickname"), uri);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                registerExtensionPlugin();
                RongCloudEvent.init(MyApplication.getInstance());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    // 用自定义扩展模块替换默认扩展模块
    private void registerExtensionPlugin() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    private void startConversationList() {
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);//私聊会话不聚合显示
        RongIM.getInstance().startConversationList(context, map);
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments;

        MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void showAgreementDialog() {
        DialogUtil.showAgreementDialog(context, "温馨提示",
                "尊敬的用户，我们非常重视保护您的隐私，在使用车主乐园APP服务前，请认真阅读<font color=\"#2967de\">《车主乐园用户协议及隐私政策》</font>全部内容，我们需要取得您的同意，方可继续为您提供服务。",
                "暂不同意", "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, BrowserActivity.class);
                        intent.putExtra("url", MyApplication.getServerUrl().getNewsDetailH5Url() + Constants.NEWS_AID_YSXY);
                        intent.putExtra("title", "用户协议及隐私政策");
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancelDialog();
                        PreferUtil.addPreferValue("is_first_open", "");
                        RxActivityTool.AppExit(context);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // 同意
                        PreferUtil.addPreferValue("is_first_open", "1");
                        DialogUtil.cancelDialog();
                    }
                }, true, false);
    }

    private boolean finishCount = false;
    protected void confirmExit() {
        if (finishCount) {
            moveTaskToBack(true);
        } else {
            finishCount = true;
            ToastUtil.showInfoToast(getStr(R.string.logout));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCount = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_activity;
    }
}
