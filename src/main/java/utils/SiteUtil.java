package utils;

import android.net.Uri;
import android.text.TextUtils;

public class SiteUtil {
    /** Sites whose videos may not be downloaded. */
    private static final String[] UNSUPPORTED_HOSTS = {"youtube.com", "youtu.be"};
    /** Pages that are never parsed: search result pages and blank pages. */
    private static final String[] SKIPPED_PREFIXES = {"about:", "https://www.google.com/search", "https://www.google.com/?"};
    /** Sites whose player switches renditions as it plays: the newest batch replaces the list. */
    private static final String[] REPLACING_HOSTS = {"twitter.com", "x.com"};

    private static boolean hostIn(String url, String[] hosts) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUnsupportedSite(String url) {
        return hostIn(url, UNSUPPORTED_HOSTS);
    }

    public static boolean isSkippedUrl(String url) {
        for (String prefix : SKIPPED_PREFIXES) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean replacesVideoList(String url) {
        return hostIn(url, REPLACING_HOSTS);
    }

    /** A bare address gets a scheme: "www.a.com" gives "https://www.a.com". */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "https://" + url;
    }
}
