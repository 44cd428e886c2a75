/*
 * Initializes the ad SDK at most once per process with the app id, and afterwards gives callers
 * the SDK's manager.
 */
package com.telvefen.boxfriends.ad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化
 */
public class TTAdManagerHolder {

    // 穿山甲应用id
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Set only by init, which MainApplication.onCreate calls on the main thread.
     */
    private static boolean sInit;

    /** Null until init. */
    public static TTAdManager get() {
        return sInit ? TTAdSdk.getAdManager() : null;
    }

    public static void init(Context context) {
        // Later calls do nothing, so the context and config from the first call stay in effect.
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).build());
            sInit = true;
        }
    }
}
