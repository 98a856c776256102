/*
 * Static helpers with no shared state: URL-encoding a search term as UTF-8, checking for a
 * connected network, taking the current time as a Timestamp, formatting a timestamp with a
 * pattern, and reading the host part of a URL.
 */
package jp.soldalia.autoscrl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 共通処理
 */
public class DUtil {

    /**
     * 検索語をURLエンコードする（UTF-8）
     */
    public static String encodeUrl(final String str) {
        // UTF-8 is required on every Java platform, so the fallback that returns the raw term
        // unencoded is not expected to run.
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * ネットワークに接続しているか
     */
    public static boolean isOnline(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Timestamp current() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static String formattedTimestamp(final Timestamp timestamp, final String pattern) {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is ever shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp);
    }

    /**
     * URLのドメイン名（ホスト部）を返す
     */
    public static String getDomainName(final String url) throws URISyntaxException {
        // A URL with no host part, such as a file: URL, gives null, and a malformed string throws
        // URISyntaxException to the caller.
        return new URI(url).getHost();
    }
}
