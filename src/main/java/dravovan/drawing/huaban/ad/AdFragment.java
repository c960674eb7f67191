/*
 * Fragments get the same adClosed check as AdActivity but work through their host activity. showAd
 * attaches the host to AdManager and holds lazyLoad back until the interstitial ends. showFeedAd
 * fills a container with a feed express ad.
 */
package dravovan.drawing.huaban.ad;

import android.view.ViewGroup;
import android.widget.Toast;

import dravovan.drawing.huaban.base.BaseFragment;

/**
 * A tab page with ads: a feed ad on request, and an interstitial before what a tap opens.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Shows an interstitial when ads run and calls lazyLoad once it is over; without ads, lazyLoad
     * at once.
     */
    protected void showAd() {
        if (AdConfig.adClosed) {
            lazyLoad();
            return;
        }
        AdManager manager = AdManager.getInstance();
        // The interstitial shows on the host activity; a fragment has no window of its own.
        manager.attach(activity);
        manager.show(() -> {
            // A null view means the fragment's view is gone by the time the ad ends, so lazyLoad
            // is skipped.
            if (getView() != null) lazyLoad();
        });
    }

    protected void showFeedAd(ViewGroup container) {
        if (!AdConfig.adClosed) {
            AdManager.showExpress(activity, container, AdConfig.FEED_CODE_ID, false);
        }
    }

    protected void showMessage(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
