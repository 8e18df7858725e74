// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.push.notification;

/** A pushed message; no push service delivers any here, so it carries nothing. */
public class PushNotificationMessage {
}
