/*
 * Loads a native ad with the Google Mobile Ads AdLoader and shows it inside this fragment's view.
 * When loadNativeAd gets an ad, its listener passes the ad to showNativeAd. showNativeAd inflates
 * the given layout as a NativeAdView, fills it through bindNativeAdView and adds it to the
 * container. rootView is set only in onViewCreated, so the shown ad can only be placed once the
 * view exists. Clicks are reported to AdConfig, and onDestroyView destroys the stored ad. Every
 * step swallows any Throwable, so failures are silent.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import config.AdConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdFragment extends Fragment {

    View rootView;
    /** The native ad last shown in this view; destroyed with the view. */
    NativeAd nativeAd;

    /**
     * A null ad is ignored. The ad is stored before inflation, so onDestroyView still destroys it
     * if binding later throws. Each call adds another child to the container and does not remove
     * earlier ones.
     */
    public void showNativeAd(final NativeAd nativeAd, int containerId, int layoutId) {
        if (nativeAd != null) {
            this.nativeAd = nativeAd;
            try {
                // If rootView is still null because the view isn't created yet, the
                // NullPointerException is caught and nothing is shown.
                FrameLayout frameLayout = rootView.findViewById(containerId);
                frameLayout.setVisibility(View.VISIBLE);

                // The layout's root must be a NativeAdView. Any other root type throws a
                // ClassCastException, which is caught and silently drops the ad.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(layoutId, null);
                bindNativeAdView(nativeAd, adView);
                frameLayout.addView(adView);
            } catch (Throwable throwable) {
            }

        }
    }

    /*
     * 加载原生广告
     * @param containerId
     * @param layoutId
     * @param adUnitId
     */
    public void loadNativeAd(int containerId, int layoutId, String adUnitId) {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), adUnitId);

            // The listener captures containerId and layoutId, so the loaded ad lands in the
            // container this call asked for.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    showNativeAd(nativeAd, containerId, layoutId);
                }
            });

            // Video assets in the ad start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdConfig.recordAdClick();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load does nothing more here, so the container, which only
                    // showNativeAd makes visible, keeps its current visibility.
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            }).build().loadAd(new AdRequest.Builder().build());

        } catch (Throwable e) {
        }

    }

    /**
     * First registers the layout's asset views on the NativeAdView, then fills them from the ad.
     * The media view (ad_media) and the icon (adm_con) are optional. The headline, body and
     * call-to-action views are expected. If one of these is missing, a later call on it throws
     * inside the try, and setNativeAd is never reached.
     */
    public void bindNativeAdView(NativeAd nativeAd, NativeAdView mNativeAdView) {

        try {
            //Set the media view.
            MediaView mediaView = mNativeAdView.findViewById(R.id.ad_media);

            if (mediaView != null) {
                mNativeAdView.setMediaView(mediaView);
            }
            if (mNativeAdView.findViewById(R.id.adm_con) != null) {
                mNativeAdView.setIconView(mNativeAdView.findViewById(R.id.adm_con));
            }

            //Set the headline view.
            mNativeAdView.setHeadlineView(mNativeAdView.findViewById(R.id.ad_headline));

            //Set other ad assets
            mNativeAdView.setBodyView(mNativeAdView.findViewById(R.id.ad_body));
            mNativeAdView.setCallToActionView(mNativeAdView.findViewById(R.id.ad_call_to_action));

            // A missing call to action is hidden with INVISIBLE, which keeps its space in the
            // layout. A missing icon uses GONE and frees its space.
            if (nativeAd.getCallToAction() == null) {
                mNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                mNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) mNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                if (mNativeAdView.getIconView() != null) {
                    mNativeAdView.getIconView().setVisibility(View.GONE);
                }
            } else {
                if (mNativeAdView.getIconView() != null) {
                    ((ImageView) mNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    mNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            // A null headline leaves whatever text the layout already holds.
            if (nativeAd.getHeadline() != null) {
                ((TextView) mNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            if (nativeAd.getBody() == null) {
                mNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) mNativeAdView.getBodyView()).setText(nativeAd.getBody());
                mNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            }


            // This comes last, after every asset view is registered and filled, so the SDK
            // attaches the ad to those views.
            mNativeAdView.setNativeAd(nativeAd);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for showNativeAd, which looks the container up by id under this view.
        rootView = view;
    }

    @Override
    public void onDestroyView() {
        // The field is cleared after destroy, so a second onDestroyView doesn't destroy the same
        // ad again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

}
