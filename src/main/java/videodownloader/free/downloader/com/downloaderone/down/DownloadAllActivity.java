/*
 * Lists downloads in a RecyclerView through DownloadAdapter and lets the user remove, pause or
 * start every task through the shared DownloadManager. Tapping a row plays its file full screen in
 * the Jzvd player. When an item interstitial is loaded and AdConfig allows the play slot, the
 * tapped position is kept in pendingPosition and playback waits until the ad is dismissed or fails
 * to show, and then a new ad is requested. A second interstitial, loaded only when the back slot
 * allows, is shown on back press and finishes the activity when it closes.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AdConfig;

import butterknife.Bind;
import butterknife.OnClick;

import utils.ToastUtil;

import logging.LogUtil;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.task.XExecutor;

import downloads.DownloadManager;

import java.io.File;

import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;

public class DownloadAllActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.textview_dic)
    TextView dicPathTv;


    private DownloadAdapter adapter;
    private DownloadManager taskManager;

    /**
     * Item-click interstitial. It is null until a load succeeds and again once shown or failed to
     * show, so each loaded ad is shown at most once.
     */
    private InterstitialAd itemAd;

    /**
     * Row tapped while the item ad is shown. The dismiss and fail-to-show callbacks have no
     * position of their own, so they play this one.
     */
    private int pendingPosition = 0;

    private int clickCount = 0;

    // Shown on back press; the activity finishes when it is dismissed
    private InterstitialAd finishAd;

    /**
     * Requests a new item interstitial at startup and after every dismissal or failed show, so one
     * stays ready. A failed load leaves itemAd null, and taps then play directly.
     */
    private void loadItemAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AdConfig.getPlayInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        itemAd = ad;
                        itemAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                AdConfig.recordAdClick();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Playback waits for the ad to close and then uses the saved
                                // position. The reload comes after it so that the next tap can
                                // show a fresh ad.
                                playItem(pendingPosition);
                                loadItemAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // Plays as after a dismissal, with a new ad in place of this one.
                                itemAd = null;
                                playItem(pendingPosition);
                                loadItemAd();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                itemAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        itemAd = null;
                    }
                });
    }

    /**
     * Plays the file of the row at position in the Jzvd full-screen player, picking the
     * orientation from the video's own size. If the file is gone from disk, a toast is shown
     * instead. Anything thrown on the way is caught by the outer catch and logged, and the tap
     * then ends without playing.
     */
    private void playItem(int position) {
        try {
            Progress progress = adapter.getProgressAt(position);
            File file = new File(progress.filePath);
            if (file.exists()) {
                try {
                    // Reading the size can fail for an unreadable file, or when the height or
                    // width tag is missing: extractMetadata then returns null and parseInt throws.
                    // The inner catch logs this, and playback still starts with the orientation
                    // values left as they were.
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(DownloadAllActivity.this, Uri.fromFile(new File(progress.filePath)));
                    String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    retr.release();
                    // Taller than wide: keep the player in portrait
                    if (Integer.parseInt(height) > Integer.parseInt(width)) {
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else {
                        // This branch runs when the height is not greater than the width, for
                        // example 1080 high by 1920 wide, or a square 720 by 720.
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                } catch (Throwable throwable) {
                    LogUtil.error(throwable);
                }
                // Marks the player's Wi-Fi warning as already shown, so it does not prompt before
                // playing this local file URI.
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                Jzvd.startFullscreenDirectly(DownloadAllActivity.this, JzvdStd.class,
                        Uri.fromFile(new File(progress.filePath)).toString(), progress.fileName);

            } else {
                ToastUtil.show(this, R.string.file_deleted);
            }
        } catch (Throwable throwable) {
            LogUtil.error(throwable);
        }
    }

    /**
     * Loads the back-press interstitial. It is called only from onCreate, and its callbacks never
     * reload it, so at most one finish ad is loaded per activity instance.
     */
    private void loadFinishAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AdConfig.backInterstitialId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        finishAd = ad;
                        finishAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                AdConfig.recordAdClick();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Finishing here, and not in onBackPressed, keeps the activity
                                // open under the ad until the user closes it.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // The back press that showed it still ends the activity.
                                finishAd = null;
                                finish();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Cleared once shown, so later back presses skip the ad and use
                                // normal back handling.
                                finishAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        finishAd = null;
                    }
                });
    }

    /**
     * If the player call returns true, the back press stops there. Otherwise a loaded finish ad is
     * shown and the activity finishes when it is dismissed or fails to show; without one, normal
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        // The player gets the press first, for example to leave its full-screen view, before any
        // ad or finish.
        if (Jzvd.backPress()) {
            return;
        }
        if (finishAd != null) {
            // show returns at once and finish comes later from the ad callback. Returning here
            // keeps super.onBackPressed from closing the activity under the ad.
            finishAd.show(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        setupToolbar(toolbar, true, getString(R.string.download_file));
        taskManager = DownloadManager.getInstance();

        adapter = new DownloadAdapter(this);
        // Type 0 is also the type removeAll reloads with; only this first load passes true.
        adapter.reloadType(0, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both checks must pass for the ad to show. Otherwise the row plays at once, for
                // example while the next ad is still loading after the last one was shown.
                if (itemAd != null && AdConfig.shouldShowAd(AdConfig.playAdSlot)) {
                    pendingPosition = position;
                    itemAd.show(DownloadAllActivity.this);
                } else {
                    playItem(position);
                }
                clickCount++;
            }
        });

        // Added here and removed in onDestroy, so the shared manager does not keep a listener on a
        // destroyed activity.
        taskManager.addOnAllTaskEndListener(this);

        loadItemAd();
        if (AdConfig.shouldShowAd(AdConfig.backAdSlot)) {
            loadFinishAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskManager.removeOnAllTaskEndListener(this);
        adapter.removeListeners();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the activity leaves the foreground, so none keeps
        // playing behind it.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        LogUtil.debug("downloadAllActivity Onresume");
    }

    @OnClick(R.id.removeAll)
    public void removeAll(View view) {
        // The manager removes the tasks first; the adapter then reloads type 0 and redraws, so the
        // list reflects the removal.
        taskManager.removeAll();
        adapter.reloadType(0, false);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pauseAll)
    public void pauseAll(View view) {
        // Pause and start act through the manager only; the rows are not reloaded here.
        taskManager.pauseAll();
    }

    @OnClick(R.id.startAll)
    public void startAll(View view) {
        taskManager.startAll();
    }
}
