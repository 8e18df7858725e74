/*
 * Splash screen that waits 3000 ms, then opens MainActivity with the extra "flag" set to "welcome"
 * and closes itself. onDestroy cancels the wait if the screen goes away first.
 */
package com.obtevik.czly.activity;

import android.content.Intent;
import android.os.Handler;

import com.obtevik.czly.R;
import com.obtevik.czly.activity.main.MainActivity;

public class WelcomeActivity extends BaseActivity {

    private static final int sleepTime = 3000;
    /**
     * Kept as a field so onDestroy can remove the same pending runnable this class posted.
     */
    private final Handler handler = new Handler();

    @Override
    protected void setStatusBar() { mImmersionBar.statusBarDarkFont(false).init(); }

    @Override
    protected void initView() {
        startMainActivity();
    }

    /**
     * 延时进入主页
     */
    private void startMainActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("flag", "welcome");
                startActivity(intent);
                // Finishing after the start takes the splash off the back stack, so back from the
                // main screen does not return here.
                finish();
            }
        }, sleepTime);
    }

    @Override
    protected void onDestroy() {
        // Left before the delay ended (back): the main screen is not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.welcome_activity;
    }
}
