// Stand-in for the ad SDK (an ad service, not rebuilt): the settings passed to init; the stand-in
// needs none of them.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
