/*
 * Holds a list row that shows a native ad: the constructor finds the NativeAdView in the row and
 * registers its icon, body, headline and call-to-action child views, and getNativeAdView returns
 * it for filling.
 */
package videodownloader.free.downloader.com.downloaderone.adm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmbItemViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView nativeAdView;

    public AdmbItemViewHolder(View itemView) {
        super(itemView);
        nativeAdView = itemView.findViewById(R.id.ad_view);
        // These lookups search only within the ad view, so each id must sit inside it.
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.adm_con));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
