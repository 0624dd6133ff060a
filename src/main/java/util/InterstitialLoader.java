package util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AdConfig;

/**
 * Loads an interstitial for one placement (its ad unit id) and shows it as soon as it is loaded.
 * Nothing is loaded while ads are off.
 */
public class InterstitialLoader {
    private final Activity activity;
    private final String placement;

    public InterstitialLoader(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public void show() {
        if (!AdConfig.isAdEnabled()) {
            return;
        }
        InterstitialAd.load(activity, placement, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (!activity.isFinishing()) {
                    interstitialAd.show(activity);
                }
            }
        });
    }
}
