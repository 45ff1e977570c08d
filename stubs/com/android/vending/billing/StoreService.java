// Stand-in for the store app's in-app billing service (bound with the intent
// "com.android.vending.billing.InAppBillingService.BIND" in package "com.android.vending"). It
// lists the app's three donation SKUs with prices, reports no purchases, and answers every purchase
// unpaid (BILLING_RESPONSE_RESULT_USER_CANCELED, no buy intent). Only a subclass overriding paid()
// answers with a purchase screen instead.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StoreService extends Service {

    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** The store's catalogue: sku, title, price, price in micros (USD). */
    private static final String[][] PRODUCTS = {
            {"com.dallevio.apps.utilities.loancalculator.dog.food", "Dog food", "$0.99", "990000"},
            {"com.dallevio.apps.utilities.loancalculator.dog.toys", "Dog toys", "$2.99", "2990000"},
            {"com.dallevio.apps.utilities.loancalculator.dog.costume", "Dog costume", "$4.99", "4990000"},
    };

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // The Play Store also reports support for later API versions and for the "subs" type.
            // This stub answers BILLING_UNAVAILABLE for anything but version 3 "inapp".
            if (apiVersion == 3 && "inapp".equals(type)) {
                return BILLING_RESPONSE_RESULT_OK;
            }
            return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> wanted = skusBundle.getStringArrayList("ITEM_ID_LIST");
            ArrayList<String> details = new ArrayList<>();
            for (String[] product : PRODUCTS) {
                if (wanted != null && wanted.contains(product[0])) {
                    try {
                        details.add(new JSONObject()
                                .put("productId", product[0])
                                .put("type", "inapp")
                                .put("title", product[1])
                                .put("description", product[1])
                                .put("price", product[2])
                                .put("price_amount_micros", Long.parseLong(product[3]))
                                .put("price_currency_code", "USD")
                                .toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        /**
         * Unpaid: USER_CANCELED and no BUY_INTENT. When paid(): OK and a BUY_INTENT whose intent
         * (action "com.android.vending.billing.PURCHASE") carries the purchase in the extra
         * INAPP_PURCHASE_DATA, unsigned.
         */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            // The Play Store answers OK with a BUY_INTENT for a SKU that can be bought. This stub
            // answers USER_CANCELED unless paid() is overridden.
            if (!paid()) {
                result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
                return result;
            }
            String purchaseData;
            try {
                purchaseData = new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-00000")
                        .put("packageName", packageName)
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", developerPayload)
                        .put("purchaseToken", "token." + sku)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Intent screen = new Intent("com.android.vending.billing.PURCHASE");
            screen.setPackage("com.android.vending");
            screen.putExtra("INAPP_PURCHASE_DATA", purchaseData);
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreService.this, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Always reports no owned items and gives no continuation token, whatever purchases
            // were made.
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return result;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Whether a purchase is paid. Always false here; only a test's subclass may say otherwise. */
    protected boolean paid() {
        return false;
    }
}
