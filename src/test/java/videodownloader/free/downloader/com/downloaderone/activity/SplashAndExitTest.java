/*
 * Drives the splash screens and the exit screen under Robolectric, reading which activity each one
 * starts from the application's shadow. The splash test flips the static AdConfig.splashOn, so it
 * puts it back in a finally block for the tests that follow. The loading-screen test leaves before
 * idling the main looper, because the ad answer is only posted there. The exit test waits in real
 * time for the exit handler's message, then runs that handler under a SecurityManager that turns
 * the process exit into an exception.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.download.free.videodownloader.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashAndExitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent recorded by startActivity, or null if none is queued. Each call
     * consumes one intent, so a later null assert proves that no extra start happened.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashWithoutAdsOpensHomeAtOnceOrOnceTheBarIsFull() throws Exception {
        // With splashOn left false, setup alone makes the splash start MainActivity and finish.
        LoadingActivityCha quick = Robolectric.buildActivity(LoadingActivityCha.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(quick.isFinishing());

        AdConfig.splashOn = true;
        try {
            // A first splash is backed out and destroyed while its bar is still filling. The last
            // null assert checks that its progress ticks never open the home screen a second time.
            ActivityController<LoadingActivityCha> left = Robolectric.buildActivity(LoadingActivityCha.class).setup();
            left.get().onBackPressed(); // left before its bar fills
            left.pause().stop().destroy();
            LoadingActivityCha splash = Robolectric.buildActivity(LoadingActivityCha.class).setup().get();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
            assertNull(nextStarted());
            // The bar fills in about 7 s (4 of 700 every 40 ms).
            long deadline = System.currentTimeMillis() + 15000;
            // Posted progress ticks run here only when the main looper is idled, so the loop
            // sleeps in real time and then idles. The 15 s deadline is about twice the fill time,
            // so a stuck bar fails the test instead of hanging it.
            while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            // An extra half second and another idle give any late tick from the abandoned splash
            // the chance to start an activity.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(nextStarted()); // nothing from the screen that was left
        } finally {
            AdConfig.splashOn = false;
        }
    }

    @Test
    public void leavingTheLoadingScreenBeforeTheAdAnswersOpensNothing() {
        // On screen but not yet drawn: the looper has not run, so the ad has not answered.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).create().start().resume();
        // Backing out before the looper runs means the posted ad answer arrives after the screen
        // is gone.
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // the stand-in's "no fill" arrives now
        assertNull(nextStarted());
    }

    @Test
    public void exitScreenShowsItsLayoutThenEndsTheProcessAfterAboutOneSecond() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(exit.findViewById(android.R.id.content) != null);
        assertEquals(1, ((android.view.ViewGroup) exit.findViewById(android.R.id.content)).getChildCount());
        // Message 0 is not queued right after setup. The loop therefore polls real time, for up to
        // 5 s, until it appears.
        assertFalse(exit.handler.hasMessages(0));
        long deadline = System.currentTimeMillis() + 5000;
        while (!exit.handler.hasMessages(0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(exit.handler.hasMessages(0));
        // The queued message is removed so it cannot run unguarded if the looper is idled later.
        // The test delivers one by hand below.
        exit.handler.removeMessages(0);

        // The message ends the process: caught here so the test's own JVM goes on.
        SecurityManager before = System.getSecurityManager();
        // checkExit puts the status in the exception message so it can be asserted.
        // checkPermission is left empty so that installing this manager, and putting the old one
        // back, are not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The handler is called directly with a blank message. The AssertionError is reached
            // only if the handler returns without trying to exit.
            exit.handler.handleMessage(Message.obtain());
            throw new AssertionError("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Putting the earlier manager back in finally leaves the rest of the JVM as it was.
            System.setSecurityManager(before);
        }
    }
}
