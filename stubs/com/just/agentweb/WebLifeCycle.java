// Stand-in for AgentWeb (not served): passes the screen's lifecycle on to AgentWeb's WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onDestroy();
}
