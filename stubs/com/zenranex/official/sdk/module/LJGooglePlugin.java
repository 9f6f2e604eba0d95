package com.zenranex.official.sdk.module;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zenranex.sdk.plugin.LJUserAPI;

/**
 * Stand-in for the platform SDK's Google module: a client for the signed-in Google account, or
 * null before a Google login.
 */
public class LJGooglePlugin {
    private static final LJGooglePlugin instance = new LJGooglePlugin();

    public static LJGooglePlugin getInstance() {
        return instance;
    }

    public Object getGoogleGameApiClient() {
        String account = LJUserAPI.getInstance().accounts.get("google_game");
        return account != null ? new GoogleApiClient(account) : null;
    }
}
