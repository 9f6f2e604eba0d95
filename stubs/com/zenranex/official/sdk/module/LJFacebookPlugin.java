package com.zenranex.official.sdk.module;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJUserAPI;

/**
 * Stand-in for the platform SDK's Facebook module: it answers the signed-in Facebook account.
 */
public class LJFacebookPlugin {
    private static final LJFacebookPlugin instance = new LJFacebookPlugin();

    public static LJFacebookPlugin getInstance() {
        return instance;
    }

    public void getMyInfo() {
        String account = LJUserAPI.getInstance().accounts.get("facebook");
        System.out.println("LJFacebookPlugin getMyInfo " + account);
        LJSDK.getInstance().listener.onGetMsg(account != null, "FB_Me", account != null ? "{\"id\":\"" + account + "\"}" : "no Facebook login");
    }
}
