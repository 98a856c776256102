/*
 * Opens the "AutoScrollDB" SQLite database, which holds the BOOKMARK and HISTORY tables. Both
 * tables have the same shape: an autoincrement _id plus non-null text columns for URL, title,
 * site, image, registration date and JS flag. Each helper method opens the database, does one
 * operation and closes it, so no connection is kept between calls. onCreate builds both tables the
 * first time the database is opened. onUpgrade is empty, so raising DB_VERSION would leave the
 * existing tables unchanged.
 */
package jp.soldalia.autoscrl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDataBaseHelper extends SQLiteOpenHelper {

    private final static String DB_FILE_NAME = "AutoScrollDB";
    private final static int DB_VERSION = 1;

    public final static String DB_TABLE = "BOOKMARK";
    public final static String DB_COLUMN_ID = "_id";
    public final static String DB_COLUMN_URL = "URL";
    public final static String DB_COLUMN_TITLE = "TITLE";
    public final static String DB_COLUMN_SITE = "SITE";
    public final static String DB_COLUMN_IMG = "IMG";
    public final static String DB_COLUMN_REG_DATE = "REG_DATE";
    public final static String DB_COLUMN_JS_FLAG = "JS_FLAG";

    public final static String DB_TABLE_HISTORY = "HISTORY";
    public final static String HIS_COLUMN_ID = "_id";
    public final static String HIS_COLUMN_URL = "URL";
    public final static String HIS_COLUMN_TITLE = "TITLE";
    public final static String HIS_COLUMN_SITE = "SITE";
    public final static String HIS_COLUMN_IMG = "IMG";
    public final static String HIS_COLUMN_REG_DATE = "REG_DATE";
    public final static String HIS_COLUMN_JS_FLAG = "JS_FLAG";

    public SqliteDataBaseHelper(final Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    /**
     * (非 Javadoc)
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        String sql = "";
        // ブックマークテーブル
        sql += "create table " + DB_TABLE + " ( ";
        sql += DB_COLUMN_ID + " integer primary key autoincrement";
        // With these not-null constraints, inserting a row with a null value fails;
        // SQLiteDatabase.insert then returns -1 instead of throwing.
        sql += "," + DB_COLUMN_URL + " TEXT not null";
        sql += "," + DB_COLUMN_TITLE + " TEXT not null ";
        sql += "," + DB_COLUMN_SITE + " TEXT not null ";
        sql += "," + DB_COLUMN_IMG + " TEXT not null ";
        sql += "," + DB_COLUMN_REG_DATE + " TEXT not null ";
        sql += "," + DB_COLUMN_JS_FLAG + " TEXT not null ";
        sql += ")";
        db.execSQL(sql);

        // 履歴テーブル
        sql = "";
        sql += "create table " + DB_TABLE_HISTORY + " ( ";
        sql += HIS_COLUMN_ID + " integer primary key autoincrement";
        sql += "," + HIS_COLUMN_URL + " TEXT not null";
        sql += "," + HIS_COLUMN_TITLE + " TEXT not null ";
        sql += "," + HIS_COLUMN_SITE + " TEXT not null ";
        sql += "," + HIS_COLUMN_IMG + " TEXT not null ";
        sql += "," + HIS_COLUMN_REG_DATE + " TEXT not null ";
        sql += "," + HIS_COLUMN_JS_FLAG + " TEXT not null ";
        sql += ")";
        db.execSQL(sql);
    }

    protected void insertBookMark(final String url, final String title, final String site,
                                  final String img, final String date, final String jsFlag) {

        // getReadableDatabase normally returns the same writable database, which is why the insert
        // and delete calls work through it.
        final SQLiteDatabase mDb = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_URL, url);
        values.put(DB_COLUMN_TITLE, title);
        values.put(DB_COLUMN_SITE, site);
        values.put(DB_COLUMN_IMG, img);
        values.put(DB_COLUMN_REG_DATE, date);
        values.put(DB_COLUMN_JS_FLAG, jsFlag);
        mDb.insert(DB_TABLE, null, values);
        mDb.close();
    }

    /**
     * Clears only the bookmark table; deleteAllHistory clears the history table.
     */
    protected void deleteAll() {
        final SQLiteDatabase mDb = getReadableDatabase();
        mDb.delete(DB_TABLE, null, null);
        mDb.close();
    }

    /**
     * ブックマーク削除
     *
     * @param mBookmarkId
     */
    protected void deleteOne(final Integer mBookmarkId) {

        if (mBookmarkId == null) {
            return;
        }

        final SQLiteDatabase mDb = getReadableDatabase();
        // The id is put in quotes, for example "_id = '5' ". SQLite converts the text to match the
        // integer column, so row 5 is deleted. A null id returns before the database is opened.
        mDb.delete(DB_TABLE, DB_COLUMN_ID + " = " + "'" + mBookmarkId + "' ", null);
        mDb.close();
    }

    protected int checkExists(final String url) {

        final SQLiteDatabase mDb = getReadableDatabase();

        String[] mColumns = { DB_COLUMN_URL};
        // LIKE treats % and _ in the URL as wildcards and compares ASCII letters
        // case-insensitively, so the count can include URLs that differ from the one given. The
        // result is the number of matching rows, and 0 means no match.
        Cursor mCursor = mDb.query(DB_TABLE, mColumns, DB_COLUMN_URL + " LIKE ?",
                new String[]{ url }, null, null, DB_COLUMN_ID + " DESC");

        mCursor.moveToFirst();
        // 抽出データ件数
        int countRow = mCursor.getCount();
        mCursor.close();
        mDb.close();
        return countRow;
    }

    /***
     * 履歴登録
     * @param url
     * @param title
     * @param site
     * @param img
     * @param date
     * @param jsFlag
     */
    protected void insertHistory(final String url, final String title, final String site,
                                  final String img, final String date, final String jsFlag) {

        final SQLiteDatabase mDb = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(HIS_COLUMN_URL, url);
        values.put(HIS_COLUMN_TITLE, title);
        values.put(HIS_COLUMN_SITE, site);
        values.put(HIS_COLUMN_IMG, img);
        values.put(HIS_COLUMN_REG_DATE, date);
        values.put(HIS_COLUMN_JS_FLAG, jsFlag);
        mDb.insert(DB_TABLE_HISTORY, null, values);
        mDb.close();
    }

    protected void deleteUrl(final String targetUrl) {

        final SQLiteDatabase mDb = getReadableDatabase();
        // The delete is kept only if setTransactionSuccessful is reached; if an exception is
        // thrown, endTransaction in the finally block rolls it back.
        mDb.beginTransaction();
        try {
            final String[] whereArgs = new String[1];
            whereArgs[0] = targetUrl;
            mDb.execSQL("DELETE FROM " + DB_TABLE_HISTORY + " WHERE " + HIS_COLUMN_URL + " like ?", whereArgs);

            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }

        mDb.close();
    }

    protected void deleteOldUrl(final int newId, final int count) {
        final SQLiteDatabase mDb = getReadableDatabase();
        // Keeps rows whose _id is at least newId - count. For example, newId 120 and count 100
        // delete every _id below 20, leaving at most 101 rows, 20 to 120. DB_COLUMN_ID and
        // HIS_COLUMN_ID are both "_id".
        mDb.delete(DB_TABLE_HISTORY, DB_COLUMN_ID + " < " + (newId - count) + " ", null);
        mDb.close();
    }

    protected void deleteAllHistory() {
        final SQLiteDatabase mDb = getReadableDatabase();
        mDb.delete(DB_TABLE_HISTORY, null, null);
        mDb.close();
    }



    /**
     * (非 Javadoc)
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
