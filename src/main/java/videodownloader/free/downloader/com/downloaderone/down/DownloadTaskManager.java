/*
 * Starts a video download for a VideoModel by building an HTTP GET with page cookies and handing
 * it to DownloadManager with the model's priority, the model as extra data and a file name derived
 * from it. One lazily created instance is shared by callers such as ParseUrlAdapter.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.text.TextUtils;

import utils.HashUtils;

import com.lzy.okgo.request.base.Request;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

import downloads.DownloadManager;
import http.HttpClient;
import task.ProgressCallback;

public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public void startDownload(VideoModel model) {
        startDownload(model, null);
    }

    public void startDownload(VideoModel model, ProgressCallback callback) {
        // Adds the leading dot only when an extension is present, so "mp4" gives ".mp4" and an
        // empty ext gives "".
        String ext = TextUtils.isEmpty(model.ext) ? "" : ("." + model.ext);
        Request request = HttpClient.get(model.downUrl);
        // Sends the cookies held in AgentWebFragment.lastCookies with the request, when downUrl is
        // on the host of the page they were read for.
        request.headers("Cookie", AgentWebFragment.cookiesFor(model.downUrl));
        // The file name is the hash of name plus quality with the extension appended, so two
        // models with equal name and quality get the same file name.
        DownloadManager.request(model.downUrl, request)
                .priority(model.priority)
                .extra(model)
                .save()
                .fileName(HashUtils.hash(model.name + model.quality) + ext.trim())
                .register(callback)
                .start();
    }


}
