/*
 * Exercises the rules in SqliteDataBaseHelper, MyTask and WebViewEx directly, with no activity.
 * The database checks show that URLs are compared with SQL LIKE, so ASCII case is ignored and _
 * and % act as wildcards; the task check runs a real background thread; the scroll check pins the
 * view's range and extent.
 */
package jp.soldalia.autoscrl;

import android.os.AsyncTask;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules the jobs rest on: URL matching in the database, the scroll task's end, the page end. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void urlMatchingUsesLikeRules() {
        SqliteDataBaseHelper helper = new SqliteDataBaseHelper(RuntimeEnvironment.getApplication());
        helper.insertBookMark("https://Example.com/abc", "T", "S", "", "D", "1");
        // The case differs from the stored URL, yet the row is found, as LIKE ignores ASCII case.
        assertEquals(1, helper.checkExists("https://example.com/abc"));
        // _ matches the single character b; "ab" finds nothing because LIKE must match the whole
        // stored URL.
        assertEquals(1, helper.checkExists("https://example.com/a_c"));
        assertEquals(0, helper.checkExists("https://example.com/ab"));

        helper.insertHistory("https://example.com/1", "T", "S", "", "D", "1");
        helper.insertHistory("https://example.com/2", "T", "S", "", "D", "1");
        helper.insertHistory("https://example.org/3", "T", "S", "", "D", "1");
        helper.deleteUrl("https://example.com/%");
        helper.deleteAll();
        // Three history rows go in; after the % pattern delete and deleteAll, exactly one is
        // expected to remain.
        assertEquals(1, helper.getReadableDatabase().rawQuery("SELECT * FROM HISTORY", null).getCount());
        // A bare % would match any stored bookmark, so zero shows the bookmark inserted above is
        // gone after deleteAll.
        assertEquals(0, helper.checkExists("%"));
    }

    @Test(timeout = 5000)
    public void cancellingTheScrollTaskInterruptsItsPause() throws Exception {
        MyTask task = new MyTask(new WebView(RuntimeEnvironment.getApplication()));
        // Running on the thread pool makes the task block on its own thread, so cancel(true) has a
        // thread to interrupt.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60000, 3);
        Thread.sleep(200);
        task.cancel(true);
        // Idling the main looper lets the cancelled result be delivered, which moves the status to
        // FINISHED; the 5000 ms timeout fails the test if the pause ignores the interrupt.
        while (task.getStatus() != AsyncTask.Status.FINISHED) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageEndIsWhereTheVisibleHeightCoversTheRange() {
        final int[] ends = new int[1];
        WebViewEx web = new WebViewEx(RuntimeEnvironment.getApplication()) {
            @Override
            protected int computeVerticalScrollRange() {
                // Fixed sizes make the end point easy to compute: range 5000 minus extent 1200 is
                // 3800.
                return 5000;
            }

            @Override
            protected int computeVerticalScrollExtent() {
                return 1200;
            }
        };
        web.setOnScrollCallback(new WebViewEx.OnScrollCallback() {
            public void onScroll(int x, int y) {
            }

            public void onScrolledEnd() {
                ends[0]++;
            }
        });
        // 3799 is one short of 3800, so no end is reported; 3800 and 3900 each report one, for
        // two.
        web.scrollTo(0, 3799);
        assertEquals(0, ends[0]);
        web.scrollTo(0, 3800);
        web.scrollTo(0, 3900);
        assertEquals(2, ends[0]);
        // With the callback cleared, a further scroll past the end must neither throw nor count.
        web.setOnScrollCallback(null);
        web.scrollTo(0, 4000);
        assertEquals(2, ends[0]);
    }
}
