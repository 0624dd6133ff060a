/*
 * Sets up process-wide state when the app starts: it publishes itself and its application context
 * in static fields, creates the app-open ad manager, and, when native ads are on, sends one native
 * ad request whose results are appended to the shared nativeAds list.
 */
package videodownloader.free.downloader.com.downloaderone;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AdConfig;
import videodownloader.free.downloader.com.downloaderone.adm.AppOpenAdManager;

public class DownloadApp extends Application {
    public static DownloadApp instance;
    public static Context appContext;
    /** Native ads mixed into the download lists; empty until one loads. */
    public static List<NativeAd> nativeAds = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that has no Context of its own, such as DownloadFinishListener's
        // media scan, can use appContext.
        instance = this;
        appContext = getApplicationContext();
        new AppOpenAdManager(this);
        if (AdConfig.isNativeAdOn()) {
            loadNativeAds();
        }
    }

    private void loadNativeAds() {
        // Each ad this loader delivers is added to nativeAds; nothing here removes them.
        new AdLoader.Builder(this, AdConfig.nativeAdUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeAds.add(nativeAd);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
