package com.zenranex.sdk.callback;

/**
 * Stand-in for the platform SDK's listener: the SDK answers every request through it.
 */
public interface ILJSDKListener {
    void onShare(Boolean isShare, String type, Object shareResult);

    void onGetMsg(Boolean isSuccess, String type, Object obj);

    void onSwitchAccount();

    void onSwitchAccount(Object data);

    void onPayResult(Boolean isSuccess, int code, Object paramData);

    void onLoginResult(Object data, String loginType);

    void onBindResult(Object data, String bind);

    void onInitResult(Boolean flag, Object data);
}
