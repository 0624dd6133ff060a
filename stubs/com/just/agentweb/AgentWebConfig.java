// Stand-in for AgentWeb (not served): WebView debugging and cookie lookup through CookieManager.
package com.just.agentweb;

import android.webkit.CookieManager;
import android.webkit.WebView;

public class AgentWebConfig {

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * The cookies the WebView holds for url, as one "name=value; name2=value2" string, or null
     * when there are none.
     */
    public static String getCookiesByUrl(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
