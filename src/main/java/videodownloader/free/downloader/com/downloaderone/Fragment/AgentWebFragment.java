/*
 * Hosts an embedded browser with two panels: a home panel of site shortcuts with a search box, and
 * a web panel whose AgentWeb is built on the first loadUrl. As pages load, WebUrlMiddleware passes
 * the page URL and each resource URL to a VideoParser along with this fragment. addVideos merges
 * found videos per page URL in videoMap and sizes them on a background thread. The download icon
 * then opens ParseUrlActivity with that page's videos and cookies. Site shortcuts and the download
 * icon may first show an interstitial ad, and the pending fields carry the navigation over to the
 * ad's callbacks.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import parser.VideoParser;
import parser.VimeoParser;

import config.AdConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import webui.UIController;

import utils.ToastUtil;
import utils.UrlUtil;
import utils.SearchUtil;
import utils.PrefsUtil;
import utils.SiteUtil;

import logging.LogUtil;

import com.download.free.videodownloader.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.activity.MainActivity;
import videodownloader.free.downloader.com.downloaderone.activity.TipsActivity;
import videodownloader.free.downloader.com.downloaderone.down.ParseUrlActivity;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.ui.DialogUtil;

/**
 * onViewCreated binds views, registers the config receiver and loads ads. onDestroyView destroys
 * the web view and unregisters the receiver. loadNativeAd comes from AdFragment.
 */
public class AgentWebFragment extends AdFragment {
    protected AgentWeb agentWeb;
    /**
     * Installed on the AgentWeb in initAgentWeb; returns true for every url, permission set and
     * action.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return true;
        }
    };
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so each created view gets
     * exactly one registration.
     */
    ConfigReceiver configReceiver;
    @Bind(R.id.webview_frame)
    FrameLayout webFrame;
    @Bind(R.id.web_layout)
    RelativeLayout webLayout;
    @Bind(R.id.imageview_download)
    ImageView downImageView;
    @Bind(R.id.text_demo)
    TextView demoTextView;
    @Bind(R.id.text_help)
    View helpView;
    /**
     * Videos found per page URL, keyed by the url given to addVideos and read back by
     * getCurrentUrl in onDownloadClick. Nothing here removes entries, so revisiting a page keeps
     * its earlier finds.
     */
    Map<String, CopyOnWriteArrayList<VideoModel>> videoMap = new HashMap<>();
    /**
     * Set together with pendingParseUrl just before the search ad is shown. Handed to the parse
     * screen when that ad is dismissed or fails to show.
     */
    CopyOnWriteArrayList<VideoModel> pendingVideos = null;
    /**
     * URL of the page last reported during onLoadResource. getCurrentUrl prefers it over asking
     * the web view. It stays empty until the first resource loads.
     */
    private String currentPageUrl = "";
    /**
     * Latest title from onReceivedTitle, sent to the parse screen as website_title; it stays
     * "video" until a page reports a title.
     */
    private String pageTitle = "video";
    /**
     * Static so the screen started by openParseActivity can read it; cookiesFor hands it out only
     * for matching hosts.
     */
    public static String lastCookies = "";
    /** The page lastCookies were read for; they go only to addresses on its host. */
    public static String lastCookiesUrl = "";
    /**
     * The shortcut URL chosen in logoClick while the home ad is on screen; loaded when that ad is
     * dismissed or fails to show.
     */
    private String pendingHomeUrl;
    public static final String TAG = AgentWebFragment.class.getSimpleName();
    public TextView googleTextView;
    public View homeLayout;
    public EditText searchEditText;
    public ImageView menuImageView;
    public ImageView clearButton;
    public TextView searchTextView;
    public View.OnClickListener clickListener;
    public ImageView googleImageView;
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged:" + newProgress + "  view:" + view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Kept for openParseActivity, which sends whatever title arrived last.
            pageTitle = title;
        }
    };
    public String initialUrl;
    protected WebViewClient webViewClient = new WebViewClient() {
        // Start time per URL, used only to log how long a load took. A reload overwrites the
        // entry, and entries are never cleared.
        private HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Without this guard, a URL with no recorded start would unbox a null Long.
            if (pageStartTimes.get(url) != null) {
                long now = System.currentTimeMillis();
                Long start = pageStartTimes.get(url);
                Log.i(TAG, "  page mUrl:" + url + "  used time:" + (now - start));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStartTimes.put(url, System.currentTimeMillis());
            // about:blank, which resetToHome loads, shows as an empty search box instead of the
            // literal address.
            if (!TextUtils.isEmpty(url) && url.contains("about:blank")) {
                searchEditText.setText("");
            } else {
                searchEditText.setText(url);
            }
            // Each new page starts with a grey icon, or no icon on unsupported sites, until
            // addVideos activates it.
            updateIconForUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtil.debug("shouldInterceptRequest");
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                return true;
            }
            return false;
        }
    };

    /**
     * Each ad is set to null once it is on screen or fails to show, so isAdReady is false until the
     * reload started then completes.
     */
    private InterstitialAd homeInterstitialAd;
    private InterstitialAd searchInterstitialAd;
    /**
     * logoClick reads these by index, so reordering the array changes which tile opens which site.
     */
    public String[] siteUrls = {"https://dailymotion.com", "https://www.twitter.com", "https://m.facebook.com", "https://www.vimeo.com/watch", "https://www.google.com"};
    String pendingParseUrl;

    /**
     * Requests a home interstitial asynchronously. homeInterstitialAd stays null until onAdLoaded,
     * so logoClick navigates directly until then. Any throwable from starting the request is
     * swallowed, which leaves the ad null.
     */
    private void loadHomeAd() {
        try {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), AdConfig.homeInterstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                LogUtil.debug("admob:onAdLoaded");

                homeInterstitialAd = interstitialAd;
                homeInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdConfig.recordAdClick();
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        // Reloads first so a later shortcut tap can get a fresh ad, then performs
                        // the navigation that logoClick deferred.
                        loadHomeAd();
                        loadUrl(pendingHomeUrl);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Goes on as after a dismissal, with a new ad in place of this one.
                        homeInterstitialAd = null;
                        loadHomeAd();
                        loadUrl(pendingHomeUrl);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d(TAG, "onAdImpression");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        homeInterstitialAd = null;
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });

                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                homeInterstitialAd = null;
            }
        });

        } catch (Throwable e) {
        }
    }

    /**
     * Fills in size for each video that has none by opening a connection to its downUrl on one
     * background thread and reading Content-Length. Models with size above 0 are skipped, so a
     * second call on a merged list fetches only the new ones. getContentLength gives -1 when the
     * header is absent, so those models are tried again on the next call.
     */
    private void fetchVideoSizes(final CopyOnWriteArrayList<VideoModel> videos) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    if (videos != null && videos.size() > 0) {
                        // CopyOnWriteArrayList iterates over a snapshot, so addVideos appending to
                        // this list meanwhile does not disturb the loop. The appended items are
                        // covered by the new thread that addVideos starts after appending.
                        for (VideoModel model : videos) {
                            try {
                                if (model.size <= 0) {
                                    URL url = new URL(model.downUrl);
                                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                    urlConnection.setRequestProperty("Accept", "*/*");
                                    urlConnection.setRequestProperty("Accept-Encoding", "deflate,gzip");
                                    urlConnection.connect();
                                    model.size = urlConnection.getContentLength();
                                    urlConnection.disconnect();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            thread.start();
        } catch (Throwable e) {
            LogUtil.error(e);
        }
    }

    /**
     * Starts ParseUrlActivity. The page URL and title are added only when url is non-empty, and
     * the videos only when there are some, as a new ArrayList of the same models. The page's
     * cookies are stored in lastCookies and lastCookiesUrl before the screen starts, so that
     * screen can fetch them through cookiesFor.
     */
    private void openParseActivity(String url, CopyOnWriteArrayList<VideoModel> videos) {
        Intent intent = new Intent(getActivity(), ParseUrlActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("website", url);
            intent.putExtra("website_title", pageTitle);
        }
        if (videos != null && videos.size() > 0) {
            intent.putExtra("videos", new ArrayList<>(videos));
        }
        lastCookies = AgentWebConfig.getCookiesByUrl(url);
        lastCookiesUrl = url;
        startActivity(intent);
    }

    /** lastCookies when url is on the host of the page they were read for, else null. */
    public static String cookiesFor(String url) {
        String host = Uri.parse(url).getHost();
        String pageHost = lastCookiesUrl == null ? null : Uri.parse(lastCookiesUrl).getHost();
        return host != null && host.equalsIgnoreCase(pageHost) ? lastCookies : null;
    }

    /**
     * Decides what a download tap does for the current page. Unsupported sites get a message
     * dialog. With no stored videos, parseMode 2 asks through a dialog first. Otherwise the search
     * ad is shown only when it is loaded, its slot allows it and searchAdMode is 0. With stored
     * videos, only readiness and slot gate the ad. When the ad is shown, its dismiss or
     * show-failure callback opens the parse screen from the pending fields.
     */
    private void onDownloadClick() {
        final String url = getCurrentUrl();
        // Found only when getCurrentUrl returns exactly the url that addVideos stored the list
        // under.
        CopyOnWriteArrayList<VideoModel> videos = videoMap.get(url);


        if (SiteUtil.isUnsupportedSite(url)) {
            DialogUtil.createMessageDialog(getContext(), getString(R.string.canot_title), getString(R.string.canot_desc), getString(R.string.sure), null).show();
        } else {
            if (videos == null || videos.size() <= 0) {
                if (AdConfig.parseMode == 2) {
                    DialogUtil.createParseDialog(getContext(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openParseActivity(url, null);
                        }
                    }).show();
                } else if (isAdReady(searchInterstitialAd) && AdConfig.shouldShowAd(AdConfig.searchAdSlot)
                        && AdConfig.searchAdMode == 0) {
                    // Reset so videos left from an earlier ad flow are not sent for this page.
                    pendingVideos = null;
                    pendingParseUrl = url;
                    showAd(searchInterstitialAd);
                } else {
                    openParseActivity(url, null);
                }
            } else {
                if (isAdReady(searchInterstitialAd) && AdConfig.shouldShowAd(AdConfig.searchAdSlot)) {
                    pendingVideos = videos;
                    pendingParseUrl = url;
                    showAd(searchInterstitialAd);
                } else {
                    openParseActivity(url, videos);
                }
            }
        }
    }

    private void refreshConfig() {
    }

    /**
     * Same load and reload cycle as loadHomeAd, but for the ad in front of the parse screen. Its
     * dismiss and failure callbacks open that screen with pendingParseUrl and pendingVideos.
     */
    private void loadSearchAd() {
        try {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), AdConfig.getSearchInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                LogUtil.debug("admob:onAdLoaded");

                searchInterstitialAd = interstitialAd;
                searchInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdConfig.recordAdClick();
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        loadSearchAd();
                        openParseActivity(pendingParseUrl, pendingVideos);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        searchInterstitialAd = null;
                        loadSearchAd();
                        openParseActivity(pendingParseUrl, pendingVideos);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d(TAG, "onAdImpression");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        searchInterstitialAd = null;
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                searchInterstitialAd = null;
            }
        });
        } catch (Throwable e) {
        }
    }

    /**
     * Hides the download icon on unsupported sites. Elsewhere it shows the icon grey without
     * animation, and a later addVideos call turns it active.
     */
    private void updateIconForUrl(String url) {
        if (SiteUtil.isUnsupportedSite(url)) {
            downImageView.setVisibility(View.GONE);
        } else {
            setDownloadIcon(false, false);
        }
    }

    /**
     * A null bundle leaves the arguments unset.
     */
    public static AgentWebFragment newInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Always makes the icon visible, which undoes the GONE that updateIconForUrl sets on
     * unsupported sites. The tag is set to "10" for the active icon and "20" for the grey one.
     */
    private void setDownloadIcon(boolean enable, boolean showAnim) {
        downImageView.setVisibility(View.VISIBLE);
        if (enable) {
            downImageView.setImageResource(R.mipmap.icon_down);
            downImageView.setTag("10");
        } else {
            downImageView.setImageResource(R.mipmap.icon_down_gray);
            downImageView.setTag("20");
        }
        if (showAnim) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            downImageView.startAnimation(shake);
        }
    }

    private void setupSearchListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before the length check, so a box holding only spaces hides
                // the clear button.
                String search = s.toString().replace(" ", "");
                if (search.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action loads. Returning false leaves the action unconsumed for the
                // system to handle.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loadUrlOrSearch(searchEditText.getText().toString());
                }
                return false;
            }
        });
    }

    private void loadUrlOrSearch(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (UrlUtil.isUrl(url)) {
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
            } else {
                url = SearchUtil.buildSearchUrl(url);
            }
        }
        loadUrl(url);
    }

    /**
     * Builds the single AgentWeb instance inside webFrame, with MATCH_PARENT layout params.
     * It uses strict security and disallows opening other pages in other apps, then starts loading
     * url.
     */
    private void initAgentWeb(String url) {
        // loadUrl calls this only while agentWeb is null. Right after it returns, loadUrl also
        // passes the same url to the URL loader.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webFrame, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(getActivity())).useMiddlewareWebClient(new WebUrlMiddleware())
                .setMainFrameErrorView(R.layout.agentweb_error_page_default, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        AgentWebConfig.debug();
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }


    /**
     * Prefers the URL last seen in onLoadResource. Before any resource has loaded, it asks the web
     * view, which needs agentWeb to exist.
     */
    public String getCurrentUrl() {

        if (TextUtils.isEmpty(currentPageUrl)) {
            return agentWeb.getWebCreator().getWebView().getUrl();
        } else {
            return currentPageUrl;
        }
    }

    public void hideKeyboard() {
        // Uses the application object's system service, so it does not depend on the fragment's
        // activity.
        InputMethodManager imm = (InputMethodManager) DownloadApp.instance
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * With no back history it goes to the home panel through resetToHome instead.
     */
    public void goBackInWeb() {
        if (agentWeb == null) {
            return;
        }
        if (agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.back();
        } else {
            resetToHome();
        }
    }

    public void showWebView() {
        webLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);
    }

    /**
     * The loading toast appears even for a null ad; callers check isAdReady first.
     */
    public void showAd(InterstitialAd interstitialAd) {
        ToastUtil.show(getContext(), R.string.loading);
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /**
     * One listener is shared by the clear button and the search label, told apart by view id. It
     * must be built before initViews, which attaches it.
     */
    protected void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.button_clear) {
                    searchEditText.setText("");
                } else if (id == R.id.textview_search) {
                    if (searchEditText.getText() != null) {
                        String url = searchEditText.getText().toString();
                        loadUrlOrSearch(url);
                        hideKeyboard();
                    }
                }
            }
        };
    }

    public boolean canGoBackInWeb() {
        if (agentWeb == null) {
            return false;
        }
        // about:blank is the home state set by resetToHome, so history behind it is not offered as
        // back navigation.
        if ("about:blank".equals(agentWeb.getWebCreator().getWebView().getUrl())){
            return false;
        }
        return agentWeb.getWebCreator().getWebView().canGoBack();
    }

    /**
     * Activates and shakes the download icon, then stores the videos for url. Sites marked by
     * SiteUtil.replacesVideoList keep only the latest list and get no size fetch. For other sites,
     * new finds are appended to the stored list, skipping any whose downUrl is already stored, and
     * sizes are fetched for the whole list. Example: stored [a, b] and found [b, c] give [a, b,
     * c].
     */
    public void addVideos(String url, CopyOnWriteArrayList<VideoModel> foundVideos) {
        setDownloadIcon(true, true);
        if (SiteUtil.replacesVideoList(url)) {
            videoMap.put(url, foundVideos);
            return;
        }
        CopyOnWriteArrayList<VideoModel> videos = videoMap.get(url);
        CopyOnWriteArrayList<VideoModel> newVideos = new CopyOnWriteArrayList<>();
        if (videos != null) {
            // Matching is by downUrl only. Duplicates within foundVideos itself are all kept.
            for (VideoModel foundModel : foundVideos) {
                boolean found = false;
                for (VideoModel storedModel : videos) {
                    if (foundModel.downUrl.equals(storedModel.downUrl)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    newVideos.add(foundModel);
                }
            }
            videos.addAll(newVideos);
        } else {
            // With nothing stored, the caller's own list is stored, so later merges append to that
            // same object.
            videos = foundVideos;
        }
        videoMap.put(url, videos);
        fetchVideoSizes(videos);
    }

    /**
     * Looks up the home and search views by id and wires their listeners. It depends on
     * ButterKnife having bound demoTextView and on initClickListener having set clickListener.
     */
    protected void initViews(View view) {
        // demoTime is compared with currentTimeMillis, so it is read as milliseconds since the
        // epoch. onResume may hide the link again once it has been visited.
        if (System.currentTimeMillis() > AdConfig.demoTime) {
            demoTextView.setVisibility(View.VISIBLE);
        }

        googleImageView = view.findViewById(R.id.imageview_google);
        googleTextView = view.findViewById(R.id.textview_google);
        homeLayout = view.findViewById(R.id.layout_home);


        searchEditText = view.findViewById(R.id.edittext_search);
        menuImageView = view.findViewById(R.id.imageview_menu);
        searchTextView = view.findViewById(R.id.textview_search);
        clearButton = view.findViewById(R.id.button_clear);
        searchTextView.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

        setupSearchListeners();

        view.findViewById(R.id.text_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code goes to the host activity, not this fragment, because the
                // activity starts TipsActivity.
                getActivity().startActivityForResult(new Intent(getActivity(), TipsActivity.class), 1);
                // onResume reads this flag and hides the help view from then on.
                PrefsUtil.putBoolean(getActivity(), "key_click_help", true);
            }
        });

        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be MainActivity for this cast to succeed.
                MainActivity activity = (MainActivity) getActivity();
                activity.drawerLayout.openDrawer(Gravity.START);
            }
        });

        refreshConfig();
    }

    /**
     * Loads about:blank rather than clearing history; canGoBackInWeb treats that as the home
     * state. Any throwable, such as the one from a null agentWeb, is swallowed.
     */
    public void resetToHome() {
        try {
            agentWeb.getWebCreator().getWebView().loadUrl("about:blank");
            webLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            hideKeyboard();
        } catch (Throwable e) {
        }
    }

    @OnClick(R.id.imageview_download)
    public void downloadClick(View view) {
        onDownloadClick();
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("market://details?id=")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            if (agentWeb == null) {
                initAgentWeb(url);
            }
            agentWeb.getUrlLoader().loadUrl(url);

            showWebView();
            hideKeyboard();
        }
    }

    /**
     * Shows the web panel whenever the web view has any URL, about:blank included, even if there
     * is no forward history.
     */
    public void goForwardInWeb() {
        if (agentWeb == null) {
            return;
        }
        if (!TextUtils.isEmpty(agentWeb.getWebCreator().getWebView().getUrl())) {
            showWebView();
        }
        if (agentWeb.getWebCreator().getWebView().canGoForward()) {
            agentWeb.getWebCreator().getWebView().goForward();
        }
    }

    /**
     * Maps each tile id to a site by its siteUrls index. The demo link instead resolves
     * AdConfig.demoUrl and records that it was visited. The google default covers any id not
     * listed.
     */
    @OnClick({R.id.layout_inst, R.id.layout_da, R.id.layout_facebook, R.id.layout_vm, R.id.text_demo, R.id.layout_google})
    public void logoClick(View view) {
        String url = "https://www.google.com";
        switch (view.getId()) {
            case R.id.text_demo:
                url = SiteUtil.resolveUrl(AdConfig.demoUrl);
                PrefsUtil.putBoolean(getActivity(), "key_click_demo", true);
                break;
            case R.id.layout_google:
                url = siteUrls[4];
                break;
            case R.id.layout_facebook:
                url = siteUrls[2];
                break;
            case R.id.layout_inst:
                url = siteUrls[1];
                break;
            case R.id.layout_da:
                url = siteUrls[0];
                break;
            case R.id.layout_vm:
                url = siteUrls[3];
                break;
        }
        // When an ad is shown, navigation waits for the home ad's dismissal or failure to show,
        // which loads pendingHomeUrl.
        if (isAdReady(homeInterstitialAd) && AdConfig.shouldShowAd(AdConfig.homeAdSlot)) {
            pendingHomeUrl = url;
            showAd(homeInterstitialAd);
        } else {
            loadUrl(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onDestroyView() {
        // The web view lives in this view's webFrame, so it is destroyed along with the view.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            // A new view builds a new AgentWeb in its own frame on the next load.
            agentWeb = null;
        }
        // Pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(configReceiver);
        super.onDestroyView();
    }

    public boolean isAdReady(InterstitialAd interstitialAd) {
        // Readiness means only non-null. The ad fields are nulled when the ad shows, fails to show
        // or fails to load.
        return interstitialAd != null;
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        // Read on every resume, so returning from TipsActivity hides the help view. This also
        // overrides the demo visibility that initViews set.
        boolean visitedHelp = PrefsUtil.getBoolean(getActivity(), "key_click_help", false);
        boolean visitedDemo = PrefsUtil.getBoolean(getActivity(), "key_click_demo", false);
        helpView.setVisibility(visitedHelp ? View.GONE : View.VISIBLE);
        demoTextView.setVisibility(visitedDemo ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which uses bound fields such as demoTextView.
        ButterKnife.bind(this, view);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        configReceiver = new ConfigReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.loadconfig");
        lbm.registerReceiver(configReceiver, filter);

        initClickListener();
        initViews(view);
        if (AdConfig.isAdEnabled()) {
            loadSearchAd();
            loadHomeAd();
            loadNativeAd(R.id.container_admob_native, R.layout.admob_native_unified_main, "YOUR_NATIVE_AD_UNIT_ID");
        }

        // initialUrl may be free text that contains a URL. extractUrl pulls one out, and it is
        // loaded only if the result passes isUrl.
        if (!TextUtils.isEmpty(initialUrl)) {
            if (!UrlUtil.isUrl(initialUrl)) {
                initialUrl = UrlUtil.extractUrl(initialUrl);
            }
            if (UrlUtil.isUrl(initialUrl)) {
                loadUrl(SiteUtil.resolveUrl(initialUrl));
            }
        }
    }

    /**
     * Listens for the local "com.loadconfig" broadcast and reruns refreshConfig, discarding any
     * throwable.
     */
    class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshConfig();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Joins AgentWeb's web client chain. onLoadResource fires for every resource, so URL-bar
     * syncing and parsing run many times per page.
     */
    class WebUrlMiddleware extends MiddlewareWebClientBase {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Tracks the page URL, not the resource url. The text and icon are rewritten only when
            // the box text differs from the page URL.
            currentPageUrl = view.getUrl();
            if (!TextUtils.isEmpty(currentPageUrl)) {
                if (searchEditText.getText() == null || !currentPageUrl.equals(searchEditText.getText().toString())) {
                    searchEditText.setText(currentPageUrl);
                    updateIconForUrl(currentPageUrl);
                }
            }
            String currentUrl = agentWeb.getWebCreator().getWebView().getUrl();
            if (currentUrl == null) {
                return;
            }
            // Unsupported or skipped pages are not parsed.
            if (SiteUtil.isUnsupportedSite(currentUrl) || SiteUtil.isSkippedUrl(currentUrl)) {
            } else {
                VideoParser handler;
                boolean videoPrior = currentUrl.startsWith("https://vimeo.com");
                if (videoPrior) {
                    handler = new VimeoParser();
                } else {
                    handler = new VideoParser();
                }
                String title = "";
                try {
                    title = agentWeb.getWebCreator().getWebView().getTitle();
                } catch (Throwable e) {
                }
                // Each call passes the page URL from getCurrentUrl together with this resource's
                // url, so the parser sees every resource the page loads.
                handler.parse(AgentWebFragment.this, getCurrentUrl(), url, title);
            }
        }
    }

}
