// Stands in for OkGo's com.lzy.okgo.model.Progress (OkGo/OkServer are not served on Maven Central):
// the state of one download, with the fields and status constants the app reads.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    /** Volatile: worker threads change it and other threads poll it. */
    public volatile int status;
    public int priority;
    /** Creation time in milliseconds. */
    public long date;
    public Serializable extra1;
    public Throwable exception;
}
