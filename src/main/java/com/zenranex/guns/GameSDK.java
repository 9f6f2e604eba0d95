/*
 * Bridges a Unity game to the LJSDK platform layer. Unity code calls these static methods to start
 * SDK init, log in, pay, bind or unbind accounts, share and record analytics, and each request
 * goes to an LJ plugin singleton, often on the main or UI thread. Results come back later through
 * the single listener mILJSDKListener, which forwards them to the Unity object named by OBJECT
 * with UnitySendMessage, using callback names such as init_cb, login_cb, pay_cb, bind_cb and
 * share_cb. init must run before the methods that use gameActivity or gameApplicationContext. The
 * sdk_init_success flag, set from the init result, lets init_sdk answer at once once init has
 * succeeded.
 */
package com.zenranex.guns;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameSDK {
    /**
     * Null until init stores it; the UI-thread methods and the analytics calls dereference it, so
     * they need init to have run first.
     */
    private static Activity gameActivity = null;
    /**
     * Used only for AppsFlyer event tracking; TalkingData_set_user_id skips its AppsFlyer event
     * while this is null.
     */
    private static Context gameApplicationContext = null;

    //native callback
    public static native void init_cb(int code, String message);

    public static native void login_cb(int code, String message);

    /**
     * Name of the Unity GameObject that receives every UnitySendMessage from this class, so the
     * scene needs an object with this name for any callback to arrive.
     */
    private static final String OBJECT = "startup";
    /**
     * Written only by onInitResult and read only by init_sdk; it stays false until the SDK reports
     * a successful init.
     */
    private static boolean sdk_init_success = false;

    public static void init(Activity activity, Context ct) {
        gameActivity = activity;
        gameApplicationContext = ct;
        System.out.println("sdk init");
        // The listener is registered before init is scheduled, so the asynchronous init result has
        // a receiver when onInitResult fires.
        LJSDK.getInstance().setSDKListener(mILJSDKListener);
        LJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LJSDK.getInstance().init(gameActivity);
            }
        });
    }

    /**
     * Retry entry point: while init has not succeeded it reruns init with the activity and context
     * stored by the last init call. If init was never called, those are still null. After success
     * it replies init_cb "1" straight away with no SDK round-trip.
     */
    public static void init_sdk() {
        if (!sdk_init_success) {
            System.out.println("init_sdk");
            init(gameActivity, gameApplicationContext);
        } else {
            UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "1");
        }
    }

    /**
     * Maps the Unity login name to an SDK login channel. "google" becomes "google_game", the
     * loginType that onLoginResult checks before fetching the Google player name. Any other msg
     * does nothing, so no login_cb follows.
     */
    public static void login(final String msg) {
        LJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("SDK login:" + msg);
                if ("quick".equals(msg)) {
                    LJUserAPI.getInstance().loginCustom("quick");
                } else if ("facebook".equals(msg)) {
                    LJUserAPI.getInstance().loginCustom("facebook");
                } else if ("google".equals(msg)) {
                    LJUserAPI.getInstance().loginCustom("google_game");
                } else if ("token".equals(msg)) {
                    LJUserAPI.getInstance().loginCustom("token");
                }
            }
        });
    }

    /**
     * The SDK receives every argument as a string in one map, with custom_para under the key
     * "self". The outcome arrives in onPayResult under code 173, which sends pay_cb to Unity.
     */
    public static void Google_pay(final String custom_para, final String roleid, final String channelid, final String serverid, final String sku, final String viplevel, final String level) {
        System.out.println("Google_pay:" + sku);
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("payType", "google_pay");
                params.put("self", custom_para);
                params.put("roleid", roleid);
                params.put("channelid", channelid);
                params.put("serverid", serverid);
                params.put("sku", sku);
                params.put("viplevel", viplevel);
                params.put("level", level);
                LJPayAPI.getInstance().pay(params);
            }
        });
    }

    /**
     * Only the map's keys are used as SKUs and the values are ignored. An empty map still sends a
     * query with an empty list. The result arrives as code 171 in onPayResult, where it is only
     * logged.
     */
    public static void Query_Missing_Order(final HashMap<String, Object> goods_data) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> skus = new ArrayList<>();
                for (Map.Entry<String, Object> entry : goods_data.entrySet()) {
                    skus.add(entry.getKey());
                }
                LJPayAPI.getInstance().queryMissingOrder(skus);
            }
        });
    }

    /**
     * Binding and unbinding both go through bindCustom, and the channel name alone selects the
     * action: "google_game" binds, "googleUnBind" unbinds. The outcome reaches onBindResult, which
     * sends bind_cb.
     */
    public static void Bind_Goole() {
        System.out.println("Bind_Goole");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LJUserAPI.getInstance().bindCustom("google_game");
            }
        });
    }

    public static void UnBind_Goole() {
        System.out.println("UnBind_Goole");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LJUserAPI.getInstance().bindCustom("googleUnBind");
            }
        });
    }

    /**
     * Same path as the Google bind, with "facebook" to bind and "facebookUnBind" to unbind.
     */
    public static void Bind_Facebook() {
        System.out.println("Bind_Facebook");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LJUserAPI.getInstance().bindCustom("facebook");
            }
        });
    }

    public static void UnBind_facebook() {
        System.out.println("UnBind_facebook");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LJUserAPI.getInstance().bindCustom("facebookUnBind");
            }
        });
    }

    public static void show_more_game() {
        System.out.println("show_more_game.....");
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void more_game_login(final String account) {

    }

    /**
     * Unlike pay and bind, this runs on the caller's thread. "peopleIds" is put as an explicit
     * null, which HashMap accepts. The share outcome reaches onShare, which sends share_cb "1" or
     * "0".
     */
    public static void facebook_share_link(String url, String title, String content_desc, String imageUrl) {

        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("url", url);
        object.put("title", title);
        object.put("contentDescription", content_desc);
        object.put("imageUrl", imageUrl);
        object.put("peopleIds", null);
        object.put("type", "FB_Share_Link");
        LJSharedAPI.getInstance().share(object);

    }

    public static void google_share_link(String contentUrl, String desc) {

        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("type", "GooglePlus_share_Link");
        object.put("contentUrl", contentUrl);
        object.put("desc", desc);
        LJSharedAPI.getInstance().share(object);

        // Runs after share has been called, on the same caller thread.
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
    }

    /**
     * Each analytics method here passes gameActivity as the context and runs on the caller's
     * thread, so init must have run first.
     */
    public static void TalkingData_set_account(String accountId) {
        System.out.println("TalkingData_set_account:" + accountId);
        LJAnalyticsAPI.getInstance().setAccount(gameActivity, accountId);
    }

    public static void TalkingData_set_game_server(String serverId) {
        System.out.println("TalkingData_set_game_server:" + serverId);
        LJAnalyticsAPI.getInstance().setGameServer(gameActivity, serverId);
    }

    public static void TalkingData_set_user_id(String userId, String userName) {
        System.out.println("TalkingData_set_user_id:" + userName);
        LJAnalyticsAPI.getInstance().setUserId(gameActivity, userId, userName);

        // The analytics call above always runs, but the AppsFlyer "loc_create_game_role" event is
        // sent only after init has stored a context.
        if (null != gameApplicationContext) {
            System.out.println("AppsFlyer set_game_role:" + userName);
            HashMap<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userId", userId);
            eventValue.put("userName", userName);
            AppsFlyerLib.getInstance().trackEvent(gameApplicationContext, "loc_create_game_role", eventValue);
        }
    }

    public static void TalkingData_set_level(String level) {
        System.out.println("TalkingData_set_level:" + level);
        LJAnalyticsAPI.getInstance().setLevel(gameActivity, level);
    }

    public static void TalkingData_on_begin(String missionId) {
        System.out.println("TalkingData_on_begin:" + missionId);
        LJAnalyticsAPI.getInstance().onBegin(gameActivity, missionId);
    }

    public static void TalkingData_on_completed(String missionId) {
        System.out.println("TalkingData_on_completed:" + missionId);
        LJAnalyticsAPI.getInstance().onCompleted(gameActivity, missionId);
    }

    /**
     * eventData goes to the SDK unchanged.
     */
    public static void TalkingData_on_event(String eventId, HashMap<String, Object> eventData) {
        System.out.println("TalkingData_on_event:" + eventId);
        LJAnalyticsAPI.getInstance().onEvent(gameActivity, eventId, eventData);
    }

    /**
     * The one listener given to LJSDK in init; every SDK result reaches Unity only through the
     * methods below.
     */
    static ILJSDKListener mILJSDKListener = new ILJSDKListener() {
        @Override
        public void onShare(Boolean isShare, String type, Object shareResult) {
            System.out.println("onShare:");
            if (isShare) {
                System.out.println("分享成功");
                UnityPlayer.UnitySendMessage(OBJECT, "share_cb", "1");
            } else {
                System.out.println("分享失败");
                UnityPlayer.UnitySendMessage(OBJECT, "share_cb", "0");
            }
        }

        @Override
        public void onGetMsg(Boolean isSuccess, String type, Object obj) {
            System.out.println("onGetMsg:" + obj.toString());
            if (isSuccess) {

                // Only successful results of type "FB_Me" go to Unity, as
                // get_facebook_account_info_cb with the object's string form. Failures and other
                // types are only logged.
                if ("FB_Me".equals(type)) {
                    UnityPlayer.UnitySendMessage(OBJECT, "get_facebook_account_info_cb", obj.toString());
                }
            }
        }

        @Override
        public void onSwitchAccount() {
        }

        @Override
        public void onSwitchAccount(Object data) {
        }

        @Override
        public void onPayResult(Boolean isSuccess, int code, Object paramData) {
            // Only code 173 reports to Unity. Codes 170 to 172 are only logged, and any other code
            // is ignored.
            switch (code) {
                case 170://google所有商品信息
                    System.out.println("QUERY_SKU_DETAILS_ASYNC--" + paramData.toString());
                    break;
                case 171://google查漏单
                    try {
                        if (isSuccess) {
                            System.out.println("查漏单成功--" + paramData.toString());
                        }
                    } catch (Exception er) {

                    }
                    break;
                case 172://google查询所有商品信息

                    try {

                        if (isSuccess) {
                            System.out.println("查询所有商品信息成功--" + paramData.toString());
                        } else {
                            System.out.println("查询所有商品信息失败--" + paramData.toString());
                        }
                    } catch (Exception er) {
                        System.out.println("查询所有商品信息失败--" + paramData.toString());
                    }
                    break;


                case 173://google支付
                    try {
                        if (isSuccess) {
                            System.out.println("支付成功--" + paramData.toString());
                            UnityPlayer.UnitySendMessage(OBJECT, "pay_cb", paramData.toString());

                            // pay_cb has already been sent above, so a failure from here on only
                            // affects AppsFlyer. paramData must be a Map. A missing
                            // priceAmountMicros becomes the string "null", parseLong then throws,
                            // and the catch skips the purchase event.
                            Map map = (Map) paramData;
                            HashMap<String, Object> eventValue = new HashMap<String, Object>();
                            // priceAmountMicros is in millionths of the currency unit, and
                            // revenue goes in currency units: 990000 is sent as 0.99.
                            eventValue.put("af_revenue", Long.parseLong(String.valueOf(map.get("priceAmountMicros"))) / 1000000.0);
                            eventValue.put("af_content_id", map.get("sku"));
                            eventValue.put("af_currency", map.get("priceCurrencyCode"));
                            System.out.println(map.get("priceAmountMicros") + "  " + map.get("sku") + "  " + map.get("priceCurrencyCode"));
                            AppsFlyerLib.getInstance().trackEvent(gameApplicationContext, "af_purchase", eventValue);
                        } else {
                            System.out.println("支付失败--" + paramData.toString());
                            // On failure Unity gets the literal "pay_fail" instead of the payload,
                            // so it can tell the two outcomes apart by that text.
                            UnityPlayer.UnitySendMessage(OBJECT, "pay_cb", "pay_fail");
                        }
                        System.out.println("Google_pay cb");
                    } catch (Exception er) {
                        System.out.println("支付失败--" + er.toString());
                    }
                    break;
            }
        }

        @Override
        public void onLoginResult(Object data, String loginType) {
            System.out.println("onLoginResult:" + data);
            try {
                // The raw payload goes to Unity before any parsing, so login_cb arrives even when
                // the JSON steps below fail.
                UnityPlayer.UnitySendMessage(OBJECT, "login_cb", data.toString());

                // The payload must be JSON with both "code" and "accountid". If either key is
                // missing, getString throws and the follow-up steps are skipped.
                JSONObject json = new JSONObject(data.toString());
                String code = json.getString("code");
                String accountid = json.getString("accountid");

                // Only code "1" counts as success. For any other code Unity already has login_cb,
                // and the account and profile steps are skipped.
                if (!"1".equals(code)) {
                    System.out.println("login fail");
                    return;
                }
                // Order on success: set the analytics account, call more_game_login, then fetch a
                // profile according to loginType.
                TalkingData_set_account(accountid);
                more_game_login(accountid);
                System.out.println("loginType:" + loginType);

                // "google_game" is the channel name that login uses for "google", so these two
                // strings must stay in step.
                if ("google_game".equals(loginType)) {
                    System.out.println("GetGoogleGameInfo--");
                    GetGoogleGameInfo();
                } else if ("facebook".equals(loginType)) {
                    System.out.println("getFacebookInfo--");
                    getFacebookInfo();
                }
            } catch (Exception e) {
            }
        }

        //google获取用户信息调用
        public void GetGoogleGameInfo() {
            System.out.println("GetGoogleGameInfo ing.....");
            // The lookup runs on a new thread, and UnitySendMessage is called from that thread. An
            // exception is only logged, and no callback reaches Unity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        System.out.println("GetGoogleGameInfo Thread ing.....");
                        GoogleApiClient mGoogleApiClient = (GoogleApiClient) LJGooglePlugin.getInstance().getGoogleGameApiClient();

                        // Without a client the method returns quietly and Unity gets no
                        // get_google_account_info_cb.
                        if (null == mGoogleApiClient) {
                            System.out.println("GetGoogleGameInfo Exception:mGoogleApiClient is null");
                            return;
                        }

                        System.out.println("GetGoogleGameInfo :mGoogleApiClient");

                        Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
                        System.out.println("GetGoogleGameInfo :mGoogleApiClient player");
                        if (null != player) {
                            String name = player.getName();

                            // getName is preferred and getDisplayName is the fallback. For
                            // example, if name is "" and the display name is "Ace", "Ace" is sent.
                            // If both are empty or null, nothing is sent.
                            if (!"".equals(name) && null != name) {
                                System.out.println("GetGoogleGameInfo :mGoogleApiClient UnitySendMessage" + name);
                                UnityPlayer.UnitySendMessage(OBJECT, "get_google_account_info_cb", name);
                            } else {
                                System.out.println("GetGoogleGameInfo :getName is null!");
                                String nick_name = player.getDisplayName();
                                if (!"".equals(nick_name) && null != nick_name) {
                                    UnityPlayer.UnitySendMessage(OBJECT, "get_google_account_info_cb", nick_name);
                                } else {
                                    System.out.println("GetGoogleGameInfo :getDisplayName is null!");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        System.out.println("GetGoogleGameInfo Exception:" + ex.getLocalizedMessage());

                    }

                }
            }).start();
        }

        public void getFacebookInfo() {
            // Only starts the request on a new thread and returns nothing here. Any reply comes
            // back through the SDK.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LJFacebookPlugin.getInstance().getMyInfo();
                }
            }).start();
        }

        @Override
        public void onBindResult(Object data, String bind) {
            System.out.println("locojoy绑定：" + data);
            try {
                // bind_cb is sent for both outcomes and both bind types. The checks below only
                // choose what gets logged.
                UnityPlayer.UnitySendMessage(OBJECT, "bind_cb", data.toString());
                // A payload that is not valid JSON throws here. The catch prints the stack trace
                // and a failure line with bind, and bind_cb has already been sent.
                JSONObject obj = new JSONObject(data.toString());
                System.out.println(obj);
                // The cast requires "code" to be a JSON string. Any other type throws, and the
                // catch then skips the log lines.
                String code = (String) obj.get("code");
                // On success the log line depends on bindType, and a bindType other than "bind" or
                // "unBind" logs nothing. On failure "message" is read first, so a missing message
                // throws before bindType is checked.
                if ("1".equals(code)) {
                    if ("bind".equals(obj.getString("bindType"))) {
                        System.out.println("绑定成功" + bind);
                    } else if ("unBind".equals(obj.getString("bindType"))) {
                        System.out.println("解绑成功" + bind);
                    }
                } else {
                    System.out.println(obj.getString("message"));
                    if ("bind".equals(obj.getString("bindType"))) {
                        System.out.println("绑定失败" + bind);
                    } else if ("unBind".equals(obj.getString("bindType"))) {
                        System.out.println("解绑失败" + bind);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("失败" + bind);
            }
        }

        @Override
        public void onInitResult(Boolean flag, Object data) {
            System.out.println("onInitResult:" + data);
            // The flag is saved before Unity is told. After init_cb "0", a later init_sdk call
            // retries init, and after "1" it replies at once.
            if (flag) {
                sdk_init_success = true;
                UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "1");
            } else {
                sdk_init_success = false;
                UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "0");
            }
        }
    };
}
