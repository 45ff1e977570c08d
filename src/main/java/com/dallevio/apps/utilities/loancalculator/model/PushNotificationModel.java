/*
 * Clears badge state in two places: the launcher icon's count through ShortcutBadger, and the
 * badge count kept in the app's private preferences.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevio.apps.utilities.loancalculator.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushNotificationModel {

    /**
     * Clears the launcher badge and resets the count LocalFirebaseMessagingService keeps.
     */
    public static void CleanBadges(Context context) {
        ShortcutBadger.removeCount(context);
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putInt(context.getString(R.string.badge_settings), 0);
        // commit writes synchronously, so the zero is saved before the method returns.
        ed.commit();
    }
}
