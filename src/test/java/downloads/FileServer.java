/*
 * Serves a fixed byte array over HTTP on a loopback port the system picks, and logs each request's
 * path, Range and Cookie for tests to inspect. Each request runs handle on a pool thread, and for
 * /slow/ paths the test paces the output by releasing permits on steps. await polls a condition
 * while running the main looper, and close unblocks and stops everything.
 */
package downloads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * HTTP server on 127.0.0.1 for the download tests. /missing answers 404; every other path serves
 * BODY, honouring "Range: bytes=N-" with a 206. Paths under /slow/ send it in QUARTER-sized chunks
 * and take a permit of {@link #steps} before each chunk after the first.
 */
public final class FileServer {

    public static final int SIZE = 64 * 1024;
    /**
     * QUARTER is 16384, so a full slow transfer is four writes and needs three permits.
     */
    public static final int QUARTER = SIZE / 4;
    public static final byte[] BODY = new byte[SIZE];

    static {
        for (int i = 0; i < SIZE; i++) {
            BODY[i] = (byte) (i * 31 + i / 257);
        }
    }

    /**
     * Starts with no permits, so a slow handler blocks after its first chunk until the test
     * releases one.
     */
    public final Semaphore steps = new Semaphore(0);
    /** "path Range=… Cookie=…" of each request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A cached pool gives each request its own thread, so one handler waiting on steps does not
     * hold up the others.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    public FileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Stops the server and forgets the download manager (statics outlive a Robolectric test). */
    public void close() {
        DownloadManager.dropInstance();
        // This is more than any single slow transfer needs, so every handler waiting in tryAcquire
        // continues at once instead of waiting out 60 s.
        steps.release(1000);
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(path + " Range=" + range + " Cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
        try (OutputStream out = ex.getResponseBody()) {
            if (path.equals("/missing")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            // All non-digits are removed, so "bytes=16384-" gives 16384, and no header gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
            }
            // The declared length matches what the loop writes: from 16384 gives 206 and 49152
            // bytes, and no Range gives 200 and 65536.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, SIZE - from);
            boolean slow = path.startsWith("/slow/");
            for (int off = from; off < SIZE; off += slow ? QUARTER : SIZE) {
                // No permit is taken before the first chunk of this response. From 1000, chunks
                // start at 1000, 17384, 33768 and 50152, which takes three permits. A timeout
                // returns early with the body short.
                if (slow && off > from && !steps.tryAcquire(60, TimeUnit.SECONDS)) {
                    return;
                }
                // min trims the last chunk: from 1000 it writes 65536 - 50152 = 15384 bytes.
                out.write(BODY, off, Math.min(slow ? QUARTER : SIZE, SIZE - off));
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Idles the main looper until condition holds (30 s at most), then once more. */
    public static void await(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (true) {
            // Runs the tasks posted to the paused main looper, which would otherwise never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // One more pass runs the work posted by whatever made the condition true.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
