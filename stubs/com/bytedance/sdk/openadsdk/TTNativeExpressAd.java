// Stand-in for the ad SDK (an ad service, not rebuilt): a loaded banner or feed ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
