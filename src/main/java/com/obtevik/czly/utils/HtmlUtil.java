/*
 * Parses an HTML string into styled text: with FROM_HTML_MODE_LEGACY on API 24 and up, and with
 * the one-argument call below that.
 */
package com.obtevik.czly.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtil {

    /**
     * htmlStr转文本
     *
     * @param htmlStr
     */
    public static Spanned fromHtml(String htmlStr) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlStr);
    }
}
