/*
 * Robolectric tests of MainActivity's browser features: history and bookmarks recorded from page
 * loads, the options menu, URL routing in the WebViewClient, SSL prompts, ad removal through
 * billing, the banner fallback, screen-view logs, themes and the settings round trip. Tests act as
 * the web engine by calling the activity's WebViewClient directly, and as other apps through
 * shadows. Menu clicks and dialog answers idle the main looper so their effects land before
 * asserting. setUp does not register the billing service, so each test registers it itself;
 * start() may be called again to relaunch under changed preferences or bindings.
 */
package jp.soldalia.autoscrl;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserMenuTest {

    private MainActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        TestHost.afterFirstRun();
    }

    private void start() {
        activity = TestHost.start(TestHost.launcherIntent()).get();
        web = activity.findViewById(R.id.web);
        // Taking the client after each start lets tests fire page events on the activity currently
        // running.
        client = shadowOf(web).getWebViewClient();
    }

    /** The web engine's part: a page with this title finishes loading. */
    private void pageFinished(String url, final String title) {
        client.onPageStarted(web, url, null);
        // onPageFinished receives a throwaway WebView whose getTitle returns the given title, so
        // the activity reads the title from this argument.
        client.onPageFinished(new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        }, url);
    }

    private void click(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields its short class name, e.g. ".BookmarkActivity". An implicit
        // one yields its action and data string, e.g. a VIEW action followed by the URI.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getDataString();
    }

    private CharSequence menuTitle(int id) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(id).getTitle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void historyKeepsLoadedPagesNewestFirstAndATapLoadsOne() {
        TestHost.registerStore();
        start();
        pageFinished("https://example.com/a", "Page A");
        pageFinished("https://example.org/b", "Page B");
        pageFinished("https://example.com/a", "Page A");
        // Four loads leave two rows. Reloading A moves it to the top instead of adding a row, and
        // a page whose title is itself a URL is not recorded.
        pageFinished("https://example.net/c", "http://example.net/c");
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        assertEquals(2, drawer.getAdapter().getCount());
        View row = drawer.getAdapter().getView(0, null, drawer);
        assertEquals("Page A", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        // The second line of a row shows only the host of the page URL.
        assertEquals("example.com", ((TextView) row.findViewById(R.id.item_url)).getText().toString());

        // Tapping a history row loads its URL in the WebView.
        shadowOf(drawer).performItemClick(1);
        assertEquals("https://example.org/b", shadowOf(web).getLastLoadedUrl());

        // With REG_HISTORY off, a further load adds nothing.
        TestHost.prefs().edit().putBoolean("REG_HISTORY", false).commit();
        pageFinished("https://example.net/d", "Page D");
        assertEquals(2, drawer.getAdapter().getCount());

        // Clearing history asks for confirmation, and yes empties the drawer.
        click(R.id.menu_del_history);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, drawer.getAdapter().getCount());
    }

    @Test
    public void historyPast200EntriesClearsTheOldest() {
        TestHost.registerStore();
        SqliteDataBaseHelper helper = new SqliteDataBaseHelper(RuntimeEnvironment.getApplication());
        // 202 rows go in before start. Startup deletes only the row with id 1, leaving 201 rows
        // with the smallest _id now 2.
        for (int i = 1; i <= 202; i++) {
            helper.insertHistory("https://example.com/" + i, "Page " + i, "", "", "2026.01.01 00:00", "1");
        }
        start();
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT MIN(_id), COUNT(*) FROM HISTORY", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        assertEquals(201, c.getInt(1));
        c.close();
    }

    @Test
    public void addBookmarkOnlyOnceAndOnlyAfterTheLoad() {
        TestHost.registerStore();
        start();
        // Before any page has finished, adding a bookmark is refused with err_add_no_load.
        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.err_add_no_load), toast());

        pageFinished("https://example.com/a", "Page A");
        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.msg_add_clip), toast());
        Cursor c = new SqliteDataBaseHelper(activity).getReadableDatabase()
                .rawQuery("SELECT TITLE, REG_DATE FROM BOOKMARK WHERE URL = ?", new String[]{"https://example.com/a"});
        assertTrue(c.moveToFirst());
        assertEquals("Page A", c.getString(0));
        // REG_DATE is stored as a four-digit year, two-digit month and day separated by dots, a
        // space, then hour and minute.
        assertTrue(c.getString(1).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        c.close();

        // Adding the same URL a second time is refused.
        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.err_allready_reg), toast());

        click(R.id.menu_go_bookmark);
        assertEquals(".BookmarkActivity", started());
    }

    @Test
    public void pageMenuReloadsGoesHomeAndForwardAndSizesText() {
        TestHost.registerStore();
        TestHost.prefs().edit().putString("USER_URL", "https://example.com/home").commit();
        start();
        // onPageStarted alone sets the current URL that reload uses.
        client.onPageStarted(web, "https://example.com/now", null);
        click(R.id.menu_reload);
        assertEquals("https://example.com/now", shadowOf(web).getLastLoadedUrl());
        // Going home loads the saved USER_URL.
        click(R.id.menu_go_home);
        assertEquals("https://example.com/home", shadowOf(web).getLastLoadedUrl());
        // Two history entries and a goBack give the WebView something to go forward to.
        shadowOf(web).pushEntryToHistory("https://example.com/1");
        shadowOf(web).pushEntryToHistory("https://example.com/2");
        web.goBack();
        click(R.id.menu_go_forward);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        // Text zoom moves in steps of 10 from 100: one "bigger" gives 110, then two "smaller" give
        // 90.
        click(R.id.menu_text_bigger);
        assertEquals(110, web.getSettings().getTextZoom());
        click(R.id.menu_text_smaller);
        click(R.id.menu_text_smaller);
        assertEquals(90, web.getSettings().getTextZoom());
    }

    @Test
    public void javaScriptLoopAndNightSwitchesAreSaved() {
        TestHost.registerStore();
        start();
        // Switching JavaScript off saves SETTING_JS false, disables it in the settings and flips
        // the menu title. The last loaded URL is still the Google start page.
        click(R.id.menu_switch_js);
        assertFalse(TestHost.prefs().getBoolean("SETTING_JS", true));
        assertFalse(web.getSettings().getJavaScriptEnabled());
        assertEquals(activity.getString(R.string.menu_switch_js_on), menuTitle(R.id.menu_switch_js));
        assertEquals("https://www.google.com/", shadowOf(web).getLastLoadedUrl());

        click(R.id.menu_switch_loop);
        assertTrue(TestHost.prefs().getBoolean("SETTING_LOOP", false));
        assertEquals(activity.getString(R.string.menu_switch_loop_off), menuTitle(R.id.menu_switch_loop));

        // Night mode saves SETTING_NIGHT and paints the frame black. It then loads a javascript:
        // URL, which turns JavaScript and its saved setting back on and flips the menu title
        // again.
        click(R.id.menu_switch_night);
        assertTrue(TestHost.prefs().getBoolean("SETTING_NIGHT", false));
        assertEquals(0xFF000000, ((ColorDrawable) activity.findViewById(R.id.main_frame).getBackground()).getColor());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(TestHost.prefs().getBoolean("SETTING_JS", false));
        assertEquals(activity.getString(R.string.menu_switch_js_off), menuTitle(R.id.menu_switch_js));
    }

    @Test
    public void setAsStartPageOnlyForALoadedHttpPage() {
        TestHost.registerStore();
        start();
        // Without a finished load the attempt is refused. A finished file: page is also not
        // accepted, so USER_URL stays unset, and only the https page is saved.
        click(R.id.menu_set_init_url);
        assertEquals(activity.getString(R.string.err_add_no_load), toast());
        pageFinished("file:///android_asset/guide.html", "Guide");
        click(R.id.menu_set_init_url);
        assertNull(TestHost.prefs().getString("USER_URL", null));

        pageFinished("https://example.com/start", "Start");
        click(R.id.menu_set_init_url);
        assertEquals("https://example.com/start", TestHost.prefs().getString("USER_URL", null));
        assertEquals(activity.getString(R.string.msg_set_end), toast());
    }

    @Test
    public void handOffsStartTheirActivities() {
        TestHost.registerStore();
        start();
        client.onPageStarted(web, "https://example.com/s", null);
        // Share carries the current URL in EXTRA_TEXT. Mail uses ACTION_SENDTO with a body that
        // includes the device model.
        click(R.id.menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/s", share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.menu_mail);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Model:"));
        // App info opens the system details screen for this package, and the browser item opens
        // the current URL in another app.
        click(R.id.menu_app_info);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:jp.soldalia.autoscrl", started());
        click(R.id.menu_browser);
        assertEquals(Intent.ACTION_VIEW + " https://example.com/s", started());
        click(R.id.menu_help);
        assertEquals(".ImageActivity", started());
        // Review opens the store page for this app and also finishes the activity.
        click(R.id.menu_review);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=jp.soldalia.autoscrl", started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLinksToTheStoreAndIntentsLeaveTheBrowser() {
        TestHost.registerStore();
        start();
        // Store links, market: URIs and the third host are handed to other apps with a VIEW
        // intent. Returning true keeps them out of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=a.b"));
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=a.b", started());
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=a.b"));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=a.b", started());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app-adforce.jp/ad/p/r?_site=1"));
        assertEquals(Intent.ACTION_VIEW + " https://app-adforce.jp/ad/p/r?_site=1", started());
        // The tel: link is only checked not to throw, and its result is not asserted.
        client.shouldOverrideUrlLoading(web, "tel:1");

        String link = "intent://scan/#Intent;scheme=zxing;package=a.b;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffb;end";
        // While no app accepts the intent: link, its S.browser_fallback_url is decoded and loaded
        // in place. Once an activity with a matching zxing filter exists, the same link starts
        // that app with the intent's data URI.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals("https://example.com/fb", shadowOf(web).getLastLoadedUrl());
        ComponentName app = new ComponentName("a.b", "a.b.Scan");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("zxing");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(Intent.ACTION_VIEW + " zxing://scan/", started());

        // With JavaScript switched off, a link to that one photo host turns it on for the load.
        // The next ordinary link turns it off again.
        click(R.id.menu_switch_js);
        assertTrue(client.shouldOverrideUrlLoading(web, "https://instagram.com/p/1"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://instagram.com/p/1", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "https://example.com/x");
        assertFalse(web.getSettings().getJavaScriptEnabled());
        // javascript: URLs are passed straight to the WebView and reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "javascript:void(0)"));
        assertEquals("javascript:void(0)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sslErrorAsksAndTheAnswerProceedsOrCancels() {
        TestHost.registerStore();
        start();
        final StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        };
        // A null SslError is passed, and the dialog shows art_ssl_connect. Yes calls proceed, no
        // calls cancel, and dismissing with cancel() also calls cancel, giving "proceed
        // cancelcancel".
        client.onReceivedSslError(web, handler, null);
        assertEquals(activity.getString(R.string.art_ssl_connect), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        client.onReceivedSslError(web, handler, null);
        answer(AlertDialog.BUTTON_NEGATIVE);
        client.onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proceed cancelcancel", answers.toString());
    }

    @Test
    public void removeAdsWithARefusedBuyOrWithoutNetworkOrBilling() {
        TestHost.registerStore();
        start();
        // With a network and the billing service bound, the attempt ends in the err_ad_remove_ng
        // toast.
        click(R.id.menu_remove_ads);
        assertEquals(activity.getString(R.string.err_ad_remove_ng), toast());
        // With no active network, the attempt ends in err_connect_network instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.menu_remove_ads);
        assertEquals(activity.getString(R.string.err_connect_network), toast());

        // Making the billing bind action unbindable and relaunching gives msg_no_support_pay.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(TestHost.BILLING_BIND.getAction());
        start();
        click(R.id.menu_remove_ads);
        assertEquals(activity.getString(R.string.msg_no_support_pay), toast());
    }

    @Test
    public void purchaseResultRemovesTheAds() {
        TestHost.registerStore();
        ActivityController<MainActivity> controller = TestHost.start(TestHost.launcherIntent());
        activity = controller.get();
        Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"autoscroll_ad_remove\"}");
        // An OK result whose INAPP_PURCHASE_DATA names autoscroll_ad_remove saves AD_REMOVE and
        // hides both ad areas.
        activity.onActivityResult(1001, android.app.Activity.RESULT_OK, result);
        assertTrue(TestHost.prefs().getBoolean("AD_REMOVE", false));
        assertEquals(View.GONE, activity.findViewById(R.id.nend_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutAdmob).getVisibility());
        // The menu is rebuilt before its item is checked, since the item only hides when the menu
        // is recreated.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_remove_ads).isVisible());
    }

    @Test
    public void ownedPurchasesOnConnectRestoreAdRemoveAndNoneResetIt() {
        // A store that already holds the ad-removal purchase sets AD_REMOVE when the activity
        // connects.
        TestHost.registerStore().recordPurchase("autoscroll_ad_remove");
        start();
        assertTrue(TestHost.prefs().getBoolean("AD_REMOVE", false));

        // Registering the store again without the purchase resets AD_REMOVE to false on the next
        // start.
        TestHost.registerStore();
        start();
        assertFalse(TestHost.prefs().getBoolean("AD_REMOVE", true));
    }

    @Test
    public void failedBannerShowsTheFallbackAreaUnlessAdsAreRemoved() {
        TestHost.registerStore();
        start();
        ViewGroup admob = activity.findViewById(R.id.linearLayoutAdmob);
        // The banner view is added, but its area stays GONE and the fallback area is shown.
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, admob.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nend_area).getVisibility());

        // With AD_REMOVE saved and billing unbindable, the saved flag alone hides both areas.
        TestHost.prefs().edit().putBoolean("AD_REMOVE", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(TestHost.BILLING_BIND.getAction());
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.nend_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutAdmob).getVisibility());
    }

    @Test
    public void screenViewHitsAreSentOnStartAndRestart() {
        TestHost.registerStore();
        ActivityController<MainActivity> controller = TestHost.start(TestHost.launcherIntent());
        // Starting logs one Tracker entry, and it names the activity.
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("jp.soldalia.autoscrl.MainActivity"));
        // The pause, stop and restart cycle brings the count to 3.
        controller.pause().stop().restart();
        assertEquals(3, ShadowLog.getLogsForTag("Tracker").size());
    }

    @Test
    public void themeColorPicksTheTheme() {
        TestHost.registerStore();
        // "purple" selects AppThemePurple in both MainActivity and BookmarkActivity.
        TestHost.prefs().edit().putString("THEME_COLOR", "purple").commit();
        start();
        assertEquals(R.style.AppThemePurple, activity.getThemeResId());
        assertEquals(R.style.AppThemePurple, org.robolectric.Robolectric.buildActivity(BookmarkActivity.class).setup().get().getThemeResId());
        // "teal" gives the default AppTheme.
        TestHost.prefs().edit().putString("THEME_COLOR", "teal").commit();
        start();
        assertEquals(R.style.AppTheme, activity.getThemeResId());
    }

    @Test
    public void settingsRoundTripReopensThePageAtItsPosition() {
        TestHost.registerStore();
        start();
        client.onPageStarted(web, "https://example.com/set", null);
        // Opening settings finishes MainActivity after starting the settings screen with the
        // current page and scroll offset.
        web.scrollTo(0, 120);
        click(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());

        MyPreferenceActivity prefs = org.robolectric.Robolectric.buildActivity(MyPreferenceActivity.class, settings).setup().get();
        // Back in settings finishes it and starts MainActivity again with an intent that reopens
        // the same URL.
        prefs.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(prefs.isFinishing());
        MainActivity back = TestHost.start(shadowOf(prefs).getNextStartedActivity()).get();
        web = back.findViewById(R.id.web);
        assertEquals("https://example.com/set", shadowOf(web).getLastLoadedUrl());
        // The saved offset of 120 is restored once the reopened page starts loading.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/set", null);
        assertEquals(120, web.getScrollY());
    }
}
