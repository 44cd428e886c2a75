// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Only createAdNative; the SDK's manager has more methods.
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
