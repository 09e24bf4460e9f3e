/*
 * Static wrappers over EventBus.getDefault(); each register needs a matching unregister with the
 * same object, and sendEvent posts an Event to its subscribers.
 */
package com.galvavan.androidApp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one way onto the default EventBus.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
