/*
 * Gives every ad screen a banner, a timed interstitial and a pre-save interstitial. The static
 * timers are shared with AdManager: onResume attaches the screen to AdManager. After the first
 * screen it asks for an interstitial only when both the last show and the last load are at least
 * adInterval ago. requestSave puts an interstitial in front of saveImage, which subclasses
 * override.
 */
package dravovan.drawing.huaban.ad;

import android.view.ViewGroup;

import dravovan.drawing.huaban.base.BaseActivity;

/**
 * A screen with ads: a banner on request, an interstitial on resume spaced by adInterval, and an
 * interstitial before a save.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Written by AdManager just before an interstitial is shown, and by onResume on the first
     * launch.
     */
    public static long lastShowTime;
    /**
     * Written by AdManager when a load starts, whether or not the load then succeeds.
     */
    public static long lastLoadTime;
    /**
     * Set by SplashActivity; the first ad screen after it shows no interstitial.
     */
    public static boolean firstLaunch = true;
    /**
     * 60 000 ms. For example, a show at 0 s followed by a resume at 45 s gets no interstitial; a
     * resume at 61 s may get one.
     */
    public static int adInterval = 60 * 1000;

    /**
     * True while ads are not closed; a screen may override it to turn its ads off.
     */
    public boolean isAdEnabled() {
        return !AdConfig.adClosed;
    }

    public void showBanner(ViewGroup container) {
        if (isAdEnabled()) {
            AdManager.showExpress(this, container, AdConfig.BANNER_CODE_ID, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager manager = AdManager.getInstance();
        // Attaching comes before the ad check, so AdManager points at the screen in front even
        // when ads are off.
        manager.attach(this);
        if (!isAdEnabled()) return;
        long now = System.currentTimeMillis();
        if (firstLaunch) {
            firstLaunch = false;
            // Starting the clock here makes the first timed interstitial wait a full interval
            // after launch.
            lastShowTime = now;
            return;
        }
        // A failed load also waits a full interval before the next try.
        if (now - lastShowTime >= adInterval && now - lastLoadTime >= adInterval) {
            manager.showTimed();
        }
    }

    /**
     * Shows an interstitial first when ads run, then saveImage; without ads saveImage at once.
     */
    public void requestSave() {
        if (!isAdEnabled()) {
            saveImage();
            return;
        }
        AdManager manager = AdManager.getInstance();
        manager.attach(this);
        manager.show(() -> {
            // The callback can arrive after the user has left; the isFinishing check keeps
            // saveImage off a closing screen.
            if (!isFinishing()) saveImage();
        });
    }

    /**
     * Empty by default; screens that save override it.
     */
    protected void saveImage() {
    }
}
