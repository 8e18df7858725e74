package com.obtevik.czly.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.obtevik.czly.R;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.KeyboardUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for activities: sets the layout, binds views, sets up the status bar and the shared title
 * bar, and passes EventBus messages to setMessageEvent. initData is left to the subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected ImmersionBar mImmersionBar;

    // Shared title bar; null when the layout has none.
    protected Toolbar toolbar;
    protected ImageButton leftIBtn;
    protected TextView titleTv;
    protected TextView rightBtn;
    protected ImageButton rightIBtn;
    protected View titleLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any view lookup, so a subclass must return its layout without relying on
        // its own view fields.
        setContentView(setLayoutId());
        // Bound before setStatusBar, which may use bound views. Not unbound: the views live as long
        // as the activity, and callbacks that outlive it (timers, requests) may still touch them.
        ButterKnife.bind(this);
        context = this;
        mImmersionBar = ImmersionBar.with(this);
        // findViewById gives null when the layout lacks the id, so any of these title bar fields
        // may be null. Check before use.
        toolbar = findViewById(R.id.toolbar);
        leftIBtn = findViewById(R.id.leftIBtn);
        titleTv = findViewById(R.id.titleTv);
        rightBtn = findViewById(R.id.rightBtn);
        rightIBtn = findViewById(R.id.rightIBtn);
        titleLine = findViewById(R.id.titleLine);
        // Runs after toolbar is looked up, because titleBar pads the toolbar under the status bar.
        // It also needs mImmersionBar set first.
        setStatusBar();
        // Registered for the whole life of the activity, so screens in the back stack get events.
        EventUtil.eventRegister(this);
        // initView runs before initListener, so listeners can rely on views set up in initView.
        // initData is not called here.
        initView();
        initListener();
    }

    /**
     * 获取视图id
     */
    protected abstract int setLayoutId();

    /**
     * 状态栏
     */
    protected void setStatusBar() {
        if (toolbar != null) {
            mImmersionBar.titleBar(toolbar);
        }
        // 0.2f is the status bar alpha that ImmersionBar uses on devices that cannot show dark
        // status bar icons.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 初始化视图：标题栏返回键
     */
    protected void initView() {
        if (leftIBtn != null) {
            leftIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subclass that overrides back also changes what this title bar button does.
                    back(v);
                }
            });
        }
    }

    /**
     * 初始化数据（由子类自己调用）
     */
    protected void initData() {
    }

    /**
     * 初始化设置监听器
     */
    protected void initListener() {
    }

    protected void setTitleTv(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public String getStr(@StringRes int id) {
        return getResources().getString(id);
    }

    protected void showWaitDialog(String msg) {
        DialogUtil.activityWaitDialog(this, msg);
    }

    protected void disWaitDialog() {
        DialogUtil.disWaitDialog();
    }

    /**
     * 返回：先收起键盘再关闭页面
     */
    public void back(View view) {
        KeyboardUtil.hideSoftInput(this);
        finish();
    }

    /**
     * eventBus总线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        setMessageEvent(event);
    }

    /**
     * 添加eventBus总线事件
     */
    public void setMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity being torn down.
        EventUtil.eventUnRegister(this);
        // Null only if onCreate stopped before mImmersionBar was set.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
