// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The IM entry point. Chats and the conversation list are opened through rong:// URIs, as the app's
 * manifest expects; with no IM server there are never messages, so the unread count is always 0.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** The stand-in shows no names or avatars, so user info is not kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    /** The stand-in shows no names or avatars, so user info is not kept. */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /** Null until a connect has succeeded, and again after disconnect. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getConnected();
    }

    public void disconnect() {
        RongIMClient client = RongIMClient.getConnected();
        if (client != null) {
            client.disconnect();
        }
    }

    /** No conversation list or chat badge exists in the stand-in, so there is nothing to switch. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** No conversation list or chat badge exists in the stand-in, so there is nothing to switch. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Reports the unread count (always 0 here, as no message ever arrives) on the main thread. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
        if (observer != null) {
            main.post(() -> observer.onCountChanged(0));
        }
    }

    /** The stand-in keeps no observers (each hears its count once, when added), so there is nothing to drop. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    /** Opens rong://<package>/conversation/private?targetId=…&title=… (the app's ConversationActivity). */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId == null ? "" : targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        start(context, uri);
    }

    /**
     * Opens rong://<package>/conversationlist, with each conversation type as a query parameter
     * saying whether it is aggregated.
     */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> e : supportedConversation.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        start(context, builder.build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
