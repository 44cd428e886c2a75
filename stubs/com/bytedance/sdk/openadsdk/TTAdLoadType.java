// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
