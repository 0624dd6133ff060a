// Stand-in for AgentWeb (not served): the UI controller AgentWeb asks to show the main-frame error
// page (inflated through the activity) and to hide it again.
package com.just.agentweb;

import android.app.Activity;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {
    protected final Activity activity;
    private WebParentLayout webParentLayout;

    public AgentWebUIControllerImplBase(Activity activity) {
        this.activity = activity;
    }

    void bindWebParent(WebParentLayout webParentLayout) {
        this.webParentLayout = webParentLayout;
    }

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        webParentLayout.showErrorView(activity.getLayoutInflater());
    }

    public void onShowMainFrame() {
        webParentLayout.hideErrorView();
    }
}
