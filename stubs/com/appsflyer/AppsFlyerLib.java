package com.appsflyer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer attribution service. trackEvent prints each event and keeps its
 * values under its name.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final Map<String, Map<String, Object>> events = new LinkedHashMap<String, Map<String, Object>>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        System.out.println("AppsFlyer trackEvent " + eventName + " " + eventValues);
        events.put(eventName, eventValues);
    }
}
