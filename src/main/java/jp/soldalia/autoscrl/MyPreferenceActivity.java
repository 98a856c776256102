/*
 * Settings screen inflated from R.xml.pref that keeps each list preference's summary showing its
 * current choice and enables the user URL field only for one home-page choice. onCreate writes
 * defaults for unset lists and fills every summary. Between onResume and onPause it listens for
 * preference changes, and onSharedPreferenceChanged recomputes all summaries whichever key
 * changed. The URL and scroll position passed in the starting Intent are kept and handed back to
 * MainActivity when Back is pressed, unless the URL is "bookmark".
 */
package jp.soldalia.autoscrl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/***
 * 設定画面
 */

public class MyPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * getArrayThemeColorIndex maps these values to positions in R.array.theme_color, so that array
     * must list black first and then gray, green, orange, blue, red, brown, purple and cyan in
     * this order.
     */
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
     * onKeyDown calls equals on this value, so whatever starts this screen must supply the URL_NOW
     * extra.
     */
    private String mUrlNow;
    private Integer mScPosY;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);

        addPreferencesFromResource(R.xml.pref);

        // Opens the policy page in an external viewer through ACTION_VIEW, and returning true
        // marks the click as handled.
        Preference prefPolicy = getPreferenceManager().findPreference("policy");
        prefPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                Uri uri = Uri.parse("http://app-policy.example/policy/auto-scroll.html");
                Intent it  = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);

                return true;
            }
        });

        final Intent intent = getIntent();
        mUrlNow = intent.getStringExtra("URL_NOW");
        // Falls back to 0 when the Intent has no SCROLL_POSITION_Y extra.
        mScPosY = intent.getIntExtra("SCROLL_POSITION_Y", 0);

        // 設定画面
        setTitle(getString(R.string.title_activty_setting));

        // 左右配置
        ListPreference mListPreference = (ListPreference) getPreferenceScreen().findPreference("SCROOL_BTN_ALIGN");
        String[] mStr = getResources().getStringArray(R.array.scrool_button_align);
        // Only "left" and "right" set a summary; any other value keeps the summary given in the
        // XML.
        if (mListPreference.getValue().equals("left")) {
            mListPreference.setSummary(mStr[0]);
        } else if (mListPreference.getValue().equals("right")) {
            mListPreference.setSummary(mStr[1]);
        }

        // 表示時間
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("SCROOL_BTN_DISPLAY_TIME");
        // Writing "10" stores it in the preferences. The change listener is registered only in
        // onResume, so this write does not call onSharedPreferenceChanged.
        if (mListPreference.getValue() == null) {
            mListPreference.setValue("10");
        }
        mStr = getResources().getStringArray(R.array.scrool_button_display_time_list);
        // The value picks the array entry by position: "ALWAYS" gives 0, "3" gives 1, "5" gives 2
        // and "10" gives 3, so the array order must match.
        if (mListPreference.getValue().equals("ALWAYS")) {
            mListPreference.setSummary(mStr[0]);
        } else if (mListPreference.getValue().equals("3")) {
            mListPreference.setSummary(mStr[1]);
        } else if (mListPreference.getValue().equals("5")) {
            mListPreference.setSummary(mStr[2]);
        } else if (mListPreference.getValue().equals("10")) {
            mListPreference.setSummary(mStr[3]);
        }

        // 起動時に開くページ
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("HOME_PAGE");
        mStr = getResources().getStringArray(R.array.homepage_list);
        // The stored value is itself the array index, for example "2" shows homepage_list[2], so
        // every value must be a numeric string within the array's bounds.
        mListPreference.setSummary(mStr[Integer.parseInt(mListPreference.getValue())]);

        final EditTextPreference etpreference = (EditTextPreference) getPreferenceScreen().findPreference("USER_URL");
        etpreference.setSummary(etpreference.getText());

        // The user URL can be edited only when the home-page choice is "0"; any other choice
        // disables it but keeps its text as the summary.
        if (mListPreference.getValue().equals("0")) {
            etpreference.setEnabled(true);
        } else {
            etpreference.setEnabled(false);
        }

        // フォントサイズ
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("FONT_SIZE");
        if (mListPreference.getValue() == null) {
            mListPreference.setValue("100");
        }
        // The summary is the raw stored value, for example "100", not a label from a string array.
        mListPreference.setSummary(mListPreference.getValue());

        // テーマカラー
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("THEME_COLOR");
        if (mListPreference.getValue() == null) {
            mListPreference.setValue(THEME_COLOR_BLACK);
        }
        mStr = getResources().getStringArray(R.array.theme_color);
        // An unrecognized value maps to index 0, the same entry as black.
        final int mInt = getArrayThemeColorIndex(mListPreference.getValue());
        mListPreference.setSummary(mStr[mInt]);
    }

    /**
     * mUrlNow and mScPosY are not put in the Bundle; after re-creation, onCreate reads them again
     * from the Intent, which the system keeps.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Repeats onCreate's summary logic for every preference on any key change, but without writing
     * defaults, which onCreate has already stored. A change to one copy of this logic must be made
     * in the other too.
     */
    public void onSharedPreferenceChanged(final SharedPreferences pref, final String key) {
        // 左右配置
        ListPreference mListPreference = (ListPreference) getPreferenceScreen().findPreference("SCROOL_BTN_ALIGN");
        String[] mStr = getResources().getStringArray(R.array.scrool_button_align);
        if (mListPreference.getValue().equals("left")) {
            mListPreference.setSummary(mStr[0]);
        } else if (mListPreference.getValue().equals("right")) {
            mListPreference.setSummary(mStr[1]);
        }

        // 表示時間
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("SCROOL_BTN_DISPLAY_TIME");
        mStr = getResources().getStringArray(R.array.scrool_button_display_time_list);
        if (mListPreference.getValue().equals("ALWAYS")) {
            mListPreference.setSummary(mStr[0]);
        } else if (mListPreference.getValue().equals("3")) {
            mListPreference.setSummary(mStr[1]);
        } else if (mListPreference.getValue().equals("5")) {
            mListPreference.setSummary(mStr[2]);
        } else if (mListPreference.getValue().equals("10")) {
            mListPreference.setSummary(mStr[3]);
        }

        // 起動時に開くページ
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("HOME_PAGE");
        mStr = getResources().getStringArray(R.array.homepage_list);
        mListPreference.setSummary(mStr[Integer.parseInt(mListPreference.getValue())]);

        final EditTextPreference etpreference = (EditTextPreference) getPreferenceScreen().findPreference("USER_URL");
        etpreference.setSummary(etpreference.getText());

        if (mListPreference.getValue().equals("0")) {
            etpreference.setEnabled(true);
        } else {
            etpreference.setEnabled(false);
        }

        // フォントサイズ
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("FONT_SIZE");
        mListPreference.setSummary(mListPreference.getValue());

        // テーマカラー
        mListPreference = (ListPreference) getPreferenceScreen().findPreference("THEME_COLOR");
        mStr = getResources().getStringArray(R.array.theme_color);
        final int mInt = getArrayThemeColorIndex(mListPreference.getValue());
        mListPreference.setSummary(mStr[mInt]);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means summaries are recomputed only while
        // the screen is in the foreground; the two calls must stay paired.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().
                getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only key-down events are checked, so the matching key-up of Back falls through to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // For "bookmark" the screen just finishes and shows what lies below it.
                    // Otherwise CLEAR_TOP brings an existing MainActivity to the front, removes
                    // the activities above it and passes back the URL and scroll position it sent
                    // here.
                    if (!mUrlNow.equals("bookmark")) {
                        final Intent intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("URL_NOW", mUrlNow);
                        intent.putExtra("SCROLL_POSITION_Y", mScPosY);

                        startActivity(intent);
                    }

                    finish();

                    // Returning true stops the default Back handling, which would otherwise finish
                    // the activity a second time.
                    return true;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a stored theme value into its R.array.theme_color index, for example "red" gives 5;
     * "black" and any unknown value give 0.
     */
    private Integer getArrayThemeColorIndex(final String themeColor) {
        if (themeColor.equals(THEME_COLOR_GRAY)) {
            return 1;
        } else if (themeColor.equals(THEME_COLOR_GREEN)) {
            return 2;
        } else if (themeColor.equals(THEME_COLOR_ORANGE)) {
            return 3;
        } else if (themeColor.equals(THEME_COLOR_BLUE)) {
            return 4;
        } else if (themeColor.equals(THEME_COLOR_RED)) {
            return 5;
        } else if (themeColor.equals(THEME_COLOR_BROWN)) {
            return 6;
        } else if (themeColor.equals(THEME_COLOR_PURPLE)) {
            return 7;
        } else if (themeColor.equals(THEME_COLOR_CYAN)) {
            return 8;
        }
        return 0;
    }
}
