/*
 * Checks the Utilities helpers that parse and format amounts and rates, shift and reformat dates,
 * gate the rate-us dialog and the interstitial, and read store prices. Tests that need an activity
 * build MainActivity with Robolectric, and the others call the helpers with the application
 * context. Preferences are written straight into the shared preferences file that Utilities reads,
 * so each check sets the state it depends on just before the call.
 */
package com.dallevio.apps.utilities.loancalculator.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The rules the jobs rest on: amounts, dates, the rate-us check, the ads counter and store prices. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private static SharedPreferences prefs() {
        // The tests write this file directly and expect Utilities to read the same keys from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
    }

    @Test
    public void amountsAreReadAndShownInTheDeviceLocale() {
        // An empty string parses to 0, not to an error.
        assertEquals(0, Utilities.getNumberDecimal("").intValue());
        assertEquals(1500.0, Utilities.getNumberDecimal("1500").doubleValue(), 0);
        // Currency signs and grouping commas are dropped before parsing: "$1,234.50" reads as
        // 1234.5.
        assertEquals(1234.5, Utilities.getNumberDecimal("$1,234.50").doubleValue(), 0);
        assertEquals(12.5, Utilities.getNumberDecimal("12.5").doubleValue(), 0);
        // the rate field once its "%" is dropped
        assertEquals(6.5, Utilities.getNumberDecimal("6.5 ").doubleValue(), 0);
        // Text that holds no number gives 0.
        assertEquals(0, Utilities.getNumberDecimal("ten").intValue());

        assertEquals("$1,234.57", Utilities.formatAmountOperation("1234.567", false));
        // With true the amount is rounded to a whole number with grouping and no currency sign:
        // 1234.567 becomes "1,235". With false it keeps two decimals and the sign.
        assertEquals("1,235", Utilities.formatAmountOperation("1234.567", true));
        // Text that is already formatted is read back and reformatted to the same string.
        assertEquals("$1,234.50", Utilities.formatAmountOperation("$1,234.50", false));
        assertEquals("1,234.5", Utilities.formatTaxtOperation("1234.5000"));
        // Rates keep at most three decimals and drop trailing zeros: 6.12345 becomes "6.123" and
        // 1234.5000 becomes "1,234.5".
        assertEquals("6.123", Utilities.formatTaxtOperation("6.12345"));
        assertEquals("1,234,567", Utilities.formateInTextChange("1234567"));
        // Commas typed in the wrong place are removed and the digits regrouped: "12,34" becomes
        // "1,234".
        assertEquals("1,234", Utilities.formateInTextChange("12,34"));

        // a device in Germany: what is shown reads back as the same amount
        Locale.setDefault(Locale.GERMANY);
        String shown = Utilities.formatAmountOperation("1234.56", false);
        assertTrue(shown, shown.startsWith("1.234,56") && shown.endsWith("€"));
        // The German text, with its period grouping and comma decimals, parses back to the same
        // number.
        assertEquals(1234.56, Utilities.getNumberDecimal(shown).doubleValue(), 1e-9);
        assertEquals("1.234,5", Utilities.formatTaxtOperation("1234.5"));
    }

    @Test
    public void dateFormatsAndMonthShifts() {
        // Mode 0 turns yyyy-M-d into MMM dd, yyyy and pads the day. Mode 1 goes the other way and
        // also accepts an abbreviated month followed by a period.
        assertEquals("Mar 05, 2024", Utilities.getFormatedDate("2024-3-5", 0));
        assertEquals("2024-03-05", Utilities.getFormatedDate("Mar 05, 2024", 1));
        assertEquals("2024-03-05", Utilities.getFormatedDate("Mar. 05, 2024", 1));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Mar 5, 24", Utilities.chageDateWithOrdinalNumber("Mar 05, 2024", activity, 0));
        // Adding a month to the 31st clamps to the month's last day: February 29 in 2024 and
        // February 28 in 2025. The result has a two-digit year and an unpadded day.
        assertEquals("Feb 29, 24", Utilities.chageDateWithOrdinalNumber("Jan 31, 2024", activity, 1));
        assertEquals("Feb 28, 25", Utilities.chageDateWithOrdinalNumber("Jan 31, 2025", activity, 1));
        assertEquals("Jan 15, 25", Utilities.chageDateWithOrdinalNumber("Dec 15, 2024", activity, 1));
        // 24 months moves the date two years, from 2024 to 2026.
        assertEquals("Dec 15, 26", Utilities.chageDateWithOrdinalNumber("Dec 15, 2024", activity, 24));
        // a date in another form gives no date
        assertEquals("", Utilities.chageDateWithOrdinalNumber("2024-12-15", activity, 1));
    }

    @Test
    public void rateUsAsksFromTheFifthLaunchCountUntilRated() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String rateTag = "rateus dialog";
        // With a count of 4, one short of the threshold, no dialog opens and the count is left as
        // it is.
        prefs().edit().putBoolean("preferences_rate", false).putInt("preferences_count_some_love", 4).commit();
        Utilities.checkRateUs(prefs(), activity);
        // The dialog is added through the fragment manager, so the looper must run before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(rateTag));
        assertEquals(4, prefs().getInt("preferences_count_some_love", -1));

        prefs().edit().putInt("preferences_count_some_love", 5).commit();
        Utilities.checkRateUs(prefs(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(rateTag);
        assertTrue(rate.getDialog().isShowing());
        // Showing the dialog resets the launch count to 0, so the next prompt needs the count to
        // climb again.
        assertEquals(0, prefs().getInt("preferences_count_some_love", -1));
        rate.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Once rated, even a count of 5 opens nothing and leaves the count untouched.
        prefs().edit().putBoolean("preferences_rate", true).putInt("preferences_count_some_love", 5).commit();
        Utilities.checkRateUs(prefs(), activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(rateTag));
        assertEquals(5, prefs().getInt("preferences_count_some_love", -1));
    }

    @Test
    public void interstitialDateAndKeyCounterStopForAStoredPurchase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        // With no stored date the check is false. It is true for a stored dd/MM/yyyy date equal to
        // today.
        assertFalse(Utilities.todayMayorRegisterDay(app));
        prefs().edit().putString("dateForInterstitial", day.format(new Date())).commit();
        assertTrue(Utilities.todayMayorRegisterDay(app));
        prefs().edit().putString("dateForInterstitial",
                day.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000))).commit();
        // Tomorrow's date, or a date in another format, gives false.
        assertFalse(Utilities.todayMayorRegisterDay(app));
        prefs().edit().putString("dateForInterstitial", "2024-01-01").commit();
        assertFalse(Utilities.todayMayorRegisterDay(app));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An old date and a counter of 10 would otherwise lead to an interstitial. The ciphered
        // purchase order marks the user as a buyer.
        prefs().edit().putString("dateForInterstitial", "01/01/2000").putInt("preferences_count_keys", 10)
                .putString("purchaseOrder", CipherAES.cipher("GPA.1")).commit();
        ShadowLog.clear();
        Utilities.addIntestitial(main);
        // Waits in real time for delayed work started by addIntestitial before running the main
        // looper.
        Thread.sleep(1800);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("gcm.n.tag").isEmpty());
        // For a buyer the key counter stays at 10, nothing is logged under the tag checked above,
        // and the app stays on the home tab.
        assertEquals(10, prefs().getInt("preferences_count_keys", -1));
        assertEquals(R.id.navigation_home, main.getNavigation().getSelectedItemId());
    }

    @Test
    public void storeDetailsGiveThePriceAndCurrencyOfTheAskedSku() {
        String food = SingletonInAppBilling.getSkuPackageFood();
        String costume = SingletonInAppBilling.getSkuPackageCostume();
        Bundle details = new Bundle();
        // Unparsable entries are skipped. The helper searches the list for the entry whose
        // productId equals the asked sku.
        details.putStringArrayList("DETAILS_LIST", new ArrayList<>(Arrays.asList(
                "not json",
                "{\"productId\":\"" + SingletonInAppBilling.getSkuPackageToy() + "\",\"price\":\"$2.99\",\"price_currency_code\":\"USD\"}",
                "{\"productId\":\"" + food + "\",\"price\":\"0,99 €\",\"price_currency_code\":\"EUR\"}",
                "{\"productId\":\"" + costume + "\",\"price\":\"$4.99\"}")));
        assertArrayEquals(new String[] {"0,99 €", "EUR"}, SingletonInAppBilling.getDetailPackageSelected(details, food));
        // An entry without price_currency_code gives null in the currency slot.
        assertArrayEquals(new String[] {"$4.99", null}, SingletonInAppBilling.getDetailPackageSelected(details, costume));
        assertArrayEquals(new String[2], SingletonInAppBilling.getDetailPackageSelected(details, "other.sku"));
        assertArrayEquals(new String[2], SingletonInAppBilling.getDetailPackageSelected(new Bundle(), food));
        // An unknown sku, a bundle without DETAILS_LIST, or a null bundle each give two nulls.
        assertArrayEquals(new String[2], SingletonInAppBilling.getDetailPackageSelected(null, food));
    }
}
