package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;

import java.util.HashMap;

/**
 * Stand-in for the platform SDK's sharing: every share succeeds.
 */
public class LJSharedAPI {
    private static final LJSharedAPI instance = new LJSharedAPI();

    public static LJSharedAPI getInstance() {
        return instance;
    }

    public void share(HashMap<String, Object> params) {
        System.out.println("LJSharedAPI share " + params);
        LJSDK.getInstance().listener.onShare(true, (String) params.get("type"), params);
    }
}
