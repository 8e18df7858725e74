package com.obtevik.czly.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for fragments: inflates setLayoutId(), binds views, and sends EventBus messages to
 * setMessageEvent.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected LayoutInflater inflater;
    protected BaseActivity context;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // getInstance sets context, but a fragment that the system recreates with the no-argument
        // constructor has none, so it is taken from the host activity.
        context = (BaseActivity) getActivity();
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // Registered with each view, as onDestroyView unregisters, so a view created again (the
        // fragment kept) gets events again.
        //事件注册
        EventUtil.eventRegister(this);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so subclasses can use bound views in initView and initListener.
        initView();
        initListener();
    }


    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化设置监听器
     */
    protected void initListener() {
    }

    /**
     * 获取视图id
     */
    protected abstract int setLayoutId();

    /**
     * eventBus总线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so overrides may touch views directly.
        setMessageEvent(event);
    }

    @Override
    public void onDestroyView() {
        // Release the bound views before the view is destroyed; the fields are not valid after
        // this.
        unbinder.unbind();
        //事件注销
        EventUtil.eventUnRegister(this);
        super.onDestroyView();
    }

    /**
     * 添加eventBus总线事件
     */
    public void setMessageEvent(MessageEvent event) {

    }
}
