/*
 * Shows the rows of the BOOKMARK table as a list, newest first, and lets the user open, delete or
 * search from it. onCreate applies the saved theme before super.onCreate, adds a banner ad, then
 * calls setListData. setListData reads every row into Item objects and binds them through
 * BookMarkAdapter, so click handlers can index mItems by list position. Deleting one row or all
 * rows goes through SqliteDataBaseHelper and then calls setListData again to refresh the list. A
 * submitted search is turned into a URL and handed to MainActivity through the URL_NOW extra.
 */
package jp.soldalia.autoscrl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity {
    public static final int MENU_ITEM_RELOAD = 1;
    private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String TAG = "BookmarkActivity";
    private static final String THEME_COLOR_BLACK = "black";
    private static final String THEME_COLOR_BLUE = "blue";
    private static final String THEME_COLOR_BROWN = "brown";
    private static final String THEME_COLOR_CYAN = "cyan";
    private static final String THEME_COLOR_GRAY = "gray";
    private static final String THEME_COLOR_GREEN = "green";
    private static final String THEME_COLOR_ORANGE = "orange";
    private static final String THEME_COLOR_PURPLE = "purple";
    private static final String THEME_COLOR_RED = "red";
    /**
     * Holds the last submitted query; being static, it outlives any one activity instance.
     */
    private static String mQuery = "";
    /**
     * Static so the ad listener callbacks can read AD_REMOVE; it is reassigned at the start of
     * every onCreate.
     */
    private static SharedPreferences mSharedPref;
    private AdView mAdView;
    private BookMarkAdapter mAdapter;
    /**
     * Row chosen by a long press, kept so the dialog's Yes handler can still read its id after the
     * long-press callback has returned.
     */
    private Item mItem;
    /**
     * Backing list of the current adapter; setListData replaces it, and row positions in the
     * ListView map directly to indices here.
     */
    private ArrayList<Item> mItems;
    private ListView mList;
    /**
     * Set in onCreateOptionsMenu and null until the menu is built, which is why the submit handler
     * checks it before collapsing the search item.
     */
    private Menu mMenu;
    private SqliteDataBaseHelper mSqliteDataBaseHelper;
    private SearchView searchView;

    /**
     * Binds each Item to one item_row_bm row, writing title, site, date, image, JS flag and id
     * into TextViews. The TextView fields only ever hold the views of the row bound most recently.
     */
    public class BookMarkAdapter extends ArrayAdapter<Item> {
        private TextView mDate;
        private TextView mId;
        private TextView mImage;
        private LayoutInflater mInflater;
        private TextView mJsFlag;
        private TextView mSite;
        private TextView mTitle;

        public BookMarkAdapter(Context context, List<Item> items) {
            super(context, 0, items);
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @SuppressLint({"InflateParams"})
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only when there is none is a new row inflated,
            // without a parent view.
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.item_row_bm, null);
            }
            Item item = getItem(position);
            if (item != null) {
                // Every Item field read below must be non-null, because toString is called on each
                // one.
                String str = item.getTitle().toString();
                this.mTitle = (TextView) convertView.findViewById(R.id.item_title);
                this.mTitle.setText(str);
                str = item.getSite().toString();
                this.mSite = (TextView) convertView.findViewById(R.id.item_site);
                this.mSite.setText(str);
                str = item.getDate().toString();
                this.mDate = (TextView) convertView.findViewById(R.id.item_date);
                this.mDate.setText(str);
                str = item.getImage().toString();
                this.mImage = (TextView) convertView.findViewById(R.id.item_image);
                this.mImage.setText(str);
                str = item.getJsFlag().toString();
                this.mJsFlag = (TextView) convertView.findViewById(R.id.item_js_flag);
                this.mJsFlag.setText(str);
                str = item.getId().toString();
                this.mId = (TextView) convertView.findViewById(R.id.item_id);
                this.mId.setText(str);
            }
            return convertView;
        }
    }

    /**
     * Turns a submitted query into a URL for MainActivity. Normally that is a Google search URL
     * built from the trimmed query after DUtil.encodeUrl.
     */
    private final SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextSubmit(String query) {
            Log.d(TAG, "onQueryTextSubmit Searching for: " + query);
            Log.d(TAG, "★SEARCH：" + query);
            BookmarkActivity.mQuery = query;
            String url = "https://www.google.com/search?q=" + DUtil.encodeUrl(query.trim());
            // A query starting with "http" is opened as a URL verbatim, trimmed, instead of being
            // sent to the search URL.
            int position = query.trim().indexOf("http");
            if (0 == position) {
                url = query.trim();
            }
            Intent intent = new Intent(BookmarkActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TOP finishes the activities above an existing
            // MainActivity in the task, instead of stacking another copy of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("URL_NOW", url);
            intent.putExtra("SCROLL_POSITION_Y", 0);
            BookmarkActivity.this.startActivity(intent);
            // Resets the search view after launching: it drops focus, clears the text without
            // resubmitting it (false), and collapses back to an icon.
            BookmarkActivity.this.searchView.clearFocus();
            BookmarkActivity.this.searchView.setQuery("", false);
            BookmarkActivity.this.searchView.setFocusable(false);
            BookmarkActivity.this.searchView.setIconified(true);
            if (BookmarkActivity.this.mMenu != null) {
                MenuItemCompat.collapseActionView(BookmarkActivity.this.mMenu.findItem(R.id.search_menu_search_view));
            }
            // Returning true tells SearchView the submit has been handled.
            return true;
        }

        public boolean onQueryTextChange(String newText) {
            // Typing is ignored; only a submit acts.
            return true;
        }
    };

    /**
     * The theme has to be set before super.onCreate and setContentView so the views are inflated
     * with it. A missing THEME_COLOR, the default black, or any unknown value falls through to
     * AppTheme.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String strColor = mSharedPref.getString("THEME_COLOR", THEME_COLOR_BLACK);
        if (strColor.equals(THEME_COLOR_GRAY)) {
            setTheme(R.style.AppThemeGray);
        } else if (strColor.equals(THEME_COLOR_GREEN)) {
            setTheme(R.style.AppThemeGreen);
        } else if (strColor.equals(THEME_COLOR_ORANGE)) {
            setTheme(R.style.AppThemeOrange);
        } else if (strColor.equals(THEME_COLOR_BLUE)) {
            setTheme(R.style.AppThemeBlue);
        } else if (strColor.equals(THEME_COLOR_RED)) {
            setTheme(R.style.AppThemeRed);
        } else if (strColor.equals(THEME_COLOR_BROWN)) {
            setTheme(R.style.AppThemeBrown);
        } else if (strColor.equals(THEME_COLOR_PURPLE)) {
            setTheme(R.style.AppThemePurple);
        } else if (strColor.equals(THEME_COLOR_CYAN)) {
            setTheme(R.style.AppThemeCyan);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        getSupportActionBar().setTitle(R.string.action_title_bm);
        getSupportActionBar().setLogo(R.drawable.ic_action_not_important);
        // Any exception while building or adding the banner is printed, and the rest of onCreate
        // still runs.
        try {
            this.mAdView = new AdView(this);
            this.mAdView.setAdUnitId(MY_AD_UNIT_ID);
            this.mAdView.setAdSize(AdSize.BANNER);
            ((LinearLayout) findViewById(R.id.linearLayoutAdmob)).addView(this.mAdView);
            this.mAdView.loadAd(new AdRequest.Builder().build());
            // When AD_REMOVE is true, neither callback changes visibility. Otherwise a loaded
            // banner shows linearLayoutAdmob and hides nend_area, and a failed load does the
            // reverse.
            this.mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (!BookmarkActivity.mSharedPref.getBoolean("AD_REMOVE", false)) {
                        BookmarkActivity.this.findViewById(R.id.linearLayoutAdmob).setVisibility(View.VISIBLE);
                        BookmarkActivity.this.findViewById(R.id.nend_area).setVisibility(View.GONE);
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (!BookmarkActivity.mSharedPref.getBoolean("AD_REMOVE", false)) {
                        BookmarkActivity.this.findViewById(R.id.linearLayoutAdmob).setVisibility(View.GONE);
                        BookmarkActivity.this.findViewById(R.id.nend_area).setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper must exist before setListData runs, because setListData opens its database.
        this.mSqliteDataBaseHelper = new SqliteDataBaseHelper(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setListData is also what assigns mList, so the listeners below can only be attached
        // after this call.
        setListData();
        this.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = BookmarkActivity.this.mItems.get(position);
                Intent intent;
                // A link containing "market" anywhere is handed to the system with ACTION_VIEW.
                // Every other link opens in MainActivity with the link as URL_NOW.
                if (item.getLink().toString().indexOf("market") != -1) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink().toString()));
                    BookmarkActivity.this.startActivity(intent);
                    return;
                }
                intent = new Intent(BookmarkActivity.this, MainActivity.class);
                intent.putExtra("URL_NOW", item.getLink());
                BookmarkActivity.this.startActivity(intent);
            }
        });
        this.mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BookmarkActivity.this.mItem = BookmarkActivity.this.mItems.get(position);
                // The confirmation message quotes the bookmark's title under the question text.
                new AlertDialog.Builder(BookmarkActivity.this).setTitle(BookmarkActivity.this.getString(R.string.title_delclip)).setMessage(BookmarkActivity.this.getString(R.string.qs_del) + "\n「 " + BookmarkActivity.this.mItem.getTitle() + "」").setPositiveButton(BookmarkActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is kept as a string in Item, so it is parsed back to an int; a
                        // non-numeric value throws NumberFormatException here.
                        int id = Integer.parseInt(BookmarkActivity.this.mItem.getId().toString());
                        BookmarkActivity.this.mSqliteDataBaseHelper.deleteOne(id);
                        // Rebuilding from the database makes positions in mItems match the visible
                        // list again once the row is gone.
                        BookmarkActivity.this.setListData();
                        Toast.makeText(BookmarkActivity.this, BookmarkActivity.this.getString(R.string.msg_del_end), Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(BookmarkActivity.this.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                // Returning true consumes the long press, so an ordinary click is not also
                // delivered.
                return true;
            }
        });
    }

    /**
     * Stores the menu for the submit handler and wires up the search view. searchView stays null
     * until this runs.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.mMenu = menu;
        getMenuInflater().inflate(R.menu.bookmark, menu);
        this.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_menu_search_view));
        this.searchView.setIconifiedByDefault(true);
        this.searchView.setSubmitButtonEnabled(false);
        this.searchView.setQueryHint(getString(R.string.hint_search));
        this.searchView.setOnQueryTextListener(this.mOnQueryTextListener);
        return true;
    }

    /**
     * Every branch returns true, including item ids that match no case.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        PreferenceManager.getDefaultSharedPreferences(this).getString("HOME_PAGE", "1");
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                Intent intent = new Intent(this, MyPreferenceActivity.class);
                // URL_NOW is sent as the literal "bookmark" here rather than as a web address.
                intent.putExtra("URL_NOW", "bookmark");
                intent.putExtra("SCROLL_POSITION_Y", 0);
                startActivity(intent);
                break;
            case R.id.menu_all_delete:
                new AlertDialog.Builder(this).setTitle(getString(R.string.title_delclip)).setMessage(getString(R.string.qs_delclip_all)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If deleteAll or the refresh throws, an error toast is shown instead. A
                        // throw from setListData comes after the success toast, so in that case
                        // both toasts appear.
                        try {
                            BookmarkActivity.this.mSqliteDataBaseHelper.deleteAll();
                            Toast.makeText(BookmarkActivity.this, BookmarkActivity.this.getString(R.string.msg_del_end), Toast.LENGTH_SHORT).show();
                            BookmarkActivity.this.setListData();
                        } catch (Exception e) {
                            Toast.makeText(BookmarkActivity.this, BookmarkActivity.this.getString(R.string.err_del_clip), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.menu_help:
                Toast.makeText(this, getString(R.string.help_bookmark_del), Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
        Log.d(TAG, "Activity-onStart");
        // Sends a screen view named by the full class name through the shared, cached app tracker.
        Tracker mTracker = ((ApplicationController) getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getComponentName().getClassName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    protected void onRestart() {
        super.onRestart();
        Tracker mTracker = ((ApplicationController) getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getComponentName().getClassName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void onStop() {
        super.onStop();
        Log.d(TAG, "Activity-onStop");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Activity-onDestroy");
        // Detaches the adapter and listeners and drops the list, helper and item references when
        // the activity is destroyed.
        this.mList.setAdapter(null);
        this.mList.setOnItemClickListener(null);
        this.mList.setOnLongClickListener(null);
        this.mList = null;
        this.mAdapter = null;
        this.mSqliteDataBaseHelper = null;
        this.mItem = null;
        this.mItems = null;
    }

    /**
     * Reads every BOOKMARK row in descending _id order, builds a fresh mItems list and adapter,
     * and installs that adapter on the list. It runs on create and after each delete.
     */
    public void setListData() {
        SQLiteDatabase db = this.mSqliteDataBaseHelper.getReadableDatabase();
        String sortOrder = "_id DESC";
        Cursor cur = db.query("BOOKMARK", new String[]{"URL", "TITLE", "SITE", "REG_DATE", "IMG", "JS_FLAG", "_id"}, null, null, null, null, sortOrder);
        cur.moveToFirst();
        Log.d("ListView", String.valueOf(cur.getCount()));
        this.mList = (ListView) findViewById(R.id.listBookmark);
        this.mItems = new ArrayList<Item>();
        this.mAdapter = new BookMarkAdapter(this, this.mItems);
        // On an empty table moveToFirst returns false, so the loop is skipped and an empty adapter
        // is still set on the list.
        boolean hasData = cur.moveToFirst();
        while (hasData) {
            Item item = new Item();
            // The cursor indices 0 to 6 follow the projection order above: URL, TITLE, SITE,
            // REG_DATE, IMG, JS_FLAG, _id.
            item.setLink(cur.getString(0));
            item.setTitle(cur.getString(1));
            item.setSite(cur.getString(2));
            item.setDate(cur.getString(3));
            item.setImage(cur.getString(4));
            item.setJsFlag(cur.getString(5));
            item.setId(cur.getString(6));
            // The adapter was built on mItems, so adding through the adapter appends to mItems as
            // well.
            this.mAdapter.add(item);
            hasData = cur.moveToNext();
        }
        // Cursor and database are closed before the adapter is set, since the Items already hold
        // the values they need.
        cur.close();
        db.close();
        this.mList.setAdapter(this.mAdapter);
    }
}
