// Stand-in for AgentWeb (not served): the WebChromeClient set on AgentWeb's WebView. It drives the
// progress indicator, asks the PermissionInterceptor about the page's permission requests and
// passes every callback on to the app's WebChromeClient.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This stub overrides only progress, title and the two permission callbacks, so others such as
 * onShowFileChooser or JavaScript dialogs never reach the app's client, unlike AgentWeb, which
 * handles them and passes them on.
 */
class AgentWebChromeClient extends WebChromeClient {
    private final WebChromeClient appClient;
    private final WebParentLayout webParentLayout;
    private final PermissionInterceptor permissionInterceptor;

    AgentWebChromeClient(WebChromeClient appClient, WebParentLayout webParentLayout, PermissionInterceptor permissionInterceptor) {
        this.appClient = appClient;
        this.webParentLayout = webParentLayout;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webParentLayout.setProgress(newProgress);
        appClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        appClient.onReceivedTitle(view, title);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(String.valueOf(request.getOrigin()), request.getResources(), "onPermissionRequest")) {
            request.deny();
            return;
        }
        appClient.onPermissionRequest(request);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(origin, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "onGeolocationPermissionsShowPrompt")) {
            callback.invoke(origin, false, false);
            return;
        }
        appClient.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
