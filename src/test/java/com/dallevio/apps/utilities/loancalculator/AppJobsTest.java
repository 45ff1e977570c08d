/*
 * Drives the app from its launcher entry under Robolectric. It checks donations through the
 * store's billing service, the drawer's links and actions, ads and the donation prompt, the rating
 * dialog, push messages, CSV export and a few library classes. Each test launches through AppHost,
 * taps views as a user does, and reads outcomes from shared preferences, started intents, dialogs,
 * snackbars, toasts and logs. The main looper only moves when idle or frames advance it by hand.
 * Background work is awaited by loops that sleep and idle until a value appears or a try limit
 * runs out.
 */
package com.dallevio.apps.utilities.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreService;
import com.dallevio.apps.utilities.loancalculator.fragments.DonateFragment;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.services.FirebaseInstanceIDService;
import com.dallevio.apps.utilities.loancalculator.services.LocalFirebaseMessagingService;
import com.dallevio.apps.utilities.loancalculator.stubs.FeedbackServer;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;
import com.dallevio.apps.utilities.loancalculator.utilities.Popup;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;
import com.google.android.gms.dependencies.DependencyInspector;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;


import app.audio.AudioFocusHelper;
import app.audio.AudioSessionHelper;
import app.binding.BindingHolder;
import app.dependency.DependencyAction;
import app.dependency.EmptyAction;

/** Jobs 8, 9, 11, 12, 13, 14 and 15 of JOBS.md, run from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The store's details page for a package; a package name is appended to form each expected
     * link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** The device's store with a paying user: its purchase screen answers with the purchase. */
    public static class PaidStore extends StoreService {
        @Override
        protected boolean paid() {
            return true;
        }
    }

    /**
     * Reads the preferences file named preferences_name, where the asserted keys such as
     * purchaseOrder, badge_settings and preferences_count_keys are read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
    }

    /**
     * Moves the main looper's clock one second ahead and runs every task due in that time,
     * including tasks posted with delays up to one second.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The host draws no frames by itself; the drawer only slides while frames are drawn. */
    private static void frames(Activity activity) {
        // An off-screen 400×800 bitmap is the canvas the decor view draws into.
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        // Forty rounds of 20 ms give 800 ms of looper time, with one draw after each round.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the toolbar's menu button, as a user opens the drawer. */
    private static void openDrawer(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        frames(main);
        // Clicks each ImageButton directly under the toolbar, which is how the toolbar holds its
        // navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // A second run of frames lets the drawer finish sliding before its state is checked.
        frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    /** Counted actions are tallied 1.5 s later on the main thread. */
    private static void awaitKeyCount(int count) throws InterruptedException {
        // The default of -1 never equals a real count, so a missing key keeps the loop polling. It
        // waits up to 100 × 50 ms = 5 s of real time and idles the looper on each pass.
        for (int i = 0; i < 100 && prefs().getInt("preferences_count_keys", -1) != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, prefs().getInt("preferences_count_keys", -1));
    }

    private static int interstitialsLoaded() {
        int loaded = 0;
        // Counts log lines under tag gcm.n.tag whose message is exactly onAdLoaded; each counts as
        // one interstitial loaded.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gcm.n.tag")) {
            loaded += "onAdLoaded".equals(item.msg) ? 1 : 0;
        }
        return loaded;
    }

    // Job 8
    @Test
    public void donationsShowStorePricesAnUnpaidTapFailsAndOwnedTiersThank() throws Exception {
        // Registers the base store service; its purchase answer is the failure checked below.
        AppHost.registerStore(StoreService.class);
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.navigation_donations).performClick();
        idle();
        // The three tiers show the prices the registered store reports.
        assertEquals("$0.99", text(main, R.id.txtPricefood));
        assertEquals("$2.99", text(main, R.id.txtPriceToy));
        assertEquals("$4.99", text(main, R.id.txtPriceCostume));

        main.findViewById(R.id.linPrice1).performClick();
        idle();
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failure.isShowing());
        // The text traces to launchPurchaseFlow: "Unable to buy item" plus IabResult's suffix
        // built from getResponseDesc(1). So the store refused with code 1, and the app shows that
        // result's message in a dialog.
        assertEquals("Unable to buy item (response: 1:User Canceled)", shadowOf(failure).getMessage().toString());
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(failure.isShowing());
        // After dismissing, the tier still shows its price, and no purchase order was saved.
        assertEquals("$0.99", text(main, R.id.txtPricefood));
        assertFalse(prefs().contains("purchaseOrder"));

        // an owned tier, as the inventory marks it (the store stand-in owns none)
        SingletonInAppBilling.setHaveDonationToy(true);
        // The finally block turns the static flag off again, so later tests in the same class
        // loader don't inherit an owned tier.
        try {
            main.findViewById(R.id.navigation_home).performClick();
            idle();
            main.findViewById(R.id.navigation_donations).performClick();
            idle();
            // Leaving and reopening the donations tab makes it read the flag anew: the owned tier
            // thanks and is no longer clickable, while the others keep their prices.
            assertEquals("Thanks!", text(main, R.id.txtPriceToy));
            assertFalse(main.findViewById(R.id.linPrice2).isClickable());
            assertEquals("$0.99", text(main, R.id.txtPricefood));
        } finally {
            SingletonInAppBilling.setHaveDonationToy(false);
        }
    }

    // Job 8: a paid purchase whose signature can't be checked (the app has no store key) is refused
    @Test
    public void aPaidPurchaseIsRefusedWhileItsSignatureCantBeVerified() throws Exception {
        AppHost.registerStore(PaidStore.class);
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.navigation_donations).performClick();
        idle();
        main.findViewById(R.id.linPrice3).performClick();
        idle();
        // The store's purchase screen is started for result with the request code MainActivity
        // uses to finish purchases.
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.getFinishPurchase(), screen.requestCode);
        // The purchase JSON that the store put on the started screen's intent is handed back below
        // as the screen's answer.
        String purchase = screen.intent.getStringExtra("INAPP_PURCHASE_DATA");
        assertTrue(purchase.contains("\"productId\":\"com.dallevio.apps.utilities.loancalculator.dog.costume\""));

        // the store's screen hands back the purchase with the store's signature of it
        Intent bought = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
        // receiveResult delivers the answer to the activity's onActivityResult, as the system
        // would when the store's screen closes.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, bought);
        idle();
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        // The prefix is handleActivityResult's verification failure for the parsed sku, so the
        // JSON parsed but the signature did not check. IabResult then appends " (response:
        // -1003:Purchase signature verification failed)", hence startsWith.
        assertTrue(shadowOf(failure).getMessage().toString().startsWith(
                "Signature verification failed for sku com.dallevio.apps.utilities.loancalculator.dog.costume"));
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The refused purchase leaves the tier at its price, and no order is saved.
        assertEquals("$4.99", text(main, R.id.txtPriceCostume));
        assertFalse(prefs().contains("purchaseOrder"));
    }

    // Job 8: with no store on the device billing is unavailable
    @Test
    public void withoutAStoreATierTapShowsTheConnectionError() throws Exception {
        // No store is registered here, so the bind intent resolves to no service and setup reports
        // billing unavailable.
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.navigation_donations).performClick();
        idle();
        main.findViewById(R.id.linPrice2).performClick();
        // Runs only the tasks already due, without moving the looper's clock ahead.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No connection, try again later", AppHost.snackbar(main));
        // The missing connection is shown only as a snackbar; no alert dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Job 9: links, Remove ads, Rate us
    @Test
    public void drawerOpensLinksDonationsAndTheRatingDialog() throws Exception {
        MainActivity main = AppHost.launch();
        // Each row pairs a drawer view id with the data string the view intent must carry.
        Object[][] links = {
                {R.id.lin52Challenge, STORE_PAGE + "com.example.challenge52weeks"},
                {R.id.linCryptoCurrency, STORE_PAGE + "com.example.cryptocurrency"},
                {R.id.linBooks, STORE_PAGE + "com.example.books"},
                {R.id.linCurrency, STORE_PAGE + "com.example.currencyconverter"},
                {R.id.linPiggy, STORE_PAGE + "com.example.piggybank"},
                {R.id.linQuickConverter, STORE_PAGE + "com.example.quickconverter"},
                {R.id.linXpressVote, STORE_PAGE + "com.example.xpressvote"},
                {R.id.linTipCalculator, STORE_PAGE + "com.example.tipcalculator"},
                {R.id.linTaxCalculator, STORE_PAGE + "com.example.taxcalculator"},
                {R.id.linPrivacyPolicy, "https://example.com/privacy-policy"},
                {R.id.iconInstagram, "https://www.instagram.com/"},
                // the profile in the Twitter app, else its web page
                {R.id.iconTwitter, "twitter://user?screen_name= https://twitter.com/"},
                {R.id.iconFacebook, "fb://page/0"},
        };
        for (Object[] link : links) {
            // The drawer is opened before every tap; after the last link it is expected to be
            // closed.
            openDrawer(main);
            main.findViewById((Integer) link[0]).performClick();
            Intent opened = nextStarted();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // The expected string may hold several accepted URIs separated by a space, and the
            // opened data must equal one of them. A failure shows the data actually opened.
            assertTrue(opened.getDataString(), Arrays.asList(((String) link[1]).split(" ")).contains(opened.getDataString()));
        }
        frames(main);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        openDrawer(main);
        main.findViewById(R.id.linRemoveAds).performClick();
        idle();
        // Remove ads selects the donations tab and shows DonateFragment in the content frame.
        assertEquals(R.id.navigation_donations, main.getNavigation().getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof DonateFragment);

        openDrawer(main);
        main.findViewById(R.id.linRateUs).performClick();
        idle();
        // The rating dialog is found by its fragment tag, "rateus dialog", the same tag Job 12
        // uses.
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rateus dialog");
        assertTrue(rate.getDialog().isShowing());
    }

    // Job 9: Feedback
    @Test
    public void drawerFeedbackReachesTheServerAndThanks() throws Exception {
        // The server listens on a free port, and the feedback.url property points the app at it.
        // The finally block stops it even when an assertion fails.
        FeedbackServer server = AppHost.startFeedbackServer();
        try {
            MainActivity main = AppHost.launch();
            openDrawer(main);
            main.findViewById(R.id.linFeedback).performClick();
            idle();
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.txtMail)).setText("ann@example.com");
            ((EditText) form.findViewById(R.id.txtContentMail)).setText("The table helped a lot");
            form.findViewById(R.id.popUpFeedbackBoton).performClick();
            // The send runs off the main thread; this polls up to 200 × 50 ms = 10 s, idling the
            // looper so the reply can show its snackbar.
            for (int i = 0; i < 200 && AppHost.snackbar(main) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Thanks for your feedback", AppHost.snackbar(main));
            assertFalse(form.isShowing());
            // Exactly one feedback reached the server, carrying the typed mail and message and the
            // app's name.
            assertEquals(1, server.getFeedbacks().size());
            FeedbackServer.Feedback sent = server.getFeedbacks().get(0);
            assertEquals("ann@example.com", sent.email);
            assertEquals("The table helped a lot", sent.message);
            assertEquals("Loan Calculator", sent.appname);
        } finally {
            server.stop();
        }
    }

    // Job 9: Share and get rewarded
    @Test
    public void drawerShareOpensTheShareSheetAndItsReturnGrantsTheReward() throws Exception {
        MainActivity main = AppHost.launch();
        openDrawer(main);
        main.findViewById(R.id.linSharerewarded).performClick();
        idle();
        // popUpAction confirms the share popup, which starts the share sheet for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.popUpAction).performClick();
        idle();
        ShadowActivity.IntentForResult sheet = shadowOf(main).getNextStartedActivityForResult();
        // The chooser wraps the SEND intent in EXTRA_INTENT, so the shared text is read from the
        // inner intent.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_PAGE + "com.dallevio.apps.utilities.loancalculator", send.getStringExtra(Intent.EXTRA_TEXT));
        // No reward is stored while the share sheet is still open.
        assertFalse(prefs().contains("purchaseOrder"));

        // A RESULT_OK return with no data is enough to grant the reward.
        shadowOf(main).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        idle();
        // The stored order is the cipher of "OrderID". If nothing were stored, decipher would
        // throw on the default "" and fail the test.
        assertEquals("OrderID", CipherAES.decipher(prefs().getString("purchaseOrder", "")));
        // The reward hides both the banner and the Remove ads entry and confirms it in a snackbar.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linRemoveAds).getVisibility());
        assertEquals("The ads are removed, thanks for sharing!", AppHost.snackbar(main));
    }

    // Job 9: Language
    @Test
    public void drawerLanguagePickRestartsTheAppInThatLanguage() throws Exception {
        MainActivity main = AppHost.launch();
        openDrawer(main);
        main.findViewById(R.id.linLanguage).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        LanguageSettingsActivity languages = Robolectric.buildActivity(LanguageSettingsActivity.class, pick.intent).setup().get();
        ListView list = languages.findViewById(R.id.listLanguages);
        // The picker lists eight languages, with Español at index 1.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Español", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        // Picking finishes the picker at once and saves the language code "es".
        assertTrue(languages.isFinishing());
        assertEquals("es", prefs().getString("language_settings", ""));

        // The picker's own result code and intent are handed back to the main screen as its
        // activity result.
        shadowOf(main).receiveResult(pick.intent, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        idle();
        // On that result the main screen finishes and starts itself again; the restart intent is
        // built into a new MainActivity.
        assertTrue(main.isFinishing());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        // The restarted screen runs in Spanish: both the configuration's locale and a translated
        // title show it.
        assertEquals("es", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Calculadora de préstamos", text(again, R.id.txtTitleState));
        // its dates, month names written with a dot in some languages, read back everywhere
        HomeJobsTest.calculate(again, "12");
        assertEquals("$860.66", text(again, R.id.txtPaymentAmount));
        HomeJobsTest.tap(again, R.id.btnAmortizationTable);
        RecyclerView table = again.findViewById(R.id.recyclerLoans);
        String due = HomeJobsTest.monthsFromToday(1);
        // The first table row's date equals the date one month from today, with its first letter
        // upper-cased.
        assertEquals(due.substring(0, 1).toUpperCase() + due.substring(1), LoansJobsTest.text(table.getChildAt(0), R.id.txtDate));
        again.onBackPressed();
        HomeJobsTest.tap(again, R.id.btnSave);
        again.getTxtSave().performClick();
        RecyclerView loans = LoansJobsTest.top(again).getView().findViewById(R.id.recyclerLoans);
        // The saved loan's date equals LoansJobsTest's display form of today.
        assertEquals(LoansJobsTest.shown(java.time.LocalDate.now()), LoansJobsTest.text(loans.getChildAt(0), R.id.txtDate));
    }

    // Job 11
    @Test
    public void bannerInterstitialAfterTheSavedDateAndEveryEleventhActionOpensDonations() throws Exception {
        MainActivity main = AppHost.launch();
        // With no purchase stored, the banner shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        View clear = main.getTxtClear();
        // Clearing the log first means only interstitials loaded from here on are counted.
        ShadowLog.clear();
        clear.performClick();
        // The first action is tallied, but no interstitial loads while the saved date has not
        // passed.
        awaitKeyCount(1);
        assertEquals(0, interstitialsLoaded());

        // three days on, the saved date has passed
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        // The saved date uses the dd/MM/yyyy pattern and is set to yesterday.
        prefs().edit().putString("dateForInterstitial", new SimpleDateFormat("dd/MM/yyyy").format(yesterday)).commit();
        // Nine more actions (i from 2 to 10) are each tallied, and each loads one interstitial,
        // giving 9 loads and a count of 10.
        for (int i = 2; i <= 10; i++) {
            clear.performClick();
        }
        awaitKeyCount(10);
        assertEquals(9, interstitialsLoaded());
        assertEquals(R.id.navigation_home, main.getNavigation().getSelectedItemId());
        // The eleventh action resets the count to 0 and switches to the donations tab.
        clear.performClick();
        awaitKeyCount(0);
        idle();
        assertEquals(R.id.navigation_donations, main.getNavigation().getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof DonateFragment);

        // with a purchase stored, the next launch shows no banner and no Remove ads
        prefs().edit().putString("purchaseOrder", CipherAES.cipher("OrderID")).commit();
        // A second launch in the same test reads the stored purchase on start.
        MainActivity paid = AppHost.launch();
        assertEquals(View.GONE, paid.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.linRemoveAds).getVisibility());
        // Opening the drawer and closing it with back must not bring the banner back.
        openDrawer(paid);
        paid.onBackPressed();
        frames(paid);
        assertEquals("the banner stays hidden after the drawer", View.GONE, paid.findViewById(R.id.adView).getVisibility());
    }

    // Job 12
    @Test
    public void rateUsDialogShowsOnTheFifthLaunchAndRatingOpensTheStore() throws Exception {
        // The launch count persists in preferences across launches; launches one to four show no
        // rating dialog.
        for (int launch = 1; launch <= 4; launch++) {
            assertNull(AppHost.launch().getSupportFragmentManager().findFragmentByTag("rateus dialog"));
        }
        MainActivity fifth = AppHost.launch();
        DialogFragment rate = (DialogFragment) fifth.getSupportFragmentManager().findFragmentByTag("rateus dialog");
        assertTrue(rate.getDialog().isShowing());
        // popUpAction rates: it saves preferences_rate, opens the app's store page, and removes
        // the dialog fragment.
        rate.getDialog().findViewById(R.id.popUpAction).performClick();
        idle();
        assertTrue(prefs().getBoolean("preferences_rate", false));
        assertEquals(STORE_PAGE + "com.dallevio.apps.utilities.loancalculator", nextStarted().getDataString());
        assertFalse(rate.isAdded());
    }

    // Job 13
    @Test
    public void pushCountsTheBadgeToastsTheTitleAndStoresTheTokenOnce() throws Exception {
        // Creating the service counts one toward the badge, giving 1.
        LocalFirebaseMessagingService push = Robolectric.setupService(LocalFirebaseMessagingService.class);
        assertEquals(1, prefs().getInt("badge_settings", 0));
        Map<String, String> loan = Collections.singletonMap("firebaseid", "-loan1");
        // A message with firebaseid data and a title toasts its title.
        push.onMessageReceived(new RemoteMessage(loan, "Payment due", "Your loan payment is due"));
        idle();
        assertEquals("Payment due", ShadowToast.getTextOfLatestToast());
        // Without firebaseid data no toast is shown, so the toast count stays 1.
        push.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "News", "No loan"));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // a data-only message, and one without a title (delivered off the main thread), show nothing
        push.onMessageReceived(new RemoteMessage(loan, null, null));
        // The untitled message is delivered from a separate thread that is joined before checking.
        Thread noTitle = new Thread(() -> push.onMessageReceived(new RemoteMessage(loan, null, "Your loan payment is due")));
        noTitle.start();
        noTitle.join();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // A second service creation counts again, giving 2.
        Robolectric.setupService(LocalFirebaseMessagingService.class);
        assertEquals(2, prefs().getInt("badge_settings", 0));

        FirebaseInstanceIDService ids = Robolectric.setupService(FirebaseInstanceIDService.class);
        ids.onTokenRefresh();
        // A token refresh stores the current token ciphered under fcmUser.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), CipherAES.decipher(prefs().getString("fcmUser", "")));
        prefs().edit().putString("fcmUser", "stored before").commit();
        // With fcmUser already set, a refresh leaves the stored value as it was.
        ids.onTokenRefresh();
        assertEquals("stored before", prefs().getString("fcmUser", ""));
    }

    // Job 14
    @Test
    public void csvExportKeyHashLogAndIconDialog() throws Exception {
        MainActivity main = AppHost.launch();
        // The export closes its progress dialog when done; the loop waits up to 250 × 20 ms = 5 s
        // of real time for that.
        Utilities.exportInCSV(main);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // The file written under external storage holds a single header line.
        File csv = new File(Environment.getExternalStorageDirectory(), "MyLoans/Test.csv");
        assertEquals("No,code,nr,Orde,Da,Date,Leverancier,Baaln,asd,Kwaliteit,asd,\n",
                new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

        // the app as signed on a device
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef"), new Signature("fedcba9876543210")};
        Utilities.getKeyHashFacebook(main);
        // One log line is written per signature, in the order the signatures were set.
        assertEquals(2, ShadowLog.getLogsForTag("Facebook KeyHash:").size());
        assertEquals("DKLq21KawuY6v5tK49+O4SHxBUc=", ShadowLog.getLogsForTag("Facebook KeyHash:").get(0).msg.trim());
        assertEquals("pb5ocYL18Cot51BfM0/CNL7klco=", ShadowLog.getLogsForTag("Facebook KeyHash:").get(1).msg.trim());

        // The icons dialog is a fragment tagged "images dialog"; all nine icons must be shown.
        Popup.ImageLoan(main);
        idle();
        Dialog icons = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("images dialog")).getDialog();
        assertTrue(icons.isShowing());
        for (int id : new int[] {R.id.imgCasa, R.id.imgMoney, R.id.imgDepto, R.id.imgEduction, R.id.imgCredit,
                R.id.imgHospital, R.id.imgGifts, R.id.imgSport, R.id.imgCar}) {
            assertTrue(icons.findViewById(id).isShown());
        }
    }

    // Job 15
    @Test
    public void appClasses() {
        AudioFocusRequest.Builder builder = AudioFocusHelper.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN);
        // Each call returns a new builder, and the built request keeps the requested focus gain.
        assertNotSame(builder, AudioFocusHelper.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, builder.build().getFocusGain());
        // 42 is not an accepted focus gain, so building rejects it.
        assertThrows(IllegalArgumentException.class, () -> AudioFocusHelper.newFocusRequestBuilder(42));
        AudioSessionHelper.initialize();
        BindingHolder.initialize();
        DependencyInspector inspector = new DependencyInspector();
        // DependencyAction keeps the inspector it was given in its inspector field.
        assertSame(inspector, new DependencyAction(inspector).inspector);
        assertNotNull(new EmptyAction());
    }
}
