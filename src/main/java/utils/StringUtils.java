package utils;

public class StringUtils {
    /** Replaces the characters a file name cannot hold, e.g. "a/b:c" gives "a_b_c". */
    public static String sanitize(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }
}
