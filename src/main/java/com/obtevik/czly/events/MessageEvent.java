package com.obtevik.czly.events;

/**
 * EventBus message: an action name and an optional payload. With no payload the payload is "",
 * never null, because subscribers call toString() on it.
 */
public class MessageEvent {

    private String action;
    private Object t;

    /**
     * Same as passing a null payload: t becomes "".
     */
    public MessageEvent(String action) {
        this(action, "");
    }

    public MessageEvent(String action, Object t) {
        this.action = action;
        this.t = t == null ? "" : t;
    }

    public String getAction() {
        return action;
    }

    /**
     * Callers cast this to the type the sender posted; an event with no payload gives a String.
     */
    public Object getT() {
        return t;
    }
}
