/*
 * Shows a full-screen splash ad before the main screen and makes sure the app moves on whatever
 * the ad does. onCreate arms a 3000 ms fallback message and, when the ad manager exists, requests
 * one splash ad with that same timeout; without a manager it goes straight to MainActivity. Each
 * SDK outcome sets mHasLoaded so the fallback knows whether to act, a loaded ad goes into the full
 * container, and skip or countdown end is handled by the nested listener. Both exit paths start
 * MainActivity, clear the container, emit splashEventReminder with eventType splashAdDidClose
 * through the static mReactContext, and finish without a transition.
 */
package com.telvefen.boxfriends.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telvefen.boxfriends.MainActivity;
import com.telvefen.boxfriends.R;
import com.telvefen.boxfriends.ad.WeakHandler;
import com.telvefen.boxfriends.ad.config.TTAdManagerHolder;
import com.telvefen.boxfriends.ad.utils.SplashClickEyeManager;
import com.telvefen.boxfriends.ad.utils.TToast;
import com.telvefen.boxfriends.ad.utils.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 开屏广告Activity
 */
public class SplashActivity extends AppCompatActivity implements WeakHandler.IHandler {

    private static final String TAG = "SplashActivity";
    /**
     * Must be assigned from outside before any exit path runs, because both sendEvent methods read
     * it with no null check and would throw NullPointerException.
     */
    public static ReactContext mReactContext;
    private static final int MSG_GO_MAIN = 0x01;
    /**
     * Fallback delay in milliseconds. It is used both for the handler message and as the SDK load
     * timeout.
     */
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer;
    private boolean mIsExpress = false;
    /**
     * Set by every SDK result: error, timeout or load. The MSG_GO_MAIN fallback only navigates
     * while it is still false.
     */
    private boolean mHasLoaded;
    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashSplashContainer;
    private boolean mIsHalfSize = false;
    private boolean mIsSplashClickEye = false;
    private TTSplashAd mSplashAd;
    private TTAdNative mTTAdNative;
    // 穿山甲广告位代码
    private String mCodeId = "YOUR_SPLASH_CODE_ID";


    /**
     * Delivers MSG_GO_MAIN to handleMsg below.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Set in onStop, so that coming back to this activity after leaving it for another screen
     * skips the ad and continues to MainActivity in onResume.
     */
    private boolean mForceGoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        //为了防止用户等待时间太长，超时后直接进入主页
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // The fallback is queued before this check. When the manager is absent, goToMainActivity
        // runs now and finishes the activity, and the later message reaches goToMainActivity only
        // to be dropped by its isFinishing guard.
        if (TTAdManagerHolder.get() == null) {
            goToMainActivity();
            return;
        }
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        if (mForceGoMain) {
            // Clears the pending fallback first, so it cannot trigger a second navigation after
            // this one.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The template size is the whole screen in dp: the width comes from getScreenWidthDp and
        // the height is converted from the pixel screen height with px2dip. The image size uses
        // the raw pixel values.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imgWidth = UIUtils.getScreenWidthInPx(this);
        int imgHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, imgHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//模板期望大小
                .setImageAcceptedSize(imgWidth, imgHeight)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTSplashAd.AdInteractionListener adListener = new SplashAdInteractionListener(this, mIsSplashClickEye, mSplashContainer);
        // The listener was built before this request and captured mIsSplashClickEye and
        // mSplashContainer as they were then. The last argument passes AD_TIME_OUT to the SDK, so
        // its timeout and the handler fallback share the same 3000 ms.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                // onError and onTimeout leave the fallback message queued. When it fires it finds
                // mHasLoaded true, so it does nothing.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // A loaded ad cancels the fallback. From here only the ad's skip or countdown-end
                // callbacks, an onStop then onResume cycle, or the branch without a view move on
                // to MainActivity.
                mHandler.removeCallbacksAndMessages(null);
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                mSplashAd = ad;
                View view = ad.getSplashView();
                // The view is shown only while the activity is not finishing. Otherwise, or when
                // there is no view, it navigates at once, though the listener is still attached
                // below.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    if (mSplashHalfSizeLayout != null) {
                        mSplashHalfSizeLayout.setVisibility(View.GONE);
                    }
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                ad.setSplashInteractionListener(adListener);
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Only onDownloadActive does anything: it sets hasShow on the first
                    // active-download callback. The other callbacks are empty.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

            }
        }, AD_TIME_OUT);

    }


    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Navigates once: a timeout message or SDK callback that arrives after the activity has
        // finished does nothing.
        if (isFinishing()) {
            return;
        }
        Log.d(TAG, "goToMainActivity");
        // MainActivity is started before this activity finishes, and JavaScript is told through
        // splashEventReminder before finish is called.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        sendEvent("splashAdDidClose");
        finish();
    }

    private void sendEvent(String eventType) {
        WritableMap map = Arguments.createMap();
        map.putString("eventType", eventType);
        SplashActivity.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("splashEventReminder", map);
    }

    private void showToast(String msg) {
        TToast.show(SplashActivity.this, msg);
    }

    @Override
    public void handleMsg(Message msg) {
        // Only MSG_GO_MAIN is handled. The mHasLoaded check keeps the fallback from cutting short
        // an ad that has already loaded and is counting down.
        switch (msg.what) {
            case MSG_GO_MAIN:
                //避免开屏广告一直没有回调，应该在handler中finish开屏
                if (!mHasLoaded) {
                    goToMainActivity();
                }

                break;

        }
    }

    @Override
    public void finish() {
        // Every exit calls finish, including the nested listener through its weak reference, so
        // this override removes the closing animation for each of them.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the activity is reached only
     * through mContextRef.
     */
    static public class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
        // 这里使用的是弱引用，防止引用泄露
        public WeakReference<Activity> mContextRef;

        private ViewGroup mSplashContainer;
        private boolean mIsSplashClickEye;

        public SplashAdInteractionListener(Activity activity, boolean isSplashClickEye, ViewGroup splashContainer) {
            this.mContextRef = new WeakReference<>(activity);
            this.mIsSplashClickEye = isSplashClickEye;
            this.mSplashContainer = splashContainer;
        }

        @Override
        public void onAdClicked(View view, int type) {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            goToMainActivity(mIsSplashClickEye, mSplashContainer);
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            goToMainActivity(mIsSplashClickEye, mSplashContainer);
        }

        /**
         * Returns without navigating if the activity has been collected, or if click-eye was
         * requested for this listener and SplashClickEyeManager reports support for it. Otherwise
         * it clears the manager's static data and repeats the outer exit steps on the referenced
         * activity.
         */
        private void goToMainActivity(boolean isSplashClickEye, ViewGroup splashContainer) {
            // Activity已被回收时不再跳转
            if (mContextRef.get() == null) {
                return;
            }
            // 开启并支持点睛浮窗时不在此跳转
            boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if (isSplashClickEye && isSupportSplashClickEye) {
                return;
            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            mContextRef.get().startActivity(intent);

            if (splashContainer != null) {
                splashContainer.removeAllViews();
            }
            sendEvent("splashAdDidClose");
            mContextRef.get().finish();
        }

        /**
         * Duplicates the outer sendEvent because a static nested class cannot call the outer
         * instance method.
         */
        private void sendEvent(String eventType) {
            WritableMap map = Arguments.createMap();
            map.putString("eventType", eventType);
            SplashActivity.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("splashEventReminder", map);
        }
    }

}
