// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        // Ignores the context and the app id, where the SDK registers the app.
        sAdManager = StandInAdNative::new;
    }

    /** Null until init. */
    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
