// Stand-in for AgentWeb (not served): loads URLs into AgentWeb's WebView.
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);
}
