package config;

import android.util.Log;

/**
 * Ad and parsing settings read across the app, with plain static defaults. Ads are off by
 * default; when turned on, every slot listed in adSlots shows its ad.
 */
public class AdConfig {

    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String homeInterstitialId = "YOUR_HOME_INTERSTITIAL_ID";
    public static String searchInterstitialId = "YOUR_SEARCH_INTERSTITIAL_ID";
    public static String playInterstitialId = "YOUR_PLAY_INTERSTITIAL_ID";
    public static String backInterstitialId = "YOUR_BACK_INTERSTITIAL_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    /** Ad unit of the interstitial shown when a download finishes. */
    public static String adPlacement = "YOUR_DOWNLOAD_FINISH_INTERSTITIAL_ID";

    public static final int homeAdSlot = 1;
    public static final int searchAdSlot = 2;
    public static final int playAdSlot = 3;
    public static final int backAdSlot = 4;

    public static boolean adEnabled = false;
    public static boolean nativeAdOn = false;
    public static boolean splashOn = false;
    /** Slots that show an ad while ads are enabled. */
    public static int[] adSlots = {homeAdSlot, searchAdSlot, playAdSlot, backAdSlot};

    /** 2 asks before opening the parse screen for a page with no videos found. */
    public static int parseMode = 1;
    /** 0 shows the search ad before the parse screen of a page with no videos found. */
    public static int searchAdMode = 0;
    /** Non-zero skips the dialog shown after a download starts. */
    public static int startDownDialogOff = 0;
    /** The demo link shows once the current time passes this (milliseconds). */
    public static long demoTime = 0;
    public static String demoUrl = "www.dailymotion.com";
    /** When the parse screen was last opened, from MarkProvider. */
    public static long parseMark = 0;
    public static int adClicks = 0;

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isNativeAdOn() {
        return adEnabled && nativeAdOn;
    }

    public static boolean shouldShowSplash() {
        return splashOn;
    }

    public static boolean shouldShowAd(int slot) {
        if (!adEnabled) {
            return false;
        }
        for (int s : adSlots) {
            if (s == slot) {
                return true;
            }
        }
        return false;
    }

    public static String getSearchInterstitialId() {
        return searchInterstitialId;
    }

    public static String getPlayInterstitialId() {
        return playInterstitialId;
    }

    public static void recordAdClick() {
        adClicks++;
        Log.d("AdConfig", "ad clicked: " + adClicks);
    }
}
