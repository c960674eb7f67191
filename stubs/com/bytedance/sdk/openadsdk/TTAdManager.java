// Stand-in for the ad SDK (an ad service, not rebuilt): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdManager {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad";

    /**
     * The answers come on the main thread after the call returns, as from the real service.
     */
    public TTAdNative createAdNative(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
                handler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }
        };
    }
}
