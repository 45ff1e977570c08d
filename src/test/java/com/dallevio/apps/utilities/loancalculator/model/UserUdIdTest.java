/*
 * Drives the app under Robolectric against the Firebase Realtime Database and checks how loans are
 * saved, read, edited and removed under the device node. It also checks the whole-month counts
 * behind months paid and how reminder hours are shown. Each app test begins with launch(), which
 * empties the database before the app starts. The read() and single() helpers start an
 * asynchronous database call, then run idle() so that the listener fires before they return its
 * value.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.clickTab;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.idle;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.pickReminder;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.seed;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.stored;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.text;
import static com.dallevio.apps.utilities.loancalculator.LoansJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreService;
import com.dallevio.apps.utilities.loancalculator.AppHost;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.loancalculator.interfaces.MyLoans;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The rules under jobs 5 to 7: the loan records and their paths, the ciphered id, months paid, reminder hours. */
@RunWith(RobolectricTestRunner.class)
public class UserUdIdTest {

    /**
     * The device node's key in the database, matched against paths the app writes. The assertion
     * under the first test shows that the stored preference does not contain it as plain text.
     */
    private static final String DEVICE_ID = "5a1d0c3e9b7f2468";

    private MainActivity launch() throws Exception {
        // Clears the whole tree first, so the node counts and the one-child root checks below only
        // see data that this test wrote.
        FirebaseDatabase.getInstance().getReference("/").removeValue();
        // The stub billing service must be registered before the app starts, so that binding the
        // store during launch finds a service.
        AppHost.registerStore(StoreService.class);
        return AppHost.launch();
    }

    private static Object read(String path) {
        final AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue() gives a Map for a node with children, a plain value for a leaf, or
                // null for a missing path.
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener only runs once the queued work is processed. Without idle() the method
        // would return null for every path.
        idle();
        return value.get();
    }

    private static UserUdId single(MainActivity main, String key) {
        // The reference starts non-null, so a null result proves that GetSingleLoan was actually
        // called with null. A lookup that never calls back would leave this empty loan in place
        // instead.
        final AtomicReference<UserUdId> loan = new AtomicReference<>(new UserUdId());
        UserUdId.getLoanFromFirebase(main, key, new MyLoans() {
            @Override
            public void GetLoans(List<UserUdId> loans) {
            }

            @Override
            public void GetSingleLoan(UserUdId found) {
                loan.set(found);
            }
        });
        idle();
        return loan.get();
    }

    @Test
    public void savedLoansAreReadBackEditedAndRemovedUnderTheDecipheredDeviceId() throws Exception {
        MainActivity main = launch();
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // the splash keeps the device id ciphered; the loan calls decipher it into the path
        assertFalse(prefs.getString(main.getString(R.string.udidAndroid), "").contains(DEVICE_ID));

        AtomicInteger finished = new AtomicInteger();
        // sendDataFirebase should call the finished counter exactly once. seed() below does not
        // touch it, so the counter reads 1 after both loans are written.
        UserUdId car = new UserUdId(12000.5, 2, "car", 7.25, 1, 0, "Car", 20, 15, 537.4,
                "2026-03-15", "Europe/Madrid", 0, 12897.6);
        car.setLanguage("es");
        car.sendDataFirebase(FirebaseHelper.getInstance(), car, main, finished::incrementAndGet);
        idle();
        seed(main, "House", LocalDate.of(2025, 1, 2), 0, 0);
        assertEquals(1, finished.get());

        // The device node holds the profile fields of the last loan sent (timezone, language, os)
        // and one fcmtokens entry keyed by the current instance token, beside the loans.
        Map<String, Object> device = (Map<String, Object>) read("/" + DEVICE_ID);
        assertEquals("Europe/Madrid", device.get("timezone"));
        assertEquals("es", device.get("language"));
        assertEquals("android", device.get("os"));
        assertTrue(((Map<?, ?>) device.get("fcmtokens")).containsKey(FirebaseInstanceId.getInstance().getToken()));
        assertEquals(2, ((Map<?, ?>) device.get("loans")).size());

        // stored() lists the loans in save order, so the car, saved first, is at index 0 and the
        // seeded house is at index 1.
        List<UserUdId> loans = stored(main);
        assertEquals(2, loans.size());
        UserUdId back = loans.get(0);
        assertEquals("Car", back.getName());
        assertEquals(12000.5, back.getAmount(), 0);
        assertEquals(2, back.getDuration(), 0);
        assertEquals(1, back.getDuration_type());
        assertEquals(7.25, back.getInterest(), 0);
        assertEquals(537.4, back.getPayment(), 0);
        assertEquals(12897.6, back.getTotal_repayment(), 0);
        assertEquals("2026-03-15", back.getStartdate());
        assertEquals(20, back.getNotification_day());
        assertEquals(15, back.getNotification_hour());
        // The creation timestamp round-trips unchanged. The later edit must set updatetstamp
        // without replacing it.
        assertEquals(car.getCreatetstamp(), back.getCreatetstamp(), 0);
        // a reminder of 0 is stored as no child at all
        String houseKey = loans.get(1).getKeyLoanFirebase();
        Map<?, ?> house = (Map<?, ?>) read("/" + DEVICE_ID + "/loans/" + houseKey);
        assertFalse(house.containsKey("notification_day") || house.containsKey("notification_hour"));

        UserUdId one = single(main, back.getKeyLoanFirebase());
        assertEquals("Car", one.getName());
        assertEquals(back.getKeyLoanFirebase(), one.getKeyLoanFirebase());
        // A key with no node calls back with null rather than with an empty loan.
        assertNull(single(main, "-no-such-loan"));

        one.setName("Van");
        one.setIcon("money");
        one.setStartdate("2026-04-01");
        // Setting only the hour to 0 is shown below to leave the stored day at 20. Fields not set
        // here, such as amount, also keep their saved values.
        one.setNotification_hour(0);
        one.editLoan(main, one, finished::incrementAndGet);
        idle();
        assertEquals(2, finished.get());
        UserUdId edited = single(main, back.getKeyLoanFirebase());
        assertEquals("Van", edited.getName());
        assertEquals("money", edited.getIcon());
        assertEquals("2026-04-01", edited.getStartdate());
        assertEquals(20, edited.getNotification_day());
        assertEquals(0, edited.getNotification_hour());
        assertEquals(12000.5, edited.getAmount(), 0);
        assertTrue(edited.getUpdatetstamp() > 0);
        // edited through another copy of the loan: the edited loan's reminder is stored
        one.setNotification_day(3);
        one.setNotification_hour(9);
        // The edit is called on the stale copy, back, with one as the argument. The assertions
        // show that the argument's values are written, not the receiver's.
        back.editLoan(main, one, finished::incrementAndGet);
        idle();
        edited = single(main, back.getKeyLoanFirebase());
        assertEquals(3, edited.getNotification_day());
        assertEquals(9, edited.getNotification_hour());

        // removeFirebaseItem is not given a callback, so the stored() call after it shows the
        // delete went through: only the edited car, now "Van", is left.
        UserUdId.removeFirebaseItem(houseKey, main);
        loans = stored(main);
        assertEquals(1, loans.size());
        assertEquals("Van", loans.get(0).getName());
    }

    @Test
    public void aDeviceIdThatCannotBeDecipheredReadsAndWritesNothing() throws Exception {
        // Seeds one house loan while the device id preference is still valid, so that node exists
        // before the preference is broken.
        MainActivity main = launch();
        seed(main, "House", LocalDate.of(2025, 1, 2), 0, 0);
        String key = stored(main).get(0).getKeyLoanFirebase();

        // a loan that can't be read: the edit screen says so
        main.goLoan("-no-such-loan", null, null);
        idle();
        assertEquals(main.getString(R.string.error_internet), AppHost.snackbar(main));

        // Replaces the ciphered id with a value that cannot be deciphered, so every later loan
        // call has no device path.
        main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
                .putString(main.getString(R.string.udidAndroid), "not ciphered").commit();
        assertTrue(stored(main).isEmpty());
        assertNull(single(main, key));
        AtomicInteger finished = new AtomicInteger();
        UserUdId loan = new UserUdId(1, 1, "car", 1, 0, 0, "Other", 0, 0, 1, "2026-01-01", "UTC", 0, 1);
        loan.sendDataFirebase(FirebaseHelper.getInstance(), loan, main, finished::incrementAndGet);
        loan.setKeyLoanFirebase(key);
        // The key of a loan that really exists is set here. Nothing is edited even so, because the
        // path cannot be built.
        loan.editLoan(main, loan, finished::incrementAndGet);
        UserUdId.removeFirebaseItem(key, main);
        idle();
        // None of the three calls reported completion, which shows that the callbacks are skipped
        // and not just delayed.
        assertEquals(0, finished.get());
        Map<?, ?> tree = (Map<?, ?>) read("/");
        // The root still has only the one device node from the seed. No node was created under the
        // undeciphered value.
        assertEquals(1, tree.size());
        Map<?, ?> kept = (Map<?, ?>) read("/" + DEVICE_ID + "/loans/" + key);
        assertEquals("House", kept.get("name"));
    }

    @Test
    public void monthsPaidCountWholeMonthsSinceTheStartDate() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // monthsBetween counts whole months and ignores argument order. The end's day of month
        // must reach the start's: Jan 15 to Mar 14 is 1, Mar 15 or Mar 16 is 2.
        assertEquals(0, Utilities.monthsBetween(format.parse("2026-01-15"), format.parse("2026-01-15")));
        assertEquals(2, Utilities.monthsBetween(format.parse("2026-01-15"), format.parse("2026-03-15")));
        assertEquals(2, Utilities.monthsBetween(format.parse("2026-01-15"), format.parse("2026-03-16")));
        assertEquals(2, Utilities.monthsBetween(format.parse("2026-03-16"), format.parse("2026-01-15")));
        assertEquals(1, Utilities.monthsBetween(format.parse("2026-01-15"), format.parse("2026-03-14")));
        // Dec 20, 2025 to Dec 21, 2026 spans twelve whole months, and the extra day does not add
        // one.
        assertEquals(12, Utilities.monthsBetween(format.parse("2025-12-20"), format.parse("2026-12-21")));

        LocalDate today = LocalDate.now();
        // the 15th eleven months before the last 15th that has passed
        LocalDate last15 = today.getDayOfMonth() > 15 ? today.withDayOfMonth(15) : today.minusMonths(1).withDayOfMonth(15);
        assertEquals(11, Utilities.GetMonthBetweenNowAndStartDate(last15.minusMonths(11).toString()));
        // One day before the four-month mark counts 4 months. One day after it is still short of a
        // fourth month and counts 3.
        assertEquals(4, Utilities.GetMonthBetweenNowAndStartDate(today.minusMonths(4).minusDays(1).toString()));
        assertEquals(3, Utilities.GetMonthBetweenNowAndStartDate(today.minusMonths(4).plusDays(1).toString()));
        // The start date must be yyyy-MM-dd. The display form "Mar 15, 2026" gives 0 months.
        assertEquals(0, Utilities.GetMonthBetweenNowAndStartDate("Mar 15, 2026"));
    }

    @Test
    public void reminderHoursShowAsTwelveHourTimes() throws Exception {
        MainActivity main = launch();
        // Seeds the house loan with reminder day 5 and hour 12, then opens it from the loans tab
        // to reach its edit form.
        seed(main, "House", LocalDate.of(2025, 1, 2), 5, 12);
        clickTab(main, R.id.navigation_loans);
        ((RecyclerView) top(main).getView().findViewById(R.id.recyclerLoans)).getChildAt(0)
                .findViewById(R.id.lintContentLoan).performClick();
        View form = top(main).getView();
        // Hour 12 is shown as noon, "12:00 PM".
        assertEquals("5 at 12:00 PM", text(form, R.id.txtRememberDate));
        int[] hours = {1, 11, 13, 23, 24};
        // Each hour maps to a 12-hour time: 13 becomes 1:00 PM and 24 becomes midnight, 12:00 AM.
        // The day picked stays 31 for every pick.
        String[] times = {"1:00 AM", "11:00 AM", "1:00 PM", "11:00 PM", "12:00 AM"};
        for (int i = 0; i < hours.length; i++) {
            pickReminder(main, form, 31, hours[i]);
            assertEquals("31 at " + times[i], text(form, R.id.txtRememberDate));
        }
    }
}
