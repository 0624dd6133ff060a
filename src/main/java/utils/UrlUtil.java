package utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
    /** A scheme URL, or a bare host with a dot (and optional port and path): "a.com/x". */
    private static final Pattern URL = Pattern.compile(
            "(?i)(?:(?:https?|ftp|file)://\\S+|(?:[a-z0-9-]+\\.)+[a-z]{2,}(?::\\d+)?(?:/\\S*)?|(?:\\d{1,3}\\.){3}\\d{1,3}(?::\\d+)?(?:/\\S*)?)");

    /** True when the whole text, trimmed, is one URL. */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }

    /** The first URL in the text, or "" when there is none. */
    public static String extractUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
