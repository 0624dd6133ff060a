/*
 * Drives MainActivity under Robolectric and checks the browser fragment's views, its WebView's URL
 * and the intents it starts. start sets the activity up and fetches the fragment, and tap and go
 * act as the user. Page events come from calling the WebView client callbacks directly, and back
 * history is built with pushEntryToHistory. Several tests change static AdConfig fields, and
 * restore puts them back after each test because static state carries over between tests in one
 * run.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.download.free.videodownloader.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import config.AdConfig;
import videodownloader.free.downloader.com.downloaderone.ShadowFilledInterstitial;
import videodownloader.free.downloader.com.downloaderone.activity.*;
import videodownloader.free.downloader.com.downloaderone.down.*;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

/** The browser through MainActivity and its AgentWebFragment. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are read when JUnit builds the instance for each test, before the test changes them,
     * so restore can put back the values in force at its start.
     */
    private final int parseMode = AdConfig.parseMode;
    private final String demoUrl = AdConfig.demoUrl;
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    private AgentWebFragment frag;

    @After
    public void restore() {
        AdConfig.parseMode = parseMode;
        AdConfig.demoUrl = demoUrl;
        // adEnabled is not saved; it always goes back to false.
        AdConfig.adEnabled = false;
    }

    private void start(Intent intent) {
        // setup runs the create-to-resume lifecycle, and the idle that follows runs posted work so
        // the fragment is in place before it is looked up.
        ctl = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = ctl.get();
        idle();
        frag = (AgentWebFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // performClick is true only when a click listener ran, so a view without one fails here;
        // idle then runs what the listener posted.
        assertTrue(main.findViewById(id).performClick());
        idle();
    }

    private void go(String text) {
        EditText field = main.findViewById(R.id.edittext_search);
        field.setText(text);
        // Submits the way the keyboard's Go key would; unlike tap, no idle follows.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** The WebView the AgentWeb stand-in put into webview_frame. */
    private WebView web() {
        // Depends on the nesting of webview_frame, then a container, then the WebView; a different
        // layout breaks every test that uses web().
        ViewGroup parent = (ViewGroup) ((ViewGroup) main.findViewById(R.id.webview_frame)).getChildAt(0);
        return (WebView) parent.getChildAt(0);
    }

    /** Lets the drawer's slide run: frames are drawn as time passes. */
    private void slide() {
        // Drawing the decor view on a 1x1 canvas after each 100 ms step lets the animation
        // advance, and ten steps give one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    private WebViewClient page() {
        return shadowOf(web()).getWebViewClient();
    }

    private String field() {
        return ((EditText) main.findViewById(R.id.edittext_search)).getText().toString();
    }

    private boolean webShown() {
        // Both conditions are needed: the web layout is visible and the home layout is gone.
        return main.findViewById(R.id.web_layout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.layout_home).getVisibility() == View.GONE;
    }

    private Intent next(Class<?> screen) {
        // Each call takes the next started intent off the queue, so later assertNull calls prove
        // nothing else was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static CopyOnWriteArrayList<VideoModel> videos(String... downUrls) {
        CopyOnWriteArrayList<VideoModel> list = new CopyOnWriteArrayList<>();
        for (String u : downUrls) {
            // Only the download URL varies; the other fields are fixed.
            list.add(new VideoModel(u, "", "v", "mp4", 0));
        }
        return list;
    }

    private static List<String> downUrls(List<VideoModel> list) {
        List<String> urls = new ArrayList<>();
        for (VideoModel m : list) {
            urls.add(m.downUrl);
        }
        return urls;
    }

    @Test
    public void j3_shortcutsLoadTheirSites() {
        start(null);
        AdConfig.demoUrl = "www.example.org/demo";
        int[] ids = {R.id.layout_google, R.id.layout_facebook, R.id.layout_inst, R.id.layout_da, R.id.layout_vm, R.id.text_demo};
        String[] urls = {"https://www.google.com", "https://m.facebook.com", "https://www.twitter.com",
                "https://dailymotion.com", "https://www.vimeo.com/watch", "https://www.example.org/demo"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(ids[i]).getVisibility());
            tap(ids[i]);
            assertTrue(webShown());
            assertEquals(urls[i], web().getUrl());
            // With no history, back leaves the web view and shows home instead of closing the
            // screen.
            main.onBackPressed(); // no history: back to the home layout
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home).getVisibility());
        }
    }

    @Test
    public void j4_addressBar() {
        start(null);
        go("example.com/page");
        assertTrue(webShown());
        assertEquals("http://example.com/page", web().getUrl());
        ((EditText) main.findViewById(R.id.edittext_search)).setText("funny cats");
        tap(R.id.textview_search);
        // Text that is not an address is sent as an encoded search.
        assertEquals("https://www.google.com/search?q=funny%20cats", web().getUrl());

        View clear = main.findViewById(R.id.button_clear);
        // The clear button shows while the field has text and hides once the field is emptied.
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(R.id.button_clear);
        assertEquals("", field());
        assertEquals(View.GONE, clear.getVisibility());

        // The field follows each page start, and about:blank shows an empty field.
        page().onPageStarted(web(), "https://m.facebook.com/watch", null);
        assertEquals("https://m.facebook.com/watch", field());
        page().onPageStarted(web(), "about:blank", null);
        assertEquals("", field());
    }

    @Test
    public void j5_resourcesOfThePageBecomeVideosWithSizes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers with 1234 bytes, which gives a known size for the size check below.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 1234);
            ex.getResponseBody().write(new byte[1234]);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            start(null);
            ImageView icon = main.findViewById(R.id.imageview_download);
            assertEquals(View.GONE, icon.getVisibility()); // fresh home: no page to download from
            tap(R.id.layout_da);
            String pageUrl = web().getUrl();
            page().onPageStarted(web(), pageUrl, null);
            assertEquals(View.VISIBLE, icon.getVisibility());
            // A non-video resource leaves the tag at "20" and stores no list for the page.
            page().onLoadResource(web(), base + "/logo.png");
            assertEquals("20", icon.getTag());
            assertNull(frag.videoMap.get(pageUrl));

            // An .mp4 with a query string is kept whole as the download URL; the tag turns to "10"
            // and the priority is 0.
            page().onLoadResource(web(), base + "/v/clip.mp4?sig=1");
            assertEquals("10", icon.getTag());
            assertEquals(View.VISIBLE, icon.getVisibility());
            VideoModel found = frag.videoMap.get(pageUrl).get(0);
            assertEquals(base + "/v/clip.mp4?sig=1", found.downUrl);
            assertEquals(0, found.priority);
            long deadline = System.currentTimeMillis() + 10_000;
            // The size arrives without the main looper running, so the test sleeps and polls the
            // field for up to 10 s.
            while (found.size != 1234 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(1234, found.size);

            go("https://vimeo.com/123");
            page().onPageStarted(web(), "https://vimeo.com/123", null);
            // A new page start sets the tag back to "20".
            assertEquals("20", icon.getTag());
            page().onLoadResource(web(), base + "/hd.m3u8");
            // An .m3u8 resource is stored with priority 10 rather than 0.
            assertEquals(10, frag.videoMap.get("https://vimeo.com/123").get(0).priority);

            go("cats"); // a search page is skipped
            page().onLoadResource(web(), base + "/v/clip.mp4");
            // web().getUrl() is the search URL the word produced, so the lookup checks that exact
            // key.
            assertNull(frag.videoMap.get(web().getUrl()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void j6_downloadButton() {
        start(null);
        // An unsupported host opens a dialog with the cannot title and text, and starts no screen.
        go("https://www.youtube.com/watch?v=1");
        tap(R.id.imageview_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.canot_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.canot_desc), message(dialog));
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.dismiss();

        String url = "https://www.dailymotion.com/video/x1";
        // The cookie set for the page is what lastCookies holds after the tap.
        CookieManager.getInstance().setCookie(url, "sid=42");
        go(url);
        page().onPageStarted(web(), url, null);
        shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "Clip");
        tap(R.id.imageview_download);
        Intent parse = next(ParseUrlActivity.class);
        assertEquals(url, parse.getStringExtra("website"));
        assertEquals("Clip", parse.getStringExtra("website_title"));
        // With no videos found, the intent carries no videos extra at all.
        assertFalse(parse.hasExtra("videos"));
        assertEquals("sid=42", AgentWebFragment.lastCookies);

        // parseMode 2 asks first, and no screen starts until the dialog's positive button is
        // pressed.
        AdConfig.parseMode = 2;
        tap(R.id.imageview_download);
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.parse_desc), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(url, next(ParseUrlActivity.class).getStringExtra("website"));

        // Once a video resource is seen, the intent carries the list and the parse screen shows
        // its header.
        page().onLoadResource(web(), "http://127.0.0.1:1/a.mp4");
        tap(R.id.imageview_download);
        Intent withVideos = next(ParseUrlActivity.class);
        List<VideoModel> sent = (List<VideoModel>) withVideos.getSerializableExtra("videos");
        assertEquals(Arrays.asList("http://127.0.0.1:1/a.mp4"), downUrls(sent));
        ParseUrlActivity screen = Robolectric.buildActivity(ParseUrlActivity.class, withVideos).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header_view).getVisibility());
    }

    @Test
    public void j14_helpOpensTipsAndHidesItself() {
        start(null);
        View help = main.findViewById(R.id.text_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        tap(R.id.text_help);
        Intent tips = next(TipsActivity.class);
        Robolectric.buildActivity(TipsActivity.class, tips).setup();
        // Leaving for tips and coming back runs stop, restart and resume, and help is hidden after
        // that return.
        ctl.pause().stop().restart().resume();
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void j15_sharedTextHasItsUrlLoaded() {
        String[][] cases = {{"Look at this clip https://www.dailymotion.com/video/x7 !", "https://www.dailymotion.com/video/x7"},
                {"see vimeo.com/123 later", "https://vimeo.com/123"}};
        for (String[] c : cases) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, c[0]);
            // The explicit package lets resolveActivity check that the manifest filter routes
            // shared text to MainActivity.
            send.setPackage(app.getPackageName());
            assertEquals(MainActivity.class.getName(),
                    app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
            start(send);
            assertTrue(webShown());
            assertEquals(c[1], web().getUrl());
        }
    }

    @Test
    public void j16_menuDrawerAndBack() {
        start(null);
        tap(R.id.imageview_menu);
        slide();
        // The drawer slides, so it reports open only after slide has advanced the clock.
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        int[] entries = {R.id.nav_download_all, R.id.nav_download_finish, R.id.nav_downloading, R.id.nav_download_add, R.id.nav_help};
        Class<?>[] screens = {DownloadAllActivity.class, DownloadFinishActivity.class, DownloadingActivity.class,
                DownAddActivity.class, TipsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(entries[i]);
            // Each drawer entry starts its own screen, and after the last one the drawer is
            // closed.
            next(screens[i]);
        }
        slide();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));

        tap(R.id.layout_google);
        // History is pushed by hand; back then moves to the earlier entry while the web view stays
        // shown.
        shadowOf(web()).pushEntryToHistory("https://www.google.com");
        go("cats");
        shadowOf(web()).pushEntryToHistory(web().getUrl());
        main.onBackPressed();
        assertEquals("https://www.google.com", web().getUrl());
        assertTrue(webShown());
        // With no earlier entry, back shows home and starts nothing.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Home's blank page ends the walk: the pages before it are not reached again.
        shadowOf(web()).pushEntryToHistory("about:blank");
        tap(R.id.layout_vm);
        shadowOf(web()).pushEntryToHistory(web().getUrl());
        main.onBackPressed();
        // Back stops at the blank entry and still shows the web view, and the next back goes home.
        assertEquals("about:blank", web().getUrl());
        assertTrue(webShown());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Back on home starts ExitActivity and finishes MainActivity.
        main.onBackPressed();
        next(ExitActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void videoListsMergeByDownUrlOrAreReplaced() {
        start(null);
        String page = "https://www.dailymotion.com/video/x1";
        CopyOnWriteArrayList<VideoModel> first = videos("http://127.0.0.1:1/a.mp4", "http://127.0.0.1:1/b.mp4");
        // Lists for one page merge by download URL: order is kept, and a repeated URL keeps the
        // first object.
        frag.addVideos(page, first);
        frag.addVideos(page, videos("http://127.0.0.1:1/b.mp4", "http://127.0.0.1:1/c.mp4"));
        List<VideoModel> merged = frag.videoMap.get(page);
        assertEquals(Arrays.asList("http://127.0.0.1:1/a.mp4", "http://127.0.0.1:1/b.mp4", "http://127.0.0.1:1/c.mp4"), downUrls(merged));
        assertSame(first.get(1), merged.get(1));

        String tweet = "https://x.com/a/status/1";
        // For a status page, the newest list replaces the old one.
        frag.addVideos(tweet, videos("http://127.0.0.1:1/360.mp4", "http://127.0.0.1:1/720.mp4"));
        frag.addVideos(tweet, videos("http://127.0.0.1:1/1080.mp4"));
        assertEquals(Arrays.asList("http://127.0.0.1:1/1080.mp4"), downUrls(frag.videoMap.get(tweet)));
    }

    /** A page start and a resource of it, as a real load brings. */
    private void visit(String url) {
        go(url);
        page().onPageStarted(web(), url, null);
        page().onLoadResource(web(), url + "/logo.png");
    }

    @Test
    @Config(shadows = ShadowFilledInterstitial.class, instrumentedPackages = ShadowFilledInterstitial.ADS)
    public void searchAndHomeAdsLeadOnToThisPageWhetherTheyShowOrNot() {
        // The shadow makes ads load; with showFails false, each shown ad is closed at once and the
        // flow continues.
        AdConfig.adEnabled = true;
        ShadowFilledInterstitial.showFails = false;
        start(null);
        String first = "https://www.dailymotion.com/video/x1";
        visit(first);
        page().onLoadResource(web(), "http://127.0.0.1:1/a.mp4");
        tap(R.id.imageview_download); // the search ad shows and is closed
        assertEquals(1, ((List<?>) next(ParseUrlActivity.class).getSerializableExtra("videos")).size());

        String second = "https://www.dailymotion.com/video/x2";
        visit(second);
        tap(R.id.imageview_download); // the next search ad, for a page without videos
        Intent parse = next(ParseUrlActivity.class);
        assertEquals(second, parse.getStringExtra("website"));
        assertFalse(parse.hasExtra("videos"));

        ShadowFilledInterstitial.showFails = true;
        // loads is static and counts every load in the run, so it is read here as a baseline.
        int loads = ShadowFilledInterstitial.loads;
        // A failed show still leads on to the parse screen.
        tap(R.id.imageview_download);
        assertEquals(second, next(ParseUrlActivity.class).getStringExtra("website"));
        main.onBackPressed();
        // Going home and tapping a shortcut still loads its page while shows fail.
        tap(R.id.layout_vm);
        assertTrue(webShown());
        assertEquals("https://www.vimeo.com/watch", web().getUrl());
        assertEquals(loads + 2, ShadowFilledInterstitial.loads); // each failed ad is replaced
    }

    @Test
    public void aRecreatedViewLoadsPagesIntoItsOwnWebView() {
        start(null);
        tap(R.id.layout_google);
        // Detach and attach rebuild the fragment's view, so web() then finds the new WebView,
        // which must be the one the shortcut loads into.
        main.getSupportFragmentManager().beginTransaction().detach(frag).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(frag).commitNow();
        tap(R.id.layout_vm);
        assertTrue(webShown());
        assertEquals("https://www.vimeo.com/watch", web().getUrl());
    }
}
