/*
 * Robolectric tests of MainActivity's auto-scroll controls: the scroll button toggling a timed
 * scroll, stopping or looping at the page end, the buttons hiding after a set time, the seek bar
 * setting the pace, and the up, back and finish buttons with the back key. setUp prepares the host
 * and stores the button side. Each test then writes its own preferences before start(), because
 * the activity reads them when it launches. Timed checks sleep in real time and then drain the
 * main looper.
 */
package jp.soldalia.autoscrl;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollTest {

    private MainActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        TestHost.registerStore();
        TestHost.afterFirstRun();
        // Left alignment makes button1 the scroll control. The right-aligned test uses button2 and
        // expects button1 to be GONE.
        TestHost.prefs().edit().putString("SCROOL_BTN_ALIGN", "left").commit();
    }

    private void start() {
        activity = TestHost.start(TestHost.launcherIntent()).get();
        web = activity.findViewById(R.id.web);
    }

    /**
     * Runs everything already posted to the main looper so its effects are visible to the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sleeps in real time, then runs whatever was posted to the main looper meanwhile.
     */
    private static void waitMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    @Test
    public void scrollButtonScrollsUntilPressedAgain() throws Exception {
        // SKIP_SPEED "7" sets the step, so every position reached is a multiple of 7.
        // DEFFAULT_SLEEP is the same value the seek bar stores.
        TestHost.prefs().edit().putString("SKIP_SPEED", "7").putInt("DEFFAULT_SLEEP", 90).commit();
        start();
        View button = activity.findViewById(R.id.button1);
        button.performClick();
        waitMillis(300);
        // A position above 7 proves more than one step ran. A remainder of 0 proves each step
        // added exactly 7 to a start of 0.
        assertTrue(web.getScrollY() > 7);
        assertEquals(0, web.getScrollY() % 7);
        // While scrolling, the button shows the pause image, the seek bar is visible, the action
        // bar is hidden and the screen is kept on.
        assertEquals(R.drawable.btn_pause, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The first 100 ms lets any step already posted finish before the position is taken. The
        // 200 ms after that must not move it.
        button.performClick();
        waitMillis(100);
        int stoppedAt = web.getScrollY();
        waitMillis(200);
        assertEquals(stoppedAt, web.getScrollY());
        assertEquals(View.GONE, activity.findViewById(R.id.seekbar).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(R.drawable.btn_scroll, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageEndStopsScrollingOrJumpsToTheTopWhenLooping() throws Exception {
        TestHost.prefs().edit().putInt("DEFFAULT_SLEEP", 90).commit();
        start();
        // After a finished load the scroll reaches the page end within 300 ms. The activity
        // returns to its stopped state by itself, with no second click.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com/");
        activity.findViewById(R.id.button1).performClick();
        waitMillis(300);
        assertEquals(View.GONE, activity.findViewById(R.id.seekbar).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        int stoppedAt = web.getScrollY();
        waitMillis(300);
        assertEquals(stoppedAt, web.getScrollY());

        // With SETTING_LOOP on, reaching the end sends the view back to the top, so scrolling to
        // 500 leaves scrollY at 0.
        TestHost.prefs().edit().putBoolean("SETTING_LOOP", true).commit();
        web.scrollTo(0, 500);
        assertEquals(0, web.getScrollY());
    }

    @Test
    public void buttonsHideAfterTheDisplayTimeAndComeBackOnATouch() throws Exception {
        // Right alignment moves the scroll control to button2, and a display time of "3" hides the
        // buttons after 3 seconds.
        TestHost.prefs().edit().putString("SCROOL_BTN_ALIGN", "right").putString("SCROOL_BTN_DISPLAY_TIME", "3").commit();
        start();
        View button = activity.findViewById(R.id.button2);
        assertEquals(View.GONE, activity.findViewById(R.id.button1).getVisibility());
        button.performClick();
        // idleFor advances the looper clock. The button is still shown at 2900 ms and gone at 3100
        // ms, which brackets a 3000 ms timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.up_button).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A single touch-down on the WebView brings back both the button and the seek bar.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar).getVisibility());
        // Clicking again stops the scroll that the first click started.
        button.performClick();
    }

    @Test
    public void movingTheSeekBarRestartsAtTheNewPace() throws Exception {
        start();
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // Setting the progress alone saves it as DEFFAULT_SLEEP and starts scrolling, with no
        // button press.
        seekBar.setProgress(95);
        assertEquals(95, TestHost.prefs().getInt("DEFFAULT_SLEEP", 0));
        waitMillis(200);
        int scrolled = web.getScrollY();
        assertTrue(scrolled > 0);
        seekBar.setProgress(10);
        assertEquals(10, TestHost.prefs().getInt("DEFFAULT_SLEEP", 0));
        // The click toggles off the scroll that the seek bar started.
        activity.findViewById(R.id.button1).performClick();
    }

    @Test
    public void upBackAndFinishButtonsAndTheBackKey() {
        // With DISPLAY_BACK on, back_button1 stays GONE while the WebView has no history.
        // DISPLAY_FINISH off hides finish_button.
        TestHost.prefs().edit().putBoolean("DISPLAY_BACK", true).putBoolean("DISPLAY_FINISH", false).commit();
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.back_button1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.finish_button).getVisibility());
        web.scrollTo(0, 400);
        // The up button returns to the top from 400.
        activity.findViewById(R.id.up_button).performClick();
        assertEquals(0, web.getScrollY());

        shadowOf(web).setCanGoBack(true);
        // The button display is refreshed by hand after the shadow's back-history state changes.
        activity.updateButtonDisplay(true);
        View back = activity.findViewById(R.id.back_button1);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // While the WebView can go back, the back key goes back instead of finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(web).setCanGoBack(false);
        // Once there is no history left, the back key closes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishButtonClosesTheBrowser() {
        start();
        // With no DISPLAY_FINISH preference saved, the finish button can be clicked and closes the
        // activity.
        activity.findViewById(R.id.finish_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
