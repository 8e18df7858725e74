// Stand-in for RongCloud IM (io.rong.*), written for this app: the IM service is not available here, so this works offline with no messages.
package io.rong.push;

/** The push channel; the stand-in has only RongCloud's own. */
public enum PushType {
    RONG
}
