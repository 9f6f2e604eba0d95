package com.zenranex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenranex.sdk.callback.ILJSDKListener;

/**
 * Stand-in for the publisher's platform SDK. It and its plugins answer each request at once, on
 * the calling thread, through the listener set here.
 */
public class LJSDK {
    private static final LJSDK instance = new LJSDK();
    public ILJSDKListener listener;

    public static LJSDK getInstance() {
        return instance;
    }

    public void setSDKListener(ILJSDKListener listener) {
        this.listener = listener;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void init(Activity activity) {
        System.out.println("LJSDK init " + activity);
        listener.onInitResult(activity != null, activity != null ? "init" : "no activity");
    }
}
