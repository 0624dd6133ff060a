/*
 * Writes debug messages and errors with their stack traces to the Android log under one tag.
 */
package logging;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "VideoDownloader";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf turns a null throwable into the message "null" rather than throwing.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
