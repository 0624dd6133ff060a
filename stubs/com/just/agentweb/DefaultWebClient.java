// Stand-in for AgentWeb (not served): the client between the middleware and the app's
// WebViewClient. It has the UI controller show and hide the main-frame error page, and keeps
// unknown-scheme URLs (intent:, market:, ...) out of the WebView when AgentWeb was built with
// interceptUnkownUrl(). Other apps are never opened.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

public class DefaultWebClient extends MiddlewareWebClientBase {
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "about", "file", "javascript", "data");
    private final AgentWebUIControllerImplBase uiController;
    private final boolean interceptUnknownUrl;
    // Set by a main-frame error and cleared by the next page start; a page finishing without one
    // hides the error page.
    private boolean mainFrameError;

    DefaultWebClient(WebViewClient appClient, AgentWebUIControllerImplBase uiController, boolean interceptUnknownUrl) {
        setDelegate(appClient);
        this.uiController = uiController;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameError) {
            uiController.onShowMainFrame();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameError = true;
            uiController.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mainFrameError = true;
        uiController.onMainFrameError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return isInterceptedUrl(String.valueOf(request.getUrl()));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return isInterceptedUrl(url);
    }

    private boolean isInterceptedUrl(String url) {
        if (!interceptUnknownUrl) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !WEB_SCHEMES.contains(scheme.toLowerCase());
    }

    public enum OpenOtherPageWays {
        DISALLOW
    }
}
