/*
 * A badge counter in the app's private preferences goes up by one each time this service object is
 * constructed, and ShortcutBadger puts the new count on the launcher icon. When a message arrives,
 * onMessageReceived shows its notification title as a long toast, and only if the message has a
 * title, a body and a "firebaseid" data entry. Both steps use the application context from
 * CurrencyApplicationHelper.getAppContext(), so that helper must hold a non-null context before
 * the service is created.
 */
package com.dallevio.apps.utilities.loancalculator.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.CurrencyApplicationHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Firebase service that counts incoming notifications on the app badge and shows their title as a toast
 */
public class LocalFirebaseMessagingService extends FirebaseMessagingService {

    String gcmTag = "GCM";
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor ed;
    private Context context;

    public LocalFirebaseMessagingService() {
        Log.d("Message noion service", "message");
        context = CurrencyApplicationHelper.getAppContext();
        sharedPrefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first construction stores 1. A stored 3 becomes 4.
        int badge = sharedPrefs.getInt(context.getString(R.string.badge_settings), 0) + 1;
        ed = sharedPrefs.edit();
        ed.putInt(context.getString(R.string.badge_settings), badge);
        ed.commit();
        // The badge shows the number just committed, so the icon and the preferences agree.
        ShortcutBadger.applyCount(context, badge);
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {

        // Only messages with a notification title, a body and a "firebaseid" data key are shown

        if ((message.getNotification() != null && message.getNotification().getBody() != null
                && message.getNotification().getTitle() != null && message.getData().containsKey("firebaseid"))
        ) {
            try {
                // Firebase calls onMessageReceived off the main thread, and a Toast must be shown
                // from the UI thread, so the toast is posted there.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        // The captured application context is used here because the runnable runs
                        // later on the UI thread.
                        Toast.makeText(context,
                                message.getNotification().getTitle().toString(),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            } catch (Exception e) {
                // Any failure is only logged. The message is dropped and the badge count already
                // stored is not changed.
                Log.d("push", "is: " + e.getMessage());
            }
        }
    }
}
