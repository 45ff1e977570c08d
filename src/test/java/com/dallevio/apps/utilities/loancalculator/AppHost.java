package com.dallevio.apps.utilities.loancalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import com.android.vending.billing.StoreService;
import com.dallevio.apps.utilities.loancalculator.stubs.FeedbackServer;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The host's part under Robolectric: plays the device's store and the feedback server, and
 * launches the app as a launcher does.
 */
public final class AppHost {

    private static final String STORE_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private AppHost() {
    }

    /** Registers the billing stand-in as the device's store. */
    public static void registerStore(Class<? extends StoreService> store) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(STORE_BIND).setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = store.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        IBinder binder = Robolectric.setupService(store).onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", store.getName()), binder);
    }

    /** Starts the feedback server on a free port of this machine and points the app at it. */
    public static FeedbackServer startFeedbackServer() throws IOException {
        FeedbackServer server = new FeedbackServer(0);
        server.start();
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** The text of the snackbar showing on the main screen, or null. */
    public static String snackbar(MainActivity main) {
        TextView text = main.getCoordinatorMain().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Launches SplashActivity with the launcher's MAIN intent and follows it to MainActivity. */
    public static MainActivity launch() throws Exception {
        // ButterKnife's click debounce is one static flag, turned back on by a post to the main
        // looper: a test that ended between a click and the next idle leaves it off for the tests
        // after it (same class loader). Start as a fresh process does.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // a phone's screen is in touch mode: a field that loses focus hands it to no other
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Application app = RuntimeEnvironment.getApplication();
        // a device has an id of its own; Robolectric's has none until one is set
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c3e9b7f2468");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }
}
