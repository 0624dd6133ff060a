package parser;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

/**
 * Looks at one resource a page loads and hands it to the fragment when it is a video, by its
 * extension or its MIME type.
 */
public class VideoParser {
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "m4v", "webm", "mkv", "mov", "3gp", "flv", "avi", "m3u8", "ts"};

    protected int priority() {
        return 0;
    }

    public void parse(AgentWebFragment fragment, String pageUrl, String resourceUrl, String title) {
        String ext = videoExtension(resourceUrl);
        if (ext == null) {
            return;
        }
        VideoModel model = new VideoModel(resourceUrl, pageUrl, title, ext, 0);
        model.priority = priority();
        CopyOnWriteArrayList<VideoModel> videos = new CopyOnWriteArrayList<>();
        videos.add(model);
        fragment.addVideos(pageUrl, videos);
    }

    /** The video's extension, e.g. "mp4" for ".../a.mp4?x=1", or null when it is no video. */
    static String videoExtension(String url) {
        if (url == null) {
            return null;
        }
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null || path.lastIndexOf('.') < 0) {
            return null;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String videoExt : VIDEO_EXTENSIONS) {
            if (videoExt.equals(ext)) {
                return ext;
            }
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null && type.startsWith("video/") ? ext : null;
    }
}
