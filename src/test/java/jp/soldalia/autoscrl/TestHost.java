/*
 * Stands in for the device around the app: a stub billing store bound to the store's billing
 * intent, the default preferences, the private preference file that holds the launch flags, and a
 * start helper. start builds an activity through setup and then idles the main looper, so handler
 * posts such as the stub ad view's failure callback run before tests assert.
 */
package jp.soldalia.autoscrl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.StoreBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: the store answers the app's billing bind, and the system starts activities. */
final class TestHost {
    /**
     * The shadow answers only binds whose intent equals this one, so the action and package must
     * match what the app sends.
     */
    static final Intent BILLING_BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND")
            .setPackage("com.android.vending");

    private TestHost() {
    }

    static StoreBillingService registerStore() {
        StoreBillingService store = new StoreBillingService();
        // Robolectric hands this store binder to any later bindService call with an intent equal
        // to BILLING_BIND.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                BILLING_BIND, new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** An install that has run before: no first-run defaults, help screen or dialogs. */
    static void afterFirstRun() {
        // commit writes synchronously, so the flags are stored before the activity reads them on
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference Name", Context.MODE_PRIVATE).edit()
                .putBoolean("Launched", true).putBoolean("ver1.1.0init", true).putBoolean("ver1.4.1.init", true)
                .commit();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs messages posted during create and resume before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
