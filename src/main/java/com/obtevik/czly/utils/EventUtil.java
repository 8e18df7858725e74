/*
 * Wraps the default EventBus so that registering twice, or unregistering something not registered,
 * does nothing, and posts MessageEvent objects that pair an action string with a payload.
 */
package com.obtevik.czly.utils;

import com.obtevik.czly.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus helpers: register/unregister once, and post MessageEvents.
 */
public class EventUtil {

    public static void eventRegister(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void eventUnRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postMessageEvent(String action) {
        // Without a payload an empty string is sent in its place.
        EventBus.getDefault().post(new MessageEvent(action, ""));
    }

    public static void postMessageEvent(String action, Object t) {
        EventBus.getDefault().post(new MessageEvent(action, t));
    }
}
