/*
 * Security-center screen with two rows: one shows the stored user name and opens a phone change
 * screen, the other opens a password change screen. Both screens are started for a result, with
 * request codes 101 and 102, and onActivityResult handles each. For 101 it reloads the stored user
 * name; for 102 it takes the new password from the returned intent and posts it to the server. The
 * stored password changes only after the server accepts it.
 */
package com.obtevik.czly.activity.setting;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 安全中心
 */
public class SafeActivity extends BaseActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.itemLayout1)
    LinearLayout itemLayout1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.itemLayout2)
    LinearLayout itemLayout2;

    /**
     * Holds the request body for the password post; newpassword is overwritten on each change, so
     * only the latest value is sent.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("安全中心");

        tv1.setText(StringUtil.getHideStr(PreferUtil.getPreferValue("user_name")));
        tv2.setText("请点击修改");
    }

    @Override
    protected void initListener() {
        itemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviseUserPhone();
            }
        });
        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviseUserPwd();
            }
        });
    }

    /**
     * 修改手机号
     */
    public void reviseUserPhone() {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        intent.putExtra("title", "手机号");
        intent.putExtra("type", "user_name");
        intent.putExtra("content", tv1.getText().toString());
        startActivityForResult(intent, 101);
    }

    /**
     * 修改密码
     */
    public void reviseUserPwd() {
        Intent intent = new Intent(context, UpdateContentActivity.class);
        intent.putExtra("title", "密码");
        intent.putExtra("type", "user_pwd");
        // The password screen starts empty, so no old password is passed to it.
        intent.putExtra("content", "");
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored for both request codes, but super still runs
        // for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The new value is read from preferences rather than from data, so the returned
                // intent is not used here; an empty stored value leaves the old text on screen.
                String user_name = PreferUtil.getPreferValue("user_name");
                if (!StringUtil.isEmpty(user_name)) {
                    tv1.setText(StringUtil.getHideStr(user_name));
                }
            } else if (requestCode == 102) {
                if (data != null) {
                    // An empty or missing user_pwd extra sends nothing, so the server is never
                    // asked to set a blank password.
                    String user_pwd = StringUtil.getString(data.getStringExtra("user_pwd"));
                    if (!StringUtil.isEmpty(user_pwd)) {
                        map.put("newpassword", user_pwd);
                        updateUserInfo();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 密码修改
     */
    private void updateUserInfo() {
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getUpdatePwdUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                //更新登录密码，服务器确认后才保存
                PreferUtil.addPreferValue("user_pwd", map.get("newpassword"));
                ToastUtil.showInfoToast("密码更新成功");
            }

            @Override
            public void onError(int code, String content) {
                // The server's error text is not shown, only a fixed failure message, and the
                // stored password stays as it was.
                ToastUtil.showInfoToast("密码更新失败");
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.safe_activity;
    }
}
