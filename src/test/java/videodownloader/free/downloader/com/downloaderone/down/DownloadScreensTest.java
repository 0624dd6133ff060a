/*
 * Exercises the download list screens, play-on-tap, adding by address and sharing, against a local
 * FileServer whose "/slow" paths the test lets go on through server.steps. Each test starts real
 * DownloadTasks through DownloadTaskManager and waits with FileServer.await until their Progress
 * reaches a size or status. It then opens the screens with setup and checks their rows and taps.
 * Tasks live in the DownloadManager singleton, keyed by URL, so asserts read them from its map.
 * The server is made fresh for each test and closed afterwards, and tearDown also releases any
 * Jzvd player left by the play tests.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import static downloads.FileServer.BODY;
import static downloads.FileServer.QUARTER;
import static downloads.FileServer.SIZE;
import static downloads.FileServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.download.free.videodownloader.R;
import com.lzy.okgo.model.Progress;

import downloads.DownloadManager;
import downloads.FileServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import config.AdConfig;
import task.DownloadTask;
import videodownloader.free.downloader.com.downloaderone.ShadowFilledInterstitial;
import videodownloader.free.downloader.com.downloaderone.activity.DownAddActivity;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated in setUp and closed in tearDown, so each test has its own server and port.
     */
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
    }

    @After
    public void tearDown() {
        Jzvd.releaseAllVideos();
        server.close();
    }

    /**
     * Builds an mp4 VideoModel aimed at the test server and starts it the way the app does. The
     * task is then looked up by its download URL, the key of DownloadManager's task map, so the
     * result is null if the start registered nothing.
     */
    private DownloadTask start(String path, String name) {
        VideoModel model = new VideoModel();
        model.downUrl = server.url(path);
        model.name = name;
        model.ext = "mp4";
        DownloadTaskManager.getInstance().startDownload(model);
        return DownloadManager.getInstance().getTaskMap().get(model.downUrl);
    }

    /**
     * Polls instead of idling the looper, because the download runs on other threads. The label
     * names the task's tag and the wanted status for the failure message.
     */
    private static void awaitStatus(DownloadTask task, int status) {
        await(task.progress.tag + " status " + status, () -> task.progress.status == status);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The rows of the screen's list; fails unless there are count of them. */
    private static View row(Activity screen, int count) {
        // Waits rather than reading once, since the adapter may fill after setup. It returns the
        // first row, or null when count is 0; callers use that case only to wait for an emptied
        // list.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(count + " rows", () -> list.getChildCount() == count);
        return list.getChildAt(0);
    }

    /** A tap; the looper then runs, which also re-enables ButterKnife's debounced clicks. */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsShowTheirRowsAndButtonsWork() {
        DownloadTask a = start("/slow/a", "Clip A");
        DownloadTask b = start("/missing", "Clip B");
        // a stops at its first quarter and b fails on the missing path. The all screen then shows
        // a single row, a, so b's failure keeps it off that list.
        await("a loading, b failed", () -> a.progress.currentSize == QUARTER && b.progress.status == Progress.ERROR);

        DownloadAllActivity all = open(DownloadAllActivity.class);
        View row = row(all, 1);
        assertEquals("Clip A", text(row, R.id.name));
        // The size column shows current over total. With a at QUARTER of SIZE, the progress column
        // reads 25.00%, with two decimals.
        assertEquals(Formatter.formatFileSize(app, QUARTER) + "/" + Formatter.formatFileSize(app, SIZE),
                text(row, R.id.downloadSize));
        assertEquals("25.00%", text(row, R.id.tvProgress));
        assertEquals(Formatter.formatFileSize(app, a.progress.speed) + "/s", text(row, R.id.netSpeed));
        // Tapping start on a running row pauses it, and the speed field then shows the pause text
        // instead of a rate.
        click(row.findViewById(R.id.imageview_start));
        assertEquals(Progress.PAUSE, a.progress.status);
        assertEquals(app.getString(R.string.download_pause), text(row, R.id.netSpeed));

        // startAll resumes a, which moves on to its second quarter, and retries b, which fails
        // again. pauseAll then stops a at once.
        click(all.findViewById(R.id.startAll));
        await("a resumed, b failed again", () -> a.progress.currentSize == 2 * QUARTER && b.progress.status == Progress.ERROR);
        click(all.findViewById(R.id.pauseAll));
        assertEquals(Progress.PAUSE, a.progress.status);
        click(row.findViewById(R.id.imageview_start));
        // After the row's start resumes a, releasing the server's steps lets it send the rest of
        // the body so a reaches FINISH.
        server.steps.release(100);
        awaitStatus(a, Progress.FINISH);
        // Waiting for zero rows shows that a finished task drops out of the all list.
        row(all, 0); // the finished task leaves list 0

        DownloadFinishActivity finished = open(DownloadFinishActivity.class);
        row = row(finished, 1);
        assertEquals("Clip A", text(row, R.id.name));
        assertEquals(app.getString(R.string.download_finish), text(row, R.id.netSpeed));
        assertEquals(Formatter.formatFileSize(app, SIZE), text(row, R.id.downloadSize));
        // The finish screen hides its start-all button.
        assertEquals(View.GONE, finished.findViewById(R.id.startAll).getVisibility());

        DownloadingActivity failed = open(DownloadingActivity.class);
        row = row(failed, 1);
        assertEquals("Clip B", text(row, R.id.name));
        assertEquals(app.getString(R.string.download_error), text(row, R.id.netSpeed));
        // The request count taken before the restart tap lets the wait confirm that exactly one
        // new request was made, and that it failed again.
        int asked = server.requests.size();
        click(row.findViewById(R.id.restart));
        await("b asked again", () -> server.requests.size() == asked + 1 && b.progress.status == Progress.ERROR);
        // Removing the failed row deletes the task from the manager's map, not only from the list.
        click(row.findViewById(R.id.image_remove));
        row(failed, 0);
        assertFalse(DownloadManager.getInstance().getTaskMap().containsValue(b));

        // removeAll on the finish screen also deletes the downloaded file, which leaves the
        // manager's map empty.
        click(finished.findViewById(R.id.removeAll));
        row(finished, 0);
        assertFalse(new File(a.progress.filePath).exists());
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());
    }

    @Test
    public void tappingARowPlaysTheFileFullScreenOrSaysItIsDeleted() {
        DownloadTask task = start("/slow/p", "Clip P");
        await("first quarter", () -> task.progress.currentSize == QUARTER);
        task.pause();
        DownloadAllActivity all = open(DownloadAllActivity.class);
        View row = row(all, 1);
        File file = new File(task.progress.filePath);
        // The metadata gives the file a 720 by 1280 frame, taller than wide, which makes the tap
        // lock the activity to portrait.
        DataSource video = DataSource.toDataSource(all, Uri.fromFile(file)); // a tall video
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // With the file present, the tap plays it full screen in a Jzvd attached to the activity's
        // decor view.
        click(row);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, all.getRequestedOrientation());
        Jzvd player = Jzvd.CURRENT_JZVD;
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertEquals(Uri.fromFile(file).toString(), player.jzDataSource.getCurrentUrl());
        assertSame(all.getWindow().getDecorView(), player.getRootView());
        // The first back only leaves the full-screen player, detaching it, and does not finish the
        // activity.
        all.onBackPressed();
        assertFalse(all.isFinishing());
        assertFalse(player.isAttachedToWindow());

        // Once the file is deleted, the tap shows the file_deleted toast instead of playing. With
        // no player open, back then finishes the activity.
        assertTrue(file.delete());
        click(row);
        assertEquals(app.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
        all.onBackPressed();
        assertTrue(all.isFinishing());
    }

    @Test
    @Config(shadows = ShadowFilledInterstitial.class, instrumentedPackages = ShadowFilledInterstitial.ADS)
    public void adsThatFailToShowStillPlayTheRowAndLetBackLeave() {
        // The interstitial loads but fails to show, and the row must still play and back must
        // still leave. adEnabled is static, so it is reset in finally.
        ShadowFilledInterstitial.showFails = true;
        AdConfig.adEnabled = true;
        try {
            DownloadTask task = start("/slow/f", "Clip F");
            await("first quarter", () -> task.progress.currentSize == QUARTER);
            task.pause();
            DownloadAllActivity all = open(DownloadAllActivity.class);
            click(row(all, 1)); // the play ad fails to show
            assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
            all.onBackPressed(); // leaves the player
            assertFalse(all.isFinishing());
            all.onBackPressed(); // the back ad fails to show
            assertTrue(all.isFinishing());
        } finally {
            AdConfig.adEnabled = false;
        }
    }

    @Test
    public void addingByAddressStartsTheDownloadAndAnEmptyAddressIsIgnored() throws Exception {
        DownAddActivity add = open(DownAddActivity.class);
        // With both fields empty, the start button does nothing: no toast and no task.
        click(add.findViewById(R.id.button_start));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());

        String url = server.url("/video.mp4");
        ((EditText) add.findViewById(R.id.edittext_url)).setText(url);
        ((EditText) add.findViewById(R.id.edittext_name)).setText("My clip");
        // With an address and a name, start shows the start_down toast and registers a task under
        // that exact URL. The task downloads the whole body and carries the name in its Progress
        // extra1 VideoModel.
        click(add.findViewById(R.id.button_start));
        assertEquals(app.getString(R.string.start_down), ShadowToast.getTextOfLatestToast());
        DownloadTask task = DownloadManager.getInstance().getTaskMap().get(url);
        awaitStatus(task, Progress.FINISH);
        assertEquals("My clip", ((VideoModel) task.progress.extra1).name);
        assertArrayEquals(BODY, Files.readAllBytes(new File(task.progress.filePath).toPath()));
    }

    @Test
    public void shareButtonOpensAChooserWithTheFilesContentUri() throws Exception {
        Robolectric.setupContentProvider(FileProvider.class); // as at process start, from the manifest
        DownloadTask task = start("/video.mp4", "Shared");
        awaitStatus(task, Progress.FINISH);
        View row = row(open(DownloadFinishActivity.class), 1);

        // Share starts a chooser wrapping an ACTION_SEND with a content Uri from the FileProvider
        // authority. Querying that Uri checks that it resolves to the downloaded file's name and
        // full size.
        click(row.findViewById(R.id.imageview_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.download.free.videodownloader.fileprovider", uri.getAuthority());
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst()); // the provider finds the downloaded file behind the Uri
            assertEquals(new File(task.progress.filePath).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(SIZE, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Only the chooser was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
