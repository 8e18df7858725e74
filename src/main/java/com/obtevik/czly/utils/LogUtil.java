/*
 * Both logging methods have empty bodies, so calling them does nothing.
 */
package com.obtevik.czly.utils;

public class LogUtil {
    public static void d(Object msg) {
    }

    public static void json(String json) {
    }
}
