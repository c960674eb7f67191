/*
 * Thin wrapper over TTAdSdk. init starts the SDK with the App instance and AdConfig's app id, and
 * isReady reports whether that start succeeded. getInstance returns the SDK's manager, from which
 * AdManager creates its loaders.
 */
package dravovan.drawing.huaban.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import dravovan.drawing.huaban.App;

/**
 * Starts the ad SDK with the app id and hands out its ad manager.
 */
public class AdSdk {

    public static void init(TTAdSdk.Callback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .build();
        TTAdSdk.init(App.getInstance(), config, callback);
    }

    public static boolean isReady() {
        // AdManager checks this before every load, so no ad is requested until init has succeeded.
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getInstance() {
        return TTAdSdk.getAdManager();
    }
}
