/*
 * Drives the download engine through DownloadTaskManager.startDownload against a local FileServer,
 * checking file contents, progress, speed, cookies, Range headers, listener events, the finished
 * and failed lists, reloading after DownloadManager is dropped, and the waiting queue by priority.
 * Paths under /slow/ stop after the first quarter of the body; each permit released on
 * server.steps lets one more quarter through, so a test can hold a transfer at a known size.
 */
package downloads;

import static downloads.FileServer.BODY;
import static downloads.FileServer.QUARTER;
import static downloads.FileServer.SIZE;
import static downloads.FileServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Progress;

import config.AppConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import task.DownloadTask;
import task.ProgressCallback;
import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.down.DownloadTaskManager;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    private FileServer server;
    /**
     * Listener events in arrival order; JUnit makes a new instance per test, so each test starts
     * with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        // Cookies from the browser's last page; the Cookie=sid=42 entries in server.requests show
        // that the engine sends them.
        AgentWebFragment.lastCookies = "sid=42";
        AgentWebFragment.lastCookiesUrl = server.url("/page");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Starts a download as the app does; url is a server path or a full address. */
    private DownloadTask start(String url, String name, int priority) {
        VideoModel model = new VideoModel();
        // A path gets the server's address; full addresses, such as the closed port, are used as
        // given.
        model.downUrl = url.startsWith("/") ? server.url(url) : url;
        model.name = name;
        model.ext = "mp4";
        model.priority = priority;
        DownloadTaskManager.getInstance().startDownload(model, new ProgressCallback("test") {
            @Override public void onStart(Progress p) { events.add("start"); }
            @Override public void onProgress(Progress p) {
                // Records a speed event only while loading with a nonzero speed.
                if (p.status == Progress.LOADING && p.speed > 0) events.add("speed");
            }
            @Override public void onError(Progress p) { events.add("error " + p.exception); }
            @Override public void onFinish(File f, Progress p) { events.add("finish " + f.getName()); }
            @Override public void onRemove(Progress p) { events.add("remove"); }
        });
        // Tasks are keyed by download URL, so the task is looked up by model.downUrl.
        return DownloadManager.getInstance().getTaskMap().get(model.downUrl);
    }

    private static void awaitStatus(DownloadTask task, int status) {
        await(task.progress.tag + " status " + status, () -> task.progress.status == status);
    }

    @Test
    public void startDownloadBringsTheFileWithCookiesProgressAndSpeed() throws Exception {
        DownloadTask task = start("/slow/clip", "Clip", 0);
        // The server holds after one quarter, so the fraction is 0.25 here.
        await("first quarter", () -> task.progress.currentSize == QUARTER);
        assertEquals(Progress.LOADING, task.progress.status);
        assertEquals(SIZE, task.progress.totalSize);
        assertEquals(0.25f, task.progress.fraction, 0.001f);
        Thread.sleep(310); // one speed window of the engine (300 ms)
        // Lets one more quarter through, after the wait above has put it in a new speed window,
        // giving speed > 0 at 2 × QUARTER.
        server.steps.release();
        await("speed", () -> task.progress.speed > 0 && task.progress.currentSize == 2 * QUARTER);
        assertTrue(events.contains("speed"));
        // The last two quarters complete the body.
        server.steps.release(2);
        awaitStatus(task, Progress.FINISH);

        File file = new File(task.progress.filePath);
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download");
        assertEquals(folder, file.getParentFile());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(1f, task.progress.fraction, 0f);
        // A single request with no Range header, since the download began at zero, carrying the
        // browser's cookie.
        assertEquals("[/slow/clip Range=null Cookie=sid=42]", server.requests.toString());
        assertEquals("start", events.get(0));
        assertEquals("finish " + file.getName(), events.get(events.size() - 1));
        // The finished task heads the finished list.
        assertEquals(task, DownloadManager.getTasks(AppConfig.getInstance().getFinishedKey()).get(0));
    }

    @Test
    public void httpErrorAndNothingListeningEndInError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a free port with nothing listening, so the
        // second download is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        DownloadTask notFound = start("/missing", "A", 0);
        DownloadTask refused = start("http://127.0.0.1:" + closedPort + "/x.mp4", "B", 0);
        awaitStatus(notFound, Progress.ERROR);
        awaitStatus(refused, Progress.ERROR);
        assertTrue(String.valueOf(notFound.progress.exception).contains("404"));
        assertNotNull(refused.progress.exception);
        // Both failures land in the failed list, and each one reports a single error event.
        assertEquals(2, DownloadManager.getTasks(AppConfig.getInstance().getFailedKey()).size());
        assertEquals(2, events.stream().filter(e -> e.startsWith("error")).count());
    }

    @Test
    public void pausedFileResumesAfterAppRestartThenRestartAndRemove() throws Exception {
        DownloadTask task = start("/slow/movie", "Movie", 3);
        await("first quarter", () -> task.progress.currentSize == QUARTER);
        // Pausing at one quarter leaves exactly QUARTER bytes on disk.
        task.pause();
        assertEquals(Progress.PAUSE, task.progress.status);
        File file = new File(task.progress.filePath);
        assertEquals(QUARTER, file.length());

        DownloadManager.dropInstance(); // the app dies and starts again
        // After the drop, the task is reloaded from storage with its status, size, priority and
        // VideoModel in extra1.
        List<DownloadTask> back = DownloadManager.getTasks(AppConfig.getInstance().getDownloadingKey());
        assertEquals(1, back.size());
        DownloadTask again = back.get(0);
        assertEquals(Progress.PAUSE, again.progress.status);
        assertEquals(QUARTER, again.progress.currentSize);
        assertEquals(3, again.progress.priority);
        assertEquals("Movie", ((VideoModel) again.progress.extra1).name);

        // Enough permits for the rest of the body to flow without stopping.
        server.steps.release(100);
        again.start();
        awaitStatus(again, Progress.FINISH);
        // The resume asks only for the bytes after the first quarter, yet the file still equals
        // BODY.
        assertEquals("/slow/movie Range=bytes=" + QUARTER + "- Cookie=sid=42", server.requests.get(1));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));

        // restart asks again from zero (Range=null) as the third request.
        again.restart();
        await("restarted", () -> server.requests.size() == 3 && again.progress.status == Progress.FINISH);
        assertEquals("/slow/movie Range=null Cookie=sid=42", server.requests.get(2));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));

        // remove(true) deletes the file, and after another drop the map is empty, so the removal
        // was stored too.
        again.remove(true);
        assertFalse(file.exists());
        DownloadManager.dropInstance();
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());
    }

    @Test
    public void waitingTasksRunByPriorityAndEndListenersAreCalled() {
        // An array, so the lambda can change the count.
        int[] ended = {0};
        DownloadManager.getInstance().addOnAllTaskEndListener(() -> ended[0]++);
        List<DownloadTask> running = new ArrayList<>();
        // These three fill the running slots, as the WAITING checks below show.
        for (int i = 1; i <= 3; i++) {
            running.add(start("/slow/" + i, "R" + i, 0));
        }
        await("three loading", () -> running.stream().allMatch(t -> t.progress.currentSize == QUARTER));
        DownloadTask low = start("/slow/low", "Low", 1);
        DownloadTask high = start("/slow/high", "High", 5);
        assertEquals(Progress.WAITING, low.progress.status);
        assertEquals(Progress.WAITING, high.progress.status);

        File removed = new File(running.get(0).progress.filePath);
        assertTrue(removed.exists());
        running.get(0).remove(true); // frees a slot: the higher priority goes first
        assertFalse(removed.exists());
        // The slot goes to High (5) inside remove itself, before Low (1).
        assertEquals(Progress.LOADING, high.progress.status);
        assertEquals(Progress.WAITING, low.progress.status);
        // The end listener is not called while tasks are still running.
        assertEquals(0, ended[0]);
        // High's first quarter shows its request reached the server before Low could start.
        await("high's first quarter", () -> high.progress.currentSize == QUARTER);

        server.steps.release(100);
        await("all ended", () -> ended[0] > 0 && low.progress.status == Progress.FINISH
                && running.get(1).progress.status == Progress.FINISH
                && running.get(2).progress.status == Progress.FINISH
                && high.progress.status == Progress.FINISH);
        // The server log shows that High was fetched before Low.
        assertTrue(server.requests.indexOf("/slow/high Range=null Cookie=sid=42")
                < server.requests.indexOf("/slow/low Range=null Cookie=sid=42"));
        assertFalse(removed.exists());
        // The removed task is gone and the other four remain.
        assertEquals(4, DownloadManager.getInstance().getTaskMap().size());
        // The end listener ran once, when the last task finished.
        assertEquals(1, ended[0]);
    }
}
