// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private float mExpressViewAcceptedWidth;

    String getCodeId() {
        return mCodeId;
    }

    float getExpressViewAcceptedWidth() {
        return mExpressViewAcceptedWidth;
    }

    /**
     * Unlike the SDK's builder, this one keeps only the code id and the express width and ignores
     * every other setting.
     */
    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mAdSlot.mExpressViewAcceptedWidth = width;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
