package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's sign-in and binding: each login type signs in a local account.
 */
public class LJUserAPI {
    private static final LJUserAPI instance = new LJUserAPI();
    public final Map<String, String> accounts = new HashMap<String, String>();

    public static LJUserAPI getInstance() {
        return instance;
    }

    public void loginCustom(String type) {
        System.out.println("LJUserAPI loginCustom " + type);
        if (!accounts.containsKey(type)) {
            accounts.put(type, type + "_" + (accounts.size() + 1));
        }
        LJSDK.getInstance().listener.onLoginResult("{\"code\":\"1\",\"accountid\":\"" + accounts.get(type) + "\"}", type);
    }

    public void bindCustom(String type) {
        System.out.println("LJUserAPI bindCustom " + type);
        String bindType = type.endsWith("UnBind") ? "unBind" : "bind";
        LJSDK.getInstance().listener.onBindResult("{\"code\":\"1\",\"bindType\":\"" + bindType + "\",\"message\":\"" + type + "\"}", type);
    }
}
