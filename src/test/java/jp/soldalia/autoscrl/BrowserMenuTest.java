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

import com.android.vending.billing.StoreBillingService;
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
        client = shadowOf(web).getWebViewClient();
    }

    /** The web engine's part: a page with this title finishes loading. */
    private void pageFinished(String url, final String title) {
        client.onPageStarted(web, url, null);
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
        pageFinished("https://example.net/c", "http://example.net/c");
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        assertEquals(2, drawer.getAdapter().getCount());
        View row = drawer.getAdapter().getView(0, null, drawer);
        assertEquals("Page A", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("example.com", ((TextView) row.findViewById(R.id.item_url)).getText().toString());

        shadowOf(drawer).performItemClick(1);
        assertEquals("https://example.org/b", shadowOf(web).getLastLoadedUrl());

        TestHost.prefs().edit().putBoolean("REG_HISTORY", false).commit();
        pageFinished("https://example.net/d", "Page D");
        assertEquals(2, drawer.getAdapter().getCount());

        click(R.id.menu_del_history);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, drawer.getAdapter().getCount());
    }

    @Test
    public void historyPast200EntriesClearsTheOldest() {
        TestHost.registerStore();
        SqliteDataBaseHelper helper = new SqliteDataBaseHelper(RuntimeEnvironment.getApplication());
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
        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.err_add_no_load), toast());

        pageFinished("https://example.com/a", "Page A");
        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.msg_add_clip), toast());
        Cursor c = new SqliteDataBaseHelper(activity).getReadableDatabase()
                .rawQuery("SELECT TITLE, REG_DATE FROM BOOKMARK WHERE URL = ?", new String[]{"https://example.com/a"});
        assertTrue(c.moveToFirst());
        assertEquals("Page A", c.getString(0));
        assertTrue(c.getString(1).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        c.close();

        click(R.id.menu_add_bookmark);
        assertEquals(activity.getString(R.string.err_allready_reg), toast());

        click(R.id.menu_go_bookmark);
        assertEquals(".BookmarkActivity", started());
    }
}
