// Stand-in for AgentWeb (not served): the layout AgentWeb puts into the app's parent. It holds the
// WebView, the thin progress indicator above the page and the main-frame error view.
package com.just.agentweb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

class WebParentLayout extends FrameLayout {
    private final WebView webView;
    private final int errorLayoutRes;
    private final int errorClickId;
    private ProgressBar indicator;
    private View errorView;

    /**
     * indicatorHeightDp 0 means no indicator, errorLayoutRes 0 no error page, errorClickId -1 that
     * the whole error page is clickable.
     */
    WebParentLayout(Context context, WebView webView, int indicatorColor, int indicatorHeightDp, int errorLayoutRes, int errorClickId) {
        super(context);
        this.webView = webView;
        this.errorLayoutRes = errorLayoutRes;
        this.errorClickId = errorClickId;
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicatorHeightDp > 0) {
            indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(indicatorColor));
            indicator.setVisibility(View.GONE);
            int height = (int) (indicatorHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
            addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
    }

    /**
     * Shown while the page loads (0-99), hidden at 100.
     */
    void setProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflated on the first error and put over the page; a click on it (or on its view
     * errorClickId) hides it and reloads the page.
     */
    void showErrorView(LayoutInflater inflater) {
        if (errorLayoutRes == 0) {
            return;
        }
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutRes, this, false);
            // Keeps touches from reaching the page underneath.
            errorView.setClickable(true);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
            addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
