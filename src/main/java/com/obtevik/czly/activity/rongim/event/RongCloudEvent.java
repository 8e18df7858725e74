package com.obtevik.czly.activity.rongim.event;

import android.content.Context;
import android.net.Uri;

import com.obtevik.czly.utils.PreferUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Global RongIM listeners, set up once after each successful connect. init may run again on every
 * reconnect; it keeps one instance and only refreshes the provider.
 */
public class RongCloudEvent {

    private static RongCloudEvent instance;
    private final Context context;

    private RongCloudEvent(Context context) {
        // Keeps the application context, so this static instance never holds an activity past its
        // life.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two connects at once cannot build two instances.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongCloudEvent(context);
        }
        // Runs on every call, so repeated inits just set the same provider again.
        instance.setUserInfoProvider();
    }

    /**
     * Answers the logged-in user's own id with the stored profile, so the conversation list shows
     * the current nickname and avatar. Other ids are left to the SDK (null).
     */
    private void setUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                String myId = PreferUtil.getPreferValue("user_id");
                // An empty stored id, as when no user is logged in, matches no one. Every id then
                // gets null.
                if (myId.isEmpty() || !myId.equals(userId)) {
                    return null;
                }
                // Read from preferences on each call, so a profile saved later shows up in new
                // lookups.
                return new UserInfo(myId, PreferUtil.getPreferValue("user_nickname"),
                        Uri.parse(PreferUtil.getPreferValue("user_icon")));
            }
        }, true);
    }
}
