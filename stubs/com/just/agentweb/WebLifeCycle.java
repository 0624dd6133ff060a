// Stand-in for AgentWeb (not served): passes the screen's lifecycle on to AgentWeb's WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onPause();

    void onResume();

    void onDestroy();
}
