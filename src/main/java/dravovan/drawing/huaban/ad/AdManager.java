/*
 * One shared instance keeps a weak reference to the screen in front, set through attach by
 * AdActivity and AdFragment. show loads a full-screen video ad through AdSdk and calls done on
 * each way out: no activity, SDK not ready, load error, screen gone after the load, or ad closed.
 * It writes AdActivity.lastLoadTime before loading and lastShowTime just before showing, and those
 * two drive the timed check in onResume. showExpress is static and uses the activity passed to it,
 * not the attached one.
 */
package dravovan.drawing.huaban.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the activity that interstitials show on and whether the timed ones show by themselves;
 * also loads the banner and feed ads into their containers.
 */
public class AdManager {
    private static final String TAG = "广告TAG";
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Weak, so a finished screen held here can still be collected. It starts empty, so until
     * attach runs, show only calls back.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Turning this off stops only the timed interstitials; show() calls from requestSave and
     * showAd still load.
     */
    private boolean autoShow = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * The timed interstitial of AdActivity.onResume; nothing when auto-show is off.
     */
    void showTimed() {
        if (autoShow) show(null);
    }

    /**
     * Loads an interstitial and shows it on the attached activity. done (may be null) runs once,
     * when the ad closes or when there is none.
     */
    void show(Runnable done) {
        Activity activity = activityRef.get();
        // With nothing to show on, done runs at once, so a waiting save or lazyLoad still goes
        // ahead.
        if (activity == null || activity.isFinishing() || !AdSdk.isReady()) {
            if (done != null) done.run();
            return;
        }
        // Set before the load, so a failed load also delays the next timed try by a full interval.
        AdActivity.lastLoadTime = System.currentTimeMillis();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.INTERSTITIAL_CODE_ID)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        AdSdk.getInstance().createAdNative(activity).loadFullScreenVideoAd(slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "interstitial--" + code + "--" + message);
                        if (done != null) done.run();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The reference is read again because attach may have pointed it at
                        // another screen during the load; the ad then shows on that newer screen.
                        Activity current = activityRef.get();
                        if (current == null || current.isFinishing()) {
                            if (done != null) done.run();
                            return;
                        }
                        ad.setFullScreenVideoAdInteractionListener(() -> {
                            if (done != null) done.run();
                        });
                        // The show time is recorded when showing starts, not when the ad closes.
                        AdActivity.lastShowTime = System.currentTimeMillis();
                        ad.showFullScreenVideoAd(current);
                    }
                });
    }

    /**
     * Loads a banner (640×100) or feed express ad into the container; with no ad it stays empty.
     */
    static void showExpress(Activity activity, ViewGroup container, String codeId, boolean banner) {
        if (activity == null || container == null || !AdSdk.isReady()) return;
        // Full real screen width in dp.
        float width = AdSizeUtil.getExpressWidth(activity);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, banner ? width * 100 / 640 : 0)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "express--" + code + "--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used, and a finishing screen gets none.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) return;
                TTNativeExpressAd ad = ads.get(0);
                // Old views go first, so a repeated call replaces the ad instead of stacking a
                // second one.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                // render is called after the view is in the container.
                ad.render();
            }
        };
        TTAdNative adNative = AdSdk.getInstance().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(slot, listener);
        } else {
            adNative.loadNativeExpressAd(slot, listener);
        }
    }
}
