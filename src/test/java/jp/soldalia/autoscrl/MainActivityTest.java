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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestHost.registerStore();
    }

    private static MainActivity startAfterFirstRun() {
        TestHost.afterFirstRun();
        return TestHost.start(TestHost.launcherIntent()).get();
    }

    private static String loadedUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void startOpensUserUrlOnlyWhenItHoldsHttp() {
        TestHost.prefs().edit().putString("HOME_PAGE", "0").putString("USER_URL", "https://example.com/").commit();
        assertEquals("https://example.com/", loadedUrl(startAfterFirstRun()));

        TestHost.prefs().edit().putString("USER_URL", "example.com").commit();
        assertEquals("https://www.google.com/", loadedUrl(TestHost.start(TestHost.launcherIntent()).get()));
    }

    @Test
    public void startPageBookmarksOpensTheBookmarkList() {
        TestHost.prefs().edit().putString("HOME_PAGE", "1").commit();
        MainActivity activity = startAfterFirstRun();
        assertEquals(BookmarkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://www.google.com/", loadedUrl(activity));
    }

    @Test
    public void launcherReopensThePageSavedOnPauseAtItsScrollPosition() {
        TestHost.prefs().edit().putString("URL_NOW", "https://example.org/page").putInt("SCROLL_POSITION_Y", 300)
                .putString("FONT_SIZE", "150").commit();
        MainActivity activity = startAfterFirstRun();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://example.org/page", loadedUrl(activity));
        assertEquals(150, web.getSettings().getTextZoom());

        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/page", null);
        assertEquals(300, web.getScrollY());
    }
}
