/*
 * Drives a login screen with two modes, SMS code and password, chosen by the tag on loginDesc1,
 * which toggleView switches between "sms" and "pwd". initView deletes the stored token and profile
 * keys, keeps "user_name" to prefill the phone box, and puts the device IP into smsMap. Text
 * watchers restyle the login button and the code link as the user types. The code link runs
 * sendSMSCode, then getSMSCode; on success that stores smsKey and starts a 60-second countdown.
 * The login button fills map and posts it; on success the returned member fields go into
 * preferences, "login_success_event" is posted and back(null) is called.
 */
package com.obtevik.czly.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.MemberBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.AnimationUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.CustomEditText;
import com.obtevik.czly.views.KeyboardLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phoneEt)
    CustomEditText phoneEt;
    @BindView(R.id.smsEt)
    CustomEditText smsEt;
    @BindView(R.id.getSMSCodeTv)
    TextView getSMSCodeTv;
    @BindView(R.id.pwdEt)
    CustomEditText pwdEt;
    @BindView(R.id.forgetPwdTv)
    TextView forgetPwdTv;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.wechatIBtn)
    ImageButton wechatIBtn;
    @BindView(R.id.smsLoginLay)
    LinearLayout smsLoginLay;
    @BindView(R.id.pwdLoginLay)
    LinearLayout pwdLoginLay;
    @BindView(R.id.pwdShowBtn)
    ImageButton pwdShowBtn;
    @BindView(R.id.login_desc1)
    TextView loginDesc1;
    @BindView(R.id.loginSwitchBtn)
    Button loginSwitchBtn;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.rootLayout)
    KeyboardLayout rootLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * These input strings are shared by the watchers, the click handlers and the request builders,
     * and each of them overwrites them, so they always hold the value read by the latest event.
     */
    private String phoneStr;
    private String smsCodeStr;
    private String pwdStr;
    private CountDownTimer timer;
    /**
     * Body of both login requests; the same map is reused, so a key put for one mode stays in it
     * when the other mode posts later.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * "ip" is set once in initView, while "tel" and "type" are rewritten on every code request.
     */
    private Map<String, String> smsMap = new HashMap<>();
    /**
     * Key returned by the code request and sent as "smskey" at SMS login; if a code request fails
     * it is reloaded from the stored "sms_key".
     */
    private String smsKey;
    //初始密码为不可见
    private boolean isShow = false;

    @Override
    protected int setLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void setStatusBar() {
        // Immersion styling is applied only when the base class provides a toolbar.
        if (toolbar != null) mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        super.initView();

        PreferUtil.deletePreferValue("session_token");

        // "user_name" is not among the deleted keys, so the phone saved by the last successful
        // login is prefilled here.
        String phone = PreferUtil.getPreferValue("user_name");

        phoneEt.setText(phone);

        //获取IP地址
        String ip2Wifi = HttpUtil.getIp2Wifi(context);

        smsMap.put("ip", ip2Wifi);

        // When the caller passes the logout flag, the same string is re-posted as an event so
        // other listeners learn of the logout.
        String flag = getIntent().getStringExtra("flag");

        if (StringUtil.getString(flag).equals("logout_success_event")) {

            EventUtil.postMessageEvent(flag);

        }

        //清除用户信息
        clearUserInfo();
    }

    private void clearUserInfo() {
        PreferUtil.deletePreferValue("user_icon");
        PreferUtil.deletePreferValue("user_id");
        PreferUtil.deletePreferValue("user_nickname");
        PreferUtil.deletePreferValue("session_token");
    }

    @Override
    protected void initListener() {

        // While the keyboard is open, the content gets bottom padding equal to the keyboard height
        // so the lower fields can scroll above it; the padding is removed when it closes.
        rootLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShowing, int keyboardHeight) {

                if (isShowing) {
                    // 关键是这一行
                    contentLayout.setPadding(0, 0, 0, keyboardHeight);

                    // Posted to the view's queue so the scroll runs after the padding change has
                    // been handled, instead of using the old scroll range.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Target is the scroll view's bottom plus the status bar height, which
                            // moves the view to its lowest reachable position.
                            AnimationUtil.scrollToPositionAnim(scrollView, 0, scrollView.getBottom() + ImmersionBar.getStatusBarHeight(LoginActivity.this));
                        }
                    });
                } else {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {

            String tmpPhone = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText inside this method re-enters the watcher with the new text, so the
                // formatted result has to land on a length that neither branch rewrites again.
                tmpPhone = editable.toString().trim();
                pwdStr = Objects.requireNonNull(pwdEt.getText()).toString().trim().replace(" ", "");

                if (!StringUtil.isEmpty(tmpPhone)) {
                    // Exactly 11 characters is taken as a complete number: it is formatted, the
                    // code link is tinted as active, and the button looks enabled only if the
                    // password already has at least 6 characters.
                    if (tmpPhone.length() == 11) {
                        tmpPhone = StringUtil.getFormatPhone(tmpPhone);

                        phoneEt.setText(tmpPhone);
                        phoneEt.setSelection(tmpPhone.length());

                        getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c2967de));

                        if (pwdStr.length() >= 6) {
                            loginBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                        } else {
                            loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                        }
                    } else if (tmpPhone.length() == 12) {
                        //去除空格
                        tmpPhone = tmpPhone.replace(" ", "");

                        phoneEt.setText(tmpPhone);
                        phoneEt.setSelection(tmpPhone.length());

                        getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c888888));
                    }
                } else {
                    getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c888888));
                    loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are removed before measuring, e.g. phone "138 1234 5678" counts 11 and
                // password "abc123" counts 6, so the button gets the checked background (length >
                // 5 means at least 6).
                phoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim().replace(" ", "");
                pwdStr = editable.toString().trim().replace(" ", "");

                if (!StringUtil.isEmpty(pwdStr)) {
                    pwdShowBtn.setVisibility(View.VISIBLE);

                    if (phoneStr.length() >= 11 && pwdStr.length() > 5) {
                        loginBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        smsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim().replace(" ", "");
                smsCodeStr = editable.toString().trim().replace(" ", "");

                if (!StringUtil.isEmpty(smsCodeStr)) {
                    pwdShowBtn.setVisibility(View.VISIBLE);

                    // An SMS code counts as complete only at exactly 4 characters, together with
                    // at least 11 phone digits.
                    if (phoneStr.length() >= 11 && smsCodeStr.length() == 4) {
                        loginBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    loginBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        // The show/hide button is visible only while the password box has focus.
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdShowBtn.setVisibility(View.VISIBLE);
                } else {
                    pwdShowBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        pwdShowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click flips between plain and masked text and swaps the icon to match.
                isShow = !isShow;
                if (isShow) {
                    pwdShowBtn.setImageResource(R.drawable.login_pwd_show_img);
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdShowBtn.setImageResource(R.drawable.login_pwd_hide_img);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the transformation changes; pwdStr is the
                // value last read by a watcher.
                pwdEt.setSelection(pwdStr.length());
            }
        });
    }

    @OnClick({R.id.getSMSCodeTv, R.id.forgetPwdTv, R.id.loginSwitchBtn, R.id.loginBtn, R.id.registerTv, R.id.wechatIBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getSMSCodeTv:
                phoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim().replace(" ", "");

                if (!StringUtil.isEmpty(phoneStr)) {

                    // The code is requested only for exactly 11 characters that also pass
                    // isPhoneNumber; otherwise focus goes back to the phone box.
                    if (11 != phoneStr.length()) {
                        phoneEt.requestFocus();
                        return;
                    }
                    if (!StringUtil.isPhoneNumber(phoneStr)) {
                        phoneEt.requestFocus();
                        return;
                    }
                    // During the countdown the link shows the seconds text instead of login_desc3,
                    // so further taps send nothing until onFinish restores the label.
                    if (getSMSCodeTv.getText().toString().contains(getString(R.string.login_desc3))) {
                        smsEt.requestFocus();
                        sendSMSCode();
                    }
                }
                break;
            case R.id.loginSwitchBtn:
                toggleView();
                break;
            case R.id.loginBtn:

                // The tag toggled by toggleView decides which form is validated and posted.
                if (loginDesc1.getTag().equals("sms")) {
                    LoginForSMS();
                } else if (loginDesc1.getTag().equals("pwd")) {
                    LoginForPWD();
                }
                break;
            case R.id.registerTv:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
        }
    }

    /**
     * Switching modes swaps the visible layout and clears the input of the mode being hidden;
     * clearing fires that box's watcher with empty text, which resets the button to its normal
     * background.
     */
    private void toggleView() {
        if (loginDesc1.getTag().equals("sms")) {
            loginDesc1.setTag("pwd");
            loginDesc1.setText("密码登录");
            loginSwitchBtn.setText("短信登录");
            smsLoginLay.setVisibility(View.GONE);
            pwdLoginLay.setVisibility(View.VISIBLE);

            smsEt.setText("");
        } else if (loginDesc1.getTag().equals("pwd")) {

            loginDesc1.setTag("sms");
            loginDesc1.setText("验证码登录");
            loginSwitchBtn.setText("账号登录");
            smsLoginLay.setVisibility(View.VISIBLE);
            pwdLoginLay.setVisibility(View.GONE);

            pwdEt.setText("");
        }
    }


    /**
     * Re-reads the phone box, since the field may be stale; on less than 11 digits the cursor is
     * moved to the end so the user can keep typing.
     */
    private void sendSMSCode() {
        phoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim().replace(" ", "");

        if (StringUtil.isEmpty(phoneStr)) {
            phoneEt.requestFocus();
        } else if (phoneStr.length() < 11) {
            phoneEt.requestFocus();
            phoneEt.setSelection(phoneStr.length());
        } else {

            // The keyboard is hidden before the request starts.
            RxKeyboardTool.hideSoftInput(this);
            getSMSCode();
        }
    }

    /**
     * The timer is built once and reused, so a later request restarts the same 60-second count.
     */
    private void sendSMSCountDownTimer() {
        if (timer == null) {
            // 总共60秒，每秒更新一次倒计时文字
            timer = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished / 1000 turns remaining milliseconds into whole seconds,
                    // e.g. 59400 ms shows 59.
                    getSMSCodeTv.setText(getString(R.string.sms_send_code_str, millisUntilFinished / 1000 + ""));
                }

                public void onFinish() {
                    //当倒计时结束时，将按钮设置为可点击状态
                    getSMSCodeTv.setEnabled(true);
                    getSMSCodeTv.setText(R.string.login_desc3);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so ticks do not keep updating the link's text after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void getSMSCode() {
        showWaitDialog(getStr(R.string.register_detection_phone));
        // The current phone and the SMS type constant are added to the shared smsMap, which
        // already holds "ip".
        smsMap.put("tel", phoneStr);
        smsMap.put("type", Constants.SMS_TYPE_2);

        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getSMSCodeUrl(), smsMap, new MyOkHttpInterface() {

            @Override
            public void onSuccess(BaseBean userBean) {
                disWaitDialog();

                ToastUtil.showInfoToast(R.string.sms_code_send_success);

                // smsKey is read from the JSON "info" of the response and persisted, so a later
                // failed code request can still fall back to it.
                smsKey = JSONObject.parseObject(userBean.getInfo()).getString("smsKey");
                PreferUtil.addPreferValue("sms_key", smsKey);
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the link usable at once.
                sendSMSCountDownTimer();
            }

            @Override
            public void onError(int code, String msg) {
                disWaitDialog();

                // Keeps the key from the last successful code request, so a code received earlier
                // can still be used to log in.
                smsKey = PreferUtil.getPreferValue("sms_key");

                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void LoginForSMS() {

        // Phone and code pass through getString2Et here, while the password path only strips
        // spaces.
        phoneStr = StringUtil.getString2Et(Objects.requireNonNull(phoneEt.getText()).toString());
        smsCodeStr = StringUtil.getString2Et(Objects.requireNonNull(smsEt.getText()).toString());

        // A per-number flag stored under "<phone>_app_is_cancel"; when it equals "1" no request is
        // sent and a dialog offers registration.
        String cancelFlag = StringUtil.getString(PreferUtil.getPreferValue(phoneStr + "_app_is_cancel"));

        if (cancelFlag.equals("1")) {
            DialogUtil.showDialog(
                    context, "", "该帐号已注销，请重新注册！", "", "",
                    "立即注册", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RegisterActivity.class);
                            startActivity(intent);
                        }
                    }, false, true);
        } else {
            if (StringUtil.isEmpty(phoneStr)) {
                phoneEt.requestFocus();

            } else if (StringUtil.isEmpty(smsCodeStr)) {
                smsEt.requestFocus();

            } else {
                // The SMS login body combines the phone, the typed code and the key from the last
                // code request.
                map.put("username", phoneStr);
                map.put("smscode", smsCodeStr);
                map.put("smskey", smsKey);

                loginSMSRequest();
            }
        }
    }

    private void LoginForPWD() {

        // Spaces are removed so a formatted number is sent as bare digits.
        phoneStr = Objects.requireNonNull(phoneEt.getText()).toString().replace(" ", "");
        pwdStr = Objects.requireNonNull(pwdEt.getText()).toString().replace(" ", "");

        if (StringUtil.isEmpty(phoneStr)) {
            phoneEt.requestFocus();
        } else if (StringUtil.isEmpty(pwdStr)) {
            pwdEt.requestFocus();
        } else {
            // Both fields must be non-empty; otherwise focus moves to the first empty one and
            // nothing is posted.
            map.put("username", phoneStr);
            map.put("password", pwdStr);
            loginPwdRequest();
        }
    }

    /**
     * 登录
     */
    private void loginSMSRequest() {
        // The wait dialog stays up until one of the callbacks dismisses it.
        showWaitDialog("登录中...");

        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getSMSLoginUrl(), map, new MyOkHttpInterface() {

            @Override
            public void onSuccess(BaseBean userBean) {

                // The "info" JSON is mapped to MemberBean; its key becomes "session_token" and the
                // profile fields are saved under the keys that initView and clearUserInfo delete.
                MemberBean mMemberBean = JSON.parseObject(userBean.getInfo(), MemberBean.class);

                PreferUtil.addPreferValue("session_token", mMemberBean.getKey());
                PreferUtil.addPreferValue("user_id", mMemberBean.getUid());
                PreferUtil.addPreferValue("user_icon", mMemberBean.getAvatar());
                PreferUtil.addPreferValue("user_name", mMemberBean.getUsername());
                PreferUtil.addPreferValue("user_nickname", mMemberBean.getNickname());

                //发送事件
                EventUtil.postMessageEvent("login_success_event");

                disWaitDialog();

                ToastUtil.showInfoToast("登录成功！");

                // Runs only after the preferences are written, so screens reacting to the event
                // can read the new session.
                back(null);
            }

            @Override
            public void onError(int code, String msg) {
                disWaitDialog();

                // Only the server message is shown; the inputs keep their values for another try.
                ToastUtil.showInfoToast(msg);
            }
        });
    }

    private void loginPwdRequest() {
        showWaitDialog("登陆中...");

        // Same as the SMS login flow, but posted to the password login URL with "username" and
        // "password".
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getLoginUrl(), map, new MyOkHttpInterface() {

            @Override
            public void onSuccess(BaseBean userBean) {

                MemberBean mMemberBean = JSON.parseObject(userBean.getInfo(), MemberBean.class);

                // The saved "user_name" is the value initView prefills next time this screen
                // opens.
                PreferUtil.addPreferValue("session_token", mMemberBean.getKey());
                PreferUtil.addPreferValue("user_id", mMemberBean.getUid());
                PreferUtil.addPreferValue("user_icon", mMemberBean.getAvatar());
                PreferUtil.addPreferValue("user_name", mMemberBean.getUsername());
                PreferUtil.addPreferValue("user_nickname", mMemberBean.getNickname());

                //发送事件
                EventUtil.postMessageEvent("login_success_event");

                disWaitDialog();

                ToastUtil.showInfoToast("登录成功！");

                back(null);
            }

            @Override
            public void onError(int code, String msg) {
                disWaitDialog();

                ToastUtil.showInfoToast(msg);
            }
        });
    }

    /**
     * Reacts to "login_success_event" from the event bus, so a login finished elsewhere also leads
     * this screen to call back(null).
     */
    @Override
    public void setMessageEvent(MessageEvent event) {
        //登录成功
        if (event.getAction().equals("login_success_event")) {

            // An event whose payload prints as an empty string is ignored.
            if (StringUtil.isEmpty(event.getT().toString())) return;
            back(null);
        }
    }
}
