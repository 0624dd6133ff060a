/*
 * Turns a byte count into a short size text, dividing by 1024 until the value drops below 1024 or
 * the TB unit is reached.
 */
package utils;

import java.util.Locale;

public class FileSizeUtils {
    /** e.g. 1536 gives "1.50KB", 5242880 gives "5.00MB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Below 1024 the plain count is kept with no decimals, e.g. 512 gives "512B"; negative
        // sizes also stay in bytes.
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
