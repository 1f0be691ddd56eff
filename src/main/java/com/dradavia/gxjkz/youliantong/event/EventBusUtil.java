/*
 * Thin static wrappers over the default greenrobot EventBus. register and unregister check the
 * current registration first, so a repeated call is skipped instead of reaching EventBus, which
 * throws on a second registration.
 */
package com.dradavia.gxjkz.youliantong.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postMessage(int flag, Object object) {
        EventMessage msg = new EventMessage();
        // Puts flag into what; the separate flag field of the message stays 0.
        msg.what = msg.what = flag;
        msg.object = object;
        post(msg);
    }
}
