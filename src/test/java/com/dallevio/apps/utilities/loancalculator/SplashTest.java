/*
 * Checks how later launches treat the SharedPreferences file "preferences_name". The
 * "preferences_count_some_love" counter rises by one per launch and goes back to 0 once it is at
 * 5, while values stored earlier are left as they are. Values are written with commit(), so each
 * launch reads them at once.
 */
package com.dallevio.apps.utilities.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.StoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SplashActivity on launches after the first. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void laterLaunchesCountToFiveThenWrapAndStoreNothingAgain() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
        AppHost.registerStore(StoreService.class);
        AppHost.launch();
        // The first launch leaves the counter at 1.
        assertEquals(1, prefs.getInt("preferences_count_some_love", -1));

        // what the first launch stored, changed since, must stay as it is
        prefs.edit().putString("udidAndroid", "stored-id").putString("fcmUser", "stored-token")
                .putString("language_settings", "it").putString("dateForInterstitial", "01/02/2020")
                .putInt("preferences_count_keys", 7).putBoolean("preferences_rate", true)
                .putInt("preferences_count_some_love", 2).commit();
        // The counter was seeded with 2, so this launch should make it 3 and keep every other
        // seeded value unchanged.
        AppHost.launch();
        assertEquals(3, prefs.getInt("preferences_count_some_love", -1));
        assertEquals("stored-id", prefs.getString("udidAndroid", null));
        assertEquals("stored-token", prefs.getString("fcmUser", null));
        assertEquals("it", prefs.getString("language_settings", null));
        assertEquals("01/02/2020", prefs.getString("dateForInterstitial", null));
        assertEquals(7, prefs.getInt("preferences_count_keys", -1));
        assertEquals(true, prefs.getBoolean("preferences_rate", false));

        // the sixth launch wraps the counter to 0
        prefs.edit().putInt("preferences_count_some_love", 5).commit();
        AppHost.launch();
        assertEquals(0, prefs.getInt("preferences_count_some_love", -1));
        // The stored id stays non-empty across the wrap.
        assertFalse(prefs.getString("udidAndroid", "").isEmpty());
    }
}
