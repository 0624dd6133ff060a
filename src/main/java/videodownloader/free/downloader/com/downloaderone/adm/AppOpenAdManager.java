package videodownloader.free.downloader.com.downloaderone.adm;

import config.AdConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Shows an app open ad each time the process returns to the foreground, on the most recently
 * started activity.
 */
public class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

	public static boolean appPaused = false;
	public Application application;
	
	private AppOpenAd appOpenAd;
	private boolean isLoadingAd;
	private boolean isShowingAd;
	private long loadTime;
	private Activity currentActivity;

	public AppOpenAdManager(Application application) {
		appOpenAd = null;
		isLoadingAd = false;
		isShowingAd = false;
		loadTime = 0;
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	private void showAdIfAvailable(
			@NonNull final Activity activity, @NonNull OnCompleteCallback callback) {

		if (isShowingAd) {
			Log.d("code61234", "The app open ad is already showing.");
			return;
		}

		// With no fresh ad, the caller continues at once and a load starts so an ad may be ready
		// next time.
		if (!isAdAvailable()) {
			Log.d("code61234", "The app open ad is not ready yet.");
			callback.onComplete();
			loadAd(activity);
			return;
		}

		// Dismiss and show failure both clear the ad so isAdAvailable turns false, then complete
		// the callback and preload a replacement.
		appOpenAd.setFullScreenContentCallback(
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						appOpenAd = null;
						isShowingAd = false;
						Log.d("code61234", "onAdDismissedFullScreenContent.");
						callback.onComplete();
						loadAd(activity);
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						appOpenAd = null;
						isShowingAd = false;
						Log.d(
								"code61234",
								"onAdFailedToShowFullScreenContent: " + adError.getMessage());
						callback.onComplete();
						loadAd(activity);
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d("code61234", "onAdShowedFullScreenContent.");
					}
				});
		// Nothing is shown while the current activity's local class name contains LoadingActivity;
		// the ad stays loaded and the callback is not invoked.
		if (!this.currentActivity.getLocalClassName().contains("LoadingActivity")) {
			Log.d("code61234", "AppOpenAdManager === 显示广告");
			isShowingAd = true;
			appOpenAd.show(activity);
		}else{
			Log.d("code61234", "AppOpenAdManager === loadingactivity 不应该显示广告了");
		}
	}

	/** Check if ad exists and can be shown. */
	private boolean isAdAvailable() {
		// Ads loaded four or more hours ago count as unavailable even though appOpenAd is still
		// set.
		return appOpenAd != null && wasLoadTimeWithinHours(4);
	}

	/** Request an ad. */
	private void loadAd(Context context) {
		Log.d("code61234", "AppOpen LoadAd--");
		// Do not load ad if there is an unused ad or one is already loading.
		if (isLoadingAd || isAdAvailable()) {
			return;
		}

		// Set before the asynchronous load so calls made while loading return early; both load
		// callbacks clear it.
		isLoadingAd = true;
		AdRequest request = new AdRequest.Builder().build();
		AppOpenAd.load(context, AdConfig.appOpenAdUnitId
				, request, new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						appOpenAd = ad;
						isLoadingAd = false;
						loadTime = (new Date()).getTime();

						Log.d("code61234", "onAdLoaded.");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						isLoadingAd = false;

						Log.d("code61234", "onAdFailedToLoad: " + loadAdError.getMessage());
					}
				});
	}

	/** Utility method to check if ad was loaded less than n hours ago. */
	private boolean wasLoadTimeWithinHours(long hours) {
		// Example: hours = 4 gives a limit of 4 * 3600000 = 14400000 ms.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = DateUtils.HOUR_IN_MILLIS;
		return (dateDifference < (numMilliSecondsPerHour * hours));
	}

	/** Shows an ad if available, with an empty completion callback. */
	private void showAdIfAvailableSilently(@NonNull Activity activity) {
		showAdIfAvailable(
				activity,
				new OnCompleteCallback() {
					@Override
					public void onComplete() {}
				});
	}

	/** Called when an activity is created. */
	public void onActivityCreated(
			@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

	/** Called when an activity is started; remembers it unless an ad is showing. */
	public void onActivityStarted(Activity activity) {
		// Left unchanged while an ad is showing, so activities started during the ad are not
		// recorded.
		if (!isShowingAd) {
			currentActivity = activity;
		}
	}

	/** Called when an activity has stopped. */
	public void onActivityStopped(
			@NonNull Activity activity) {}

	/** Called when an activity is paused. */
	public void onActivityPaused(
			@NonNull Activity activity) {}

	/** Called when an activity is resumed. */
	public void onActivityResumed(
			@NonNull Activity activity) {}

	/** Called when an activity has saved its instance state. */
	public void onActivitySaveInstanceState(
			@NonNull Activity activity, @NonNull Bundle outState) {}

	/** Called when an activity has destroyed. */
	public void onActivityDestroyed(
			@NonNull Activity activity) {}

	/** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		// Fires when the whole process comes to the foreground, not on every activity start.
		DefaultLifecycleObserver.super.onStart(owner);
		showAdIfAvailableSilently(currentActivity);
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onCreate(owner);
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onDestroy(owner);
	}

	@Override
	public void onStop(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStop(owner);
	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onPause(owner);
		// appPaused is static and follows the process lifecycle; onResume sets it back to false.
		appPaused = true;
		Log.d("code61234", "app onPause :" + appPaused);
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onResume(owner);
		appPaused = false;
		Log.d("code61234", "app onResume :" + appPaused);
	}

	public interface OnCompleteCallback {
		void onComplete();
	}

}
