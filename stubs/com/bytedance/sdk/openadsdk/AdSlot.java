// Stand-in for the ad SDK (an ad service, not rebuilt): an ad request; the stand-in serves no ads,
// so the slot carries nothing.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
