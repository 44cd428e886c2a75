/*
 * Singleton for the whole process that keeps a splash ad and a support flag for a click-eye
 * floating window, shared with every caller of getInstance.
 */
package com.telvefen.boxfriends.ad.utils;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏点睛：保存开屏数据，供点睛浮窗使用
 */
public class SplashClickEyeManager {

    private static volatile SplashClickEyeManager mInstance;
    private TTSplashAd mSplashAd;
    private boolean mIsSupportSplashClickEye = false;

    public static SplashClickEyeManager getInstance() {
        // Double-checked locking: because the field is volatile, once the instance is published
        // the first null check lets callers skip the lock.
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void clearSplashStaticData() {
        // Drops the ad reference held by this singleton, which otherwise lives as long as the
        // process.
        mSplashAd = null;
    }
}
