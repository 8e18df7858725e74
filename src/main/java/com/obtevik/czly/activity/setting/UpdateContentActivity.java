/*
 * Shows one editable text value, passed in through the intent extras "title", "type" and
 * "content", and hands the edited value back to the caller. initView fills in the title, hint,
 * text and length limit; the text watcher and submitBtn listener then read the field again on each
 * change or tap. Submitting returns RESULT_OK with the value stored under the extra key named by
 * type. The button background only signals whether the text is non-empty.
 */
package com.obtevik.czly.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.utils.StringUtil;

public class UpdateContentActivity extends BaseActivity {
    private LinearLayout forgetRootLay;
    private EditText contentEt;
    private Button submitBtn;
    /**
     * type selects the hint and length limit and is also the result extra key; contentStr holds
     * the text as last read from the field.
     */
    private String type, contentStr;

    @Override
    protected int setLayoutId() {
        return R.layout.update_content_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        forgetRootLay = findViewById(R.id.forgetRootLay);
        contentEt = findViewById(R.id.contentEt);
        submitBtn = findViewById(R.id.submitBtn);
        String titleStr = StringUtil.getString(getIntent().getStringExtra("title"));
        String title = titleStr + "设置";
        titleTv.setText(title);
        // type is compared with equals below, so this value must not be null.
        type = StringUtil.getString(getIntent().getStringExtra("type"));
        // For a title extra of "X", the title reads "X设置" and the hint reads "请输入X设置(不超过20个字)" for
        // user_nickname, or "请输入X设置" for any other type.
        if (type.equals("user_nickname")) {
            contentEt.setHint("请输入" + title + "(不超过20个字)");
        } else {
            contentEt.setHint("请输入" + title);
        }

        contentStr = StringUtil.getString(getIntent().getStringExtra("content"));
        contentEt.setText(contentStr);
        if (type.equals("user_pwd") || type.equals("user_nickname")) {
            // The password and the nickname (whose hint promises 20) get a hard 20-character cap.
            contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // Gives the prefilled text the same button state that the watcher would give typed text.
        if (!contentStr.equals("")) {
            submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        // Any touch on the root layout hides the keyboard; returning false lets the touch go on to
        // the other handlers.
        forgetRootLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RxKeyboardTool.hideSoftInput(UpdateContentActivity.this);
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
                // Every space is removed, not just the outer ones, so " a b " becomes "ab" and a
                // field holding only spaces counts as empty.
                contentStr = contentEt.getText().toString().trim().replace(" ", "");
                if (!contentStr.equals("")) {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                } else {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEmptyEditView();
            }
        });
    }

    /**
     * On submit the text is read with the same space stripping. If it is empty the field gets
     * focus and nothing is returned; otherwise "a b" comes back as "ab" under the type key, for
     * example "user_nickname".
     */
    private void isEmptyEditView() {
        contentStr = contentEt.getText().toString().trim().replace(" ", "");
        if (StringUtil.isEmpty(contentStr)) {
            contentEt.requestFocus();
            return;
        }
        RxKeyboardTool.hideSoftInput(UpdateContentActivity.this);
        Intent intent = new Intent();
        intent.putExtra(type, contentStr);
        setResult(RESULT_OK, intent);
        finish();
    }

}
