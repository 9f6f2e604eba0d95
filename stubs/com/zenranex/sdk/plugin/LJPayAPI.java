package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform SDK's billing. Nothing is paid: pay answers unpaid unless a test's own
 * call has put a purchase for that sku in purchases, which pay then delivers.
 */
public class LJPayAPI {
    private static final LJPayAPI instance = new LJPayAPI();
    public final Map<String, Map<String, Object>> purchases = new HashMap<String, Map<String, Object>>();
    public final List<String> queried = new ArrayList<String>();

    public static LJPayAPI getInstance() {
        return instance;
    }

    public void pay(HashMap<String, Object> params) {
        System.out.println("LJPayAPI pay " + params);
        Map<String, Object> purchase = purchases.remove(params.get("sku"));
        LJSDK.getInstance().listener.onPayResult(purchase != null, 173, purchase != null ? purchase : params);
    }

    public void queryMissingOrder(ArrayList<String> skus) {
        System.out.println("LJPayAPI queryMissingOrder " + skus);
        queried.addAll(skus);
        ArrayList<Map<String, Object>> missing = new ArrayList<Map<String, Object>>();
        for (String sku : skus) {
            if (purchases.containsKey(sku)) {
                missing.add(purchases.get(sku));
            }
        }
        LJSDK.getInstance().listener.onPayResult(true, 171, missing);
    }
}
