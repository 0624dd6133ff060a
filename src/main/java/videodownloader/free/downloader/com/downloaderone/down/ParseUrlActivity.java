/*
 * Shows a list of videos passed in the launching intent and flags the largest one. Around the list
 * it places optional native ads and a dialog that leads to the download manager. onCreate reads
 * the list, reverses it, and runs markBiggestVideo and updateHeader. loadVideoSizes then fetches
 * missing sizes on a background thread and posts each result back to the UI thread, where the
 * ranking and the adapter refresh run again. The videos list and biggestIndex are shared by these
 * steps, the adapter reads the same list object, and a loaded native ad is kept so the dialog can
 * reuse it and onDestroy can release it.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import com.bumptech.glide.Glide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import config.AdConfig;

import mark.MarkProvider;

import threading.UiThread;

import logging.LogUtil;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.activity.TipsActivity;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

public class ParseUrlActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.imageview_loading)
    ImageView loadingIV;
    @Bind(R.id.header_view)
    View headerView;
    @Bind(R.id.error_layout)
    View errorView;

    @Bind(R.id.down_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.textview_name)
    TextView nameTv;
    @Bind(R.id.icon_imageview)
    ImageView iconIv;
    @Bind(R.id.icon_navigation_right)
    RelativeLayout navigationRightBtn;

    @Bind(R.id.imageview_red_tip)
    ImageView redTipImageView;
    @Bind(R.id.button_loadmore)
    Button loadMoreBtn;
    /**
     * Created once by updateHeader over the same videos list, so changes to list entries appear
     * after notifyDataSetChanged.
     */
    private ParseUrlAdapter adapter;
    private ArrayList<VideoModel> videos;
    private ObjectAnimator loadingAnimator;

    /**
     * Index into videos of the current largest entry. It is kept between markBiggestVideo calls,
     * so each pass starts comparing from the previous winner.
     */
    int biggestIndex = 0;

    /**
     * Tapping the error layout only hides it; no reload is started.
     */
    @OnClick(R.id.error_layout)
    public void errorClick() {
        errorView.setVisibility(View.GONE);
    }

    // Fetches the content length of videos without a known size and refreshes the list.
    private void loadVideoSizes(final ArrayList<VideoModel> videos) {
        // Sizes are fetched off the main thread because each one opens a network connection.
        new Thread() {
            public void run() {
                if (videos == null || videos.size() <= 0) {
                    return;
                }
                for (VideoModel videoModel : videos) {
                    try {
                        // Entries whose size is already known send no request.
                        if (videoModel.size > 0) {
                            continue;
                        }
                        URL url = new URL(videoModel.downUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestProperty("Accept", "*/*");
                        urlConnection.setRequestProperty("Accept-Encoding",
                                "deflate,gzip");
                        // Sends the cookies last captured by the browser fragment, so a link that
                        // depends on the page's session can still report its length; a link on
                        // another host gets none.
                        urlConnection.setRequestProperty("Cookie", AgentWebFragment.cookiesFor(videoModel.downUrl));


                        // Only the reported length is used: no body is read, and the connection is
                        // closed right after.
                        urlConnection.connect();
                        videoModel.size = urlConnection.getContentLength();
                        urlConnection.disconnect();

                        // Each fetched size triggers a fresh ranking and redraw on the UI thread,
                        // so the flag can move as sizes arrive one by one.
                        UiThread.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                markBiggestVideo();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Flags at most one video as biggest, and only when the list holds two or more. Example: sizes
     * [10, -1, 30] with biggestIndex 0; entry 1 is skipped as unknown, 30 > 10 moves biggestIndex
     * to 2, and entry 2 is flagged.
     */
    private void markBiggestVideo() {
        boolean hasValueVideo = false;
        // With zero or one video no pass runs and hasValueVideo stays false, so nothing is flagged
        // and old flags stay as they were.
        if (videos.size() > 1) {
            // The loop starts at 1, so entry 0's old flag is cleared here instead.
            videos.get(0).bigest = false;
            for (int i = 1; i < videos.size(); i++) {
                VideoModel model = videos.get(i);
                model.bigest = false;
                // winner is read again on each step because biggestIndex may have moved on the
                // previous step.
                VideoModel winner = videos.get(biggestIndex);
                // A pair counts only when both sizes are known (above zero), so a size not yet
                // fetched or a -1 from a missing content length never wins; a known size replaces
                // an unknown winner.
                if (model.size > 0 && winner.size <= 0) {
                    biggestIndex = i;
                    winner = model;
                }
                // Example: sizes [-1, 20] with biggestIndex 0. At i=1 the unknown winner is
                // replaced and winner becomes entry 1 itself. 20 > 20 is false, hasValueVideo is
                // true, and entry 1 is flagged.
                if (model.size > 0 && winner.size > 0) {
                    hasValueVideo = true;
                    if (model.size > winner.size) {
                        biggestIndex = i;
                    }
                }
            }
        }
        // If the pass saw no pair of known sizes, every entry has been cleared and none is
        // flagged.
        if (hasValueVideo) {
            videos.get(biggestIndex).bigest = true;
        }
    }

    /**
     * Fills the header from the first video, which after the reversal in onCreate is the last one
     * in the intent's list, then shows the list and header and hides the error view. With an empty
     * list those views keep their state. The adapter is built only on the first call, and later
     * calls just refresh it. Any failure is swallowed.
     */
    private void updateHeader() {
        try {
            if (videos.size() > 0) {
                VideoModel videoModel = videos.get(0);
                Glide.with(this)
                        .load(videoModel.iconUrl)
                        .placeholder(R.mipmap.video_placholder)
                        .into(iconIv);
                nameTv.setText(videoModel.name);
                recyclerView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new ParseUrlAdapter(this, videos);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    private void setupLoadingAnimation() {

        // One full turn every 650 ms at a constant speed, repeating without end.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIV, "rotation", 0f, 360f);
        loadingAnimator.setDuration(650);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);

    }
    /**
     * Last loaded native ad, shared by showDownloadChooser and released in onDestroy.
     */
    NativeAd nativeAd;
    /**
     * Binds the ad's assets into an inflated ad view. The media and icon views are optional in the
     * layout. Headline, body and call-to-action must exist, or a cast or visibility call throws
     * and the catch drops the rest of the binding.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);

            if (mediaView != null) {
                adView.setMediaView(mediaView);
            }

            if (adView.findViewById(R.id.adm_con) != null) {
                adView.setIconView(adView.findViewById(R.id.adm_con));
            }
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // A missing call-to-action uses INVISIBLE rather than GONE, so the layout keeps its
            // space.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // The icon view is checked for null on both branches because the layout may lack
            // adm_con.
            if (nativeAd.getIcon() == null) {
                if (adView.getIconView() != null) adView.getIconView().setVisibility(View.GONE);
            } else {
                if (adView.getIconView() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (nativeAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes last, so the ad is handed over only after every asset view has
            // been registered and filled.
            adView.setNativeAd(nativeAd);
        }catch (Throwable ignore){}
    }

    /**
     * Requests one native ad. When it arrives it is stored in nativeAd and placed in the
     * activity's container. A failed load changes nothing on screen.
     */
    public void loadNativeAd(final int containerId
            , final int layoutId, String adUnitId) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    ParseUrlActivity.this.nativeAd = nativeAd;
                    showNativeAdInLayout(nativeAd, containerId, layoutId);
                }
            });
            // Video ads start with the sound off.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            final NativeAdOptions adOptions = new NativeAdOptions.Builder()

                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Every ad click is reported to AdConfig.
                    AdConfig.recordAdClick();
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }catch (Throwable ignore){}
    }

    /**
     * Like showNativeAdInLayout, but looks the container up inside the given view, such as a
     * dialog layout, and records failures to LogUtil.
     */
    public void showNativeAdInContainer(NativeAd ad, View view, int containerId, int layoutId) {
        // A null ad leaves the container untouched.
        if (ad != null) {
            try {


                FrameLayout container =  view.findViewById(containerId);
                container.setVisibility(View.VISIBLE);
                // Inflated without a parent, then attached to the container as its child.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(layoutId, null);
                populateAdView(ad, adView);

                container.addView(adView);
            } catch (Throwable e) {
                LogUtil.error(e);
            }
        }
    }

    // Shows the dialog that leads to the downloaded files, with the loaded native ad if any.
    public void showDownloadChooser() {
        // Any nonzero startDownDialogOff suppresses the dialog.
        if (AdConfig.startDownDialogOff != 0) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.start_down_layout, null);
        // The ad loaded for the list is reused here. With no ad loaded, the dialog shows without
        // one.
        if (nativeAd != null) {
            showNativeAdInContainer(nativeAd, view, R.id.container_admob_native, R.layout.adm_native_unfied_dialog);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(getString(R.string.view_file), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openDownloadManagerActivity();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
    }

    public void showNativeAdInLayout(NativeAd ad, int containerId, int layoutId) {
        if (ad != null) {
            try {


                // The container is looked up in the activity's own layout, and any error is
                // ignored.
                FrameLayout container =  findViewById(containerId);
                container.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(layoutId, null);
                populateAdView(ad, adView);

                container.addView(adView);
            } catch (Throwable e) {
            }
        }
    }
    @OnClick(R.id.button_loadmore)
    public void loadMoreClick() {
        // Only hides the button; no further videos are requested.
        loadMoreBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_url);


        AdConfig.parseMark = MarkProvider.currentMark();
        setupToolbar(toolbar, true, getString(R.string.title_download));

        if (AdConfig.isNativeAdOn()) {
            loadNativeAd(R.id.container_admob_native, R.layout.adm_native_unfied_listitem, AdConfig.nativeAdUnitId);
        }

        setupLoadingAnimation();

        try {
            getIntent().getStringExtra("website");
            getIntent().getStringExtra("website_title");
            // Read inside a try, so a missing or mismatched extra leaves videos null instead of
            // crashing.
            videos = (ArrayList<VideoModel>) getIntent().getSerializableExtra("videos");
        } catch (Throwable e) {
        }

        // An absent or empty list becomes an empty list, so later code can use it, and the list
        // views keep their initial visibility.
        if (videos == null || videos.size() <= 0) {
            videos = new ArrayList<>();
        } else {
            // Reversing puts the intent's last entry first, where updateHeader shows it. Ranking
            // runs before updateHeader, so the first draw already carries the flag. Size fetching
            // starts only after the adapter exists, because its UI-thread callback refreshes that
            // adapter.
            Collections.reverse(videos);
            markBiggestVideo();
            updateHeader();
            loadMoreBtn.setVisibility(View.GONE);
            loadVideoSizes(videos);

        }

    }


    @OnClick(R.id.icon_navigation_right)
    public void openDownloadManagerActivity() {
            Intent intent = new Intent(this, DownloadAllActivity.class);
            startActivity(intent);


    }

    @OnClick(R.id.tip_view)
    public void helpClick() {
        // Opens the tips screen for a result under request code 1.
        startActivityForResult(new Intent(this, TipsActivity.class), 1);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity's own teardown.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


}
