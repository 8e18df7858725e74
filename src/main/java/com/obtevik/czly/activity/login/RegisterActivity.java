/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code, a password and a
 * plate number. The four text watchers each re-read every field into shared string fields with
 * spaces stripped, and repaint the register button as normal or checked from the same length
 * rules. Tapping the get-code text checks the phone number, posts an SMS request, keeps the
 * returned smsKey and starts a 60-second countdown on that text. The register button reads the
 * cached strings and, if none is empty, posts them together with smsKey. On success it stores the
 * member data in preferences, posts a login event and leaves the screen.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.BrowserActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.MemberBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.AnimationUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.CustomEditText;
import com.obtevik.czly.views.KeyboardLayout;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.phoneEt)
    CustomEditText phoneEt;
    @BindView(R.id.pwdEt)
    CustomEditText pwdEt;
    @BindView(R.id.carNumEt)
    CustomEditText carNumEt;
    @BindView(R.id.registerBtn)
    Button registerBtn;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rootLayout)
    KeyboardLayout rootLayout;
    @BindView(R.id.pwdShowBtn)
    ImageButton pwdShowBtn;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.smsEt)
    CustomEditText smsEt;
    @BindView(R.id.getSMSCodeTv)
    TextView getSMSCodeTv;
    @BindView(R.id.xieyiTv)
    TextView xieyiTv;

    /**
     * Request parameters for registration; the same map is refilled on every attempt, so each key
     * is overwritten rather than added again.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Request parameters for the SMS code request, refilled on every tap that passes the phone
     * checks.
     */
    private Map<String, String> smsMap = new HashMap<>();
    /**
     * Cached field values, trimmed and with every space removed; they stay null until a watcher or
     * the get-code tap first assigns them, and register() reads only these, not the views.
     */
    private String phoneStr, smsCodeStr, pwdStr, carNumStr;
    /**
     * Whether the password is shown as plain text; starts hidden and is flipped on each tap of the
     * eye button.
     */
    private boolean isShow = false;
    /**
     * Key returned with the SMS code response and sent back as "smskey" on registration.
     */
    private String smsKey;
    /**
     * Created on the first successful code request and reused afterwards; start() restarts it from
     * 60 seconds.
     */
    private CountDownTimer timer;
    public static final String TAG = "RegisterActivity";

    @Override
    protected void setStatusBar() {
        // The status bar is only styled when the base class supplies a toolbar.
        if (toolbar != null) {
            mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        //软键盘弹出、隐藏的监听
        rootLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // While the keyboard is up, bottom padding equal to its height lets the content
                // scroll above it; the scroll is posted so it runs on a later UI-thread pass,
                // after the padding change.
                if (isActive) {//软键盘显示中
                    contentLayout.setPadding(0, 0, 0, keyboardHeight);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            //内容滚动到底部
                            AnimationUtil.scrollToPositionAnim(scrollView, 0,
                                    scrollView.getBottom() + ImmersionBar.getStatusBarHeight(RegisterActivity.this));
                        }
                    });
                } else {//软件盘未显示
                    // Padding is removed again so no blank space is left once the keyboard hides.
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(null);
            }
        });
        xieyiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //webview打开网页
                Intent intent = new Intent();
                intent.setClass(context, BrowserActivity.class);
                // The agreement page URL is the news-detail page URL with Constants.NEWS_AID_YHXY
                // appended, and it opens in BrowserActivity.
                intent.putExtra("url", MyApplication.getServerUrl().getNewsDetailH5Url() + Constants.NEWS_AID_YHXY);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });

        //输入框监听
        phoneEt.addTextChangedListener(new TextWatcher() {

            // Holds the trimmed phone text, which may be replaced by the reformatted text that is
            // written back to the field.
            String tmpPhone = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All four fields are re-read here, not only the phone, so the button rule below
                // and register() see current values.
                tmpPhone = s.toString().trim();
                phoneStr = tmpPhone.replace(" ", "");
                smsCodeStr = smsEt.getText().toString().trim().replace(" ", "");
                pwdStr = pwdEt.getText().toString().trim().replace(" ", "");
                carNumStr = carNumEt.getText().toString().trim().replace(" ", "");
                if (!StringUtil.isEmpty(tmpPhone)) {
                    // Eleven characters means plain digits; getFormatPhone's result is written
                    // back and the cursor is moved to the end. setText fires this watcher again
                    // with the new text, and that pass only rewrites the field when the trimmed
                    // length is 11 or 12.
                    if (tmpPhone.length() == 11) {
                        tmpPhone = StringUtil.getFormatPhone(tmpPhone);//格式化手机号
                        phoneEt.setText(tmpPhone);
                        phoneEt.setSelection(tmpPhone.length());
                        getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c2967de));
                        // Checked state needs a 4-character code, a password of at least 6 and a
                        // plate of at least 7 characters; for example, plate "ABC1234" (7) passes
                        // and "ABC123" (6) fails.
                        if (smsCodeStr.length()==4 && pwdStr.length()>=6 && carNumStr.length()>6){
                            registerBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                        }else {
                            registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                        }
                    } else if (tmpPhone.length() == 12) {
                        tmpPhone = tmpPhone.replace(" ", "");
                        phoneEt.setText(tmpPhone);
                        phoneEt.setSelection(tmpPhone.length());
                        getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c888888));
                    }
                } else {//手机号设置为空时,验证码和注册按钮状态
                    getSMSCodeTv.setTextColor(ContextCompat.getColor(context, R.color.c888888));
                    registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        smsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = phoneEt.getText().toString().trim().replace(" ", "");
                carNumStr = carNumEt.getText().toString().trim().replace(" ", "");
                pwdStr = pwdEt.getText().toString().trim().replace(" ", "");
                smsCodeStr = s.toString().trim().replace(" ", "");
                // An empty code always leaves the button in its normal state, whatever the other
                // fields hold.
                if (StringUtil.isEmpty(smsCodeStr)) {
                    registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                } else {
                    //注册按钮可用判断，验证码4位、密码至少6位、手机号11位、车牌号7位以上
                    if (smsCodeStr.length() == 4 && phoneStr.length() >= 11 && pwdStr.length() > 5 && carNumStr.length() > 6) {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                }
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = phoneEt.getText().toString().trim().replace(" ", "");
                smsCodeStr = smsEt.getText().toString().trim().replace(" ", "");
                carNumStr = carNumEt.getText().toString().trim().replace(" ", "");
                pwdStr = s.toString().trim().replace(" ", "");
                if (!StringUtil.isEmpty(pwdStr)) {
                    // The eye button appears as soon as the password has text, even if the field
                    // has not been focused.
                    pwdShowBtn.setVisibility(View.VISIBLE);
                    if (phoneStr.length() >= 11 && smsCodeStr.length() == 4 && pwdStr.length() > 5 && carNumStr.length() > 6) {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        carNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = phoneEt.getText().toString().trim().replace(" ", "");
                smsCodeStr = smsEt.getText().toString().trim().replace(" ", "");
                pwdStr = pwdEt.getText().toString().trim().replace(" ", "");
                carNumStr = s.toString().trim().replace(" ", "");
                if (!StringUtil.isEmpty(carNumStr)) {
                    if (carNumStr.length() > 6 && phoneStr.length() >= 11 && smsCodeStr.length() == 4 && pwdStr.length() > 5) {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    registerBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });

        //输入框焦点监听
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                // Losing focus uses INVISIBLE, so the button keeps its space in the layout.
                if (focused) {//是否获取焦点
                    pwdShowBtn.setVisibility(View.VISIBLE);
                } else {
                    pwdShowBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        pwdShowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                if (isShow) {
                    pwdShowBtn.setImageResource(R.drawable.login_pwd_show_img);
                    // HideReturnsTransformationMethod displays the text as typed, and
                    // PasswordTransformationMethod masks it.
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdShowBtn.setImageResource(R.drawable.login_pwd_hide_img);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Setting the transformation can move the cursor, so it is put back at the end of
                // the cached password, or at 0 while pwdStr is still null.
                pwdEt.setSelection(pwdStr == null ? 0 : pwdStr.length());
            }
        });

        getSMSCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is re-read here because no watcher may have run yet.
                phoneStr = phoneEt.getText().toString().trim().replace(" ", "");
                if (StringUtil.isEmpty(phoneStr)) {
                    phoneEt.requestFocus();
                } else {
                    //判断手机号码是否正确及验证码是否已经发送
                    if (11 != phoneStr.length()) {
                        phoneEt.requestFocus();
                    } else if (!StringUtil.isPhoneNumber(phoneStr)) {
                        phoneEt.requestFocus();
                    } else {
                        // During the countdown the text is replaced by the ticking message, so
                        // this check skips the request until onFinish restores register_desc1.
                        if (getSMSCodeTv.getText().toString().contains(getString(R.string.register_desc1))) {
                            smsEt.requestFocus();
                            sendSMSCode();
                        }
                    }
                }
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Repeats the empty and length checks, then hides the soft keyboard before the request so the
     * wait dialog is not covered.
     */
    private void sendSMSCode() {
        phoneStr = phoneEt.getText().toString().trim().replace(" ", "");
        if (StringUtil.isEmpty(phoneStr)) {
            phoneEt.requestFocus();
        } else if (phoneStr.length() < 11) {
            phoneEt.requestFocus();
            phoneEt.setSelection(phoneStr.length());
        } else {
            RxKeyboardTool.hideSoftInput(this);
            getSMSCode();
        }
    }

    private void sendSMSCountDownTimer() {
        if (timer == null) {
            // Runs 60000 ms with a tick every 1000 ms.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds left; 59500 ms shows "59".
                    String tickStr = millisUntilFinished / 1000 + "";
                    getSMSCodeTv.setText(getString(R.string.sms_send_code_str, tickStr));
                }

                @Override
                public void onFinish() {
                    // Restoring register_desc1 here is what lets the get-code tap send again.
                    getSMSCodeTv.setEnabled(true);
                    getSMSCodeTv.setText(R.string.register_desc1);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    //获取短信验证码
    private void getSMSCode() {
        showWaitDialog(getStr(R.string.register_detection_phone));
        smsMap.put("tel", phoneStr);
        smsMap.put("type", Constants.SMS_TYPE_1);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getSMSCodeUrl(), smsMap, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                disWaitDialog();
                ToastUtil.showInfoToast(R.string.sms_code_send_success);
                // The response info is parsed as a JSON object, and its smsKey is saved under
                // "sms_key" in preferences as well as in the field.
                JSONObject object = JSONObject.parseObject(baseBean.getInfo());
                smsKey = object.getString("smsKey");
                PreferUtil.addPreferValue("sms_key", smsKey);
                sendSMSCountDownTimer();
            }

            @Override
            public void onError(int errorCode, String msg) {
                disWaitDialog();
                // On failure the key from an earlier successful request is taken from preferences,
                // so a code received before can still be used to register.
                smsKey = PreferUtil.getPreferValue("sms_key");
                ToastUtil.showInfoToast(msg);

            }
        });
    }

    /**
     * Checks the cached fields in the order phone, password, plate, code and focuses the first
     * empty one. The length rules that colour the button are not applied here, so any non-empty
     * values are submitted.
     */
    private void register() {
        if (StringUtil.isEmpty(phoneStr)) {
            phoneEt.requestFocus();
        } else if (StringUtil.isEmpty(pwdStr)) {
            pwdEt.requestFocus();
        } else if (StringUtil.isEmpty(carNumStr)) {
            carNumEt.requestFocus();
        } else if (StringUtil.isEmpty(smsCodeStr)) {
            smsEt.requestFocus();
        } else {
            submitData();
        }
    }

    private void submitData() {
        showWaitDialog("注册中...");
        // The phone number is sent as both the user name and the mobile number.
        map.put("username", phoneStr);
        map.put("mobphone", phoneStr);
        map.put("password", pwdStr);
        map.put("licenseplate", carNumStr);
        map.put("client", "android");
        map.put("smskey", smsKey);
        map.put("smscode", smsCodeStr);

        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getRegisterUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The info payload is mapped onto MemberBean, and its key, id, avatar, user name
                // and nickname are each stored in preferences before the login event is posted, so
                // listeners can read them.
                MemberBean bean = JSON.parseObject(baseBean.getInfo(), MemberBean.class);
                PreferUtil.addPreferValue("session_token", bean.getKey());
                PreferUtil.addPreferValue("user_id", bean.getUid());
                PreferUtil.addPreferValue("user_icon", bean.getAvatar());
                PreferUtil.addPreferValue("user_name", bean.getUsername());
                PreferUtil.addPreferValue("user_nickname", bean.getNickname());
                EventUtil.postMessageEvent("login_success_event", TAG);
                disWaitDialog();
                ToastUtil.showInfoToast("恭喜您，注册成功！");
                // Leaves through the base class handler once the wait dialog is closed and the
                // toast is shown.
                back(null);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The server message is shown as is, and the form keeps its values for another
                // attempt.
                disWaitDialog();
                ToastUtil.showInfoToast(msg);
            }
        });
    }
}
