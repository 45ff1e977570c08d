/*
 * Robolectric tests that drive the loan calculator through its screens the way a user would, then
 * check the visible text, the stored preferences, the files written and the intents started. Each
 * test launches MainActivity through launch(). The static helpers type into fields, tap views,
 * press Back and read text, and each one drains the main looper so results are on screen before
 * the next assertion. Calculations finish off the main thread, so settle() polls a condition
 * instead of asserting at once. calculate() fills one standard loan that most tests share, and
 * monthsFromToday() builds the row dates that the table and the PDF are expected to show.
 */
package com.dallevio.apps.utilities.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreService;
import com.dallevio.apps.utilities.loancalculator.fragments.DonateFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.EditLoanFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.HomeFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.MyLoansFragment;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Jobs 1, 2, 3, 4 and 10 of JOBS.md, run from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same private preferences file the app writes, so a test can seed a value before
     * launch and read back what first run stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("preferences_name", Context.MODE_PRIVATE);

    private static MainActivity launch() throws Exception {
        // Every test launches through here, so StoreService is registered with AppHost before
        // MainActivity comes up.
        AppHost.registerStore(StoreService.class);
        return AppHost.launch();
    }

    /** Lets the calculation thread and the main looper run until done holds (at most 10 s). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s. The sleep gives the worker thread time, and
        // idle() runs whatever it posted to the main looper. On timeout the method returns
        // quietly, and the caller's next assertion reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types into a field and presses the keyboard's send key. */
    private static void type(MainActivity main, int id, String text) {
        EditText field = main.findViewById(id);
        field.setText(text);
        // The send action comes after setText, so the field already holds the new text when its
        // editor-action handling runs.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * This helper is package-private so other tests in the package can reuse it. Idling after the
     * click lets fragment transactions and posted work finish before anything is read.
     */
    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity main, int id) {
        // Searching from the decor view finds views in the toolbar and in any attached fragment,
        // not just in the activity's content.
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The cast also covers EditText, which extends TextView. An id that is absent under root
        // throws a NullPointerException instead of returning empty text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Draws frames for a second, as the display does, so the drawer's slide can finish. */
    private static void frames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        // A single bitmap the size of the decor view is redrawn 20 times, with 50 ms of looper
        // time between frames: 20 × 50 ms = 1 s.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            screen.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean shows(MainActivity main, Class<? extends Fragment> screen) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments that are added and visible count, so a screen that was hidden or
            // replaced makes this return false.
            if (screen.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** 10,000 at 6 % over the given months with the payment locked, until the payment shows. */
    static void calculate(MainActivity main, String months) throws InterruptedException {
        // Payment is the locked field by default, so amount, rate and months solve it. For
        // example, 10,000 at 6 % a year (0.5 % a month) over 12 months gives 860.66.
        type(main, R.id.txtLoanAmount, "10000");
        type(main, R.id.txtInterestAmount, "6");
        type(main, R.id.txtDurationAmount, months);
        // Waits until any payment text appears, up to settle's 10 s limit.
        settle(() -> !text(main, R.id.txtPaymentAmount).isEmpty());
    }

    static String monthsFromToday(int months) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, months);
        // Formats in the default locale, in the same pattern the table rows and the PDF rows are
        // expected to use.
        return new SimpleDateFormat("MMM d, yy").format(date.getTime());
    }

    @Test
    public void job1_launchSetsUpFirstRunClearsBadgeAndOpensPushedLoan() throws Exception {
        // The badge is seeded to a non-zero value so the reset to 0 checked below shows that
        // launch cleared it.
        prefs.edit().putInt("badge_settings", 3).commit();
        MainActivity main = launch();
        assertTrue(shows(main, HomeFragment.class));
        assertEquals("Loan Calculator", text(main, R.id.txtTitleState));
        // The device id is stored enciphered. Its deciphered value must match the fixed one, and
        // it also names the database path that the pushed loan is written under.
        String udid = CipherAES.decipher(prefs.getString("udidAndroid", ""));
        assertEquals("5a1d0c3e9b7f2468", udid);
        // The messaging token is stored enciphered as well and must equal the instance token after
        // deciphering.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), CipherAES.decipher(prefs.getString("fcmUser", "")));
        assertEquals("en", prefs.getString("language_settings", null));
        assertEquals(1, prefs.getInt("preferences_count_some_love", -1));
        assertFalse(prefs.getBoolean("preferences_rate", true));
        Calendar in3Days = Calendar.getInstance();
        in3Days.add(Calendar.DAY_OF_MONTH, 3);
        // The interstitial date is today plus three days, written as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(in3Days.getTime()), prefs.getString("dateForInterstitial", null));
        assertEquals(0, prefs.getInt("preferences_count_keys", -1));
        assertEquals(0, prefs.getInt("badge_settings", -1));

        // a push for a saved loan: MainActivity opens at once, on that loan
        Map<String, Object> loan = new HashMap<>();
        // The stored values agree with the loan math: 860.66 is the monthly payment on 10,000 at 6
        // % over 12 months, and 12 × 860.66 = 10,327.92 is the total repayment.
        loan.put("name", "Pushed car");
        loan.put("amount", 10000);
        loan.put("interest", 6);
        loan.put("duration", 12);
        loan.put("payment", 860.66);
        loan.put("duration_type", 0);
        loan.put("payment_type", 0);
        loan.put("icon", "default_img");
        loan.put("startdate", "2026-01-15");
        loan.put("notification_day", 5);
        loan.put("notification_hour", 9);
        loan.put("total_repayment", 10327.92);
        // The intent carries only the key -Kpushed1, so the loan has to be read back from this
        // path under the device id.
        FirebaseDatabase.getInstance().getReference("/" + udid + "/loans/-Kpushed1").setValue(loan);
        // The intent is shaped like a launcher start of SplashActivity that carries the pushed
        // loan's key in the firebaseid extra.
        Intent push = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName()).putExtra("firebaseid", "-Kpushed1");
        assertTrue("the splash closes behind it",
                Robolectric.buildActivity(SplashActivity.class, push).setup().get().isFinishing());
        // The splash must have started exactly the next activity, and that activity must be
        // MainActivity with the same firebaseid extra.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("MainActivity starts without the splash delay", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-Kpushed1", next.getStringExtra("firebaseid"));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main, EditLoanFragment.class));
        // Later lookups are limited to the EditLoanFragment's own view, because the home screen
        // also has a view with the id txtLoanAmount.
        View edit = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditLoanFragment) {
                edit = fragment.getView();
            }
        }
        assertEquals("Pushed car", text(edit, R.id.txtName));
        // Stored numbers come back formatted: the amount as currency, and the payment with its
        // unit word.
        assertEquals("$10,000.00", text(edit, R.id.txtLoanAmount));
        assertEquals("$860.66 Monthly", text(edit, R.id.txtPayment));
        assertEquals("My loans", text(main, R.id.txtTitleState));
        back(main); // job 10: Back from a loan goes to My Loans
        assertTrue(shows(main, MyLoansFragment.class));
        // Going Back also moves the bottom navigation's selection to the loans item.
        assertEquals(R.id.navigation_loans, main.getNavigation().getSelectedItemId());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void job1_firstLaunchOnAGermanDeviceOpensHomeInGerman() throws Exception {
        MainActivity main = launch();
        // With no saved language, first run takes de from the de-rDE device locale.
        assertEquals("de", prefs.getString("language_settings", null));
        assertEquals("Kreditrechner", text(main, R.id.txtTitleState));
        calculate(main, "12");
        // The same 860.66 result appears in German form, with a comma for decimals, a dot for
        // thousands and a non-breaking space before the euro sign.
        assertEquals("860,66\u00a0€", text(main, R.id.txtPaymentAmount));
        assertEquals("10.327,92\u00a0€", text(main, R.id.txtTotalPayment));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone: the result panel scrolls below the fields
    public void job2_homeSolvesTheLockedFieldRecalculatesAndClears() throws Exception {
        MainActivity main = launch();
        // Payment starts as the locked, solved field, so its input is disabled.
        assertFalse("payment is locked at first", main.findViewById(R.id.txtPaymentAmount).isEnabled());
        calculate(main, "12");
        assertEquals("$860.66", text(main, R.id.txtPaymentAmount));
        assertEquals("the typed duration stays", "12", text(main, R.id.txtDurationAmount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linContentResult).getVisibility());
        // isShown() also requires every ancestor to be visible, so the chart must really be
        // displayed inside the scrolling result panel.
        assertTrue(main.findViewById(R.id.graphLoan).isShown());
        assertEquals("$10,327.92", text(main, R.id.txtTotalPayment));
        assertEquals("$327.96", text(main, R.id.txtTotalInterest));
        assertEquals("$10,000.00", text(main, R.id.txtTotalAmount));

        // 12 years, then the payment per year
        tap(main, R.id.txtMonthsYearDuration);
        // Switching the unit to years turns the same 12 into 144 months. That gives 97.58 a month
        // on 10,000 at 0.5 %, and 144 × 97.58 = 14,051.52. Recalculating takes time, so the test
        // waits for the new figure.
        settle(() -> "$97.58".equals(text(main, R.id.txtPaymentAmount)));
        assertEquals("Years", text(main, R.id.txtMonthsYearDuration));
        assertEquals("$97.58", text(main, R.id.txtPaymentAmount));
        assertEquals("$14,051.52", text(main, R.id.txtTotalPayment));
        tap(main, R.id.txtMonthsYearPayment);
        // In annual mode the payment shows twelve monthly payments: 12 × 97.58 = 1,170.96.
        settle(() -> "$1,170.96".equals(text(main, R.id.txtPaymentAmount)));
        assertEquals("Annual", text(main, R.id.txtMonthsYearPayment));
        assertEquals("$1,170.96", text(main, R.id.txtPaymentAmount));

        // lock the duration instead; a payment below the interest can't be solved
        tap(main, R.id.imgDuration);
        // Tapping the duration's icon moves the lock, so duration becomes the solved field and
        // payment becomes editable.
        assertFalse(main.findViewById(R.id.txtDurationAmount).isEnabled());
        assertTrue(main.findViewById(R.id.txtPaymentAmount).isEnabled());
        // A payment of 40 is below the interest alone (50 a month on 10,000 at 6 %), so no
        // duration can pay the loan off.
        type(main, R.id.txtPaymentAmount, "40");
        settle(() -> AppHost.snackbar(main) != null);
        assertEquals("The payment should be higher", AppHost.snackbar(main));
        // a field entered and left with nothing typed keeps its text
        String payment = text(main, R.id.txtPaymentAmount);
        String rate = text(main, R.id.txtInterestAmount);
        // Focus moves through fields without typing anything, and neither field's text may change.
        main.findViewById(R.id.txtPaymentAmount).requestFocus();
        main.findViewById(R.id.txtInterestAmount).requestFocus();
        main.findViewById(R.id.txtLoanAmount).requestFocus();
        assertEquals(payment, text(main, R.id.txtPaymentAmount));
        assertEquals(rate, text(main, R.id.txtInterestAmount));

        // Clear empties all four fields, resets both units, hides the result panel and puts the
        // lock back on payment.
        tap(main, R.id.txtClear);
        for (int id : new int[]{R.id.txtLoanAmount, R.id.txtInterestAmount, R.id.txtDurationAmount, R.id.txtPaymentAmount}) {
            assertEquals("", text(main, id));
        }
        assertEquals("Months", text(main, R.id.txtMonthsYearDuration));
        assertEquals("Monthly", text(main, R.id.txtMonthsYearPayment));
        assertEquals(View.GONE, main.findViewById(R.id.linContentResult).getVisibility());
        assertFalse(main.findViewById(R.id.txtPaymentAmount).isEnabled());
        assertTrue(main.findViewById(R.id.txtDurationAmount).isEnabled());

        // the phone turns while a result comes in
        type(main, R.id.txtLoanAmount, "10000");
        type(main, R.id.txtInterestAmount, "6");
        type(main, R.id.txtDurationAmount, "12");
        // The short sleep lets the calculation start before the activity is recreated. No
        // assertion follows, so this step passes as long as recreating and draining the looper
        // throw nothing.
        Thread.sleep(500);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job3_amortizationTableHasARowPerPaymentAndYearTotals() throws Exception {
        MainActivity main = launch();
        // 18 months gives one full year of rows plus six rows of the second year.
        calculate(main, "18");
        String payment = text(main, R.id.txtPaymentAmount);
        tap(main, R.id.btnAmortizationTable);
        assertEquals("Amortization table", text(main, R.id.txtTitleStateTable));
        RecyclerView table = main.findViewById(R.id.recyclerLoans);
        // getChildCount() counts rows that are laid out, so all 18 payments must be laid out at
        // once.
        assertEquals(18, table.getChildCount());
        View first = table.getChildAt(0);
        assertEquals("1", text(first, R.id.txtNumberRow));
        assertEquals(monthsFromToday(1), text(first, R.id.txtDate));
        assertEquals(payment, text(first, R.id.txtPayment));
        // The first month's interest is 10,000 × 0.5 % = 50.00.
        assertEquals("$50.00", text(first, R.id.txtInterest));
        // Principal is the payment minus 50, compared after removing the dollar sign and the
        // thousands comma.
        assertEquals(Double.parseDouble(payment.substring(1)) - 50,
                Double.parseDouble(text(first, R.id.txtPrincipal).substring(1).replace(",", "")), 0.001);
        assertEquals(View.GONE, first.findViewById(R.id.linTimePaid).getVisibility());
        View twelfth = table.getChildAt(11);
        assertEquals(monthsFromToday(12), text(twelfth, R.id.txtDate));
        // Row 12 of 18 gives 12 / 18 = 66.7 %, shown as 66.
        assertEquals(66, ((ProgressBar) twelfth.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, twelfth.findViewById(R.id.linTimePaid).getVisibility());
        // The year-one total is twelve payments, and it appears only on the year's last row.
        double yearOne = 12 * Double.parseDouble(payment.substring(1));
        assertEquals(String.format("Year 1 paid: $%,.2f", yearOne), text(twelfth, R.id.txtTimePaid));
        View last = table.getChildAt(17);
        assertEquals("18", text(last, R.id.txtNumberRow));
        // Row 18 of 18 gives 18 / 18 = 100 %.
        assertEquals(100, ((ProgressBar) last.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, last.findViewById(R.id.linTimePaid).getVisibility());
        // the second year's own six payments
        assertEquals(String.format("Year 2 paid: $%,.2f", yearOne / 2), text(last, R.id.txtTimePaid));
        // Rows 13 to 17 (indexes 12 to 16) fall inside the second year and show no total.
        for (int row = 12; row < 17; row++) {
            assertEquals(View.GONE, table.getChildAt(row).findViewById(R.id.linTimePaid).getVisibility());
        }

        View scroll = main.findViewById(R.id.scroll);
        scroll.scrollTo(0, 600);
        assertTrue(scroll.getScrollY() > 0);
        // The floating button brings the scroll view back to the top.
        tap(main, R.id.floatTop);
        assertEquals(0, scroll.getScrollY());
        // the phone turns on the table: the system recreates its screens
        main.recreate();
        // No assertion follows; the step passes if recreating the table screen and draining the
        // looper throw nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job4_exportAfterTheRewardWritesMyLoanPdfAndSharesIt() throws Exception {
        MainActivity main = launch();
        calculate(main, "12");
        tap(main, R.id.btnAmortizationTable);
        tap(main, R.id.txtExport);
        // The first tap, made without the storage permission, only asks for it.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Once the permission is granted, the same tap opens the rewarded popup, which has the tag
        // "rewarded dialog".
        tap(main, R.id.txtExport);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rewarded dialog");
        assertTrue("no purchase: the rewarded popup shows", popup.getDialog().isShowing());
        File pdf = new File(Environment.getExternalStorageDirectory(), "myLoan.pdf");
        // The PDF is not written until the popup's action is taken.
        assertFalse(pdf.exists());

        popup.getDialog().findViewById(R.id.popUpAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the action removes the popup and writes the file.
        assertFalse(popup.isAdded());
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        // Only page 1 is read, which is enough for the summary and for rows 1 to 12 of this loan.
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(page, page.contains("MY LOAN"));
        assertTrue(page, page.contains("Loan amount: $10,000.00"));
        assertTrue(page, page.contains("Payment:  $860.66"));
        assertTrue(page, page.contains("Total repayment $10,327.92"));
        assertTrue(page, page.contains("Total interest: $327.96"));
        assertTrue(page, page.contains("# Date Principal Interest Balance"));
        // each row: number, date, principal, interest, balance
        // dated as the table's rows: row 1 a month after today
        assertTrue(page, page.matches("(?s).*\\s1 " + monthsFromToday(1) + "\\$810\\.66\\$50\\.00\\$9,189\\.34.*"));
        // Row 12 pays 4.28 interest and 856.38 principal, which leaves a balance of 0.04.
        assertTrue(page, page.matches("(?s).*\\s12 " + monthsFromToday(12) + "\\$856\\.38\\$4\\.28\\$0\\.04.*"));
        // No row 13 followed by a date-like word may appear, because a 12-month loan has exactly
        // 12 rows.
        assertFalse(page, page.matches("(?s).*\\s13 [A-Z][a-z]{2} .*"));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share is wrapped in a chooser, and the send intent travels as the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The stream is a content URI for the file under the external_files path, not the raw file
        // path.
        assertEquals(Uri.parse("content://com.dallevio.apps.utilities.loancalculator/external_files/myLoan.pdf"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void job4_exportPopupDonateOpensDonations() throws Exception {
        MainActivity main = launch();
        calculate(main, "12");
        tap(main, R.id.btnAmortizationTable);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        tap(main, R.id.txtExport);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rewarded dialog");
        // This test presses the popup's Donate button instead of its action button.
        popup.getDialog().findViewById(R.id.popUpDonate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main, DonateFragment.class));
        assertEquals("Donations", text(main, R.id.txtTitleState));
        // Donating skips the export: no PDF is written and no share activity is started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "myLoan.pdf").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void job10_bottomNavigationSwitchesScreensAndBackReturns() throws Exception {
        MainActivity main = launch();
        tap(main, R.id.navigation_loans);
        assertTrue(shows(main, MyLoansFragment.class));
        assertEquals("My loans", text(main, R.id.txtTitleState));
        tap(main, R.id.navigation_donations);
        assertTrue(shows(main, DonateFragment.class));
        assertEquals("Donations", text(main, R.id.txtTitleState));
        tap(main, R.id.navigation_home);
        // Home has no fragment class of its own here, so returning home is checked by the other
        // screens no longer being visible and by the title.
        assertFalse(shows(main, DonateFragment.class));
        assertFalse(shows(main, MyLoansFragment.class));
        assertEquals("Loan Calculator", text(main, R.id.txtTitleState));

        tap(main, R.id.navigation_donations);
        // Back from a screen opened from the bottom navigation returns home and selects the home
        // item.
        back(main);
        assertFalse(shows(main, DonateFragment.class));
        assertEquals(R.id.navigation_home, main.getNavigation().getSelectedItemId());
        assertEquals("Loan Calculator", text(main, R.id.txtTitleState));
        tap(main, R.id.navigation_loans);
        back(main);
        assertFalse(shows(main, MyLoansFragment.class));
        assertEquals(R.id.navigation_home, main.getNavigation().getSelectedItemId());

        // the table and the save screen go back home, the result kept
        calculate(main, "12");
        tap(main, R.id.btnAmortizationTable);
        // Back from the table returns to home with the calculated payment still shown.
        back(main);
        assertEquals("Loan Calculator", text(main, R.id.txtTitleState));
        assertEquals("$860.66", text(main, R.id.txtPaymentAmount));
        // The save screen also returns home on Back, and the result panel stays visible.
        tap(main, R.id.btnSave);
        assertEquals("Save loan", text(main, R.id.txtTitleState));
        back(main);
        assertEquals("Loan Calculator", text(main, R.id.txtTitleState));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linContentResult).getVisibility());
        // a loan in years comes back home with the same payment and totals
        tap(main, R.id.txtMonthsYearDuration);
        // The test waits on the total rather than the payment because switching the unit
        // recalculates both.
        settle(() -> "$14,051.52".equals(text(main, R.id.txtTotalPayment)));
        String interest = text(main, R.id.txtTotalInterest);
        tap(main, R.id.navigation_loans);
        // A round trip through My Loans must restore the duration, its unit, the payment and both
        // totals.
        tap(main, R.id.navigation_home);
        assertEquals("12", text(main, R.id.txtDurationAmount));
        assertEquals("Years", text(main, R.id.txtMonthsYearDuration));
        assertEquals("$97.58", text(main, R.id.txtPaymentAmount));
        assertEquals("$14,051.52", text(main, R.id.txtTotalPayment));
        assertEquals(interest, text(main, R.id.txtTotalInterest));
        tap(main, R.id.txtMonthsYearPayment); // the payment is still the locked field
        settle(() -> "$1,170.96".equals(text(main, R.id.txtPaymentAmount)));
        // Only the payment's unit changes, so the total stays 144 × 97.58 = 14,051.52.
        assertEquals("$14,051.52", text(main, R.id.txtTotalPayment));

        // the drawer, opened from the toolbar, closes on Back; then Back leaves the app
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // The loop clicks each ImageButton child of the toolbar, and the drawer must be open after
        // that.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Drawing frames over a simulated second lets the drawer finish sliding before its state
        // is checked.
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back closes the open drawer without finishing the activity.
        back(main);
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer closed and home shown, Back finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }
}
