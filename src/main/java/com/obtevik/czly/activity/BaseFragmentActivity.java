package com.obtevik.czly.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtevik.czly.R;

/**
 * Base for activities that host library fragments (the RongIM chat): sets the layout and the
 * shared title bar (back button and title). No view binding and no EventBus.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected Context context;
    /**
     * Private, so subclasses change the title only through setTitleTv. Null when the layout has no
     * titleTv.
     */
    private TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        context = this;
        titleTv = findViewById(R.id.titleTv);
        // initData is not called here. A subclass that needs it calls it itself.
        initView();
    }

    /**
     * 获取视图id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化视图：标题栏返回键
     */
    protected void initView() {
        // Looked up locally and not kept. A layout without leftIBtn simply gets no back handler.
        ImageButton leftIBtn = findViewById(R.id.leftIBtn);
        if (leftIBtn != null) {
            leftIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes at once, without hiding the soft keyboard first.
                    finish();
                }
            });
        }
    }

    /**
     * 初始化数据（由子类自己调用）
     */
    protected void initData() {
    }

    protected void setTitleTv(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}
