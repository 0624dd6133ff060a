/*
 * Splash screen that races a progress bar against an app open ad. onCreate starts the ad load and
 * a thread that moves the bar 4 units every 40 ms toward a max of 700. If the ad loads while the
 * screen is running, it is shown, and home opens when the ad closes or fails to show. A failed
 * load opens home at once. If no ad is shown, home opens once the bar passes 700. The static
 * isRunning flag, cleared by startHomeActivity and onDestroy, is checked on the bar and load
 * paths. isAdShowing holds back the bar's finish while an ad is on screen.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import config.AdConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import videodownloader.free.downloader.com.downloaderone.adm.AppOpenAdManager;
import videodownloader.free.downloader.com.downloaderone.ui.NumberProgressBar;

/**
 * @desc loading page
 */
public class LoadingActivity extends AppCompatActivity {
    static String TAG = "code61234";
    /**
     * Static, so it outlives any one instance. onCreate resets it to true.
     */
    public static boolean isRunning = true;
    private NumberProgressBar progressBar;

    private int progress = 0;

    /**
     * Runs on the main thread, so it is ordered with the ad callbacks. WHAT moves the bar.
     * WHAT_FINISH opens home unless home has already started or an ad is on screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (WHAT_FINISH == msg.what) {
                if (isRunning && !isAdShowing) {
                    Log.d(TAG, "startHomeActivity=== == WHAT_FINISH");

                    startHomeActivity();
                }
            } else if (WHAT == msg.what) {
                progressBar.setProgress(msg.arg1);
            }
        }
    };

    private int ticks = 0;
    private final int WHAT = 0x001;

    private final int WHAT_FINISH = 0x002;

    /**
     * App Open Ad
     */
    private AppOpenAd appOpenAd = null;
    private boolean isAdLoading = false;
    private boolean isAdShowing = false;

    /**
     * Ad Load Time
     */
    private long adLoadTime = 0;

    /**
     * If an ad is already showing, this returns without calling the callback. If no fresh ad
     * exists, it calls the callback at once. Both the dismiss and the fail-to-show paths clear the
     * ad and the flag before calling back, so the ad is never shown twice.
     */
    private void showAppOpenAd(@NonNull final Activity activity, @NonNull final AppOpenAdManager.OnCompleteCallback callback) {
        if (isAdShowing) {
            Log.d(TAG, "The app open ad is already showing.");
            return;
        }

        if (!isAdAvailable()) {
            Log.d(TAG, "The app open ad is not ready yet.");
            callback.onComplete();

            return;
        }

        Log.d(TAG, "Loading -- Will show ad.");
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isAdShowing = false;
                Log.d(TAG, "onAdDismissedFullScreenContent.");
                callback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isAdShowing = false;
                Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                callback.onComplete();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent.");
            }
        });
        // Set before show, so a finish from the bar that arrives while the ad is up gets ignored.
        isAdShowing = true;
        appOpenAd.show(activity);
    }

    /**
     * Clears isRunning first, which stops the bar thread and later ad callbacks. MainActivity is
     * skipped when AppOpenAdManager.appPaused is set, but the screen still finishes 200 ms later
     * either way.
     */
    private void startHomeActivity() {
        isRunning = false;

        if (!AppOpenAdManager.appPaused) {
            startActivity(new Intent(this, MainActivity.class));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();

            }
        }, 200);
    }

    private void loadAppOpenAd(Context context) {
        Log.d(TAG, "LoadingActivity=== loadAd  ====");

        // Skips a second load while one is pending or a fresh ad is already held.
        if (isAdLoading || isAdAvailable()) {
            return;
        }
        isAdLoading = true;
        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(context, AdConfig.appOpenAdUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isAdLoading = false;
                // Load time that isAdFresh measures against.
                adLoadTime = (new Date()).getTime();

                Log.d(TAG, "Loading == onAdLoaded, AppOpenAdManager.appIsPause = " + AppOpenAdManager.appPaused);
                // The ad is shown only while the screen runs. If the bar has already opened home,
                // the ad stays unshown.
                if (isRunning) {
                    showAdThenHome();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isAdLoading = false;
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());

                // A failed load opens home at once, without waiting for the bar, unless home is
                // already open or this screen is gone.
                if (isRunning) {
                    startHomeActivity();
                }

                Log.d(TAG, "startHomeActivity=====onAdFailedToLoad");
            }


        });
    }

    private void showAdThenHome() {
        showAppOpenAd(LoadingActivity.this, new AppOpenAdManager.OnCompleteCallback() {
            @Override
            public void onComplete() {
                Log.d(TAG, "startHomeActivity===onShowAdComplete");
                startHomeActivity();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_loading_layout);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setMax(700);
    }

    /**
     * An ad counts as usable for four hours after it loads.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    private boolean isAdFresh(long hour) {
        long dateDifference = (new Date()).getTime() - adLoadTime;
        // For example, hour = 4 gives 14,400,000 ms.
        long hourMs = DateUtils.HOUR_IN_MILLIS * hour;


        // For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 14,400,000
        // ms, so it is stale.
        return dateDifference < hourMs;
    }

    /**
     * Tick 175 sends 700 and fills the bar. Tick 176 gives 704, past the max, so the finish
     * message is sent and the loop ends after about 7 seconds.
     */
    private void startProgressThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (isRunning) {
                    try {
                        ticks = ticks + 1;
                        Thread.sleep(40);
                        progress = ticks * 4;
                        if (progress <= progressBar.getMax()) {
                            Message msg = new Message();
                            msg.what = WHAT;
                            msg.arg1 = progress;
                            handler.sendMessage(msg);
                        } else {
                            // While an ad is showing, the loop ends without a message, and home
                            // then opens from the ad's dismiss callback.
                            if (!isAdShowing && isRunning) {
                                handler.sendEmptyMessage(WHAT_FINISH);
                            }

                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop carries on.
                        e.printStackTrace();
                    }

                }
            }
        }.start();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Resets flags that a previous instance may have left set, since isRunning is static.
        isRunning = true;
        isAdShowing = false;

        loadAppOpenAd(this);

        startProgressThread();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress thread, and a late ad answer, from opening home for a screen that
        // is gone.
        isRunning = false;

        Log.d(TAG, "loadingactivty === onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
