/*
 * Checks the settings screen and the help screen under Robolectric. MyPreferenceActivity is
 * started with a URL_NOW extra naming where it was opened from; its list preferences should show
 * the chosen entry as summary and follow value changes, and the policy item and back key are
 * exercised. ImageActivity should show its help image and close on a tap.
 */
package jp.soldalia.autoscrl;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceActivityTest {

    /**
     * setup() runs create, start and resume, so the preferences are inflated and their listeners
     * set before the test reads them.
     */
    private static MyPreferenceActivity start(String urlNow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPreferenceActivity.class).putExtra("URL_NOW", urlNow);
        return Robolectric.buildActivity(MyPreferenceActivity.class, intent).setup().get();
    }

    @SuppressWarnings("deprecation")
    private static String summary(MyPreferenceActivity activity, String key) {
        return activity.findPreference(key).getSummary().toString();
    }

    @SuppressWarnings("deprecation")
    @Test
    public void listsShowTheirChoiceAndFollowChanges() {
        // Nothing is stored yet, so each summary is the entry for the default value; the English
        // strings assume the default test locale.
        MyPreferenceActivity activity = start("bookmark");
        assertEquals("Settings", activity.getActionBar().getTitle().toString());
        assertEquals("Left", summary(activity, "SCROOL_BTN_ALIGN"));
        assertEquals("5 seconds", summary(activity, "SCROOL_BTN_DISPLAY_TIME"));
        assertEquals("Your URL", summary(activity, "HOME_PAGE"));
        assertEquals("100", summary(activity, "FONT_SIZE"));
        assertEquals("Black", summary(activity, "THEME_COLOR"));
        // USER_URL starts enabled because HOME_PAGE defaults to the user-URL entry.
        assertTrue(activity.findPreference("USER_URL").isEnabled());

        ((ListPreference) activity.findPreference("HOME_PAGE")).setValue("2");
        ((ListPreference) activity.findPreference("SCROOL_BTN_ALIGN")).setValue("right");
        ((ListPreference) activity.findPreference("SCROOL_BTN_DISPLAY_TIME")).setValue("ALWAYS");
        ((ListPreference) activity.findPreference("THEME_COLOR")).setValue("cyan");
        // setValue stores the value without calling the preference's change listener, so these
        // summaries must follow the stored change; choosing "2" should also disable USER_URL.
        assertEquals("Google", summary(activity, "HOME_PAGE"));
        assertFalse(activity.findPreference("USER_URL").isEnabled());
        assertEquals("Right", summary(activity, "SCROOL_BTN_ALIGN"));
        assertEquals("Always", summary(activity, "SCROOL_BTN_DISPLAY_TIME"));
        assertEquals("Cyan", summary(activity, "THEME_COLOR"));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void policyOpensThePrivacyPageAndBackFromBookmarksOnlyCloses() {
        MyPreferenceActivity activity = start("bookmark");
        Preference policy = activity.findPreference("policy");
        // Calling the listener directly skips rendering and tapping the list row; the VIEW intent
        // it starts is then read from the shadow.
        policy.getOnPreferenceClickListener().onPreferenceClick(policy);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http"));

        // Opened with URL_NOW "bookmark", the back key should only finish, with no activity
        // started in its place.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void helpScreenShowsTheImageAndClosesOnATap() {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.image_help);
        assertNotNull(image.getDrawable());
        // performClick runs the image's click listener at once, which should finish the activity.
        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
