// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.imlib.model;

import android.net.Uri;

/** The stand-in shows no names or avatars, so the user info is not kept. */
public class UserInfo {
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
