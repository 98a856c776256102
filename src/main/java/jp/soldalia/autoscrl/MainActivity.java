/*
 * Runs a web browser that can scroll the loaded page automatically. It adds a speed seek bar,
 * floating scroll, back, up and finish buttons, a history drawer, bookmarks, night mode and an
 * in-app purchase that removes ads. onCreate applies the saved theme, binds the billing service,
 * builds the banner ad, seeds first-run data and picks a start URL from the launch intent or saved
 * preferences. It then wires WebViewEx and the buttons and loads the page. State is shared through
 * fields such as mUrlNow, mScrolleSwc and mTask and through the default SharedPreferences.
 * startScroll creates mTask and sets mScrolleSwc, and stopScroll relies on both having been set.
 */
package jp.soldalia.autoscrl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	/**
	 * Passed by backWebView to displayInterstitial on every WebView back step.
	 */
	private static final int AD_INST_DISP_CNT = 15;
	private static final int AD_INST_DISP_RESUME_CNT = 12;

	private static final String TAG = "MainActivity";
	private Menu mMenu;

	private static InterstitialAd mInterstitial;
	private AdView mAdView;
	private WebViewEx mWeb;
	private ProgressBar mProgressBar;
	private SeekBar mSeekBar;

	private ImageButton mBtnSc;
	private ImageButton mBtnScR;

	private ImageButton mBtnUp;
	private ImageButton mBtnFinish;

	private ImageButton mBtnBack;
	private ImageButton mBtnBackR;

	private static final String THEME_COLOR_BLACK = "black";
	private static final String THEME_COLOR_GRAY = "gray";
	private static final String THEME_COLOR_GREEN = "green";
	private static final String THEME_COLOR_ORANGE = "orange";
	private static final String THEME_COLOR_BLUE = "blue";
	private static final String THEME_COLOR_RED = "red";
	private static final String THEME_COLOR_BROWN = "brown";
	private static final String THEME_COLOR_PURPLE = "purple";
	private static final String THEME_COLOR_CYAN = "cyan";

	/**
	 * Holds "1" or "0" to mirror the SETTING_JS preference. initWebView and
	 * shouldOverrideUrlLoading use it to switch JavaScript on or off, and it is stored with every
	 * bookmark and history row.
	 */
	private String mJsFlag = "1";

	/**
	 * Cap on history rows. updateDrawer calls deleteOldUrl with this value once the HISTORY query
	 * returns more rows than this.
	 */
	private static final int MAX_RIREKI = 200;
	private Handler mHandler;
	/**
	 * Speed level from 0 to 100, always kept as 100 minus the seek bar progress. startScroll turns
	 * it into the first MyTask argument, and it is saved as DEFFAULT_SLEEP in the seek bar's
	 * scale.
	 */
	private Integer mScLv;
	/**
	 * Vertical offset restored once, when a page whose URL equals mBfURLNow starts loading.
	 * onPageStarted then resets it to 0.
	 */
	private Integer mScPosY;

	/**
	 * URL currently shown. loadWeb, onPageStarted and onPageFinished update it, and share,
	 * bookmark, reload, browser and the JS toggle read it.
	 */
	private String mUrlNow;
	/**
	 * URL whose saved scroll position is still waiting to be restored. It is cleared after the
	 * first matching onPageStarted, so later visits to the same page start at the top.
	 */
	private String mBfURLNow;
	private MyTask mTask;
	/**
	 * True from startScroll until stopScroll. Touch, button, seek bar and lifecycle handlers check
	 * it before they cancel mTask or hide controls.
	 */
	private boolean mScrolleSwc;
	/**
	 * Set false in onPageStarted and true in onPageFinished. Bookmarking, setting the start URL
	 * and auto-stop at the page end all wait for it.
	 */
	boolean mIsPageFinished;
	/**
	 * Records whether the night-mode script has already run for the current load. This keeps
	 * onProgressChanged from injecting it more than once per page.
	 */
	private boolean mIsNighted;

	/**
	 * Mirrors SETTING_NIGHT but is first read in onCreateOptionsMenu, so it stays false until the
	 * options menu has been created.
	 */
	private boolean mIsNightMode;

	private static SharedPreferences mSharedPref;

	private boolean mIsDrawerClosed = true;
	private DrawerLayout mDrawer;
	private ListView mDrawerList;
	private ArrayList<Item> mItems;
	private ActionBarDrawerToggle mDrawerToggle;

	private String mUrlTitleNow;

	/**
	 * Milliseconds the floating buttons stay visible after a touch while scrolling.
	 * initButtonPositon sets 3000, 5000, 10000 or 99999 for ALWAYS, and every "<= 10000" check
	 * treats 99999 as never auto-hide.
	 */
	private long mBtnDispSleep = 5000;
	private SqliteDataBaseHelper mSqliteDataBaseHelper;

	/**
	 * Decremented by backWebView on each back navigation.
	 */
	private int mRedirectedCount = 0;

	IInAppBillingService billingService;

	private static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String MY_AD_UNIT_ID_INST = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	private SearchView searchView;
	/**
	 * On submit, text that does not start with "http" or "javascript:" becomes a search. For
	 * example, "cat food" loads google_url + "search?q=" + the encoded query, while anything
	 * starting with those prefixes is loaded as typed. The view is then reset and collapsed.
	 */
	private final SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			Log.d(TAG, "onQueryTextSubmit Searching for: " + query);
			Log.d(TAG, "★SEARCH：" + query);
			// Built for every submit but only used in the search branch; the trimmed query itself
			// is loaded in the else branch.
			String strUrl = getString(R.string.google_url) + "search?q=" + DUtil.encodeUrl(query.trim());
			if (!query.trim().startsWith("http")
					&& !query.trim().startsWith("javascript:")) {
				loadWeb(strUrl);
			} else {
				loadWeb((query.trim()));
			}

			// Clears and collapses the view so the next tap starts fresh. The search-click
			// listener in onCreateOptionsMenu then refills it with the current URL.
			searchView.clearFocus();
			searchView.setQuery("", false);
			searchView.setFocusable(false);
			searchView.setIconified(true);
			// mMenu is only set once onCreateOptionsMenu has run, hence the null check before
			// collapsing the action view.
			if (mMenu != null) {
				MenuItem menuItem = mMenu.findItem(R.id.search_menu_search_view);
				MenuItemCompat.collapseActionView(menuItem);
			}
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			// Returning true consumes each keystroke, so no suggestions or live search happen.
			return true;
		}
	};

	private static final String DEV_PAYLOAD = "YOUR_DEVELOPER_PAYLOAD";

	/**
	 * Product ID requested by the remove-ads menu item and compared against owned items in
	 * onServiceConnected and against the purchase JSON in onActivityResult.
	 */
	private final String SKU_AD_REMOVE = "autoscroll_ad_remove";
	/**
	 * Request code for the purchase flow; onActivityResult ignores results that carry any other
	 * code.
	 */
	private final Integer REQUEST_CODE = 1001;
	/**
	 * Becomes true only when onServiceConnected gets response 0 from isBillingSupported. The
	 * remove-ads menu item refuses to start a purchase while it is false.
	 */
	private boolean mSupportPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// テーマの読み込み
		mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme must be applied before super.onCreate and setContentView so inflated views
		// pick it up. Any value not in the list, including the default "black", falls through to
		// AppTheme.
		String strTheme = mSharedPref.getString("THEME_COLOR", THEME_COLOR_BLACK);
		if (strTheme.equals(THEME_COLOR_GRAY)) {
			setTheme(R.style.AppThemeGray);
		} else if (strTheme.equals(THEME_COLOR_GREEN)) {
			setTheme(R.style.AppThemeGreen);
		} else if (strTheme.equals(THEME_COLOR_ORANGE)) {
			setTheme(R.style.AppThemeOrange);
		} else if (strTheme.equals(THEME_COLOR_BLUE)) {
			setTheme(R.style.AppThemeBlue);
		} else if (strTheme.equals(THEME_COLOR_RED)) {
			setTheme(R.style.AppThemeRed);
		} else if (strTheme.equals(THEME_COLOR_BROWN)) {
			setTheme(R.style.AppThemeBrown);
		} else if (strTheme.equals(THEME_COLOR_PURPLE)) {
			setTheme(R.style.AppThemePurple);
		} else if (strTheme.equals(THEME_COLOR_CYAN)) {
			setTheme(R.style.AppThemeCyan);
		} else {
			setTheme(R.style.AppTheme);
		}
		// Runs after setTheme on purpose; calling it earlier would inflate with the manifest
		// theme.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// タイトル非表示
		getSupportActionBar().setTitle("");

		// サービスに接続
		{
			// Binding is asynchronous. mServiceConn.onServiceConnected sets billingService and
			// mSupportPay later, so both start as null and false.
			Intent serviceIntent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		}

		// 通常広告
		try {
			// Builds the banner ad and adds it to linearLayoutAdmob. The listener switches between
			// that layout and nend_area depending on whether an ad loaded, unless AD_REMOVE is
			// set.
			mAdView = new AdView(this);
			mAdView.setAdUnitId(MY_AD_UNIT_ID);
			mAdView.setAdSize(AdSize.BANNER);

			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
			linearLayout.addView(mAdView);

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// AD_REMOVE is read on every callback, so a purchase recorded during the
					// session stops the listener from re-showing ad areas.
					if (!mSharedPref.getBoolean("AD_REMOVE", false)) {
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
						linearLayout.setVisibility(View.VISIBLE);
						LinearLayout nend_area = (LinearLayout) findViewById(R.id.nend_area);
						nend_area.setVisibility(View.GONE);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (!mSharedPref.getBoolean("AD_REMOVE", false)) {
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
						linearLayout.setVisibility(View.GONE);
						LinearLayout nend_area = (LinearLayout) findViewById(R.id.nend_area);
						nend_area.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestInterstitial();

		// Must be created before initData, which seeds bookmarks, and initDrawer, which reads
		// HISTORY.
		mSqliteDataBaseHelper = new SqliteDataBaseHelper(this);

		initData();

		initDrawer();

		// デフォルト読み込み速度
		mScLv = 100 - mSharedPref.getInt("DEFFAULT_SLEEP", 1);
		Log.d("★★★defalut sleep ★★★★",mScLv.toString() );

		// デフォルトJS
		boolean defaultJsFlag = mSharedPref.getBoolean("SETTING_JS", true);
		// Set before initWebView, which reads mJsFlag to enable or disable JavaScript on the new
		// view.
		if (defaultJsFlag) {
			mJsFlag = "1";
		} else {
			mJsFlag = "0";
		}

		// スクロールボタンの位置
		initButtonPositon();

		// Start page defaults to google_url. initButtonPositon, called just above, must already
		// have run because the intent branches below use mBtnFinish.
		String initUrl = getString(R.string.google_url);

		// 自分の設定を確認
		String prefUrl = mSharedPref.getString("HOME_PAGE", "0");
		// HOME_PAGE "0" means use USER_URL, but only if it contains "http". The values "1"
		// (bookmarks) and "9999" (bundled guide) are handled after the WebView is set up.
		if (prefUrl.equals("0")) {
			String prefUserUrl = mSharedPref.getString("USER_URL", "");
			if (-1 != prefUserUrl.indexOf("http")) {
				initUrl = prefUserUrl;
			}
		}

		String action;
		String getStr = "";

		Intent intent = getIntent();
		action = intent.getAction();
		// 共通IF<ACTION_SEND><ACTION_VIEW>
		if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) {
			getStr = "";
			mBfURLNow = "";
			mScPosY = 0;

			// Intentの送り主
			if (Intent.ACTION_SEND.equals(action)) {
				// 共有したデータの取得
				Bundle extras = intent.getExtras();
				if (extras != null) {
					CharSequence ext = extras.getCharSequence(Intent.EXTRA_TEXT);
					if (ext != null) {
						// Both patterns scan the shared text and the greedy result wins when
						// present. The greedy match runs until a space, control character,
						// parenthesis, quote, angle bracket or a character in 0x7F–0xFF. The
						// standard one stops at any character outside word characters and . - / :
						// # ? = & ; % ~ +.
						String[] parseUrlGreedy = extract(GREEDY_URL_MATCH_PATTERN, ext.toString());
						String[] parseUrl = extract(STANDARD_URL_MATCH_PATTERN, ext.toString());
						// If no URL is found, the shared text falls back to google_url and a toast
						// reports the failure.
						getStr = getString(R.string.google_url);
						if (parseUrlGreedy.length > 0) {
							getStr = parseUrlGreedy[0].toString();
						} else if (parseUrl.length > 0) {
							getStr = parseUrl[0].toString();
						} else {
							// URL取得に失敗
							Toast.makeText(this, getString(R.string.err_share_url) , Toast.LENGTH_SHORT).show();
						}
						Log.d("★INTENT GETT!!!!★ext★", ext.toString());
						// Launches from a share or a VIEW link show the finish button whatever the
						// DISPLAY_FINISH setting says.
						mBtnFinish.setVisibility(View.VISIBLE);
					}
				}
			}
			// Intentの送り主
			if (Intent.ACTION_VIEW.equals(action)) {
				// 共有したデータの取得
				Uri uri = intent.getData();
				if (uri != null){
					getStr = uri.toString();
					Log.d("★INTENT GETT!!!!★uri★", uri.toString());
					mBtnFinish.setVisibility(View.VISIBLE);
				}
			}

		} else if (intent != null && !Intent.ACTION_MAIN.equals(action)) {  // インテントデータ（オリエンテーション切り替え）
			// Reads the same extra keys that the settings menu item puts on the intent it sends to
			// MyPreferenceActivity.
			mBfURLNow = intent.getStringExtra("URL_NOW");
			int iPosY = intent.getIntExtra("SCROLL_POSITION_Y", 0);
			if (mBfURLNow != null && mBfURLNow.length() > 0) {
				getStr = mBfURLNow;
				mScPosY = iPosY;
			}
		} else { // リストから直接起動
			// Values come from onPause. onDestroy overwrites them with "" and 0, so after a normal
			// destroy this branch finds nothing and the start page is used.
			mBfURLNow = mSharedPref.getString("URL_NOW", null);
			Integer iPosY = mSharedPref.getInt("SCROLL_POSITION_Y", 0);
			if (mBfURLNow != null && mBfURLNow.length() > 0) {
				getStr = mBfURLNow;
				mScPosY = iPosY;
			}
		}

		// 有効な文字列の場合は上書き
		if (getStr.length() > 0) {
			mUrlNow = getStr;
			Log.d("★format str★", getStr);
		} else {
			mUrlNow = initUrl;
		}

		// mWeb must be assigned before initWebView, because its last step sets the text zoom
		// through the field mWeb rather than its parameter.
		mWeb = (WebViewEx) findViewById(R.id.web);
		initWebView(mWeb);
		mWeb.setWebViewClient(new MyViewClient());

		mWeb.setOnScrollCallback(new WebViewEx.OnScrollCallback() {
			@Override
			public void onScroll(int x, int y) {
				/** 何もしない */
			}

			@Override
			public void onScrolledEnd() {
				Log.d("★scrolled end !!★", "★★★★★★★★★★★★★scrolled end !!★★★★★★★★★★★★★★★★");
				// ループ設定時
				if (mSharedPref.getBoolean("SETTING_LOOP", false)) {
					mWeb.scrollTo(0, 0);
					return;
				}

				// スクロールの自動停止設定時
				if (mSharedPref.getBoolean("SCROLL_AUTO_STOP", true)) {
					// Auto-stop needs a finished load as well as active scrolling, so the end of a
					// still-growing page does not stop the scroll.
					if (mIsPageFinished && mScrolleSwc) {
						stopScroll();
					}
				}
			}
		});
		mWeb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch-down shows the controls. While scrolling with a timed display, it
				// also restarts a single hide timer.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (searchView == null) {
						return false;
					}
					searchView.setIconified(true);
					searchView.setIconified(true);

					// mBtnDispSleep above 10000 means ALWAYS, so no hide timer is scheduled and
					// the buttons stay up.
					if (mScrolleSwc && mBtnDispSleep <= 10000) {
						if (mHandler != null) {
							// Pending hide callbacks are dropped first so only one timer is ever
							// live; otherwise an older timer could hide the buttons early.
							mHandler.removeCallbacksAndMessages(null);
						}
						// ボタンを表示する
						updateButtonDisplay(true);

						mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Rechecked when the timer fires because scrolling may have
								// stopped in the meantime.
								if (mScrolleSwc && mBtnDispSleep <= 10000) {
									updateButtonDisplay(false);
								}
							}
						}, mBtnDispSleep);
					} else {
						updateButtonDisplay(true);
					}

					// When idle, a touch brings back the action bar and removes fullscreen; the
					// seek bar only belongs to active scrolling.
					if (!mScrolleSwc) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						getSupportActionBar().show();
						mSeekBar.setVisibility(View.GONE);
					}
				}
				// Returning false lets the WebView still receive the touch for its own scrolling
				// and link taps.
				return false;
			}
		});
		mWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				setValue(newProgress);
				// The night script runs at most once per load, on the first progress report
				// strictly between 70 and 90, for example 80. A page with an empty title is
				// skipped. onPageFinished runs the script again regardless.
				if (mIsNightMode &&  !"".equals(mWeb.getTitle())) {
					if (!mIsNighted && newProgress > 70 && newProgress < 90){
						try {
							execNightJs();
							mIsNighted = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mProgressBar.setMax(100);

		mBtnSc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same button toggles scrolling, so its action depends on mScrolleSwc at the
				// moment of the tap.
				if (mScrolleSwc) {
					stopScroll();
				} else {
					startScroll();
				}
			}
		});

		mBtnScR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The right-side scroll button delegates to the left one so both share a single
				// toggle path.
				mBtnSc.performClick();
			}
		});

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back only acts when history exists; backWebView also triggers the interstitial
				// call.
				if (mWeb != null && mWeb.canGoBack()) {
					backWebView();
				}
			}
		});

		mBtnBackR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mBtnBack.performClick();
			}
		});

		mBtnUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mWeb.scrollTo(0, 0);
			}
		});

		mBtnFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});


		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mSeekBar.setMax(100);
		// Seek bar position is 100 - mScLv; for example mScLv 40 shows 60. The listener is
		// attached after this call, so setting the position here starts no scroll.
		mSeekBar.setProgress(100 - mScLv);
		mSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						Log.v("onStartTrackingTouch()",
								String.valueOf(seekBar.getProgress()));
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
												  boolean fromUser) {

						Log.v("onProgressChanged()",
								String.valueOf(progress) + ", "
										+ String.valueOf(fromUser));

						// The running task is cancelled before a new one is made. mTask is
						// non-null whenever mScrolleSwc is true, because startScroll sets both.
						if (mScrolleSwc) {
							mTask.cancel(false);
						}

						// For example, progress 75 gives mScLv 25. Moving the bar always starts
						// scrolling, even if it was stopped.
						mScLv = 100 - progress;
						startScroll();
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						Log.v("onStopTrackingTouch()",
								String.valueOf(seekBar.getProgress()));
					}
				});

		// The guide or bookmark screen only replaces the start page when no intent URL was given.
		// For "1" the bookmark activity opens on top while mUrlNow still loads underneath.
		if (prefUrl.equals("9999") && getStr.length() == 0) {
			mWeb.loadUrl("file:///android_asset/guide.html");
		} else if (prefUrl.equals("1") && getStr.length() == 0) {
			// ブックマークの画面を表示
			Intent intentBook = new Intent(this, BookmarkActivity.class);
			intentBook.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBook);
			loadWeb(mUrlNow);
		} else {
			loadWeb(mUrlNow);
		}

		Toolbar toolBar = (Toolbar)findViewById(R.id.action_bar);
		// searchView is assigned in onCreateOptionsMenu, so this tap handler relies on the menu
		// having been created.
		toolBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchView.setIconified(false);
			}
		});
	}

	/**
	 * ProgressBarにprgressをセットする
	 * @param progress
	 */
	public void setValue(int progress) {
		// Called from onProgressChanged with 0–100, which matches setMax(100) in onCreate.
		mProgressBar.setProgress(progress);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Saved for later title updates by the JS, loop and night toggles and by execNightJs.
		mMenu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		// オプションメニューを生成
		getMenuInflater().inflate(R.menu.main, menu);

		// 表示の調整を行う
		boolean jsSwich = mSharedPref.getBoolean("SETTING_JS", true);
		MenuItem jsStartItem = menu.findItem(R.id.menu_switch_js);
		// Each title names the action a tap will perform, so JS on shows the "off" label.
		if (jsSwich) {
			jsStartItem.setTitle(getString(R.string.menu_switch_js_off));
		} else {
			jsStartItem.setTitle(getString(R.string.menu_switch_js_on));
		}

		// ナイトモード切り替え
		mIsNightMode = mSharedPref.getBoolean("SETTING_NIGHT", false);
		MenuItem menuNigt = menu.findItem(R.id.menu_switch_night);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_frame);
		if (mIsNightMode) {
			menuNigt.setTitle(getString(R.string.menu_switch_night_off));
			frameLayout.setBackgroundColor(Color.BLACK);
		} else {
			menuNigt.setTitle(getString(R.string.menu_switch_night_on));
			frameLayout.setBackgroundColor(Color.WHITE);
		}

		// ループ設定
		boolean loopSwich = mSharedPref.getBoolean("SETTING_LOOP", false);
		MenuItem menuLoop = menu.findItem(R.id.menu_switch_loop);
		if (loopSwich) {
			menuLoop.setTitle(getString(R.string.menu_switch_loop_off));
		} else {
			menuLoop.setTitle(getString(R.string.menu_switch_loop_on));
		}

		boolean purchased = mSharedPref.getBoolean("AD_REMOVE", false);
		MenuItem itemRemoveAds = menu.findItem(R.id.menu_remove_ads);
		// Hidden once a purchase is recorded; it is never set back to visible here.
		if (purchased) {
			itemRemoveAds.setVisible(false);
		}

		searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_menu_search_view));
		// Enable searching as icon
		searchView.setIconifiedByDefault(true);
		// but don't display the submit button
		searchView.setSubmitButtonEnabled(false);
		// Add custom hint
		searchView.setQueryHint(getString(R.string.hint_search));
		searchView.setOnQueryTextListener(mOnQueryTextListener);

		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUrlNow != null && mUrlNow.indexOf("file://") == -1) {
					searchView.setQuery(mUrlNow, false);
					EditText textField = (EditText) searchView.findViewById(R.id.search_src_text);
					textField.selectAll();
				}
				mDrawer.closeDrawer(mDrawerList);
			}
		});

		return true;
	}

	// オプションメニュー中のアイテムが選択された
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// ActionDrawerToggleにもイベントを配信する
		// ActionDrawerToggleが処理したらtrueが返ってくる
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch(item.getItemId()) {
			// 共有
			case R.id.menu_share:
				// 共有ボタン
				Intent intentShare = new Intent(Intent.ACTION_SEND);
				intentShare.setType("text/plain");
				// Shares only the current URL as plain text, not the page title.
				intentShare.putExtra(Intent.EXTRA_TEXT, mUrlNow);
				startActivity(intentShare);
				break;

			// メール
			case R.id.menu_mail:
				Intent intentMail = new Intent();
				intentMail.setAction(Intent.ACTION_SENDTO);
				intentMail.setData(Uri.parse("mailto:contact@mail.example"));
				intentMail.putExtra(Intent.EXTRA_SUBJECT, "MAIL for AutoScroll");	/*件名*/
				// Body carries the SDK level, brand, model and app version, then a fixed message.
				String strBody = " OS:" + android.os.Build.VERSION.SDK_INT + "\n"
						+ " Brand:" + android.os.Build.BRAND + "\n"
						+ " Model:" + android.os.Build.MODEL + "\n"
						+ " App:" + MainActivity.getAppVersion(this) + "\n" +
						"----------" + "\n" + getString(R.string.msg_report_mail);
				intentMail.putExtra(Intent.EXTRA_TEXT, strBody);						/*本文*/
				startActivity(intentMail);
				return true;

			case R.id.menu_app_info:
				Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
				startActivity(intentSetting);
				return true;

			case R.id.menu_set_init_url:
				// Saving the start page requires a completed load of an http or https address, so
				// local files and half-loaded URLs are refused.
				if (!mIsPageFinished) {
					Toast.makeText(this, getString(R.string.err_add_no_load) , Toast.LENGTH_SHORT).show();
					break;
				}
				if (!mUrlNow.startsWith("http")) {
					Toast.makeText(this, getString(R.string.err_add_no_load) , Toast.LENGTH_SHORT).show();
					break;
				}
				// 初期表示URLを設定する
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				// Read in onCreate and by the home menu item when HOME_PAGE is "0".
				editor.putString("USER_URL", mUrlNow);
				editor.commit();
				Toast.makeText(this, getString(R.string.msg_set_end) , Toast.LENGTH_SHORT).show();
				break;

			// メニューを押した場合
			case R.id.action_settings:
				// Preferenceの画面を開く
				Intent intent = new Intent(this, MyPreferenceActivity.class);
				// URL and scroll offset are sent to the settings screen, then this activity tears
				// down its WebView and finishes.
				intent.putExtra("URL_NOW", mUrlNow);
				intent.putExtra("SCROLL_POSITION_Y", mWeb.getScrollY());
				startActivity(intent);

				try {
					if (mWeb != null) {
						if (mScrolleSwc) {
							stopScroll();
						}

						// Teardown order: stop loading, detach both clients so no callback reaches
						// this activity, destroy, then null the field. onPause and onResume check
						// mWeb for null afterwards.
						mWeb.stopLoading();
						// ボタンの設定を解除する
						mWeb.setWebChromeClient(null);
						mWeb.setWebViewClient(null);
						mWeb.destroy();
						mWeb = null;
					}
					finish();
				} catch (Exception e) {
				}
				return true;

			// ボタンを押した場合
			case R.id.menu_item_name_op_exit:

				try {
					if (mWeb != null) {
						if (mScrolleSwc) {
							stopScroll();
						}

						mWeb.stopLoading();
						// ボタンの設定を解除する
						mWeb.setWebChromeClient(null);
						mWeb.setWebViewClient(null);
						mWeb.destroy();
						mWeb = null;
					}
					finish();
				} catch (Exception e) {
				}
				return true;

			// ヘルプ
			case R.id.menu_help:
				Intent intentHelp = new Intent(this, ImageActivity.class);
				intentHelp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentHelp);
				return true;

			// 広告削除
			case R.id.menu_remove_ads:

				// 決済サポート対応か確認
				if (!mSupportPay) {
					Toast.makeText(this, getString(R.string.msg_no_support_pay), Toast.LENGTH_SHORT).show();
					return true;
				}
				if (!DUtil.isOnline(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), getString(R.string.err_connect_network), Toast.LENGTH_SHORT).show();
					return true;
				}
				try {
					Bundle buyIntentBundle = null;
					// Requests a buy intent (API version 3, type "inapp") and launches its
					// BUY_INTENT PendingIntent. The outcome comes back to onActivityResult with
					// REQUEST_CODE.
					buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
							SKU_AD_REMOVE, "inapp", DEV_PAYLOAD);

					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

					startIntentSenderForResult(pendingIntent.getIntentSender(),
							REQUEST_CODE,
							new Intent(),
							Integer.valueOf(0),
							Integer.valueOf(0),
							Integer.valueOf(0));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getString(R.string.err_ad_remove_ng) , Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				return true;

			// このアプリを評価
			case R.id.menu_review:
				String pkgName = getPackageName();
				// Opens the store listing through the market scheme and then finishes this
				// activity.
				Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
				startActivity(intentMarket);
				finish();
				return true;

			// ブックマークに追加
			case R.id.menu_add_bookmark:
				// A bookmark needs a finished load and a URL not yet stored. checkExists returning
				// more than 0 blocks duplicates.
				if (mUrlNow.length() > 0) {
					// 未ロードの場合は登録しない
					if (!mIsPageFinished) {
						Toast.makeText(this, getString(R.string.err_add_no_load) , Toast.LENGTH_SHORT).show();
						break;
					}

					// ブックマークに重複登録できないよう制御
					if (mSqliteDataBaseHelper.checkExists(mUrlNow) > 0) {
						Toast.makeText(this, getString(R.string.err_allready_reg) , Toast.LENGTH_SHORT).show();
						break;
					}

					// Timestamp pattern yyyy.MM.dd HH:mm, the same one used for history rows.
					String date = DUtil.formattedTimestamp(DUtil.current(),
							"yyyy.MM.dd HH:mm");
					try {
						// Stores the current URL twice, as link and as a third column, with the
						// page title and the current JS flag.
						mSqliteDataBaseHelper.insertBookMark(mUrlNow, mUrlTitleNow, mUrlNow, "", date, mJsFlag);
						Toast.makeText(this, getString(R.string.msg_add_clip) , Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Toast.makeText(this, getString(R.string.err_add_clip) , Toast.LENGTH_SHORT).show();
					}

				}
				break;

			// ブックマークの一覧を開く
			case R.id.menu_go_bookmark:
				Intent intentBookmark = new Intent(this, BookmarkActivity.class);
				intentBookmark.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentBookmark);
				break;

			// 進む
			case R.id.menu_go_forward:
				if (mWeb != null && mWeb.canGoForward()) {
					mWeb.goForward();
				}
				return true;

			// ブラウザで開く
			case R.id.menu_browser:
				// Hands the current URL to any app that handles VIEW, usually an external browser.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrlNow));
				startActivity(i);
				break;

			// 履歴を削除する
			case R.id.menu_del_history:
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.title_del_history))
						.setMessage(getString(R.string.qs_del_history))
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Deletes every history row and then rebuilds the drawer so the
								// emptied list shows at once.
								mSqliteDataBaseHelper.deleteAllHistory();
								// リスト履歴を更新
								updateDrawer();
								Toast.makeText(MainActivity.this, getString(R.string.msg_del_end), Toast.LENGTH_SHORT).show();
							}
						})
						.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.show();
				break;

			// ホームへ
			case R.id.menu_go_home:
				// ホームページへ移動
				String prefUrl = getString(R.string.google_url);
				// 自分の設定を確認
				String prefPage = mSharedPref.getString("HOME_PAGE", "0");
				if (prefPage.equals("0")) {
					String prefUserUrl = mSharedPref.getString("USER_URL", "");
					if (-1 != prefUserUrl.indexOf("http")) {
						prefUrl = prefUserUrl;
					}
				}
				mWeb.loadUrl(prefUrl);
				return true;

			// 文字大きく
			case R.id.menu_text_bigger:
				// Each tap adds 10 percent, for example 100 to 110, with no upper limit.
				mWeb.getSettings().setTextZoom(mWeb.getSettings().getTextZoom() + 10);
				return true;

			// 文字小さく
			case R.id.menu_text_smaller:
				// Shrinking only happens at 20 or above, so 10 percent is the smallest size
				// reachable.
				if (mWeb.getSettings().getTextZoom() >= 20) {
					mWeb.getSettings().setTextZoom(mWeb.getSettings().getTextZoom() - 10);
				}
				return true;

			// 再読込
			case R.id.menu_reload:
				// Reload goes through loadWeb, so offline it only shows the network toast.
				if (mUrlNow != null) {
					loadWeb(mUrlNow);
				}
				return true;

			// JS OFF
			case R.id.menu_switch_js:
				SharedPreferences.Editor editor2 = mSharedPref.edit();
				boolean jsSwich = mSharedPref.getBoolean("SETTING_JS", true);
				MenuItem jsStartItem = mMenu.findItem(R.id.menu_switch_js);
				// Flips SETTING_JS, mJsFlag, the menu title and the live WebView setting together.
				// It then reloads the current URL so the page runs under the new setting.
				if (jsSwich) {
					jsStartItem.setTitle(getString(R.string.menu_switch_js_on));
					editor2.putBoolean("SETTING_JS", false);
					mJsFlag = "0";
					mWeb.getSettings().setJavaScriptEnabled(false);
				} else {
					jsStartItem.setTitle(getString(R.string.menu_switch_js_off));
					editor2.putBoolean("SETTING_JS", true);
					mJsFlag = "1";
					mWeb.getSettings().setJavaScriptEnabled(true);
				}
				editor2.commit();

				mWeb.stopLoading();
				loadWeb(mUrlNow);
				return true;

			// ループ設定
			case R.id.menu_switch_loop:
				SharedPreferences.Editor editorLoop = mSharedPref.edit();
				boolean loopSwich = mSharedPref.getBoolean("SETTING_LOOP", false);
				MenuItem loopItem = mMenu.findItem(R.id.menu_switch_loop);
				// Only the preference changes; onScrolledEnd reads it at each page end.
				if (loopSwich) {
					loopItem.setTitle(getString(R.string.menu_switch_loop_on));
					editorLoop.putBoolean("SETTING_LOOP", false);
				} else {
					loopItem.setTitle(getString(R.string.menu_switch_loop_off));
					editorLoop.putBoolean("SETTING_LOOP", true);
				}
				editorLoop.commit();
				return true;

			// ナイトモード
			case R.id.menu_switch_night:
				SharedPreferences.Editor editorNight = mSharedPref.edit();
				MenuItem nigtItem = mMenu.findItem(R.id.menu_switch_night);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_frame);

				// Turning night mode off reloads the page to drop the inline colours the script
				// set. Turning it on forces JavaScript and injects the script into the current
				// page without reloading.
				if (mIsNightMode) {
					frameLayout.setBackgroundColor(Color.WHITE);
					nigtItem.setTitle(getString(R.string.menu_switch_night_on));
					editorNight.putBoolean("SETTING_NIGHT", false);
					mIsNightMode = false;
					mWeb.stopLoading();
					loadWeb(mUrlNow);
				} else {
					frameLayout.setBackgroundColor(Color.BLACK);
					nigtItem.setTitle(getString(R.string.menu_switch_night_off));
					editorNight.putBoolean("SETTING_NIGHT", true);
					mIsNightMode = true;
					mWeb.getSettings().setJavaScriptEnabled(true);
					execNightJs();
				}
				editorNight.commit();
				return true;
			default:
				break;
		}
		// Items that broke out of the switch, and unknown IDs, fall through to the default
		// handling.
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView(WebView view) {
		view.setVerticalScrollbarOverlay(true);
		view.getSettings().setAppCacheEnabled(false); //キャッシュ無効
		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //キャッシュ無効
		// JavaScript follows mJsFlag, which onCreate sets from SETTING_JS before this call.
		if (mJsFlag.equals("1")) {
			view.getSettings().setJavaScriptEnabled(true); //JS有効
		} else {
			view.getSettings().setJavaScriptEnabled(false); //JS無効
		}
		view.getSettings().setDisplayZoomControls(false); //ズームコントロール非表示
		view.getSettings().setDomStorageEnabled(true); //DOMストレージ有効
		view.getSettings().setLoadWithOverviewMode(true); //Viewportのメタタグに従う
		view.getSettings().setUseWideViewPort(true); //ワイドビューポート有効

		// ポップアップ
		WebSettings ws = view.getSettings();
		ws.setSupportMultipleWindows(true);

		ws.setLoadsImagesAutomatically(true);
		// ズームしないように指定
		ws.setBuiltInZoomControls(true); // ズーム機能を有効にする
		// 3.0以降(API Level 11)はsetDisplayZoomControls()で大丈夫
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ws.setDisplayZoomControls(false); // ズームボタンを表示しない
		}
		// それ以前は、setBuiltInZoomControls()で対応する。
		// この場合、ズームボタンも表示されるので２重に何とかする
		else {
			try {
				Field field = ws.getClass().getDeclaredField(
						"mBuiltInZoomControls");
				field.setAccessible(true);
				field.set(ws, false);
			} catch (Exception e) {
				ws.setBuiltInZoomControls(false); // ズーム機能自体を無効
			}
		}

		ws.setJavaScriptCanOpenWindowsAutomatically(false);
		ws.setSupportMultipleWindows(false);
		ws.setPluginState(WebSettings.PluginState.ON);

		// 読込フォントサイズを読み込み
		String prefFont = mSharedPref.getString("FONT_SIZE", "100");
		// FONT_SIZE is a percentage stored as text, "100" by default. A non-numeric value would
		// throw NumberFormatException here.
		mWeb.getSettings().setTextZoom(Integer.parseInt(prefFont));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back with no WebView history tears down the WebView and finishes. With history it
			// navigates back, and both cases consume the key.
			if (keyCode == KeyEvent.KEYCODE_BACK && mWeb !=null && !mWeb.canGoBack()){
				try {
					if (mWeb != null) {
						mWeb.stopLoading();
						// ボタンの設定を解除する
						mWeb.setWebChromeClient(null);
						mWeb.setWebViewClient(null);
						mWeb.destroy();
						mWeb = null;
					}
					finish();
				} catch (Exception e) {
				}
				return true;
			}

			if (keyCode == KeyEvent.KEYCODE_BACK && mWeb !=null && mWeb.canGoBack()){
				backWebView();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Activity-onPause");
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mWeb != null) {
			// pauseTimers affects every WebView in the process. The URL and scroll offset saved
			// here are what a later MAIN launch restores in onCreate.
			mWeb.pauseTimers();
			// プリファレンスに追加
			SharedPreferences.Editor editor = mSharedPref.edit();
			editor.putString("URL_NOW", mUrlNow);
			editor.putInt("SCROLL_POSITION_Y", mWeb.getScrollY());
			editor.commit();
		}
		try {
			// WebView.onPause is called by reflection. If mWeb was already destroyed and nulled,
			// invoke fails and the exception is only logged.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(mWeb, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// スクロール中の場合は中止
		if (mScrolleSwc) {
			stopScroll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "Activity-onResume");
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mWeb != null) {
			// 再表示
			mWeb.resumeTimers();
			try {
				Class.forName("android.webkit.WebView")
						.getMethod("onResume", (Class[]) null)
						.invoke(mWeb, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		// billingService is non-null only after a connection, so unbinding is skipped if none was
		// ever made.
		if (billingService != null) {
			unbindService(mServiceConn);
		}
		SharedPreferences.Editor editor = mSharedPref.edit();
		// Clearing the restore values means the next MAIN launch after a normal destroy opens the
		// start page instead of the last page.
		editor.putString("URL_NOW", "");
		editor.putInt("SCROLL_POSITION_Y", 0);
		editor.commit();

		super.onDestroy();
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	public final class MyViewClient extends WebViewClient {

		// Replaced with the cookie string of each resource URL as it loads.
		String loginCookie = "";

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The SslErrorHandler is handed to SslAlertDialog, so that dialog decides whether this
			// load goes on.
			new SslAlertDialog(handler, MainActivity.this).show();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// In night mode the view is hidden until onPageFinished, so the page is not shown
			// before the script recolours it.
			mIsPageFinished = false;
			if (mIsNightMode) {
				mIsNighted = false;
				mWeb.setVisibility(View.INVISIBLE);
			}

			mUrlTitleNow = "";
			if (url != null) {
				mUrlNow =  url;
				getSupportActionBar().setSubtitle(url);

				// ローカルファイルの場合は表示しない
				if (url.indexOf("file:///") >= 0 ) {
					getSupportActionBar().setSubtitle("");
				}

				// AMPが検出された場合はメッセージを表示
				if (-1 != url.indexOf("/amp/") && -1 != url.indexOf("/google/"))  {
					Toast.makeText( getBaseContext(), getString(R.string.wrn_amp_no_scroll) , Toast.LENGTH_SHORT).show();
				}

				// For example, after an orientation restore with mBfURLNow set and mScPosY 1200,
				// the first start of that URL scrolls to 1200. Both values are then cleared.
				if ( mBfURLNow != null && mBfURLNow.equals(url)) {
					// URLが一致した場合
					mWeb.scrollTo(0, mScPosY);
					// 値の初期化
					mBfURLNow = null;
                    mScPosY = 0;
				}
			}
			MainActivity.this.setProgressBarIndeterminateVisibility(true);

			mProgressBar.setProgress(0);
			mProgressBar.setVisibility(View.VISIBLE);

			LinearLayout nend_area = (LinearLayout) findViewById(R.id.nend_area);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nend_area);

			// 広告非表示を確認
			if (mSharedPref.getBoolean("AD_REMOVE", false)) {
				nend_area.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Marks the load complete, reapplies night colours and makes the view visible again
			// after onPageStarted hid it.
			mIsPageFinished = true;

			if (mIsNightMode) {
				execNightJs();
				mIsNighted = true;
			}
			mWeb.setVisibility(View.VISIBLE);

			if (url != null) {
				mUrlNow =  url;
			}
			// A history row is written only when the title is non-null. The drawer is rebuilt
			// right after so the new entry shows first.
			if (view.getTitle() != null) {
				mUrlTitleNow = view.getTitle();
				// リスト履歴を更新
				insertHistory(mUrlNow, mUrlTitleNow);
				updateDrawer();
			}

			MainActivity.this.setProgressBarIndeterminateVisibility(false);
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Any exception from CookieManager is ignored.
			try {
				CookieManager cm = CookieManager.getInstance();
				loginCookie = cm.getCookie(url);
			} catch (Exception e) {

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Any URL containing "play.google.com" is sent to an external app instead of loading
			// here.
			if (-1 != url.indexOf("play.google.com")) { // Google Playへのリンク
				mWeb.stopLoading();
				Intent intent00 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent00);
				return true;
			}

			if (Uri.parse(url).getScheme().equals("market")) { // データにmarketスキームがあった場合
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));

					view.getContext().startActivity(intent);
					return true;

				} catch (ActivityNotFoundException e) { // marketを開けるアプリがない場合

					// If no app handles market URIs, the host and query are added to the web store
					// path; for example details?id=pkg opens the details page. Returning false
					// lets the WebView continue as well.
					Uri uri = Uri.parse(url);
					view.loadUrl("https://play.google.com/store/apps/"
							+ uri.getHost() + "?" + uri.getQuery());

					return false;
				}

			} else if ("app-adforce.jp".equals(Uri.parse(url).getHost())) {
				// This host is opened externally, and the WebView steps back so it does not stay
				// on the redirect.
				mWeb.stopLoading();
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				mWeb.goBack();
				return true;

			} else if (url.startsWith("http:") || url.startsWith("https:")
					|| url.startsWith("file:")
					|| url.startsWith("javascript:")) {

			} else {
				try {
					// Web以外のスキームの場合の処理
					// Web以外のスキームのURLを表示している場合は読み込み中断
					view.stopLoading();
					// "intent"スキーム か"market"スキームを処理する
					Context context = view.getContext();
					Intent intent = new Intent();
					// Other schemes are parsed as intent URIs. The BROWSABLE category plus
					// clearing the component and selector mean only an activity that accepts
					// browser links can be chosen, never an explicit target named in the URI.
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					if (intent != null) {
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						PackageManager packageManager = context
								.getPackageManager();
						if (packageManager.resolveActivity(intent,
								PackageManager.MATCH_DEFAULT_ONLY) != null) {
							context.startActivity(intent);
							return true;
						} else {
							// With no matching app, a browser_fallback_url extra is loaded here,
							// but only if it is http or https.
							String packageFromUri = intent.getStringExtra("browser_fallback_url");
							if (packageFromUri != null
									&& (packageFromUri.startsWith("http:") || packageFromUri.startsWith("https:"))) {
								// 直接遷移する
								mWeb.loadUrl(packageFromUri);
								return true;
							} else {

								// ダウンロードされていない場合、Google Playに飛ばしてあげる
								Intent intent_dl = new Intent(
										Intent.ACTION_VIEW).setData(Uri
										.parse("market://details?id="
												+ intent.getPackage()));
								if (intent_dl
										.resolveActivity(packageManager) != null) {
									view.getContext().startActivity(intent_dl);
									return true;
								}
							}
						}
					}
					// Returning false lets the WebView itself handle a URI that nothing resolved.
					return false;
				} catch (URISyntaxException e) {
					// A malformed intent URI is only logged and then falls through to the loading
					// steps below.
					e.printStackTrace();
				}
			}

			// instagramだけJSをONにする
			Uri uri = Uri.parse(url);
			String hostname = uri.getHost();
			// One fixed host always loads with JavaScript on whatever the setting says. mJsFlag is
			// not changed, so the next navigation applies the user setting again.
			if ("instagram.com".equals(hostname)) {
				mWeb.getSettings().setJavaScriptEnabled(true);
				view.loadUrl(url);
				return true;
			}

			// JSの設定を確認
			if (mJsFlag.equals("1")) {
				mWeb.getSettings().setJavaScriptEnabled(true);
				view.loadUrl(url);
			} else {
				mWeb.getSettings().setJavaScriptEnabled(false);
				view.loadUrl(url);
			}
			// The URL has already been loaded explicitly above, so true stops the WebView from
			// loading it a second time.
			return true;
		}
	}

	/**
	 * 指定URLを読み込む（オフライン時はメッセージを表示）
	 */
	private void loadWeb(String Url){
		// mUrlNow is updated even offline, so reload and share still see the requested address.
		if(Url !=null){
			this.mUrlNow = Url;
		}
		if(DUtil.isOnline(getApplicationContext())){
			mWeb.loadUrl(Url);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.err_connect_network), Toast.LENGTH_SHORT).show();
		}
	}

	// 表示する
	@Override
	public void onStart() {
		// Sends an analytics screen view and shows the floating buttons each time the activity
		// becomes visible.
		super.onStart();
		Log.d(TAG, "Activity-onStart");

		////////////// Google Analytics ////////////////
		// Get tracker.
		Tracker t = ((ApplicationController) getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(getComponentName().getClassName());
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		//////////////// ///////////////////////////////////


		updateButtonDisplay(true);
	}

	@Override
	protected void onRestart() {
		// Sends the same screen view as onStart and shows the buttons again.
		super.onRestart();
		////////////// Google Analytics ////////////////
		// Get tracker.
		Tracker t = ((ApplicationController) getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(getComponentName().getClassName());
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		//////////////// ///////////////////////////////////

		updateButtonDisplay(true);
	}

	// 終了時
	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "Activity-onStop");
	}

	// 指定した文字列と、URLマッチ正規表現パターンで抜き出したURLを返す
	public static String[] extract(Pattern pattern, String text) {
		// Collects every non-overlapping match in order. Text with no URL gives an empty array,
		// never null.
		List<String> ret = new ArrayList<String>();
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			ret.add(m.group());
		}
		return ret.toArray(new String[ret.size()]);
	}

	// 標準のURLパターン
	private static final Pattern STANDARD_URL_MATCH_PATTERN = Pattern
			.compile("(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+",
					Pattern.CASE_INSENSITIVE);

	// これでも漏れがある場合に使う
	private static final Pattern GREEDY_URL_MATCH_PATTERN = Pattern
			.compile("(http|https):([^\\x00-\\x20()\"<>\\x7F-\\xFF])*",
					Pattern.CASE_INSENSITIVE);

	public void getUrlInStr(String str) throws Exception {
		// Applies the same pattern as STANDARD_URL_MATCH_PATTERN and prints each match to standard
		// output.
		Pattern p = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);

		while(m.find()){
			System.out.println(m.group());
		}
	}

	@SuppressWarnings("deprecation")
	public void startScroll() {

		// Does nothing until the WebView, seek bar and both scroll buttons exist.
		if (mWeb == null || mSeekBar == null || mBtnSc == null || mBtnScR == null) {
			// nop
		} else {
			mScrolleSwc = true;
			mTask = new MyTask(mWeb);

			// スクロール速度は0-100
			int scSpeedType = mScLv / 5 + 1;
			int sl;
			if (scSpeedType>=20) {
				sl = scSpeedType * 10;
			} else if (scSpeedType>=18) {
				sl = scSpeedType * 6;
			} else if (scSpeedType>=15) {
				sl = scSpeedType * 4;
			} else if (scSpeedType>=10) {
				sl = scSpeedType * 3;
			} else {
				sl = scSpeedType;
			}

			// スキップ速度の設定を取り込む
			String prefSpeed = mSharedPref.getString("SKIP_SPEED", "3");
			int scROV = Integer.parseInt(prefSpeed);

			// THREAD_POOL_EXECUTOR keeps the task from queuing behind other AsyncTasks on the
			// default serial executor. The printed label calls sl the sleep time.
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , sl, scROV);
            System.out.println("sleeptime::" + "「" + sl + "」");
			mSeekBar.setVisibility(View.VISIBLE);

            mBtnSc.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pause, null));
            mBtnScR.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pause, null));

			// The screen stays on while scrolling; stopScroll clears the flag.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// 初回設定値として保存
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(this).edit();
			// Saved in seek bar scale, so the next onCreate starts at this speed.
			editor.putInt("DEFFAULT_SLEEP", 100 - mScLv);
			editor.commit();

			// メニューを非表示に
			getSupportActionBar().hide();
			// 表示時間のコントロール
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			// ボタンを表示する
			updateButtonDisplay(true);

			// Starting a scroll shows the controls and, unless ALWAYS is set, schedules a single
			// hide timer.
			if (mBtnDispSleep <= 10000) {
				mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mScrolleSwc) {
							updateButtonDisplay(false);
						}
					}
				}, mBtnDispSleep);
			}
		}
	}

	@SuppressWarnings("deprecation")
	/***
	 * スクロール停止時の表示調整
	 */
	public void stopScroll() {
		// Callers check mScrolleSwc first, which is only true after startScroll has created mTask.
		mScrolleSwc = false;
		// 表示時間のコントロール
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}

		// ボタンの位置で分岐
		String strAlign;

		strAlign = mSharedPref.getString("SCROOL_BTN_ALIGN", "left");
		if (strAlign.equals("left")) {
			mBtnSc.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_scroll, null));
			mBtnScR.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_scroll, null));
		} else {
			mBtnScR.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_scroll, null));
			mBtnSc.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_scroll, null));
		}

		mSeekBar.setVisibility(View.GONE);
		// cancel(false) does not interrupt the worker thread; it only marks the task cancelled.
		mTask.cancel(false);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// タイトルの表示再調整
		getSupportActionBar().show();
	}


	private HistoryListAdapter mAdapter;
	private void updateDrawer() {
		// Rebuilds the list from HISTORY rows with a non-empty REG_DATE, newest _id first. mItems
		// is replaced together with the adapter because the drawer click handler indexes mItems by
		// position.
		mItems = new ArrayList<Item>();
		mAdapter = new HistoryListAdapter(this, mItems) ;

		// データベース更新
		SQLiteDatabase db = mSqliteDataBaseHelper.getReadableDatabase();
		Cursor c = db.query("HISTORY", new String[]{"URL", "TITLE", "_id"
		}, "REG_DATE> ''", null, null, null, "_id DESC");

		int i = 0;
		int intLastId = 0;
		c.moveToFirst();
		int size = c.getCount();
		while (i < size) {
			int urlIdx = c.getColumnIndex("URL");
			int titleIdx = c.getColumnIndex("TITLE");
			int idIdx = c.getColumnIndex("_id");
			// Rows are skipped if the URL column is missing.
			if (urlIdx >= 0) {
				Item urlItem;
				urlItem = new Item();

				urlItem.setLink(c.getString(urlIdx));
				urlItem.setTitle(c.getString(titleIdx));
				// 最終移動したページを保管
				if (intLastId == 0) {
					// Since rows arrive in descending _id order, this keeps the first row's id,
					// the newest one.
					intLastId = c.getInt(idIdx);
				}

				// リストに追加
				mAdapter.add(urlItem);
			}
			c.moveToNext();
			i++;
		}
		c.close();
		db.close();

		// 上限に達したらクリーン
		if (size>MAX_RIREKI) {
			mSqliteDataBaseHelper.deleteOldUrl(intLastId, MAX_RIREKI);
		}
		// リスト履歴を更新
		mDrawerList.setAdapter(mAdapter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// ActionBarDrawerToggleのステートを同期する
		// ActionDrawerToggleを使うなら必須
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// ActionBarDrawerToggleにもコンフィグレーションの変更を通知する
		// ActionDrawerToggleを使うなら必須
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * リスト履歴を更新する
	 */
	private void insertHistory(String strUrl, String strTitle) {
		// 履歴設定が有効か確認
		if (!mSharedPref.getBoolean("REG_HISTORY", true)) {
			return;
		}

		// エラーページなどの場合、何もしない
		if (strUrl.length() <= 0 || strTitle.indexOf("http") == 0) {
			return;
		}

		// 一度登録したURLを一度削除
		try {
			// The existing row for the URL is deleted first, so a revisit moves it to the top
			// instead of adding a duplicate.
			mSqliteDataBaseHelper.deleteUrl(strUrl);
		} catch (Exception e) {
		}

		String date = DUtil.formattedTimestamp(DUtil.current(), "yyyy.MM.dd HH:mm");
		try {
			// The insert reads the mUrlNow and mUrlTitleNow fields, which onPageFinished also
			// passes in as the arguments.
			mSqliteDataBaseHelper.insertHistory(mUrlNow, mUrlTitleNow,
					mUrlNow, "", date, mJsFlag);
		} catch (Exception e) {
		}
	}

	/**
	 * 「戻る」ボタンを押された時の処理
	 */
	private void backWebView() {
		// Steps WebView history back, lowers the redirect counter and passes AD_INST_DISP_CNT to
		// displayInterstitial.
		mWeb.goBack();
		mRedirectedCount--;

		displayInterstitial(AD_INST_DISP_CNT);

	}

	// アプリ内課金用
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// A dropped connection nulls billingService, so purchases then fail into the
			// remove-ads exception toast.
			billingService = null;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);

			// The non-zero starting value means a RemoteException leaves billing marked
			// unsupported.
			int response = 9;

			try {
				response = billingService.isBillingSupported(3, getPackageName(),
						"inapp");
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (response == 0) {
				mSupportPay = true;

				try {
					// Owned in-app items are synced into AD_REMOVE. An empty list writes false,
					// and any owned item equal to SKU_AD_REMOVE writes true. A non-empty list
					// without that SKU leaves the stored value as it was.
					Bundle ownedItems = billingService.getPurchases(3,
							getPackageName(), "inapp", null);
					int response2 = ownedItems.getInt("RESPONSE_CODE");
					if (response2 == 0) {
						ArrayList<String> purchaseDataList = ownedItems
								.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> itemList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

						if (purchaseDataList.size() == 0) {
							// 広告削除ボタンを表示する
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(ApplicationController.getAppContext()).edit();
							editor.putBoolean("AD_REMOVE", false);
							editor.commit();
						} else {

							for (int i = 0; i < purchaseDataList.size(); ++i) {
								if (itemList.get(i).equals(SKU_AD_REMOVE)) {
									// 広告削除ボタンを表示しない
									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(ApplicationController.getAppContext()).edit();
									editor.putBoolean("AD_REMOVE", true);
									editor.commit();

								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				mSupportPay = false;
			}

		}
	};

	// アプリ内課金用
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only results for REQUEST_CODE are handled, and only RESULT_OK records anything.
		if (requestCode == REQUEST_CODE) {
			String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");

			if (responseCode == RESULT_OK) {
				// 購入完了
				try {
					// The purchase data is JSON whose productId must equal SKU_AD_REMOVE. A match
					// saves AD_REMOVE and hides both ad areas at once.
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");

					if (sku.equals(SKU_AD_REMOVE)) {
						// 購入済みのアイテムを記録
						Toast.makeText(this, getString(R.string.msg_ad_remove_ok), Toast.LENGTH_LONG).show();
						SharedPreferences.Editor editor = mSharedPref.edit();
						editor.putBoolean("AD_REMOVE", true);
						editor.commit();

						LinearLayout nend_area = (LinearLayout) findViewById(R.id.nend_area);
						nend_area.setVisibility(View.GONE);
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
						linearLayout.setVisibility(View.GONE);

					} else {
						Toast.makeText(this, getString(R.string.err_ad_remove_ng) , Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(this, getString(R.string.err_ad_remove_ng), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}

	public void initDrawer() {
		// ドロワーを取得
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// メニュー
		mDrawerList = (ListView) findViewById(R.id.left_drawer_list);
		// リスト表示
		updateDrawer();

		// クリックリスナーを登録
		// 履歴リストをタップしたときにイベントを取得する関数
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reads the item by position from mItems, which updateDrawer replaces together
				// with the adapter.
				Item item = mItems.get(position);

				loadWeb(item.getLink().toString());

				mDrawer.closeDrawer(mDrawerList);
				// searchView is assigned in onCreateOptionsMenu, so this handler relies on the
				// menu having been created.
				searchView.setIconified(true);
				searchView.setIconified(true);
			}
		});

		mDrawerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// とりあえずはなにもしない！
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// とりあえずはなにもしない！
			}
		});

		// ActionBarDrawerToggleを生成
		// ActionBarDrawerToggleはDrawerListenerを実装したものなのでsetDrawerListenerでDrawerに設定する
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			// ドロワーを閉じたときの処理
			@Override
			public void onDrawerClosed(View drawerView) {
				Log.i(TAG, "onDrawerClosed");
				// メニューを閉じている状態
				mIsDrawerClosed=true;
			}

			// ドロワーを開いたときの処理
			@Override
			public void onDrawerOpened(View drawerView) {
				Log.i(TAG, "onDrawerOpened");
				mIsDrawerClosed=false;
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}
		};
		// The toggle must be registered as the drawer listener so its callbacks and icon state
		// run.
		mDrawer.setDrawerListener(mDrawerToggle);

		// アクションバーにホームボタン有効

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	public void initData() {
		// 初回起動を判断する処理
		boolean firstRun = getSharedPreferences("Preference Name", MODE_PRIVATE)
				.getBoolean("Launched", false);
		boolean isFirstRun = false;
		if (!firstRun) {
			SharedPreferences.Editor editor = getSharedPreferences("Preference Name", MODE_PRIVATE).edit();
			editor.putBoolean("Launched", true);
			editor.commit();
			isFirstRun = true;

			// 初期のデータを入れておく
			SharedPreferences.Editor editor2 = PreferenceManager
					.getDefaultSharedPreferences(this).edit();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				editor2.putString("SKIP_SPEED", "2");
			} else {
				editor2.putString("SKIP_SPEED", "2");
			}

			// 60 is the seek bar position, giving mScLv 40 on the first onCreate that reads it.
			editor2.putInt("DEFFAULT_SLEEP", 60);
			editor2.putString("SCROOL_BTN_ALIGN", "left");	// 左がデフォルト
			editor2.putString("SCROOL_BTN_DISPLAY_TIME", "5");
			editor2.putString("HOME_PAGE", "0");
			editor2.putString("USER_URL", getString(R.string.google_url));
			editor2.putBoolean("SETTING_JS", true);
			editor2.putBoolean("SETTING_NIGHT", false);
			editor2.putBoolean("REG_HISTORY", true);
			editor2.putBoolean("DISPLAY_BACK", false);
			editor2.putBoolean("DISPLAY_UP", true);
			editor2.putBoolean("DISPLAY_FINISH", true);

			editor2.putBoolean("AD_REMOVE", false);
			editor2.putString("FONT_SIZE", "100");
			editor2.commit();

			try {
				// 日本のみ対応
				if (Locale.getDefault().equals(Locale.JAPAN)) {

					mSqliteDataBaseHelper.insertBookMark("https://www.wikipedia.org/"
							, "Wikipedia", "www.wikipedia.org", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.facebook.com/"
							, "Facebook", "www.facebook.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.instagram.com/"
							, "Instagram", "www.instagram.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.amazon.co.jp/?tag=YOUR_ASSOCIATE_TAG"
							, "Amazon", "www.amazon.co.jp", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://twitter.com/"
							, "Twitter", "www.twitter.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://2chmm.com/"
							, "2chまとめのまとめ２", "2chmm.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("http://labo.tv/2chnews/s/"
							, "2chまとめのまとめ１", "labo.tv/2chnews", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://b.hatena.ne.jp/"
							, "はてなブックマーク", "b.hatena.ne.jp", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://news.yahoo.co.jp/"
							, "Yahoo!ニュース", "news.yahoo.co.jp", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.yahoo.co.jp/"
							, "Yahoo!Japan", "www.yahoo.co.jp", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark(getString(R.string.google_url)
							, "Google", getString(R.string.google_site), "", "", "1");
				} else {

					mSqliteDataBaseHelper.insertBookMark("https://www.baidu.com/"
							, "Baidu", "www.baidu.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.wikipedia.org/"
							, "Wikipedia", "www.wikipedia.org", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.facebook.com/"
							, "Facebook", "www.facebook.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.instagram.com/"
							, "Instagram", "www.instagram.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.huffingtonpost.com/"
							, "The Huffington Post", "huffingtonpost.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.yahoo.com/"
							, "Yahoo!", "www.yahoo.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.reddit.com/"
							, "reddit", "www.reddit.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://qz.com/"
							, "Quartz", "qz.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://www.bbc.com/"
							, "BBC", "www.bbc.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://edition.cnn.com/"
							, "CNN", "edition.cnn.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark("https://twitter.com/"
							, "Twitter", "www.twitter.com", "", "", "1");
					mSqliteDataBaseHelper.insertBookMark(getString(R.string.google_url)
							, "Google", getString(R.string.google_site), "", "", "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The help screen opens over the main screen on first launch.
			Intent intent = new Intent(this, ImageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// ver1.1.0にあげた時にテーマ色を設定させる
		boolean firstRun110 = getSharedPreferences("Preference Name", MODE_PRIVATE)
				.getBoolean("ver1.1.0init", false);
		// The theme picker and the scroll-button side dialog are both shown at once, so the second
		// appears on top of the first.
		if (!firstRun110) {
			SharedPreferences.Editor editor = getSharedPreferences("Preference Name", MODE_PRIVATE).edit();
			editor.putBoolean("ver1.1.0init", true);
			editor.commit();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.msg_chose_themecolors))
				.setItems(R.array.theme_color, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String setItem = THEME_COLOR_BLACK;
						// Indexes 0–8 follow the order of R.array.theme_color; any other index
						// keeps black.
						switch (which) {
							case 0:
								setItem = THEME_COLOR_BLACK;
								break;
							case 1:
								setItem = THEME_COLOR_GRAY;
								break;
							case 2:
								setItem = THEME_COLOR_GREEN;
								break;
							case 3:
								setItem = THEME_COLOR_ORANGE;
								break;
							case 4:
								setItem = THEME_COLOR_BLUE;
								break;
							case 5:
								setItem = THEME_COLOR_RED;
								break;
							case 6:
								setItem = THEME_COLOR_BROWN;
								break;
							case 7:
								setItem = THEME_COLOR_PURPLE;
								break;
							case 8:
								setItem = THEME_COLOR_CYAN;
								break;
							default:
								break;
						}
						// 選択した結果をプリファレンスに保存
						SharedPreferences.Editor editor = mSharedPref.edit();
						editor.putString("THEME_COLOR", setItem);
						editor.commit();

						// Restarting MainActivity with CLEAR_TOP recreates it, which is needed
						// because the theme is only applied in onCreate.
						Intent intent = new Intent(ApplicationController.getAppContext(), MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
			}).show();
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(getString(R.string.title_scrollbtn_position));
			builder2.setMessage(getString(R.string.msg_scrollbtn_position));
			// Either choice also sets DISPLAY_BACK to false.
			builder2.setPositiveButton(getString(R.string.array_scrool_button_align_right), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(ApplicationController.getAppContext()).edit();
					editor.putString("SCROOL_BTN_ALIGN","right");
					editor.putBoolean("DISPLAY_BACK", false);
					editor.commit();
				}
			});
			builder2.setNegativeButton(getString(R.string.array_scrool_button_align_left), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(ApplicationController.getAppContext()).edit();
					editor.putString("SCROOL_BTN_ALIGN", "left");
					editor.putBoolean("DISPLAY_BACK", false);
					editor.commit();
				}
			});
			builder2.create().show();
		}

		boolean ver1_4_1_init = getSharedPreferences("Preference Name", MODE_PRIVATE)
				.getBoolean("ver1.4.1.init", false);
		if (!ver1_4_1_init) {
			SharedPreferences.Editor editor = getSharedPreferences("Preference Name", MODE_PRIVATE).edit();
			editor.putBoolean("ver1.4.1.init", true);
			editor.commit();

			// The notice is shown only to installs that are not on their first run.
			if (!isFirstRun) {
				AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
				builder3.setMessage(R.string.info_ver_1_4_1_message)
						.setPositiveButton(android.R.string.ok, null)
						.setCancelable(false)
						.setTitle(R.string.info_ver_title);
				AlertDialog dialog3 = builder3.create();
				dialog3.show();
			}
		}
	}

	/**
	 * スクロールボタンの表示位置を調整する
	 */
	public void initButtonPositon() {
		// ボタンの位置で分岐
		String strAlign;

		// The fallback here is "right", whereas first run writes "left".
		strAlign = mSharedPref.getString("SCROOL_BTN_ALIGN","right");

		// ボタンとレイアウトの認識
		LinearLayout scrool_btns = (LinearLayout) findViewById(R.id.scrooll_btns);
		mBtnSc = (ImageButton) findViewById(R.id.button1);
		mBtnScR = (ImageButton) findViewById(R.id.button2);

		mBtnBack = (ImageButton) findViewById(R.id.back_button1);
		mBtnBackR = (ImageButton) findViewById(R.id.back_buttonR);

		mBtnUp = (ImageButton) findViewById(R.id.up_button);
		mBtnFinish = (ImageButton) findViewById(R.id.finish_button);

		if (strAlign.equals("right")) {
			scrool_btns.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			// 右側に表示する
			mBtnSc.setVisibility(View.GONE);
			mBtnScR.setVisibility(View.VISIBLE);
		} else {
			scrool_btns.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			// 左側に表示する
			mBtnSc.setVisibility(View.VISIBLE);
			mBtnScR.setVisibility(View.GONE);
		}

		// トップに戻るボタンの表示
		if (mSharedPref.getBoolean("DISPLAY_UP", true)) {
			mBtnUp.setVisibility(View.VISIBLE);
		} else {
			mBtnUp.setVisibility(View.GONE);
		}

		// 終了ボタンの表示
		if (mSharedPref.getBoolean("DISPLAY_FINISH", true)) {
			mBtnFinish.setVisibility(View.VISIBLE);
		} else {
			mBtnFinish.setVisibility(View.GONE);
		}

		// 非表示時間の調整
		String strDispT = mSharedPref.getString("SCROOL_BTN_DISPLAY_TIME", "10");
		if (strDispT.equals("ALWAYS")) {
			mBtnDispSleep = 99999;
		} else if (strDispT.equals("3")) {
			mBtnDispSleep = 3000;
		} else if (strDispT.equals("5")) {
			mBtnDispSleep = 5000;
		} else if (strDispT.equals("10")) {
			mBtnDispSleep = 10000;
		}
	}

	/**
	 * スクロールボタンの表示を自動調整する
	 */
	public void updateButtonDisplay(boolean visible) {

		// ボタンの位置で分岐
		String strAlign;
		// Showing reveals the scroll button for the configured side and the optional buttons. It
		// shows the seek bar only while scrolling. Hiding turns every control off at once.
		strAlign = mSharedPref.getString("SCROOL_BTN_ALIGN", "right");

		// ボタンの表示設定を検出
		boolean isDispUp = mSharedPref.getBoolean("DISPLAY_UP", true);
		boolean isDispFinish = mSharedPref.getBoolean("DISPLAY_FINISH", true);
		boolean isDispBack = mSharedPref.getBoolean("DISPLAY_BACK", false);

		if (visible) {
			// ボタンを表示する
			if (strAlign.equals("right")) {
				// 右側に表示する
				mBtnSc.setVisibility(View.GONE);
				mBtnScR.setVisibility(View.VISIBLE);
			} else {
				// 左側に表示する
				mBtnSc.setVisibility(View.VISIBLE);
				mBtnScR.setVisibility(View.GONE);
			}

			// Up and finish are only made visible here, never hidden; their hidden state comes
			// from initButtonPositon.
			if (isDispUp) {
				mBtnUp.setVisibility(View.VISIBLE);
			}

			if (isDispFinish) {
				mBtnFinish.setVisibility(View.VISIBLE);
			}

			if (isDispBack) {
				// The back button appears only while WebView history exists, on the configured
				// side.
				if (mWeb.canGoBack()) {
					if (strAlign.equals("right")) {
						// 右側に表示する
						mBtnBackR.setVisibility(View.VISIBLE);
					} else {
						// 左側に表示する
						mBtnBack.setVisibility(View.VISIBLE);
					}
				} else {
					// 戻れない場合は非表示
					if (strAlign.equals("right")) {
						mBtnBackR.setVisibility(View.GONE);
					} else {
						mBtnBack.setVisibility(View.GONE);
					}
				}
			}

			if (mScrolleSwc) {
				// シークバーの表示
				mSeekBar.setVisibility(View.VISIBLE);
			}
		} else {
			mBtnSc.setVisibility(View.GONE);
			mBtnScR.setVisibility(View.GONE);
			mBtnUp.setVisibility(View.GONE);
			mBtnFinish.setVisibility(View.GONE);

			mBtnBack.setVisibility(View.GONE);
			mBtnBackR.setVisibility(View.GONE);

			mSeekBar.setVisibility(View.GONE);
		}
	}

	public static String getAppVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String appVersion = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// Returns the versionName, or an empty string if the package lookup throws.
			appVersion = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersion;
	}

	// ナイトモードへ変更するJS
	public void execNightJs() {
		// Runs a javascript: URL that sets inline colours on every element: silver text on black,
		// and teal for links. JavaScript is enabled first so the URL can run.
		mWeb.getSettings().setJavaScriptEnabled(true);
		String jsStr = ""
				+ "javascript: (function () { "
				+ " var allElem = document.getElementsByTagName(\"*\"); "
				+ "  for (var i = 0; i < allElem.length; i++) { "
				+ "    var e = allElem[i]; "
				+ "    e.style.color = \"silver\"; "
				+ "    e.style.backgroundColor = \"black\"; "
				+ "  } "
				+ "  var allElem2 = document.getElementsByTagName(\"a\"); "
				+ "  for (var i = 0; i < allElem2.length; i++) { "
				+ "    var e = allElem2[i]; "
				+ "    e.style.color = \"teal\"; "
				+ "    e.style.backgroundColor = \"black\"; "
				+ "   } "
				+ "})(); ";
		mWeb.loadUrl(jsStr);

		// 自動的にJSを有効にする
		if (mSharedPref.getBoolean("SETTING_JS", true) == false) {

			MenuItem jsStartItem = mMenu.findItem(R.id.menu_switch_js);
			SharedPreferences.Editor editor = mSharedPref.edit();
			jsStartItem.setTitle(getString(R.string.menu_switch_js_off));
			editor.putBoolean("SETTING_JS", true);
			mJsFlag = "1";
			mWeb.getSettings().setJavaScriptEnabled(true);
			editor.commit();
		}
	}

	public static void displayInterstitial(int displayCnt) {
	}

	public void RequestInterstitial() {
	}
}
