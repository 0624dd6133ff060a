/*
 * Follows the app from its launcher entry to the browser home. The launch intent must name
 * LoadingActivity, which must in time start MainActivity, and MainActivity's fragment is returned.
 * launchToHome is shared with the screen-saving command, and the test checks that home, not the
 * web view, is showing.
 */
package videodownloader.free.downloader.com.downloaderone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.download.free.videodownloader.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.activity.LoadingActivity;
import videodownloader.free.downloader.com.downloaderone.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity and follows it to MainActivity; returns the browser fragment. */
    static AgentWebFragment launchToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is taken from the manifest, so the check below proves which activity is the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        // The ad stand-in answers "no fill" later on the main thread, and that opens home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so that any extras it carries reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work posted during setup before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (AgentWebFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void launcherEndsInMainActivityShowingTheBrowserHome() {
        AgentWebFragment fragment = launchToHome();
        assertEquals(View.VISIBLE, fragment.homeLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_google).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.web_layout).getVisibility());
    }
}
