/*
 * Checks GameSDK's answers to Unity by reading what the stubs record: UnityPlayer keeps each
 * UnitySendMessage as "method message", AppsFlyerLib keeps each event's values under its name, and
 * LJAnalyticsAPI keeps each call. These collections live in singletons or static fields, so they
 * outlive a test; setUp clears them after init so that each test sees only its own traffic. Tests
 * either call GameSDK's Unity-facing statics or drive its listener directly, and call
 * UnityHost.settle where the answer is expected after posted or threaded work.
 */
package com.zenranex.guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls GameSDK as Unity does, after init, and reads what reached Unity and the services.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    private Activity activity;
    /**
     * Alias of the stubs' shared collections, not copies, so clearing or reading these fields acts
     * on what the stubs record.
     */
    private final List<String> messages = UnityPlayer.messages;
    private final Map<String, Map<String, Object>> events = AppsFlyerLib.getInstance().events;
    private final List<String> analytics = LJAnalyticsAPI.getInstance().calls;

    @Before
    public void setUp() throws InterruptedException {
        // The stub numbers a new account as type plus "_" plus the map's size plus one, so
        // emptying it makes the first "quick" login give quick_1 in every test, whatever ran
        // earlier.
        LJUserAPI.getInstance().accounts.clear();
        LJPayAPI.getInstance().queried.clear();
        // Must run before init so that settle waits only for the threads GameSDK starts
        // afterwards.
        activity = UnityHost.start();
        GameSDK.init(activity, activity.getApplicationContext());
        UnityHost.settle();
        // Cleared after settle, so init's own init_cb and analytics calls don't appear in the
        // tests' expected lists.
        messages.clear();
        events.clear();
        analytics.clear();
    }

    @Test
    public void initAnswersInitCb() throws InterruptedException {
        // A second init is expected to produce exactly one more init_cb 1.
        GameSDK.init(activity, activity.getApplicationContext());
        UnityHost.settle();
        assertEquals(List.of("init_cb 1"), messages);
    }

    @Test
    public void initSdkAfterSuccessAnswersWithoutInitialising() {
        // No settle here: the answer is expected at once, without posted or threaded work.
        GameSDK.init_sdk();
        assertEquals(List.of("init_cb 1"), messages);
    }

    @Test
    public void initSdkAfterFailureInitialisesAgain() throws InterruptedException {
        // Marks init as failed through the listener, so init_sdk must answer 0 at once and send
        // init_cb 1 only after the posted re-init has run.
        GameSDK.mILJSDKListener.onInitResult(false, "failed");
        GameSDK.init_sdk();
        assertEquals(List.of("init_cb 0"), messages);
        UnityHost.settle();
        assertEquals(List.of("init_cb 0", "init_cb 1"), messages);
    }

    @Test
    public void loginSendsPayloadAndSetsAccount() throws InterruptedException {
        GameSDK.login("quick");
        UnityHost.settle();
        assertEquals(List.of("login_cb {\"code\":\"1\",\"accountid\":\"quick_1\"}"), messages);
        assertEquals(List.of("setAccount quick_1"), analytics);
    }

    @Test
    public void facebookLoginSendsAccountInfo() throws InterruptedException {
        // Trace: accounts is empty, so facebook_1 is made; LJFacebookPlugin.getMyInfo answers
        // FB_Me with {"id":"facebook_1"}, expected as the second message after login_cb.
        GameSDK.login("facebook");
        UnityHost.settle();
        assertEquals("get_facebook_account_info_cb {\"id\":\"facebook_1\"}", messages.get(1));
    }

    @Test
    public void googleLoginSendsPlayerName() throws InterruptedException {
        GameSDK.login("google");
        UnityHost.settle();
        // The account is google_game_1, so the login type GameSDK passes is google_game; the Games
        // stub names the player after that account.
        assertEquals(List.of("login_cb {\"code\":\"1\",\"accountid\":\"google_game_1\"}", "get_google_account_info_cb google_game_1"), messages);
    }

    @Test
    public void failedOrIncompleteLoginStopsEarly() throws InterruptedException {
        // A code of 0, a missing accountid and text that isn't JSON each still reach Unity as
        // login_cb but must not set the analytics account; twitter is expected to send nothing at
        // all.
        GameSDK.mILJSDKListener.onLoginResult("{\"code\":\"0\",\"accountid\":\"a\"}", "facebook");
        GameSDK.mILJSDKListener.onLoginResult("{\"code\":\"1\"}", "quick");
        GameSDK.mILJSDKListener.onLoginResult("cancelled", "quick");
        GameSDK.login("twitter");
        UnityHost.settle();
        assertEquals(List.of("login_cb {\"code\":\"0\",\"accountid\":\"a\"}", "login_cb {\"code\":\"1\"}", "login_cb cancelled"), messages);
        assertTrue(analytics.isEmpty());
    }

    @Test
    public void unpaidPurchaseSendsPayFail() {
        // purchases holds nothing for gems_100, so the stub reports an unpaid result.
        GameSDK.Google_pay("order-7", "role-1", "channel-1", "server-1", "gems_100", "2", "15");
        assertEquals(List.of("pay_cb pay_fail"), messages);
        assertTrue(events.isEmpty());
    }

    @Test
    public void paidPurchaseSendsPayloadAndRevenueInCurrencyUnits() {
        // Revenue is micros divided by 1,000,000: 990000 gives 0.99. The stub's pay removes this
        // purchase, so later tests start without it.
        Map<String, Object> purchase = Map.of("sku", "gems_100", "priceAmountMicros", 990000L, "priceCurrencyCode", "USD");
        LJPayAPI.getInstance().purchases.put("gems_100", purchase);
        GameSDK.Google_pay("order-7", "role-1", "channel-1", "server-1", "gems_100", "2", "15");
        assertEquals(List.of("pay_cb " + purchase), messages);
        assertEquals(Map.of("af_revenue", 0.99, "af_content_id", "gems_100", "af_currency", "USD"), events.get("af_purchase"));
    }

    @Test
    public void payResultsOtherThanAPaidMapSendNoPurchaseEvent() {
        // Code 173 with a String is expected as pay_cb alone, code 172 as nothing, and neither as
        // an af_purchase event.
        GameSDK.mILJSDKListener.onPayResult(true, 173, "receipt");
        GameSDK.mILJSDKListener.onPayResult(true, 172, "skus");
        assertEquals(List.of("pay_cb receipt"), messages);
        assertTrue(events.isEmpty());
    }

    @Test
    public void queryMissingOrderPassesTheKeys() {
        // purchases is empty here, so the stub answers code 171 with an empty list, which is
        // expected to send Unity nothing.
        GameSDK.Query_Missing_Order(new HashMap<String, Object>(Map.of("gems_100", 1)));
        assertEquals(List.of("gems_100"), LJPayAPI.getInstance().queried);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void bindAndUnbindSendBindCb() {
        GameSDK.Bind_Goole();
        GameSDK.UnBind_Goole();
        GameSDK.Bind_Facebook();
        GameSDK.UnBind_facebook();
        // The stub picks unBind when the name ends in "UnBind", so googleUnBind and facebookUnBind
        // give unBind and the others bind.
        assertEquals(List.of("bind_cb {\"code\":\"1\",\"bindType\":\"bind\",\"message\":\"google_game\"}",
                "bind_cb {\"code\":\"1\",\"bindType\":\"unBind\",\"message\":\"googleUnBind\"}",
                "bind_cb {\"code\":\"1\",\"bindType\":\"bind\",\"message\":\"facebook\"}",
                "bind_cb {\"code\":\"1\",\"bindType\":\"unBind\",\"message\":\"facebookUnBind\"}"), messages);
    }

    @Test
    public void failedBindStillSendsBindCb() {
        String data = "{\"code\":\"0\",\"bindType\":\"bind\",\"message\":\"taken\"}";
        // A code of 0, or a missing message, is still expected to reach Unity unchanged.
        GameSDK.mILJSDKListener.onBindResult(data, "facebook");
        GameSDK.mILJSDKListener.onBindResult("{\"code\":\"0\",\"bindType\":\"bind\"}", "facebook");
        assertEquals(List.of("bind_cb " + data, "bind_cb {\"code\":\"0\",\"bindType\":\"bind\"}"), messages);
    }

    @Test
    public void sharesSendShareCb() {
        GameSDK.facebook_share_link("https://example.com", "Guns", "Join", "https://example.com/a.png");
        GameSDK.google_share_link("https://example.com", "Join");
        assertEquals(List.of("share_cb 1", "share_cb 1"), messages);
        // Only google_share_link is expected to set the plugin action.
        assertEquals(Locojoyplatform.PluginAction.GOOGLEPLUS, Locojoyplatform.getInstance().pluginAction);
    }

    @Test
    public void otherMessagesSendNothing() {
        // Neither a FB_Friends result nor a failed FB_Me is expected to reach Unity.
        GameSDK.mILJSDKListener.onGetMsg(true, "FB_Friends", "[]");
        GameSDK.mILJSDKListener.onGetMsg(false, "FB_Me", "error");
        assertTrue(messages.isEmpty());
    }

    @Test
    public void talkingDataCallsReachAnalytics() {
        GameSDK.TalkingData_set_account("quick_1");
        GameSDK.TalkingData_set_game_server("server-1");
        GameSDK.TalkingData_set_user_id("role-1", "Rook");
        GameSDK.TalkingData_set_level("15");
        GameSDK.TalkingData_on_begin("mission-3");
        GameSDK.TalkingData_on_completed("mission-3");
        GameSDK.TalkingData_on_event("kill", new HashMap<String, Object>(Map.of("weapon", "rifle")));
        assertEquals(List.of("setAccount quick_1", "setGameServer server-1", "setUserId role-1 Rook", "setLevel 15",
                "onBegin mission-3", "onCompleted mission-3", "onEvent kill {weapon=rifle}"), analytics);
        // Besides setUserId, set_user_id is expected to send AppsFlyer a loc_create_game_role
        // event with the role id and name.
        assertEquals(Map.of("userId", "role-1", "userName", "Rook"), events.get("loc_create_game_role"));
    }
}
