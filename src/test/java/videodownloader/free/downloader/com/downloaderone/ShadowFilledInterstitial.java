package videodownloader.free.downloader.com.downloaderone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A test's own fill for the interstitial stand-in (which never fills): every load answers, later
 * on the main thread, with an ad that either fails to show or shows and is closed at once. Use it
 * with {@code @Config(shadows = ShadowFilledInterstitial.class, instrumentedPackages = ADS)}.
 */
@Implements(InterstitialAd.class)
public class ShadowFilledInterstitial {
    public static final String ADS = "com.google.android.gms.ads";
    public static boolean showFails;
    public static int loads;

    @Implementation
    protected static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        loads++;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd() {
            private FullScreenContentCallback events;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback events) {
                this.events = events;
            }

            @Override
            public void show(Activity activity) {
                if (showFails) {
                    events.onAdFailedToShowFullScreenContent(new AdError(1, "not shown"));
                } else {
                    events.onAdShowedFullScreenContent();
                    events.onAdDismissedFullScreenContent();
                }
            }
        }));
    }
}
