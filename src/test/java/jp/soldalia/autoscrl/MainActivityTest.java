/*
 * Drives MainActivity under Robolectric through its launch paths and checks which URL its WebView
 * loads, what it writes to preferences and the bookmark table, and which activities and dialogs it
 * starts. Most tests first mark the install as run before through TestHost.afterFirstRun so no
 * first-run help or dialogs interfere; the first-run tests leave that step out on purpose. Every
 * start goes through TestHost.start, which idles the main looper, so work posted during startup
 * has run before any assertion.
 */
package jp.soldalia.autoscrl;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Registered before each test so that a bind to the billing intent made while MainActivity
        // starts is answered by the stub store.
        TestHost.registerStore();
    }

    private static MainActivity startAfterFirstRun() {
        TestHost.afterFirstRun();
        return TestHost.start(TestHost.launcherIntent()).get();
    }

    /**
     * Reads the URL last passed to loadUrl on the shadow WebView, which is what each test compares
     * against.
     */
    private static String loadedUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /**
     * A VIEW intent aimed explicitly at MainActivity, in the form a link opened from another app
     * would arrive.
     */
    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void startOpensUserUrlOnlyWhenItHoldsHttp() {
        // HOME_PAGE "0" is the user-URL start page; a USER_URL that starts with a scheme is loaded
        // unchanged.
        TestHost.prefs().edit().putString("HOME_PAGE", "0").putString("USER_URL", "https://example.com/").commit();
        assertEquals("https://example.com/", loadedUrl(startAfterFirstRun()));

        // The flags from afterFirstRun are still set, so the second start can skip that call;
        // without the http prefix the stored URL is expected to be rejected in favour of the
        // default search page.
        TestHost.prefs().edit().putString("USER_URL", "example.com").commit();
        assertEquals("https://www.google.com/", loadedUrl(TestHost.start(TestHost.launcherIntent()).get()));
    }

    @Test
    public void startPageBookmarksOpensTheBookmarkList() {
        // HOME_PAGE "1" starts the bookmark list on top, while the WebView underneath still loads
        // the default page.
        TestHost.prefs().edit().putString("HOME_PAGE", "1").commit();
        MainActivity activity = startAfterFirstRun();
        assertEquals(BookmarkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://www.google.com/", loadedUrl(activity));
    }

    @Test
    public void launcherReopensThePageSavedOnPauseAtItsScrollPosition() {
        // FONT_SIZE is stored as a string percentage; 150 is expected to reach the WebView as text
        // zoom 150.
        TestHost.prefs().edit().putString("FONT_SIZE", "150").commit();
        TestHost.afterFirstRun();
        ActivityController<MainActivity> earlier = TestHost.start(TestHost.launcherIntent());
        WebView web = earlier.get().findViewById(R.id.web);
        // Replaying onPageStarted makes this URL the current page, which the pause below is
        // expected to save.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/page", null);
        web.scrollTo(0, 300);
        // Pausing and stopping the first activity is the step that should save the URL and scroll
        // offset 300 for the next launch.
        earlier.pause().stop();

        MainActivity activity = TestHost.start(TestHost.launcherIntent()).get();
        web = activity.findViewById(R.id.web);
        assertEquals("https://example.org/page", loadedUrl(activity));
        assertEquals(150, web.getSettings().getTextZoom());
        // The started callback is replayed before scrollY is read, as that is the point where the
        // reopened page is expected to scroll back to 300.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/page", null);
        assertEquals(300, web.getScrollY());
    }

    /**
     * Counts rows in the BOOKMARK table through a new helper instance, which reads what the
     * activity wrote during first run.
     */
    private static int bookmarkCount() {
        return new SqliteDataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("BOOKMARK", null, null, null, null, null, null).getCount();
    }

    @Test
    public void firstRunWritesDefaultsOpensHelpAndSavesTheChosenThemeAndSide() {
        // No afterFirstRun here, so this start takes the first-run path: stored defaults, default
        // bookmarks, the help screen and two dialogs.
        MainActivity activity = TestHost.start(TestHost.launcherIntent()).get();
        assertEquals("2", TestHost.prefs().getString("SKIP_SPEED", null));
        assertEquals("5", TestHost.prefs().getString("SCROOL_BTN_DISPLAY_TIME", null));
        // Twelve default bookmarks in the default locale, against eleven in the Japanese test
        // below.
        assertEquals(12, bookmarkCount());
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The latest dialog asks which side the scroll buttons go on; its positive button is
        // expected to store "right".
        AlertDialog side = ShadowAlertDialog.getLatestAlertDialog();
        side.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("right", TestHost.prefs().getString("SCROOL_BTN_ALIGN", null));

        // The first dialog shown is the theme chooser; item index 2 should save "green" and start
        // MainActivity again.
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
        shadowOf(chooser).clickOnItem(2);
        assertEquals("green", TestHost.prefs().getString("THEME_COLOR", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunInJapanAddsTheJapaneseBookmarks() {
        Locale locale = Locale.getDefault();
        // The locale is switched only around the start and restored in finally, so later tests
        // keep their own; the bookmarks are written during that start.
        Locale.setDefault(Locale.JAPAN);
        try {
            TestHost.start(TestHost.launcherIntent());
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(11, bookmarkCount());
    }

    @Test
    public void startAfterAnUpdateShowsTheVersionInfoOnce() {
        TestHost.afterFirstRun();
        // Clearing only this one flag, with the others still true, imitates an installed app whose
        // update notes have not yet been shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference Name", 0).edit()
                .putBoolean("ver1.4.1.init", false).commit();
        TestHost.start(TestHost.launcherIntent());
        // The info dialog appears on the first start and not on the second, so the count stays at
        // one.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        TestHost.start(TestHost.launcherIntent());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void sharedTextOpensItsFirstUrlWithTheFinishButton() {
        // DISPLAY_FINISH is off, yet the finish button is expected for shared and viewed URLs.
        TestHost.prefs().edit().putBoolean("DISPLAY_FINISH", false).commit();
        // Only the first URL in the text should load, and the closing parenthesis must not become
        // part of it.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Look (https://example.com/a?b=1) and http://x.test/")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        TestHost.afterFirstRun();
        MainActivity activity = TestHost.start(send).get();
        assertEquals("https://example.com/a?b=1", loadedUrl(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_button).getVisibility());

        // A VIEW intent loads its data URL directly, again with the finish button shown.
        activity = TestHost.start(view("https://example.net/v")).get();
        assertEquals("https://example.net/v", loadedUrl(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_button).getVisibility());
    }

    @Test
    public void sharedTextWithoutUrlOpensGoogleWithAToast() {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no link here")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        TestHost.afterFirstRun();
        MainActivity activity = TestHost.start(send).get();
        // Text with no URL falls back to the default search page and shows the err_share_url
        // toast.
        assertEquals("https://www.google.com/", loadedUrl(activity));
        assertEquals(activity.getString(R.string.err_share_url), ShadowToast.getTextOfLatestToast());
    }

    private static SearchView searchView(MainActivity activity) {
        Toolbar bar = activity.findViewById(R.id.action_bar);
        // The search box is the action view of a menu item on the toolbar that serves as the
        // action bar.
        return (SearchView) bar.getMenu().findItem(R.id.search_menu_search_view).getActionView();
    }

    @Test
    public void searchBoxSearchesWordsOpensUrlsAndIsFilledOnTap() {
        MainActivity activity = startAfterFirstRun();
        SearchView search = searchView(activity);
        // The surrounding spaces are expected to be trimmed, and the remaining words sent as a
        // search query with + for the space.
        search.setQuery(" auto scroll ", true);
        assertEquals("https://www.google.com/search?q=auto+scroll", loadedUrl(activity));
        // A query that already has a scheme is loaded unchanged instead of searched.
        search.setQuery("javascript:alert(1)", true);
        assertEquals("javascript:alert(1)", loadedUrl(activity));

        // Tapping the toolbar is expected to expand the search view and fill it with the last
        // loaded URL.
        activity.findViewById(R.id.action_bar).performClick();
        assertFalse(search.isIconified());
        assertEquals("javascript:alert(1)", search.getQuery().toString());
    }
}
