package task;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Listener of one DownloadTask, called on the main thread. A task keeps one listener per key:
 * adding another with an equal key replaces it, and DownloadTask.removeListener(key) drops it.
 */
public abstract class ProgressCallback {

    protected final Object key;

    public ProgressCallback(Object key) {
        this.key = key;
    }

    public abstract void onStart(Progress progress);

    /** Called with every progress step and every change of status. */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
