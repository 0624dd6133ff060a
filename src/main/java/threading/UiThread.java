/*
 * Queues a runnable on the main looper; it runs later, even when called from the main thread.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

public class UiThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }
}
