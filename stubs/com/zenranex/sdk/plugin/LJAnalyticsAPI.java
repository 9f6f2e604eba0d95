package com.zenranex.sdk.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the platform SDK's analytics: each call is printed and kept, in order.
 */
public class LJAnalyticsAPI {
    private static final LJAnalyticsAPI instance = new LJAnalyticsAPI();
    public final List<String> calls = new ArrayList<String>();

    public static LJAnalyticsAPI getInstance() {
        return instance;
    }

    private void keep(String call) {
        System.out.println("LJAnalyticsAPI " + call);
        calls.add(call);
    }

    public void setAccount(Context context, String accountId) {
        keep("setAccount " + accountId);
    }

    public void setGameServer(Context context, String serverId) {
        keep("setGameServer " + serverId);
    }

    public void setUserId(Context context, String userId, String userName) {
        keep("setUserId " + userId + " " + userName);
    }

    public void setLevel(Context context, String level) {
        keep("setLevel " + level);
    }

    public void onBegin(Context context, String missionId) {
        keep("onBegin " + missionId);
    }

    public void onCompleted(Context context, String missionId) {
        keep("onCompleted " + missionId);
    }

    public void onEvent(Context context, String eventId, HashMap<String, Object> eventData) {
        keep("onEvent " + eventId + " " + eventData);
    }
}
