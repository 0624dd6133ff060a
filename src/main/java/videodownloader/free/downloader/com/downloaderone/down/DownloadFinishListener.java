package videodownloader.free.downloader.com.downloaderone.down;

import android.media.MediaScannerConnection;

import com.lzy.okgo.model.Progress;

import java.io.File;

import task.ProgressCallback;
import videodownloader.free.downloader.com.downloaderone.DownloadApp;

/**
 * Makes a finished download known to the media store. All instances share one key, so a task
 * keeps a single one however often a row adds it.
 */
public class DownloadFinishListener extends ProgressCallback {

    private static final String KEY = DownloadFinishListener.class.getName();

    public DownloadFinishListener() {
        super(KEY);
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
    }

    @Override
    public void onFinish(File file, Progress progress) {
        MediaScannerConnection.scanFile(DownloadApp.appContext,
                new String[]{file.getAbsolutePath()}, null, null);
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
