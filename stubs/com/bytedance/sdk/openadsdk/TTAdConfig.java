// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String mAppId;

    /**
     * Keeps only the app id; the SDK's builder accepts many more settings.
     */
    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
