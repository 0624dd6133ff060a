package downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.task.XExecutor;

import config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import task.DownloadTask;
import videodownloader.free.downloader.com.downloaderone.DownloadApp;

/**
 * Holds every download task by tag, oldest first, runs at most MAX_RUNNING at once (the waiting
 * ones by priority, higher first) and keeps saved tasks in a SQLite table, from which the first
 * getInstance() loads them back. Its own monitor is the lock for all task status changes.
 */
public class DownloadManager {

    private static final int MAX_RUNNING = 3;

    private static DownloadManager instance;

    /** Tasks by tag in the order they were made, which is date order. */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final List<XExecutor.OnAllTaskEndListener> endListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File folder;
    private final TaskDatabase database;
    /** Whether a task has run since the end listeners were last called. */
    private boolean active;
    private long lastDate;
    /** Set by dropInstance: this manager no longer writes, removes or schedules. */
    private boolean released;

    private DownloadManager(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        folder = new File(base, "download");
        folder.mkdirs();
        database = new TaskDatabase(context);
        load();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(DownloadApp.appContext);
        }
        return instance;
    }

    /**
     * For tests: forgets the instance as if the app had died (workers stop, the database keeps
     * what it has), so the next getInstance() loads the saved tasks again.
     */
    static void dropInstance() {
        DownloadManager manager;
        synchronized (DownloadManager.class) {
            manager = instance;
            instance = null;
        }
        if (manager == null) {
            return;
        }
        List<DownloadTask> all;
        synchronized (manager) {
            manager.released = true;
            all = new ArrayList<>(manager.tasks.values());
        }
        for (DownloadTask task : all) {
            task.pause();
        }
        manager.database.close();
    }

    /** The task for tag, or a new one (status NONE) that downloads request's URL with its headers. */
    public static DownloadTask request(String tag, Request request) {
        DownloadManager manager = getInstance();
        synchronized (manager) {
            DownloadTask task = manager.tasks.get(tag);
            if (task == null) {
                task = new DownloadTask(manager, tag, request, manager.folder);
                long now = System.currentTimeMillis();
                // Strictly increasing, so dates keep the order tasks were made in.
                manager.lastDate = Math.max(now, manager.lastDate + 1);
                task.progress.date = manager.lastDate;
                manager.tasks.put(tag, task);
            }
            return task;
        }
    }

    /** The tasks of one AppConfig key (downloading, finished or failed), oldest first. */
    public static List<DownloadTask> getTasks(String key) {
        AppConfig config = AppConfig.getInstance();
        DownloadManager manager = getInstance();
        List<DownloadTask> result = new ArrayList<>();
        synchronized (manager) {
            for (DownloadTask task : manager.tasks.values()) {
                int status = task.progress.status;
                boolean match;
                if (config.getFinishedKey().equals(key)) {
                    match = status == Progress.FINISH;
                } else if (config.getFailedKey().equals(key)) {
                    match = status == Progress.ERROR;
                } else if (config.getDownloadingKey().equals(key)) {
                    match = status != Progress.FINISH && status != Progress.ERROR;
                } else {
                    match = false;
                }
                if (match) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    /** A copy of the tasks by tag. */
    public synchronized Map<String, DownloadTask> getTaskMap() {
        return new LinkedHashMap<>(tasks);
    }

    public void startAll() {
        List<DownloadTask> all;
        synchronized (this) {
            all = new ArrayList<>(tasks.values());
        }
        // Higher priority first (the sort is stable, so oldest first among equals): the first
        // ones started take the free slots.
        Collections.sort(all, new Comparator<DownloadTask>() {
            @Override
            public int compare(DownloadTask a, DownloadTask b) {
                return Integer.compare(b.progress.priority, a.progress.priority);
            }
        });
        for (DownloadTask task : all) {
            task.start();
        }
    }

    public void pauseAll() {
        List<DownloadTask> all;
        synchronized (this) {
            all = new ArrayList<>(tasks.values());
        }
        // Waiting ones first, so no slot freed by a loading one goes to a task about to pause.
        for (DownloadTask task : all) {
            if (task.progress.status == Progress.WAITING) {
                task.pause();
            }
        }
        for (DownloadTask task : all) {
            task.pause();
        }
    }

    /** Removes every task and deletes its file. */
    public void removeAll() {
        pauseAll();
        List<DownloadTask> all;
        synchronized (this) {
            all = new ArrayList<>(tasks.values());
        }
        for (DownloadTask task : all) {
            task.remove(true);
        }
    }

    /** listener is called on the main thread each time no task runs or waits any more. */
    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        synchronized (endListeners) {
            endListeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        synchronized (endListeners) {
            endListeners.remove(listener);
        }
    }

    /**
     * Used by DownloadTask after a change of status: runs waiting tasks while fewer than
     * MAX_RUNNING load, and tells the end listeners when nothing runs or waits any more.
     */
    public void schedule() {
        boolean ended = false;
        synchronized (this) {
            if (released) {
                return;
            }
            int running = 0;
            for (DownloadTask task : tasks.values()) {
                if (task.progress.status == Progress.LOADING) {
                    running++;
                }
            }
            while (running < MAX_RUNNING) {
                DownloadTask next = null;
                for (DownloadTask task : tasks.values()) {
                    // Strictly higher, so among equal priorities the oldest goes first.
                    if (task.progress.status == Progress.WAITING
                            && (next == null || task.progress.priority > next.progress.priority)) {
                        next = task;
                    }
                }
                if (next == null) {
                    break;
                }
                next.launch();
                running++;
                active = true;
            }
            if (running == 0 && active) {
                active = false;
                ended = true;
            }
        }
        if (ended) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<XExecutor.OnAllTaskEndListener> listeners;
                    synchronized (endListeners) {
                        listeners = new ArrayList<>(endListeners);
                    }
                    for (XExecutor.OnAllTaskEndListener listener : listeners) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }

    /** Used by DownloadTask: writes the task's row. */
    public synchronized void save(DownloadTask task) {
        if (released) {
            return;
        }
        Progress progress = task.progress;
        ContentValues values = new ContentValues();
        values.put(TaskDatabase.TAG, progress.tag);
        values.put(TaskDatabase.URL, progress.url);
        values.put(TaskDatabase.FILE_PATH, progress.filePath);
        values.put(TaskDatabase.FILE_NAME, progress.fileName);
        values.put(TaskDatabase.TOTAL_SIZE, progress.totalSize);
        values.put(TaskDatabase.CURRENT_SIZE, progress.currentSize);
        values.put(TaskDatabase.STATUS, progress.status);
        values.put(TaskDatabase.PRIORITY, progress.priority);
        values.put(TaskDatabase.DATE, progress.date);
        values.put(TaskDatabase.HEADERS, writeHeaders(task.getHeaders()));
        values.put(TaskDatabase.EXTRA, serialize(progress.extra1));
        database.getWritableDatabase().insertWithOnConflict(TaskDatabase.TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Used by DownloadTask.remove: drops the task from the manager and the database. */
    public synchronized void delete(DownloadTask task) {
        if (released) {
            return;
        }
        String tag = task.progress.tag;
        if (tasks.get(tag) == task) {
            tasks.remove(tag);
        }
        database.getWritableDatabase().delete(TaskDatabase.TABLE, TaskDatabase.TAG + " = ?",
                new String[]{tag});
    }

    /** Loads the saved tasks; one that was loading or waiting when the app died is paused. */
    private void load() {
        Cursor cursor = database.getReadableDatabase().query(TaskDatabase.TABLE, null, null, null,
                null, null, TaskDatabase.DATE + " ASC");
        try {
            while (cursor.moveToNext()) {
                String tag = cursor.getString(cursor.getColumnIndexOrThrow(TaskDatabase.TAG));
                Request request = new Request(
                        cursor.getString(cursor.getColumnIndexOrThrow(TaskDatabase.URL)));
                readHeaders(cursor.getString(cursor.getColumnIndexOrThrow(TaskDatabase.HEADERS)),
                        request);
                DownloadTask task = new DownloadTask(this, tag, request, folder);
                Progress progress = task.progress;
                progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow(TaskDatabase.FILE_PATH));
                progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow(TaskDatabase.FILE_NAME));
                progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(TaskDatabase.TOTAL_SIZE));
                progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow(TaskDatabase.CURRENT_SIZE));
                progress.status = cursor.getInt(cursor.getColumnIndexOrThrow(TaskDatabase.STATUS));
                progress.priority = cursor.getInt(cursor.getColumnIndexOrThrow(TaskDatabase.PRIORITY));
                progress.date = cursor.getLong(cursor.getColumnIndexOrThrow(TaskDatabase.DATE));
                progress.extra1 = deserialize(cursor.getBlob(cursor.getColumnIndexOrThrow(TaskDatabase.EXTRA)));
                if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
                    progress.status = Progress.PAUSE;
                }
                if (progress.status == Progress.FINISH) {
                    progress.fraction = 1;
                } else {
                    // The file, not the last stored row, tells how much is there.
                    File file = new File(progress.filePath);
                    progress.currentSize = file.exists() ? file.length() : 0;
                    progress.fraction = progress.totalSize > 0
                            ? Math.min(1f, (float) progress.currentSize / progress.totalSize) : 0;
                }
                lastDate = Math.max(lastDate, progress.date);
                tasks.put(tag, task);
                task.save();
            }
        } finally {
            cursor.close();
        }
    }

    /** The headers with a value, as a JSON object. */
    private static String writeHeaders(Map<String, String> headers) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    json.put(header.getKey(), header.getValue());
                }
            }
        } catch (JSONException e) {
            // put only throws for a null name, which is skipped above.
        }
        return json.toString();
    }

    private static void readHeaders(String json, Request request) {
        if (json == null) {
            return;
        }
        try {
            JSONObject headers = new JSONObject(json);
            Iterator<String> names = headers.keys();
            while (names.hasNext()) {
                String name = names.next();
                request.headers(name, headers.getString(name));
            }
        } catch (JSONException e) {
            // Only this class writes the column; a broken one leaves the request without headers.
        }
    }

    private static byte[] serialize(Serializable extra) {
        if (extra == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(extra);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // Not serializable after all: the task is stored without its extra.
            return null;
        }
    }

    private static Serializable deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A class that changed since it was stored: the task comes back without its extra.
            return null;
        }
    }

    private static class TaskDatabase extends SQLiteOpenHelper {

        static final String TABLE = "download_task";
        static final String TAG = "tag";
        static final String URL = "url";
        static final String FILE_PATH = "file_path";
        static final String FILE_NAME = "file_name";
        static final String TOTAL_SIZE = "total_size";
        static final String CURRENT_SIZE = "current_size";
        static final String STATUS = "status";
        static final String PRIORITY = "priority";
        static final String DATE = "date";
        static final String HEADERS = "headers";
        static final String EXTRA = "extra";

        TaskDatabase(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + TAG + " TEXT PRIMARY KEY, "
                    + URL + " TEXT, "
                    + FILE_PATH + " TEXT, "
                    + FILE_NAME + " TEXT, "
                    + TOTAL_SIZE + " INTEGER, "
                    + CURRENT_SIZE + " INTEGER, "
                    + STATUS + " INTEGER, "
                    + PRIORITY + " INTEGER, "
                    + DATE + " INTEGER, "
                    + HEADERS + " TEXT, "
                    + EXTRA + " BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
