/*
 * Changes the account's phone number after SMS codes are checked for both the current and the new
 * number. The current number comes from the "user_name" preference. Each code link requests a code
 * (index 1 for the current number, 2 for the new one), keeps the returned smsKey and starts a
 * 60-second countdown on that link. Submitting posts both keys, both codes and the new number. On
 * success the stored number is replaced, an event is posted and RESULT_OK is returned. The three
 * text watchers share the phone and code fields, so the button state reflects all three inputs
 * whichever field changed.
 */
package com.obtevik.czly.activity.setting;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.CustomEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UpdatePhoneActivity extends BaseActivity {
    @BindView(R.id.forgetRootLay)
    LinearLayout forgetRootLay;
    @BindView(R.id.contentEt)
    CustomEditText contentEt;
    @BindView(R.id.getSMSCodeTv)
    TextView getSMSCodeTv;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.phoneProTv)
    TextView phoneProTv;
    @BindView(R.id.phoneEt)
    CustomEditText phoneEt;
    @BindView(R.id.smsCodeEt)
    CustomEditText smsCodeEt;
    @BindView(R.id.getSMSCodeTv2)
    TextView getSMSCodeTv2;
    /**
     * smsCode is read from contentEt, the code for the current number, and smsCode2 from
     * smsCodeEt, the code for the new number. All three values are re-read by every watcher and by
     * submit.
     */
    private String phoneStr, newPhoneStr, smsCode, smsCode2;
    /**
     * Keys returned by the code requests, which the update call sends back alongside the matching
     * codes.
     */
    private String smsKey, smsKey2;
    // The running countdowns of the two code links, cancelled when the screen is destroyed.
    private CountDownTimer timer, timer2;
    /**
     * Both code requests reuse this map; each call overwrites "tel" and "type", so no value from
     * the other index remains.
     */
    private Map<String, String> smsMap = new HashMap<>();
    private Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutId() {
        return R.layout.update_phone_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        setTitleTv("更换手机号");
        // Read once; if it is empty, the first code link ignores taps.
        phoneStr = PreferUtil.getPreferValue("user_name");
        phoneProTv.setText("验证码将发送至手机：" + phoneStr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        forgetRootLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RxKeyboardTool.hideSoftInput(UpdatePhoneActivity.this);
                return false;
            }
        });
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString().trim();
                newPhoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim();
                smsCode2 = Objects.requireNonNull(smsCodeEt.getText()).toString().trim();
                if (!StringUtil.isEmpty(smsCode)) {
                    // The button is lit only for a 4-character code, an 11-character number and a
                    // 4-character second code, for example "1234", an 11-digit number and "5678";
                    // "123" leaves it grey.
                    if (smsCode.length() == 4 && newPhoneStr.length() == 11 && smsCode2.length() == 4) {
                        submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = Objects.requireNonNull(contentEt.getText()).toString().trim();
                newPhoneStr = s.toString().trim();
                smsCode2 = Objects.requireNonNull(smsCodeEt.getText()).toString().trim();
                if (!StringUtil.isEmpty(newPhoneStr)) {
                    if (newPhoneStr.length() == 11) {
                        // The second code link turns blue once the new number reaches 11
                        // characters.
                        getSMSCodeTv2.setTextColor(ContextCompat.getColor(context, R.color.blue1));
                        // A length of 4 already implies a non-empty code, so no separate empty
                        // check is needed here.
                        if (smsCode.length() == 4 && smsCode2.length() == 4) {
                            submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                        } else {
                            submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                        }
                    } else {
                        submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });
        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = Objects.requireNonNull(contentEt.getText()).toString().trim();
                smsCode2 = s.toString().trim();
                newPhoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim();
                if (!StringUtil.isEmpty(smsCode2)) {
                    if (smsCode.length() == 4 && newPhoneStr.length() == 11 && smsCode2.length() == 4) {
                        submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                    } else {
                        submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                    }
                } else {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });
        getSMSCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // During a countdown the link shows the countdown string instead of the
                // get_sms_code text, so taps are ignored until onFinish restores that text.
                if (!StringUtil.isEmpty(phoneStr) && getSMSCodeTv.getText().toString().contains(getString(R.string.get_sms_code))) {
                    RxKeyboardTool.hideSoftInput(UpdatePhoneActivity.this);
                    getSMSCode(1);
                }
            }
        });
        getSMSCodeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newPhoneStr is whatever a watcher last read, so this link requests a code for
                // any non-empty number, not only for 11 characters.
                if (!StringUtil.isEmpty(newPhoneStr) && getSMSCodeTv2.getText().toString().contains(getString(R.string.get_sms_code))) {
                    RxKeyboardTool.hideSoftInput(UpdatePhoneActivity.this);
                    getSMSCode(2);
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsCode = Objects.requireNonNull(contentEt.getText()).toString().trim();
                newPhoneStr = Objects.requireNonNull(phoneEt.getText()).toString().trim();
                smsCode2 = Objects.requireNonNull(smsCodeEt.getText()).toString().trim();
                // Submit checks only for empty fields and focuses the first empty one in screen
                // order. Lengths are not checked here, so the button colour is only a hint.
                if (StringUtil.isEmpty(smsCode)) {
                    contentEt.requestFocus();
                } else if (StringUtil.isEmpty(newPhoneStr)) {
                    phoneEt.requestFocus();
                } else if (StringUtil.isEmpty(smsCode2)) {
                    smsCodeEt.requestFocus();
                } else {
                    updateUserInfo();
                }
            }
        });
    }

    private void sendSMSCountDownTimer(final int index) {
        // Runs for 60 s and ticks about once a second. The remaining milliseconds are divided as
        // integers, so 59,400 ms shows "59".
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timerCount = millisUntilFinished / 1000 + "";
                if (index == 1) {
                    getSMSCodeTv.setText(getString(R.string.sms_send_code_str, timerCount));
                } else {
                    getSMSCodeTv2.setText(getString(R.string.sms_send_code_str, timerCount));
                }
            }

            @Override
            public void onFinish() {
                if (index == 1) {
                    // setEnabled(true) and the restored get_sms_code text together make the link
                    // respond to taps again.
                    getSMSCodeTv.setEnabled(true);
                    getSMSCodeTv.setText(R.string.get_sms_code);
                } else {
                    getSMSCodeTv2.setEnabled(true);
                    getSMSCodeTv2.setText(R.string.get_sms_code);
                }
            }
        };
        countDownTimer.start();
        // The reference is kept so onDestroy can cancel the timer. A new countdown for the same
        // index replaces the old reference.
        if (index == 1) {
            timer = countDownTimer;
        } else {
            timer2 = countDownTimer;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops tick and finish callbacks from touching views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        super.onDestroy();
    }

    // index 1 sends the code to the current phone, index 2 to the new phone
    private void getSMSCode(final int index) {
        showWaitDialog(getStr(R.string.register_detection_phone));
        // The index chooses both the number the code is sent to and the "type" value that goes
        // with it.
        if (index == 1) {
            smsMap.put("tel", phoneStr);
            smsMap.put("type", "6");
        } else {
            smsMap.put("tel", newPhoneStr);
            smsMap.put("type", "5");
        }
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getSMSCodeUrl(), smsMap, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                disWaitDialog();
                ToastUtil.showInfoToast(R.string.sms_code_send_success);
                // On success the "smsKey" field of the JSON in bean.getInfo() is kept both in
                // memory and in preferences. The countdown starts only after a successful send.
                if (index == 1) {
                    smsKey = JSONObject.parseObject(bean.getInfo()).getString("smsKey");
                    PreferUtil.addPreferValue("sms_key1", smsKey);
                } else {
                    smsKey2 = JSONObject.parseObject(bean.getInfo()).getString("smsKey");
                    PreferUtil.addPreferValue("sms_key2", smsKey2);
                }
                sendSMSCountDownTimer(index);
            }

            @Override
            public void onError(int errorCode, String message) {
                disWaitDialog();
                // On failure the key saved by an earlier successful request is loaded again, so a
                // code received before can still be submitted.
                if (index == 1) {
                    smsKey = PreferUtil.getPreferValue("sms_key1");
                } else {
                    smsKey2 = PreferUtil.getPreferValue("sms_key2");
                }
                ToastUtil.showInfoToast(message);
            }
        });
    }

    /**
     * Sends both key/code pairs and the new number. The keys are whatever the code requests last
     * left in smsKey and smsKey2.
     */
    private void updateUserInfo() {
        map.put("smskey", smsKey);
        map.put("smscode", smsCode);
        map.put("smskey2", smsKey2);
        map.put("smscode2", smsCode2);
        map.put("mobphone", newPhoneStr);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getUserInfoUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Both preferences now hold the new number, so a later initView shows it as the
                // current one.
                PreferUtil.addPreferValue("user_name", newPhoneStr);
                PreferUtil.addPreferValue("user_phone", newPhoneStr);
                EventUtil.postMessageEvent("update_user_phone");
                setResult(RESULT_OK);
                ToastUtil.showInfoToast("手机号更新成功");
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the screen stays open with its input unchanged, so the user can try
                // again.
                ToastUtil.showInfoToast("手机号更新失败");

            }
        });
    }

}
