/*
 * Builds a Google search address from the trimmed, URI-encoded words.
 */
package utils;

import android.net.Uri;

public class SearchUtil {
    public static String buildSearchUrl(String words) {
        return "https://www.google.com/search?q=" + Uri.encode(words.trim());
    }
}
