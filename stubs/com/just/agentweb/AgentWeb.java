// Stand-in for AgentWeb (not served): a small working replacement. It puts a real WebView into the
// given parent, chains its WebViewClient callbacks through the middleware, an internal client and
// the app's WebViewClient, passes its WebChromeClient callbacks to the app's, and loads URLs.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    // Indicator color used when useDefaultIndicator is given -1.
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1AA1F4;
    private final WebView webView;
    private final WebParentLayout webParentLayout;
    private final SecurityType securityType;

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.fragment.getActivity();
        webView = new WebView(activity);
        int indicatorColor = builder.indicatorColor == -1 ? DEFAULT_INDICATOR_COLOR : builder.indicatorColor;
        webParentLayout = new WebParentLayout(activity, webView, indicatorColor, builder.indicatorHeightDp,
                builder.errorLayoutRes, builder.errorClickId);
        securityType = builder.securityType;

        AgentWebUIControllerImplBase uiController = builder.uiController;
        if (uiController == null) {
            uiController = new AgentWebUIControllerImplBase(activity);
        }
        uiController.bindWebParent(webParentLayout);

        // Chain: middleware (if any) -> DefaultWebClient -> the app's WebViewClient.
        WebViewClient client = new DefaultWebClient(builder.webViewClient, uiController, builder.interceptUnknownUrl);
        if (builder.middleware != null) {
            builder.middleware.setDelegate(client);
            client = builder.middleware;
        }
        webView.setWebViewClient(client);

        WebChromeClient appChromeClient = builder.webChromeClient;
        if (appChromeClient == null) {
            appChromeClient = new WebChromeClient();
        }
        webView.setWebChromeClient(new AgentWebChromeClient(appChromeClient, webParentLayout, builder.permissionInterceptor));

        builder.parent.addView(webParentLayout, builder.index, builder.layoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    void ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Here STRICT_CHECK only turns file access off, while in AgentWeb it governs whether
        // JavaScript interface objects are injected on old Android versions.
        if (securityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccess(false);
        }
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) webParentLayout.getParent();
                if (parent != null) {
                    parent.removeView(webParentLayout);
                }
                webView.destroy();
            }
        };
    }

    /**
     * Goes one page back in the WebView's history; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public enum SecurityType {
        // Turns off file access in the WebView.
        STRICT_CHECK
    }

    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType;
        private AgentWebUIControllerImplBase uiController;
        private MiddlewareWebClientBase middleware;
        private int errorLayoutRes;
        private int errorClickId = -1;
        private boolean interceptUnknownUrl;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * index -1 adds AgentWeb's layout after the parent's other children.
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * color -1 gives the default color.
         */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.middleware = middleware;
            return this;
        }

        /**
         * clickViewId -1 makes the whole error view the retry button.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        /**
         * Other apps are never opened; DISALLOW is the only way.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // The argument is ignored in this stub, while in AgentWeb it chooses whether links to
            // other apps open directly, open after asking the user, or not at all.
            return this;
        }

        /**
         * URLs whose scheme is not http, https, about, file, javascript or data are not loaded.
         */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /**
         * Creates the WebView and puts it into the parent.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
