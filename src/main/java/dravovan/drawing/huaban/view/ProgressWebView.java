/*
 * Builds the bar once in the constructor as a child of the WebView and lets a WebChromeClient
 * drive it.
 */
package dravovan.drawing.huaban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, truncated by the cast: density 2.0 gives 6 px, density 1.5 gives 4 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView's LayoutParams take an x and a y; 0, 0 pins the bar at the top-left of the
        // content.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // Another setWebChromeClient call replaces this client, after which the bar no longer
        // updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
