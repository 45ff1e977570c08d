package com.dallevio.apps.utilities.loancalculator.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the JSON purchase data the store reported. IabHelper only hands one on
 * after the store's signature of that data checked.
 */
public class Purchase {

    private String orderId;
    private String sku;
    private String token;

    Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
