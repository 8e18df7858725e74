package com.obtevik.czly;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.network.ServerUrl;
import com.orhanobut.hawk.Hawk;

import io.rong.imkit.RongIM;

/**
 * Application: holds the app instance and the one ServerUrl, and starts Hawk, OkGo and RongIM.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Created when the class loads, so getServerUrl never returns null, even before onCreate runs.
     */
    private static final ServerUrl serverUrl = new ServerUrl();

    public static MyApplication getInstance() {
        return instance;
    }

    public static ServerUrl getServerUrl() {
        return serverUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getInstance returns null until this line runs.
        instance = this;
        // PreferUtil is built on Hawk, so it must be ready before any screen reads a preference.
        Hawk.init(this).build();
        OkGo.getInstance().init(this);
        // RongIM is set up last, after Hawk and OkGo.
        RongIM.init(this, Constants.RONG_IM_APP_KEY);
    }
}
