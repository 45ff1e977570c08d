package com.dallevio.apps.utilities.loancalculator.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevio.apps.utilities.loancalculator.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Paths of the realtime database and the push topic. The database ignores empty path segments,
 * so MAIN_PATH + udid + LOANS_PATH + key and "/" + udid + "/" + LOANS_PATH + "/" + key both name
 * udid/loans/key, and MAIN_PATH + udid + FCM_PATH names the "fcmtokens" child of the device record.
 */
public class FirebaseHelper {

    private static FirebaseHelper instance = null;

    private static final String MAIN_PATH = "/";
    private static final String LOANS_PATH = "/loans/";
    private static final String FCM_PATH = "/fcmtokens/";
    private static final String TRANSACTIONS_PATH = "/transactions/";

    public static FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    public DatabaseReference getDataReference(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    public String getMAIN_PATH() {
        return MAIN_PATH;
    }

    public String getLOANS_PATH() {
        return LOANS_PATH;
    }

    public String getFCM_PATH() {
        return FCM_PATH;
    }

    public String getTRANSACTIONS_PATH() {
        return TRANSACTIONS_PATH;
    }

    /**
     * Subscribes to, or unsubscribes from, the topic stored in preferences under
     * preferences_topic. Nothing happens while no topic is stored.
     */
    public static void subscribeUnsubscribeTopic(Context context, boolean subscribe) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String topic = prefs.getString(context.getString(R.string.preferences_topic), "");
        if (topic.isEmpty()) {
            return;
        }
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
