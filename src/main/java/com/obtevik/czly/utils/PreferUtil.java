/*
 * Stores string values in Hawk and reads them back as text. The login and first-open checks build
 * on the session_token and is_first_open keys.
 */
package com.obtevik.czly.utils;

import com.orhanobut.hawk.Hawk;

public class PreferUtil {
    public static void addPreferValue(String key, String value) {
        Hawk.put(key, value);
    }

    public static void deletePreferValue(String key) {
        Hawk.delete(key);
    }


    public static String getPreferValue(String key) {
        // Concatenating "" turns any stored object into text, so a missing key becomes the text
        // "null" before StringUtil.getString processes it.
        String value = Hawk.get(key) + "";
        value = StringUtil.getString(value);
        return value;
    }

    /**
     * session_token
     *
     * @return
     */
    public static String getSessionToken() {
       return getPreferValue("session_token");
    }

    /**
     * 是否登录
     * @return
     */
    public static boolean isLogin(){
        // Logged in means the token read back is not the empty string.
        return !getSessionToken().equals("");
    }

    /**
     * 是否是第一次打开该APP
     *
     * @return true为第一次，false不是第一次
     */
    public static boolean isFirstOpen() {
        String isFirstOpen = getPreferValue("is_first_open");
        // Nothing here writes is_first_open, so this stays true until a caller stores a value.
        if (isFirstOpen.equals("")) {
            // 第一次打开
            return true;
        } else {
            return false;
        }
    }
}
