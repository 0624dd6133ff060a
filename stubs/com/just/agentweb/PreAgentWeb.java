// Stand-in for AgentWeb (not served): an AgentWeb that is created but not yet loading.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Applies the WebView settings: JavaScript and DOM storage on, file access off for
     * STRICT_CHECK.
     */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /**
     * Loads url (nothing when it is empty) and returns the AgentWeb.
     */
    public AgentWeb go(String url) {
        ready();
        if (!TextUtils.isEmpty(url)) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }
}
