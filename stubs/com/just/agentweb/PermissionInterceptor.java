// Stand-in for AgentWeb (not served): asked before a page's permission request is handled;
// returning true intercepts it, and the page is refused.
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
