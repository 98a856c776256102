/*
 * Robolectric tests of BookmarkActivity over two bookmarks written straight into SQLite before the
 * activity is built. They cover list order and row fields, opening an entry, deleting one or all
 * entries behind a confirmation, and the search box and menu. text() reads a freshly inflated row
 * from the adapter. answer() presses a button on the latest alert dialog and idles the main looper
 * so the deletion and list refresh finish before asserting.
 */
package jp.soldalia.autoscrl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private BookmarkActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        SqliteDataBaseHelper helper = new SqliteDataBaseHelper(RuntimeEnvironment.getApplication());
        // The second insert is later in both insert order and date, and the test expects it at
        // position 0.
        helper.insertBookMark("https://example.com/", "Example", "example.com", "", "2026.01.02 03:04", "1");
        helper.insertBookMark("market://details?id=a.b", "App", "store", "", "2026.01.03 03:04", "1");
        // setup() runs create through resume. The idle that follows runs any work the list load
        // posted.
        activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.listBookmark);
    }

    private String text(int position, int id) {
        // A null convertView makes the adapter inflate a new row, so the text comes from the
        // adapter's data rather than from on-screen children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsNewestFirstAndATapOpensTheBookmark() {
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("App", text(0, R.id.item_title));
        assertEquals("example.com", text(1, R.id.item_site));
        assertEquals("2026.01.02 03:04", text(1, R.id.item_date));

        // An http bookmark reopens MainActivity with its URL in the URL_NOW extra.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.com/", open.getStringExtra("URL_NOW"));
        // A market: bookmark is instead started as an intent whose data is that URI.
        shadowOf(list).performItemClick(0);
        assertEquals("market://details?id=a.b", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void longPressDeletesOneAndMenuDeletesAllUnlessAnsweredNo() {
        // The listener is called directly with a null view; position 0 is the newest bookmark,
        // "App".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Answering no keeps both rows. Answering yes deletes "App", leaves "Example" and shows
        // the msg_del_end toast.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Example", text(0, R.id.item_title));
        assertEquals(activity.getString(R.string.msg_del_end), ShadowToast.getTextOfLatestToast());

        // Deleting everything also asks first, and yes empties the list.
        shadowOf(activity).clickMenuItem(R.id.menu_all_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void searchBoxAndMenuOpenTheBrowserSettingsHelpAndClose() {
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu()
                .findItem(R.id.search_menu_search_view).getActionView();
        // Text that is not a URL becomes a Google search with spaces encoded as "+".
        search.setQuery("auto scroll", true);
        assertEquals("https://www.google.com/search?q=auto+scroll",
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL_NOW"));
        // A URL is trimmed of surrounding spaces and opened as given.
        search.setQuery(" http://example.com/ ", true);
        assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getStringExtra("URL_NOW"));

        // Settings is started with the literal "bookmark" in URL_NOW instead of a page address.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("bookmark", shadowOf(activity).getNextStartedActivity().getStringExtra("URL_NOW"));
        // Help only shows a toast, while home finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        assertEquals(activity.getString(R.string.help_bookmark_del), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
