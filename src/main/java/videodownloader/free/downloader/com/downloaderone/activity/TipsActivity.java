/*
 * Help screen: it shows a fixed layout under a toolbar titled with the help string, and its back
 * arrow closes it through BaseActivity.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.os.Bundle;

import com.download.free.videodownloader.R;

import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;

/**
 * Help screen: how to download a video.
 */
public class TipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        setupToolbar(findViewById(R.id.toolbar), true, getString(R.string.help));
    }
}
