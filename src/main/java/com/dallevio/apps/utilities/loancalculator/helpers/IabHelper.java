/*
 * Connects to the device store's billing service through a bound AIDL interface and runs three
 * flows on it: setup, a query of owned items, and a purchase. startSetup has to succeed first,
 * because the query and purchase flows call the service field that it fills. queryInventoryAsync
 * and launchPurchaseFlow share one busy flag, so only one of them runs at a time until
 * flagEndAsync clears it. A purchase holds that flag from its launch until handleActivityResult
 * sees its result. A purchase from the store passes verifyPurchase before it reaches a listener,
 * and outcomes reach listeners as IabResult values whose messages are described by
 * getResponseDesc.
 */
package com.dallevio.apps.utilities.loancalculator.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs in-app billing (API 3) against the store's billing service: setup, the owned items and
 * the purchase flow. A purchase is only handed on when the store's signature of it checks with
 * the app's public key; with no key nothing passes.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Helper codes are -1001 and below, apart from the store's codes of zero and up, so
     * getResponseDesc can index HELPER_DESCRIPTIONS by -1001 minus the code.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * Indexed by the store code itself: code 7 reads entry 7, "7:Item Already Owned".
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "0:OK", "1:User Canceled", "2:Service Unavailable", "3:Billing Unavailable",
            "4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned",
            "8:Item not owned"};
    /**
     * Indexed by -1001 minus the code: -1003 reads entry 2, "-1003:Purchase signature verification
     * failed".
     */
    private static final String[] HELPER_DESCRIPTIONS = {
            "-1001:Remote exception during initialization", "-1002:Bad response received",
            "-1003:Purchase signature verification failed", "-1004:Send intent failed",
            "-1005:User cancelled", "-1006:Unknown purchase response", "-1007:Missing token",
            "-1008:Unknown error"};

    /**
     * Application context from the constructor, used for the package name, the package manager and
     * binding, so no activity is held here.
     */
    private Context context;
    private String signatureBase64;
    /**
     * Set in onServiceConnected and set back to null on disconnect; the query and purchase flows
     * call it directly.
     */
    private IInAppBillingService service;
    private ServiceConnection serviceConn;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only after isBillingSupported answered OK; it is read only through isSetupDone.
     */
    private boolean setupDone = false;
    /**
     * Busy flag shared by the query and purchase flows; asyncOperation names the running one for
     * the exception message.
     */
    private boolean asyncInProgress = false;
    private String asyncOperation = "";

    /**
     * Set by launchPurchaseFlow and matched in handleActivityResult; purchaseListener is non-null
     * only while a launched purchase awaits its result.
     */
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * base64PublicKey is the app's X.509 RSA public key in base 64; null or empty means no
     * purchase can ever verify.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        // Kept as given and decoded again at each verification.
        signatureBase64 = base64PublicKey;
    }

    /**
     * Binds the store's billing service and reports whether in-app billing works. When no store
     * answers the bind intent, it reports billing unavailable.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Its callbacks run after bindService returns, so success is reported later, while the
        // failures at the end of this method are reported before startSetup returns.
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface turns the binder into the AIDL proxy; a null result ends setup as
                // billing unavailable.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Asks for API version 3 and the inapp type; any non-zero answer becomes the
                    // result code, and setupDone stays false.
                    int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response,
                                "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                // Set before the listener runs, so the listener already sees isSetupDone as true.
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the store's package means only that package's service can
        // resolve and bind.
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // bindService is tried only when some service resolves. If none does, or binding is
        // refused, the listener gets code 3 at once and the connection callbacks never run.
        if (services == null || services.isEmpty()
                || !context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Asks the store for the owned items and reports them on the main thread. Purchases whose
     * signature does not check are left out.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // Throws before anything is posted when another operation holds the flag, so a rejected
        // call leaves the running one untouched.
        flagStartAsync("refresh inventory");
        // The query runs in a later pass of the main looper, so the listener is never called
        // before this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Purchases from pages read before a failure stay in this inventory, so a failed
                // result can come with a partly filled one.
                Inventory inventory = new Inventory();
                IabResult result;
                try {
                    int response = queryPurchases(inventory);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(response, "Inventory refresh successful.");
                    } else {
                        result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                // The flag is cleared before the listener runs, so the listener can start the next
                // operation.
                flagEndAsync();
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /**
     * Reads owned items page by page. Each call passes the continuation token of the previous
     * page, or null on the first, and the loop stops when a page gives no token or an empty one.
     */
    private int queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = ownedItems.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // The first page that is not OK ends the query with the store's code.
                return response;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // The two lists are paired by index: signature i belongs to purchase data i.
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                // A purchase that fails verification is logged and skipped without failing the
                // query; with no public key every purchase is skipped, and the result is still OK.
                if (verifyPurchase(signatureBase64, purchaseData, signatureList.get(i))) {
                    // Bad JSON here throws JSONException, which ends the whole query as a bad
                    // response.
                    inventory.addPurchase(new Purchase(purchaseData));
                } else {
                    Log.w("IabHelper", "Purchase signature verification failed, purchase left out.");
                }
            }
            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Asks the store to buy sku and opens the store's purchase screen for requestCode; its result
     * must reach handleActivityResult. When the store refuses, listener gets the failure at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // The flag stays set after a successful launch; handleActivityResult clears it when the
        // purchase screen's result comes back.
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                // Example: a store answer of 1 gives the message "Unable to buy item (response:
                // 1:User Canceled)".
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the screen starts, so that handleActivityResult can match the
            // returning result to this call.
            this.requestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            // The listener is cleared, so handleActivityResult ignores a later result with this
            // request code.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            // getBuyIntent failed before the request code or listener were stored, so only the
            // flag needs clearing.
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Finishes a purchase that came back from the store's screen: false when requestCode is not
     * the one launchPurchaseFlow used. The listener gets the purchase only when the store reports
     * it bought and its signature checks with the public key; otherwise it gets the failure.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // The listener is taken and cleared, and the flag is ended, before any outcome is chosen.
        // Each launched purchase is therefore answered once, and the helper is free again
        // whichever branch follows.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as OK, so the outcome then rests on resultCode and the
        // purchase extras.
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Example: RESULT_OK with response 7 takes the second branch and reports "7:Item Already
        // Owned". RESULT_CANCELED gives -1005 whatever the response extra says.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Parsed before verifying, so the failure message can name the sku.
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // Verifies the purchase string exactly as received, since the signature covers those
            // bytes.
            if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * True only when signature is the base 64 SHA1withRSA signature of signedData under the X.509
     * public key base64PublicKey. Any missing or malformed part gives false.
     */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // TextUtils.isEmpty is true for both null and "", so any absent part returns false before
        // any key work.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and rebuilt on every call; nothing is cached between
            // verifications.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w("IabHelper", "Purchase signature could not be verified: " + e);
            return false;
        }
    }

    /**
     * Code 1 gives "1:User Canceled", and -1005 reads index 4, "-1005:User cancelled". Codes 9 and
     * -1009 fall outside both tables and give "9:Unknown" and "-1009:Unknown".
     */
    static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        if (code <= -1001 && -1001 - code < HELPER_DESCRIPTIONS.length) {
            return HELPER_DESCRIPTIONS[-1001 - code];
        }
        return code + ":Unknown";
    }

    /**
     * Sets the busy flag, or throws if it is already set. Every path that ends a started operation
     * must call flagEndAsync, or later operations keep throwing.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    /** Marks the running async operation as ended, so a new one may start. */
    public void flagEndAsync() {
        // Clearing the name too stops a later clash message from naming a finished operation.
        asyncOperation = "";
        asyncInProgress = false;
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Gets the setup outcome, either during startSetup itself or later from onServiceConnected.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * inv holds only verified purchases and may be partly filled when result is a failure.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /**
     * info is the verified purchase on success and null on every failure.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
}
