// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The connection. There is no IM server, so connect succeeds for any non-empty token once init has
 * run; as no server can tell which user a token belongs to, the token itself is reported as the
 * connected user's id.
 */
public class RongIMClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static RongIMClient connected;

    public enum ErrorCode {
        /** connect was called before init. */
        NOT_INIT
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    private RongIMClient() {
    }

    public static void init(Context context, String appKey) {
        initialized = true;
    }

    /** Answers on the main thread, after the caller's current work. */
    public static void connect(final String token, final ConnectCallback callback) {
        MAIN.post(() -> {
            if (!initialized) {
                if (callback != null) {
                    callback.onError(ErrorCode.NOT_INIT);
                }
            } else if (token == null || token.trim().isEmpty()) {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            } else {
                connected = new RongIMClient();
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The connected client, or null when not connected. */
    public static RongIMClient getConnected() {
        return connected;
    }

    public void disconnect() {
        if (connected == this) {
            connected = null;
        }
    }
}
