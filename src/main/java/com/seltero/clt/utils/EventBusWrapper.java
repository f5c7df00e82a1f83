/*
 * Hands out one lazily created wrapper around the greenrobot EventBus default instance, so every
 * caller of getEventBus posts to and registers on the same bus as EventBus.getDefault().
 */
package com.seltero.clt.utils;

import de.greenrobot.event.EventBus;

public class EventBusWrapper {
    private static EventBusWrapper mInstance;
    private EventBus mEventBus;

    private EventBusWrapper() {
        mEventBus = EventBus.getDefault();
    }

    public static EventBusWrapper getInstance() {
        if (mInstance == null) {
            synchronized (EventBusWrapper.class) {
                if (mInstance == null) {
                    mInstance = new EventBusWrapper();
                }
            }
        }
        return mInstance;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }
}
