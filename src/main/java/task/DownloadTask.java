package task;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import downloads.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.HashUtils;

/**
 * One download: its URL and headers, its file in the download folder and its Progress. Tasks are
 * made by DownloadManager.request; the manager decides when a waiting task runs.
 *
 * Status changes happen under the manager's lock. Each run of the worker has a generation number:
 * pause, restart and remove raise it (under this task's lock, which also guards every write to the
 * file), so an older worker stops without touching the file or the status again.
 */
public class DownloadTask {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /** How often, at most, onProgress reports bytes and speed while loading. */
    private static final long PROGRESS_INTERVAL_NANOS = 300000000L;

    private static final int EVENT_START = 0;
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_ERROR = 2;
    private static final int EVENT_FINISH = 3;
    private static final int EVENT_REMOVE = 4;

    public Progress progress;

    private final DownloadManager manager;
    private final Request request;
    private final File folder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, ProgressCallback> listeners = new LinkedHashMap<>();
    private volatile int generation;
    private boolean saved;
    private boolean removed;

    /** Used by DownloadManager; apps get tasks from DownloadManager.request. */
    public DownloadTask(DownloadManager manager, String tag, Request request, File folder) {
        this.manager = manager;
        this.request = request;
        this.folder = folder;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.url;
        progress.status = Progress.NONE;
        progress.fileName = HashUtils.hash(tag);
        progress.filePath = new File(folder, progress.fileName).getAbsolutePath();
    }

    /** The request's headers (the manager stores them). */
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        persist();
        return this;
    }

    /** Kept as progress.extra1 and stored with the task. */
    public DownloadTask extra(Serializable extra) {
        progress.extra1 = extra;
        persist();
        return this;
    }

    /** Stores the task, and from now on every change of it, so it is listed again after a restart. */
    public DownloadTask save() {
        synchronized (manager) {
            saved = true;
            manager.save(this);
        }
        return this;
    }

    /** The name of the file in the download folder. */
    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        progress.filePath = new File(folder, fileName).getAbsolutePath();
        persist();
        return this;
    }

    /** Same as addListener; null is ignored. */
    public DownloadTask register(ProgressCallback callback) {
        return addListener(callback);
    }

    /** Adds callback, replacing the listener added earlier under an equal key. */
    public DownloadTask addListener(ProgressCallback callback) {
        if (callback != null) {
            synchronized (listeners) {
                listeners.remove(callback.key);
                listeners.put(callback.key, callback);
            }
        }
        return this;
    }

    /** Drops the listener added under key, so its screen is no longer called. */
    public void removeListener(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /** Queues the task (status WAITING); it runs as soon as the manager has a free slot. */
    public void start() {
        synchronized (manager) {
            int status = progress.status;
            if (removed || status == Progress.LOADING || status == Progress.WAITING
                    || status == Progress.FINISH) {
                return;
            }
            progress.status = Progress.WAITING;
            progress.speed = 0;
            persist();
        }
        post(EVENT_PROGRESS);
        manager.schedule();
    }

    /** Stops a waiting or loading task; the partial file stays for a later start. */
    public void pause() {
        synchronized (manager) {
            if (progress.status != Progress.LOADING && progress.status != Progress.WAITING) {
                return;
            }
            stopWorker(false);
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            persist();
        }
        post(EVENT_PROGRESS);
        manager.schedule();
    }

    /** Deletes the file and downloads again from the start. */
    public void restart() {
        synchronized (manager) {
            if (removed) {
                return;
            }
            stopWorker(true);
            progress.currentSize = 0;
            progress.totalSize = 0;
            progress.fraction = 0;
            progress.speed = 0;
            progress.exception = null;
            progress.status = Progress.NONE;
            persist();
        }
        post(EVENT_PROGRESS);
        start();
    }

    /** Stops the task and drops it from the manager and the database; onRemove follows. */
    public void remove(boolean deleteFile) {
        synchronized (manager) {
            if (removed) {
                return;
            }
            removed = true;
            stopWorker(deleteFile);
            if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
                progress.status = Progress.NONE;
            }
            progress.speed = 0;
            manager.delete(this);
        }
        post(EVENT_REMOVE);
        manager.schedule();
    }

    /**
     * Used by DownloadManager, under its lock, to run a WAITING task: status LOADING and a worker
     * thread that downloads the file.
     */
    public void launch() {
        final int run;
        synchronized (this) {
            run = ++generation;
        }
        progress.status = Progress.LOADING;
        progress.exception = null;
        progress.speed = 0;
        persist();
        post(EVENT_START);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(run);
            }
        }, "download " + progress.fileName);
        worker.setDaemon(true);
        worker.start();
    }

    /** Ends the current worker's run; called under the manager's lock. */
    private void stopWorker(boolean deleteFile) {
        synchronized (this) {
            generation++;
            if (deleteFile) {
                new File(progress.filePath).delete();
            }
        }
    }

    private void persist() {
        synchronized (manager) {
            if (saved && !removed) {
                manager.save(this);
            }
        }
    }

    private void download(int run) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        File file = new File(progress.filePath);
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long existing = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            // Only a partial answer continues the file; any other answer is the whole file.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                existing = 0;
            }
            long length = connection.getContentLengthLong();
            in = connection.getInputStream();
            synchronized (this) {
                if (generation != run) {
                    return;
                }
                out = new FileOutputStream(file, existing > 0);
                progress.currentSize = existing;
                progress.totalSize = length >= 0 ? existing + length : 0;
                progress.fraction = progress.totalSize > 0
                        ? (float) existing / progress.totalSize : 0;
            }
            post(EVENT_PROGRESS);

            byte[] buffer = new byte[8192];
            long windowStart = System.nanoTime();
            long windowBytes = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                windowBytes += read;
                long now = System.nanoTime();
                boolean report = now - windowStart >= PROGRESS_INTERVAL_NANOS;
                synchronized (this) {
                    if (generation != run) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    if (report) {
                        progress.speed = windowBytes * 1000000000L / (now - windowStart);
                    }
                }
                if (report) {
                    windowStart = now;
                    windowBytes = 0;
                    post(EVENT_PROGRESS);
                }
            }
            if (progress.totalSize > 0 && progress.currentSize < progress.totalSize) {
                throw new IOException("Connection closed after " + progress.currentSize + " of "
                        + progress.totalSize + " bytes");
            }
            finished(run);
        } catch (Exception e) {
            failed(run, e);
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finished(int run) {
        synchronized (manager) {
            if (generation != run) {
                return;
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1;
            progress.speed = 0;
            // Queued before the status changes, so whoever sees FINISH finds the calls queued.
            post(EVENT_FINISH);
            progress.status = Progress.FINISH;
            persist();
        }
        manager.schedule();
    }

    private void failed(int run, Exception e) {
        synchronized (manager) {
            if (generation != run) {
                return;
            }
            progress.exception = e;
            progress.speed = 0;
            post(EVENT_ERROR);
            progress.status = Progress.ERROR;
            persist();
        }
        manager.schedule();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Calls the listeners present when the main thread gets to it. */
    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Waits until the status change that queued this call is complete.
                synchronized (manager) {
                    // nothing else to do under the lock
                }
                List<ProgressCallback> callbacks;
                synchronized (listeners) {
                    callbacks = new ArrayList<>(listeners.values());
                    if (event == EVENT_REMOVE) {
                        listeners.clear();
                    }
                }
                for (ProgressCallback callback : callbacks) {
                    switch (event) {
                        case EVENT_START:
                            callback.onStart(progress);
                            callback.onProgress(progress);
                            break;
                        case EVENT_PROGRESS:
                            callback.onProgress(progress);
                            break;
                        case EVENT_ERROR:
                            callback.onProgress(progress);
                            callback.onError(progress);
                            break;
                        case EVENT_FINISH:
                            callback.onProgress(progress);
                            callback.onFinish(new File(progress.filePath), progress);
                            break;
                        case EVENT_REMOVE:
                            callback.onRemove(progress);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
