/*
 * Describes one downloadable video: where to fetch it, what to call it, and the size, quality and
 * format shown to the user. It is built either from URL data with a size or a quality, or from a
 * JSON item, and it is Serializable. DownloadTaskManager passes it as download extra data.
 */
package videodownloader.free.downloader.com.downloaderone.model;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import utils.StringDecoder;
import utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoModel implements Serializable {


    /**
     * Set by other code; ParseUrlAdapter shows the star icon only when it is true.
     */
    public boolean bigest;
    public String downUrl = "";
    public String name = "";
    public String iconUrl = "";
    public String nativePath = "";
    public String siteUrl = "";
    public int priority = 0;
    public String quality = "";
    public String ext = "";
    public long size = 0;

    public String filePath = "";

    public VideoModel() {
    }

    /**
     * Quality is fixed to "X". When name is non-empty it gets "_" plus the file name guessed from
     * the URL, so "clip" with a URL ending in video.mp4 becomes "clip_video.mp4"; an empty name
     * stays as given.
     */
    public VideoModel(String downUrl, String siteUrl, String name, String videoType, int videoSize) {
        this.downUrl = downUrl;
        this.siteUrl = siteUrl;
        this.name = name;
        this.ext = videoType;
        this.size = videoSize;
        this.quality = "X";
        String fileName = URLUtil.guessFileName(downUrl, "Media",
                MimeTypeMap.getFileExtensionFromUrl(downUrl));
        if (!TextUtils.isEmpty(name)) {
            this.name = name + "_" + fileName;
        }

    }


    /**
     * Same naming rule as above, but quality comes from the caller and size stays 0, so the row
     * shows the quality text.
     */
    public VideoModel(String downUrl, String siteUrl, String name, String videoType, String videoQuality) {
        this.downUrl = downUrl;
        this.siteUrl = siteUrl;
        this.name = name;
        ext = videoType;
        quality = videoQuality;
        String fileName = URLUtil.guessFileName(downUrl, "Media",
                MimeTypeMap.getFileExtensionFromUrl(downUrl));
        if (!TextUtils.isEmpty(name)) {
            this.name = name + "_" + fileName;
        }

    }

    /**
     * Keys are produced by StringDecoder.decode; missing keys give "" for strings and 0 for size,
     * and siteUrl, ext-unrelated fields and bigest keep their defaults.
     */
    public VideoModel(JSONObject itemObject) {
        name = StringUtils.sanitize(itemObject.optString(StringDecoder.decode("atitlena!?me")));
        downUrl = itemObject.optString(StringDecoder.decode("aacamcadd!?ress"));
        iconUrl = itemObject.optString(StringDecoder.decode("imageopic!?"));
        size = itemObject.optLong(StringDecoder.decode("aicliss!?"));
        quality = itemObject.optString(StringDecoder.decode("aaacccf!?"));
        ext = itemObject.optString(StringDecoder.decode("koaiclt!?"));
    }
}
