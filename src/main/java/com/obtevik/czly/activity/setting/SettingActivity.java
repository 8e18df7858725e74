/*
 * Settings screen: a list of fixed entries, each dispatched by the id of its SettingBean, plus a
 * logout button shown only while a user is logged in. initView sets the title and builds the list
 * through initData, and initListener then wires the item taps, so the adapter must exist before
 * listeners are set. Entries open the account and security screens, share an invite text, show web
 * pages in BrowserActivity, or start the update check. The last entry, after a confirmation
 * dialog, flags the account as cancelled and logs out.
 */
package com.obtevik.czly.activity.setting;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.adapter.SettingAdapter;
import com.obtevik.czly.beans.SettingBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.DeviceUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.UpdateAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 设置主界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.logoutBtn)
    Button logoutBtn;

    /**
     * Created in initData; initListener reads it, so initData must run first.
     */
    private SettingAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("设置");

        initData();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's itemLayout child act; any other child view is ignored.
                if (view.getId() == R.id.itemLayout) {
                    Intent intent = new Intent();
                    // Uses the field adapter rather than the callback parameter that shadows it,
                    // so getData yields SettingBean items. The switch keys on the bean id, not the
                    // position, so entries can be reordered safely; for example, position 2 holds
                    // id 4 and shares the app.
                    SettingBean settingBean = SettingActivity.this.adapter.getData().get(position);
                    switch (settingBean.getId()) {
                        case 1:     //帐号设置
                            intent.setClass(context, UserInfoActivity.class);
                            ActivityUtil.startIntent(SettingActivity.this, intent);
                            break;
                        case 2:     //安全中心
                            intent.setClass(context, SafeActivity.class);
                            ActivityUtil.startIntent(SettingActivity.this, intent);
                            break;
                        case 4:     //邀请好友
                            share();
                            break;
                        case 5:     //关于我们
                            intent.setClass(context, BrowserActivity.class);
                            // The page address is the news-detail H5 base URL with a fixed article
                            // id appended; cases 7 and 8 follow the same pattern with their own
                            // ids.
                            intent.putExtra("url", MyApplication.getServerUrl().getNewsDetailH5Url() + Constants.NEWS_AID_GYWM);
                            intent.putExtra("title", "关于我们");
                            startActivity(intent);
                            break;
                        case 6:   //版本更新
                            //  检查版本更新
                            new UpdateAppUtil(SettingActivity.this).sendRequest(true);
                            break;
                        case 7:   //用户协议
                            intent.setClass(context, BrowserActivity.class);
                            intent.putExtra("url", MyApplication.getServerUrl().getNewsDetailH5Url() + Constants.NEWS_AID_YHXY);
                            intent.putExtra("title", "用户协议");
                            startActivity(intent);
                            break;
                        case 8:   //隐私政策
                            intent.setClass(context, BrowserActivity.class);
                            intent.putExtra("url", MyApplication.getServerUrl().getNewsDetailH5Url() + Constants.NEWS_AID_YSZC);
                            intent.putExtra("title", "隐私政策");
                            startActivity(intent);
                            break;
                        case 9:   //用户注销
                            // Without a login there is no account to flag, so the user goes
                            // straight through the logout flow instead of the dialog.
                            if (!PreferUtil.isLogin()) {
                                ActivityUtil.logoutSuccess(SettingActivity.this);
                                return;
                            }
                            DialogUtil.showAgreementDialog(context, "帐号注销", "帐号注销后，将不能继续登录和使用，如需再次车主乐园APP，请重新注册帐号。", "思考一下", "立即注销", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.cancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.cancelDialog();
                                    // The cancelled flag is stored under a key built from the
                                    // current user name plus APP_IS_CANCEL, so it is kept per
                                    // account. The user name is read before logoutSuccess runs.
                                    PreferUtil.addPreferValue(PreferUtil.getPreferValue("user_name") + Constants.APP_IS_CANCEL, "1");
                                    ActivityUtil.logoutSuccess(SettingActivity.this);
                                }
                            }, false, false);
                            break;
                    }
                }
            }
        });
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the cancellation path, this button also finishes the settings screen
                // after the logout flow.
                ActivityUtil.logoutSuccess(SettingActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new SettingAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(100);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(adapter);

        getDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume rather than once, so the button follows a login or logout done
        // on another screen.
        if (PreferUtil.isLogin()) {
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
    }

    /**
     * id
     * 1:帐号设置
     * 2:安全中心
     * 4:邀请好友
     * 5:关于我们
     * 6:版本更新
     * 7:用户协议
     * 8:隐私政策
     * 9:用户注销
     */
    private void getDataList() {
        // Eight entries are built, with ids 1, 2, 4, 5, 6, 7, 8 and 9 and no id 3. Each id must
        // match a case in the click switch, or a tap on that entry does nothing.
        List<SettingBean> list = new ArrayList<>();
        SettingBean settingBean = new SettingBean();
        settingBean.setId(1);
        settingBean.setTitle("帐号设置");
        settingBean.setDesc("");
        // setTopShow is true only for ids 1 and 4.
        settingBean.setTopShow(true);
        list.add(settingBean);

        SettingBean settingBean2 = new SettingBean();
        settingBean2.setId(2);
        settingBean2.setTitle("安全中心");
        settingBean2.setDesc("");
        settingBean2.setTopShow(false);
        list.add(settingBean2);

        SettingBean settingBean4 = new SettingBean();
        settingBean4.setId(4);
        settingBean4.setTitle("邀请好友");
        settingBean4.setDesc("");
        settingBean4.setTopShow(true);
        list.add(settingBean4);

        SettingBean settingBean5 = new SettingBean();
        settingBean5.setId(5);
        settingBean5.setTitle("关于我们");
        settingBean5.setDesc("");
        settingBean5.setTopShow(false);
        list.add(settingBean5);

        SettingBean settingBean6 = new SettingBean();
        settingBean6.setId(6);
        settingBean6.setTitle("版本更新");
        // The version entry shows the installed version name as its description; every other entry
        // has an empty one.
        settingBean6.setDesc(DeviceUtil.getVersionName(context));
        settingBean6.setTopShow(false);
        list.add(settingBean6);

        SettingBean settingBean7 = new SettingBean();
        settingBean7.setId(7);
        settingBean7.setTitle("用户协议");
        settingBean7.setDesc("");
        settingBean7.setTopShow(false);
        list.add(settingBean7);

        SettingBean settingBean8 = new SettingBean();
        settingBean8.setId(8);
        settingBean8.setTitle("隐私政策");
        settingBean8.setDesc("");
        settingBean8.setTopShow(false);
        list.add(settingBean8);

        SettingBean settingBean9 = new SettingBean();
        settingBean9.setId(9);
        settingBean9.setTitle("用户注销");
        settingBean9.setDesc("");
        settingBean9.setTopShow(false);
        list.add(settingBean9);

        adapter.setNewData(list);
    }

    /**
     * 分享应用
     */
    private void share() {
        // The share text ends with the app_update_url preference value, appended after a line
        // break.
        String text = "嗨！我发现一个很好的车主社交平台-车主乐园，快来加入吧！\n" + PreferUtil.getPreferValue("app_update_url");
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        // A plain-text ACTION_SEND lets the system offer any app that accepts shared text.
        textIntent.setType("text/plain");
        startActivityForResult(textIntent, 101);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.setting_activity;
    }
}
