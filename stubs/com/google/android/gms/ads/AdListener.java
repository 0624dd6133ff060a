// Stand-in for Google Mobile Ads (not served on Maven Central): native ad events; only
// onAdFailedToLoad is ever called, since every load answers "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}
