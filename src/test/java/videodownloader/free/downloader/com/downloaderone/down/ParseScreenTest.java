/*
 * Tests ParseUrlActivity, which lists the videos found on a page, against a local HttpServer on a
 * free port. The server logs each request's path and Cookie header and sizes its reply from the
 * path. Tests can therefore check both the sizes the screen fetches and the cookies a download
 * sends. Each test opens the screen with the extras AgentWebFragment sends, lays out the list by
 * hand to reach its rows, and reads task starts from the DownloadManager singleton, which stop()
 * empties. The network type is set through the ConnectivityManager shadow, and is Wi-Fi unless a
 * test changes it.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videodownloader.free.downloader.com.downloaderone.down.DownloadScreensTest.click;
import static videodownloader.free.downloader.com.downloaderone.down.DownloadScreensTest.text;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.download.free.videodownloader.R;
import com.sun.net.httpserver.HttpServer;

import downloads.DownloadManager;
import downloads.FileServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import config.AdConfig;
import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.activity.TipsActivity;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class ParseScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Scheme, host and port of the running server, set in startServer; every test URL is built
     * from it.
     */
    private String base;
    /** "path cookie" of each request. */
    private final List<String> cookies = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            cookies.add(path + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            // "/nolen" answers without a length; "/sizeN.mp4" with N bytes.
            int size = path.startsWith("/size") ? Integer.parseInt(path.substring(5, path.indexOf('.'))) : 10;
            // For "/nolen" a length of 0 makes HttpServer send the reply chunked, with no
            // Content-Length, while the 10 bytes are still written.
            exchange.sendResponseHeaders(200, path.equals("/nolen") ? 0 : size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[size]);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each test starts on Wi-Fi, so taps download without the mobile-data question.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stop() {
        // Removes every task the test started so the singleton's map is empty for the next test.
        DownloadManager.getInstance().removeAll();
        server.stop(0);
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which the screen treats as offline. Any other
        // type sets a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private VideoModel video(String path, String name, long size) {
        // The size is cast to int. Tests pass 0 when the screen should fetch the size from the
        // server, and -1 for an unknown size.
        VideoModel model = new VideoModel(base + path, base + "/page", "", "mp4", (int) size);
        model.name = name;
        return model;
    }

    /** Opens the screen with the extras AgentWebFragment sends. */
    private ParseUrlActivity open(ArrayList<VideoModel> videos) {
        Intent intent = new Intent(app, ParseUrlActivity.class);
        intent.putExtra("website", base + "/page");
        intent.putExtra("website_title", "Page");
        // Leaving the extra out when videos is null gives the screen's empty state.
        if (videos != null) {
            intent.putExtra("videos", videos);
        }
        return Robolectric.buildActivity(ParseUrlActivity.class, intent).setup().get();
    }

    private static View row(ParseUrlActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.down_recyclerview);
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView bind its children so
        // getChildAt works. position is a child index, and the result is null if that row was not
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void videosAreListedNewestFirstWithFetchedSizesAndTheStarOnTheBiggest() throws Exception {
        ArrayList<VideoModel> found = new ArrayList<>();
        found.add(video("/size3000.mp4", "first found", 0));
        found.add(video("/size1000.mp4", "last found", 0));
        // The list is newest first: the last found video fills the header and row 0.
        ParseUrlActivity activity = open(found);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals("last found", text(activity.findViewById(R.id.header_view), R.id.textview_name));
        // Sizes start at 0 and are filled from the server, so the test waits for both. 3000 bytes
        // shows as 2.93KB (3000 / 1024 ≈ 2.93) and 1000 bytes as 1000B.
        FileServer.await("sizes", () -> found.get(0).size > 0 && found.get(1).size > 0);
        assertEquals("1000B", text(row(activity, 0), R.id.down_quality));
        assertEquals("2.93KB", text(row(activity, 1), R.id.down_quality));
        assertEquals("MP4", text(row(activity, 0), R.id.down_format));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.imageview_star).getVisibility());
        // The star marks the biggest size, here row 1 at 3000 bytes.
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.imageview_star).getVisibility());
    }

    @Test
    public void theStarSkipsUnknownSizesEvenOnTheFirstRow() throws Exception {
        ArrayList<VideoModel> found = new ArrayList<>();
        found.add(video("/size3000.mp4", "big", 3000));
        found.add(video("/size1000.mp4", "small", 1000));
        found.add(video("/nolen", "unknown", -1));
        ParseUrlActivity activity = open(found);
        // Polls, laying out each time, until the first row binds.
        FileServer.await("rows", () -> row(activity, 0) != null);

        assertEquals("unknown", text(activity.findViewById(R.id.header_view), R.id.textview_name));
        // Found last, the -1 video is row 0 and shows X. The star skips it and the 1000-byte row
        // and lands on the 3000-byte row.
        assertEquals("X", text(row(activity, 0), R.id.down_quality));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.imageview_star).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.imageview_star).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.imageview_star).getVisibility());
    }

    @Test
    public void thePagesCookiesGoOnlyToVideosOnItsHost() {
        // The page's cookie is kept against the page URL on 127.0.0.1. The second video is moved
        // to localhost, which is the same server under a different host name.
        AgentWebFragment.lastCookies = "sid=42";
        AgentWebFragment.lastCookiesUrl = base + "/page";
        ArrayList<VideoModel> found = new ArrayList<>();
        found.add(video("/size100.mp4", "same host", 0));
        found.add(video("/size200.mp4", "other host", 0));
        found.get(1).downUrl = found.get(1).downUrl.replace("127.0.0.1", "localhost");
        ParseUrlActivity activity = open(found);
        FileServer.await("sizes", () -> found.get(0).size > 0 && found.get(1).size > 0);
        click(row(activity, 0).findViewById(R.id.down_click)); // newest first: the other host's
        // Three requests are made: a size fetch for each video plus the download of the tapped
        // one. Only the request to the page's own host carries sid=42, and both requests to
        // localhost carry none.
        FileServer.await("download", () -> cookies.size() == 3);
        assertTrue(cookies.contains("/size100.mp4 sid=42"));
        assertEquals(2, cookies.stream().filter(c -> c.startsWith("/size200.mp4") && !c.contains("sid")).count());
    }

    @Test
    public void withoutVideosTheEmptyStateShowsAndTheLinksOpenTheirScreens() {
        // Without the videos extra the error layout shows, and the list and header are hidden.
        ParseUrlActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.down_recyclerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header_view).getVisibility());

        // The tip link opens TipsActivity, and the right navigation button opens
        // DownloadAllActivity.
        click(activity.findViewById(R.id.tip_view));
        assertEquals(TipsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.icon_navigation_right));
        assertEquals(DownloadAllActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARowOnWifiStartsTheDownloadAndLeadsToTheDownloadList() throws Exception {
        ArrayList<VideoModel> found = new ArrayList<>();
        found.add(video("/size2000.mp4", "clip", 2000));
        ParseUrlActivity activity = open(found);
        // performClick without idling lets the test see the animation set on the right button
        // before the looper runs. Idling then shows the red tip and the dialog whose positive
        // button, view_file, opens DownloadAllActivity.
        row(activity, 0).findViewById(R.id.down_click).performClick();

        assertNotNull(DownloadManager.getInstance().getTaskMap().get(base + "/size2000.mp4"));
        assertNotNull(activity.navigationRightBtn.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.redTipImageView.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.view_file), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DownloadAllActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNetworkAndTheAddressDecideWhetherATapStarts() throws Exception {
        ArrayList<VideoModel> found = new ArrayList<>();
        found.add(video("/size500.mp4", "clip", 500));
        found.add(video("", "no address", 500));
        found.get(1).downUrl = "";
        ParseUrlActivity activity = open(found);
        // Newest first, so the empty-address video is row 0 and the clip is row 1.
        View emptyRow = row(activity, 0);
        View clipRow = row(activity, 1);

        // With no network, the tap shows no dialog and starts no task.
        setNetwork(-1);
        click(clipRow.findViewById(R.id.down_click));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi, an empty address gives the download_error toast and starts nothing.
        click(emptyRow.findViewById(R.id.down_click));
        assertEquals(app.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());

        // On mobile data the tap first asks with desc_liuliang, and the task is registered only
        // after the positive button.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        shadowOf(Looper.getMainLooper()).idle();
        click(clipRow.findViewById(R.id.down_click));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.desc_liuliang), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertTrue(DownloadManager.getInstance().getTaskMap().isEmpty());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotNull(DownloadManager.getInstance().getTaskMap().get(base + "/size500.mp4"));
    }

    @Test
    public void noDialogFollowsAStartWhenTheDialogIsOff() {
        // With startDownDialogOff at 1, the tap starts the download and no dialog follows. The
        // field is static, so it is reset to 0 in finally.
        AdConfig.startDownDialogOff = 1;
        try {
            ArrayList<VideoModel> found = new ArrayList<>();
            found.add(video("/size500.mp4", "clip", 500));
            ParseUrlActivity activity = open(found);
            click(row(activity, 0).findViewById(R.id.down_click));
            assertNotNull(DownloadManager.getInstance().getTaskMap().get(base + "/size500.mp4"));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            AdConfig.startDownDialogOff = 0;
        }
    }
}
