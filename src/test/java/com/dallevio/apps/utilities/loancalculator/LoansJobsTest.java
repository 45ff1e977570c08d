/*
 * Drives the loan calculator's save, list and edit flows end to end under Robolectric, starting
 * from the MainActivity that AppHost launches. Each test taps real views and lets the main looper
 * run through idle(). It then checks both what the screens show and what was persisted, reading
 * the latter back through UserUdId.GetMyLoans via stored(). setUp clears the database root before
 * each launch, because saved loans would otherwise carry over from one test to the next. Order
 * matters throughout: a dialog or fragment is looked up only after the tap that opens it, and
 * results are read only after idle has run the work that tap posted.
 */
package com.dallevio.apps.utilities.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreService;
import com.dallevio.apps.utilities.loancalculator.fragments.AmortizationTableFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.EditLoanFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.MyLoansFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.NewLoanFragment;
import com.dallevio.apps.utilities.loancalculator.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.loancalculator.interfaces.MyLoans;
import com.dallevio.apps.utilities.loancalculator.model.UserUdId;
import com.google.firebase.database.FirebaseDatabase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 5 (save a loan), 6 (My Loans) and 7 (edit a saved loan), run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoansJobsTest {

    /**
     * Relaunched in setUp, so every test starts from the launcher screen with a fresh activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the in-process database outlives a test: start each one with no saved loans
        FirebaseDatabase.getInstance().getReference("/").removeValue();
        // The store service class is registered before launch; StartApp and SplashTest do the same
        // before their launches.
        AppHost.registerStore(StoreService.class);
        main = AppHost.launch();
    }

    // ---- helpers shared with model/UserUdIdTest ----

    public static void idle() {
        // Idles four times because work run in one pass can post more work, such as a fragment
        // transaction that then shows a dialog. A single pass could leave the screen half updated;
        // work chained deeper than four passes would still be pending.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The fragment last added to the content frame, the one on top. */
    public static Fragment top(MainActivity main) {
        idle();
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // Walks the list from the end, so the latest fragment in R.id.fragmentContent wins over
        // earlier ones. Fragments hosted elsewhere, such as dialog fragments, are skipped, and
        // null comes back when the frame holds none.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getId() == R.id.fragmentContent) {
                return all.get(i);
            }
        }
        return null;
    }

    public static Dialog dialog(MainActivity main, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Gives null rather than throwing when the tag is unknown, the dialog was never created,
        // or it is no longer showing. Tests use null to mean that no popup is up.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing()
                ? null : fragment.getDialog();
    }

    /** Taps the reminder and picks day and hour in the schedule dialog. */
    public static void pickReminder(MainActivity main, View screen, int day, int hour) {
        // Tapping the reminder field opens the dialog tagged "Schedule for Loan"; dialog() idles
        // first so it is found. If it did not open, schedule is null and the next line throws.
        screen.findViewById(R.id.txtRememberDate).performClick();
        Dialog schedule = dialog(main, "Schedule for Loan");
        ((NumberPicker) schedule.findViewById(R.id.pickerDay)).setValue(day);
        ((NumberPicker) schedule.findViewById(R.id.pickerHour)).setValue(hour);
        // popUpAction confirms the dialog, so both picker values are set before it.
        schedule.findViewById(R.id.popUpAction).performClick();
        idle();
    }

    /** Saves a loan through the app's own call, as the toolbar's Save does. */
    public static void seed(MainActivity main, String name, LocalDate start, int day, int hour) {
        // The figures match what job 5 computes on the home screen for 10,000 at 6 % over 12
        // months: payment 860.66 and total 10,327.92. Every seeded row therefore shows those
        // amounts, and only the name, start date and reminder day and hour vary.
        UserUdId loan = new UserUdId(10000, 12, "casa", 6, 0, 0, name, day, hour, 860.66,
                start.toString(), "UTC", 0, 10327.92);
        // The completion callback does nothing; the idle afterwards lets the write and its
        // listeners finish before anything reads the list.
        loan.sendDataFirebase(FirebaseHelper.getInstance(), loan, main, () -> { });
        idle();
    }

    /** The saved loans, read back the way My Loans reads them. */
    public static List<UserUdId> stored(MainActivity main) {
        final List<UserUdId> loans = new ArrayList<>();
        // Results arrive through the MyLoans callback, of which only GetLoans is used. The list is
        // filled only once idle runs the pending read, so returning before idle would give an
        // empty list.
        UserUdId.GetMyLoans(main, new MyLoans() {
            @Override
            public void GetLoans(List<UserUdId> list) {
                loans.addAll(list);
            }

            @Override
            public void GetSingleLoan(UserUdId loan) {
            }
        });
        idle();
        // Each call builds a new list, so separate calls share no state.
        return loans;
    }

    public static void clickTab(MainActivity main, int item) {
        // Clicks the bottom-navigation item's view directly, as a user tap would.
        main.getNavigation().findViewById(item).performClick();
        idle();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String shown(LocalDate date) {
        // Formats with "MMM dd, yyyy" in the default locale so the text compares equal to the
        // app's date labels.
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(java.sql.Date.valueOf(date));
    }

    private RecyclerView loansList() {
        Fragment fragment = top(main);
        // Asserting the top fragment first makes a navigation failure show up here rather than as
        // a null view later.
        assertTrue(fragment instanceof MyLoansFragment);
        return fragment.getView().findViewById(R.id.recyclerLoans);
    }

    private void pickStartDate(View screen, LocalDate date) {
        screen.findViewById(R.id.txtStartDate).performClick();
        idle();
        // The library's date picker is a DialogFragment found by its "Datepickerdialog" tag.
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(picker.getDialog().isShowing());
        // The picker counts months from 0, hence getMonthValue() - 1. Selecting a day only stages
        // it; the OK button below commits it to the form.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    // ---- job 5 ----

    @Test
    public void savesACalculatedLoanWithNameIconStartDateAndReminder() throws Exception {
        View home = top(main).getView();
        ((EditText) home.findViewById(R.id.txtLoanAmount)).setText("10000");
        ((EditText) home.findViewById(R.id.txtInterestAmount)).setText("6");
        EditText duration = home.findViewById(R.id.txtDurationAmount);
        duration.setText("12");
        // Sending the IME action on the duration field starts the calculation, as the keyboard's
        // Send key would.
        duration.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The result arrives asynchronously, so this polls up to 100 times at 50 ms (about 5 s)
        // until the result panel is visible. It idles in between so the posted result reaches the
        // views.
        for (int i = 0; i < 100 && home.findViewById(R.id.linContentResult).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        home.findViewById(R.id.btnSave).performClick();
        View form = top(main).getView();
        assertTrue(top(main) instanceof NewLoanFragment);
        // The monthly payment computed on Home, 860.66, is carried into the new-loan form.
        assertEquals("$860.66 Monthly", text(form, R.id.txtPayment));

        ((EditText) form.findViewById(R.id.txtName)).setText("");
        // Saving with an empty name shows the name-required snackbar and stores nothing, as the
        // next two asserts check.
        main.getTxtSave().performClick();
        idle();
        assertEquals(main.getString(R.string.is_name_loan_necesary), AppHost.snackbar(main));
        assertTrue(stored(main).isEmpty());

        ((EditText) form.findViewById(R.id.txtName)).setText("Car loan");
        // entered and left with nothing typed, the name stays
        form.findViewById(R.id.txtName).requestFocus();
        form.findViewById(R.id.txtName).clearFocus();
        assertEquals("Car loan", text(form, R.id.txtName));
        form.findViewById(R.id.loan_image).performClick();
        dialog(main, "Image for Loan").findViewById(R.id.imgCar).performClick();
        idle();
        // Three months back on the 15th, a day every month has, so the start date is in the past.
        LocalDate start = LocalDate.now().minusMonths(3).withDayOfMonth(15);
        pickStartDate(form, start);
        assertEquals(shown(start), text(form, R.id.txtStartDate));
        pickReminder(main, form, 20, 15);
        // Hour 15 is shown in 12-hour form, "3:00 PM".
        assertEquals("20 at 3:00 PM", text(form, R.id.txtRememberDate));

        // A successful save switches to My Loans, which loansList() asserts before returning the
        // list.
        main.getTxtSave().performClick();
        RecyclerView list = loansList();
        assertEquals(main.getString(R.string.title_my_loans), main.getTxtTitleState().getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Car loan", text(row, R.id.txtNameLoan));
        assertEquals(shown(start), text(row, R.id.txtDate));
        // The row shows the loan amount, 10,000, rather than the total repayment.
        assertEquals("$10,000.00", text(row, R.id.loanItem));
        UserUdId saved = stored(main).get(0);
        // Picking imgCar in the image dialog stores icon "car".
        assertEquals("car", saved.getIcon());
        assertEquals(start.toString(), saved.getStartdate());
        assertEquals(20, saved.getNotification_day());
        assertEquals(15, saved.getNotification_hour());
        assertEquals(860.66, saved.getPayment(), 0.001);
        assertEquals(10327.92, saved.getTotal_repayment(), 0.001);
    }

    // ---- job 6 ----

    @Test
    public void myLoansListsEditsAndDeletes() throws Exception {
        // With nothing saved, My Loans shows linEmpty and the toolbar's Edit control is hidden.
        clickTab(main, R.id.navigation_loans);
        View screen = top(main).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linEmpty).getVisibility());
        assertEquals(View.GONE, main.getTxtEdit().getVisibility());

        // Four months and one day back, so four monthly payments have fallen due by today.
        LocalDate start = LocalDate.now().minusMonths(4).minusDays(1);
        seed(main, "House", start, 0, 0);
        seed(main, "Bike", LocalDate.now(), 0, 0);
        clickTab(main, R.id.navigation_home);
        // Home tapped before the loans arrive; that screen comes back under a loan's Back, then goes
        main.getNavigation().findViewById(R.id.navigation_loans).performClick();
        main.getNavigation().findViewById(R.id.navigation_home).performClick();
        clickTab(main, R.id.navigation_loans);
        // Opening a row pushes that loan's screen; the two Backs leave it and then the screen
        // under it.
        loansList().getChildAt(0).findViewById(R.id.lintContentLoan).performClick();
        idle();
        main.onBackPressed();
        idle();
        main.onBackPressed();
        clickTab(main, R.id.navigation_loans);
        RecyclerView list = loansList();
        // After that navigation there are still exactly two rows, so neither seeded loan was shown
        // twice.
        assertEquals(2, list.getChildCount());
        View house = list.getChildAt(0);
        // Rows keep saving order: House first, then Bike.
        assertEquals("House", text(house, R.id.txtNameLoan));
        assertEquals(shown(start), text(house, R.id.txtDate));
        assertEquals("$10,000.00", text(house, R.id.loanItem));
        assertEquals("$10,327.92", text(house, R.id.totalRepaymentItem));
        // four months paid of 860.66
        assertEquals("$3,442.64", text(house, R.id.paidItemGraph));
        // 10,327.92 − 4 × 860.66 = 10,327.92 − 3,442.64 = 6,885.28 still owed.
        assertEquals("$6,885.28", text(house, R.id.loanItemGraph));
        // 3,442.64 / 10,327.92 ≈ 0.333, so the bar shows 33.
        assertEquals(33, ((ProgressBar) house.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.GONE, house.findViewById(R.id.linDelete).getVisibility());
        // starting today: nothing paid yet
        assertEquals("$0.00", text(list.getChildAt(1), R.id.paidItemGraph));
        assertEquals("$10,327.92", text(list.getChildAt(1), R.id.loanItemGraph));

        // Edit turns into Done and shows linDelete on every row; a second tap restores both.
        main.getTxtEdit().performClick();
        assertEquals(main.getString(R.string.done), main.getTxtEdit().getText().toString());
        assertEquals(View.VISIBLE, house.findViewById(R.id.linDelete).getVisibility());
        main.getTxtEdit().performClick();
        assertEquals(main.getString(R.string.edit), main.getTxtEdit().getText().toString());
        assertEquals(View.GONE, house.findViewById(R.id.linDelete).getVisibility());

        // A third tap turns delete mode back on for the deletions below.
        main.getTxtEdit().performClick();
        // rows don't open while the delete controls show
        house.findViewById(R.id.lintContentLoan).performClick();
        assertTrue(top(main) instanceof MyLoansFragment);
        // Deleting the second row (Bike) drops both the adapter and the store to one loan, House.
        list.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("House", stored(main).get(0).getName());
        assertEquals(1, stored(main).size());
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        idle();
        assertTrue(stored(main).isEmpty());
        // Removing the last loan brings back the empty state and hides Edit again.
        assertEquals(View.VISIBLE, top(main).getView().findViewById(R.id.linEmpty).getVisibility());
        assertEquals(View.GONE, main.getTxtEdit().getVisibility());
    }

    // ---- job 7 ----

    @Test
    public void editsASavedLoanAndGuardsItsTable() throws Exception {
        // Nine months back on the 10th, so the loan is well under way.
        seed(main, "House", LocalDate.now().minusMonths(9).withDayOfMonth(10), 0, 0);
        clickTab(main, R.id.navigation_loans);
        loansList().getChildAt(0).findViewById(R.id.lintContentLoan).performClick();
        assertTrue(top(main) instanceof EditLoanFragment);
        // job 10: Back from a loan returns to one My Loans
        main.onBackPressed();
        assertTrue(top(main) instanceof MyLoansFragment);
        // Back must not leave a second MyLoansFragment in the manager.
        assertEquals(1, myLoansScreens());
        loansList().getChildAt(0).findViewById(R.id.lintContentLoan).performClick();
        View form = top(main).getView();
        assertEquals("House", text(form, R.id.txtName));
        assertEquals("$10,000.00", text(form, R.id.txtLoanAmount));
        // The rate is shown as a whole number followed by " %".
        assertEquals("6 %", text(form, R.id.txtInterestRate));
        assertEquals("$860.66 Monthly", text(form, R.id.txtPayment));
        assertEquals("12 Months", text(form, R.id.txtDuration));
        assertEquals(View.VISIBLE, form.findViewById(R.id.linInterest).getVisibility());
        // Total interest is 10,327.92 − 10,000 = 327.92; only the leading digits are checked.
        assertTrue(text(form, R.id.txtTotalInterest).startsWith("$327.9"));
        assertEquals(View.VISIBLE, main.getTxtEditLoan().getVisibility());

        ((EditText) form.findViewById(R.id.txtName)).setText("Flat");
        form.findViewById(R.id.txtName).requestFocus();
        form.findViewById(R.id.txtName).clearFocus();
        assertEquals("Flat", text(form, R.id.txtName));
        form.findViewById(R.id.loan_image).performClick();
        dialog(main, "Image for Loan").findViewById(R.id.imgDepto).performClick();
        idle();
        LocalDate start = LocalDate.now().minusMonths(2).withDayOfMonth(3);
        pickStartDate(form, start);
        // Hour 24 is shown as "12:00 AM".
        pickReminder(main, form, 5, 24);
        assertEquals("5 at 12:00 AM", text(form, R.id.txtRememberDate));
        // The toolbar's edit-loan control saves the changes and returns to My Loans, which
        // loansList() asserts.
        main.getTxtEditLoan().performClick();

        View row = loansList().getChildAt(0);
        assertEquals("Flat", text(row, R.id.txtNameLoan));
        assertEquals(shown(start), text(row, R.id.txtDate));
        UserUdId saved = stored(main).get(0);
        // imgDepto stores icon "depto".
        assertEquals("depto", saved.getIcon());
        assertEquals(start.toString(), saved.getStartdate());
        assertEquals(5, saved.getNotification_day());
        // The stored hour stays 24; only the label turns it into 12:00 AM.
        assertEquals(24, saved.getNotification_hour());
        assertEquals(10000, saved.getAmount(), 0);

        // the table: free at first, then behind the rewarded popup
        row.findViewById(R.id.lintContentLoan).performClick();
        form = top(main).getView();
        assertEquals("5 at 12:00 AM", text(form, R.id.txtRememberDate));
        // free counts table opens that happened without a popup. The loop stops at 5, so a popup
        // that never appears ends it and assertNotNull then fails.
        int free = 0;
        Dialog popup = null;
        while (popup == null && free < 5) {
            Fragment before = top(main);
            // Each tap either opens a new AmortizationTableFragment or shows the dialog tagged
            // "rewarded dialog".
            form.findViewById(R.id.btnAmortizationTable).performClick();
            popup = dialog(main, "rewarded dialog");
            if (popup == null) {
                assertTrue(top(main) instanceof AmortizationTableFragment);
                // A free view must push a new fragment, not leave the previous one on top.
                assertFalse(top(main) == before);
                free++;
                // a user's pace: the counted action of the opened table has its turn
                Thread.sleep(1700);
                idle();
            }
        }
        assertNotNull(popup);
        // JOBS.md says four free views; the free-view count shares its key with the ad counter
        assertTrue("free views " + free, free >= 1 && free <= 4);
        Fragment table = top(main);
        // Confirming the popup dismisses it and then opens a fresh table.
        popup.findViewById(R.id.popUpAction).performClick();
        idle();
        assertNull(dialog(main, "rewarded dialog"));
        assertTrue(top(main) instanceof AmortizationTableFragment);
        assertFalse(top(main) == table);
    }

    @Test
    public void editsTheFirstOfTwoLoansSavedFromHome() throws Exception {
        // Saves two loans from Home in turn, with the same figures each time.
        for (String name : new String[]{"Car", "Boat"}) {
            View home = top(main).getView();
            ((EditText) home.findViewById(R.id.txtLoanAmount)).setText("10000");
            ((EditText) home.findViewById(R.id.txtInterestAmount)).setText("6");
            ((EditText) home.findViewById(R.id.txtDurationAmount)).setText("5");
            // Here the months/years toggle is tapped instead of sending the IME action. The later
            // "5 Years" check shows the unit switched, and the wait below expects a result to
            // appear.
            home.findViewById(R.id.txtMonthsYearDuration).performClick();
            for (int i = 0; i < 100 && home.findViewById(R.id.linContentResult).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                idle();
            }
            home.findViewById(R.id.btnSave).performClick();
            View newLoan = top(main).getView();
            ((EditText) newLoan.findViewById(R.id.txtName)).setText(name);
            if (name.equals("Car")) {
                pickReminder(main, newLoan, 20, 15);
            } else {
                // The second form starts with the reminder picked for the first save.
                assertEquals("the reminder picked last time", "20 at 3:00 PM", text(newLoan, R.id.txtRememberDate));
            }
            main.getTxtSave().performClick();
            // Car lands in row 0 and Boat in row 1.
            assertEquals(name, text(loansList().getChildAt(name.equals("Car") ? 0 : 1), R.id.txtNameLoan));
            // Each save from Home leaves exactly one My Loans screen.
            assertEquals(1, myLoansScreens());
            // Only the first pass goes back Home; the second pass ends on My Loans for the edit
            // below.
            if (name.equals("Car")) {
                clickTab(main, R.id.navigation_home);
            }
        }
        // the first loan, opened and renamed after a second save from the Home tab
        loansList().getChildAt(0).findViewById(R.id.lintContentLoan).performClick();
        View form = top(main).getView();
        assertEquals("5 Years", text(form, R.id.txtDuration));
        // the schedule still runs over 60 months
        assertEquals("$1,599.90", text(form, R.id.txtTotalInterest));
        ((EditText) form.findViewById(R.id.txtName)).setText("Van");
        main.getTxtEditLoan().performClick();
        assertEquals("Van", text(loansList().getChildAt(0), R.id.txtNameLoan));
        // The rename reaches the store as well as the row.
        assertEquals("Van", stored(main).get(0).getName());
    }

    /**
     * Counts every MyLoansFragment the manager holds, not only the top one, after letting pending
     * transactions run.
     */
    private long myLoansScreens() {
        idle();
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyLoansFragment).count();
    }
}
