/*
 * Hosts one template banner ad inside a React Native view. The three setters store the width and
 * the two slot ids, and each one calls loadAdData. That method requests a single express banner
 * once all three values are present, and again on every later setter call. The load listener keeps
 * the returned ad and renders it, and the render callbacks swap the rendered view into this
 * layout. Results reach JavaScript as onAdShow, onAdClick, onAdRenderFail and onAdDislike events
 * addressed by this view's id. Detaching from the window destroys the held ad.
 */
package com.telvefen.boxfriends.ad.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.telvefen.boxfriends.ad.utils.UIUtils;

import java.util.List;

public class BannerAdView extends FrameLayout {

    /**
     * Width handed to the slot as the accepted express width. Loading waits while it is 0 or
     * negative, and also while it is NaN, because the check is written as !(adWidth > 0).
     */
    float adWidth = 0;
    /**
     * Only stored and logged: setScale does not start a load, and scale never reaches the ad slot.
     */
    float scale = 0;
    String codeId = null;
    String codeAdnetId = null;
    private RCTEventEmitter mEventEmitter;
    private ThemedReactContext reactContext;
    /**
     * The ad from the most recent successful load. It is destroyed and replaced on the next
     * successful load, and destroyed when the view detaches.
     */
    private TTNativeExpressAd expressAd;

    private static final String userId = "13374";

    public BannerAdView(Context context) {
        super(context);
        init(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends up here. The cast means the view must be created with a
     * ThemedReactContext; any other Context throws ClassCastException. The emitter fetched here is
     * the only channel the callbacks below use to reach JavaScript, and the software layer type
     * applies to this view and its children.
     */
    private void init(Context context) {
        reactContext = (ThemedReactContext) context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
    }

    // 设置ad
    public void setAdWidth(float width) {
        // Every setter both stores its value and tries to load, so once all three values exist
        // each call issues a new request, even with the same value. For example, width 320, then
        // codeId, then the adnet id loads once on the third call, and a later width of 360 loads
        // again.
        this.adWidth = width;
        loadAdData();
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
        loadAdData();
    }

    public void setAdnetCodeId(String codeId) {
        // codeAdnetId only gates loading and is logged; the slot is built from codeId alone.
        this.codeAdnetId = codeId;
        loadAdData();
    }

    private void loadAdData() {
        // 宽度和两个广告位id都就绪后才加载
        if (!(this.adWidth > 0) || this.codeId == null || this.codeAdnetId == null) return;

        Log.i("codeId", this.codeId);
        Log.i("codeId", this.codeAdnetId);
        Log.i("codeId", String.valueOf(this.adWidth));
        Log.i("codeId", String.valueOf(this.scale));
        try {
            // A new TTAdNative is created on every load. An exception thrown while building the
            // slot or issuing the request falls to the catch below, which only logs it and sends
            // no event to JavaScript. Failures reported later through the listener go to onError
            // instead.
            TTAdNative baseAd = TTAdSdk.getAdManager().createAdNative(reactContext);
            // Asks for one ad and fixes only the width. 0 is passed for the height, and the
            // rendered size comes back in onRenderSuccess.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(this.codeId)//广告id
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(this.adWidth, 0)
                    .setAdLoadType(TTAdLoadType.LOAD)//用于标注此次的广告请求用途
                    .build();
            Log.i("BannerAdView", "开始加载.....");
            // 加载广告数据
            baseAd.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("BannerAdView", "onError: " + code + ", message:" + message);
                    // Clearing here means a failed reload also removes the banner from the
                    // previous load. JavaScript gets onAdRenderFail with an empty payload, the
                    // same event name used for render failures.
                    BannerAdView.this.removeAllViews();
                    if (getContext() instanceof ReactContext) {
                        WritableMap event = Arguments.createMap();
                        mEventEmitter.receiveEvent(
                                BannerAdView.this.getId(),
                                "onAdRenderFail",
                                event
                        );
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.i("BannerAdView", "加载成功");
                    if (ads == null || ads.size() == 0) {
                        Log.i("BannerAdView", "数据空");
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1). A later load destroys
                    // the previous ad before replacing this reference.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = ads.get(0);

                    // The rendered view only enters this layout in onRenderSuccess; render
                    // problems are reported through onRenderFail.
                    expressAd.render();
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            if (getContext() instanceof ReactContext) {
                                WritableMap event = Arguments.createMap();
                                mEventEmitter.receiveEvent(
                                        BannerAdView.this.getId(),
                                        "onAdClick",
                                        event
                                );
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.i("BannerAdView", "onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.i("BannerAdView", "onRenderFail: " + msg + ", code:" + code);
                            if (getContext() instanceof ReactContext) {
                                WritableMap event = Arguments.createMap();
                                mEventEmitter.receiveEvent(
                                        BannerAdView.this.getId(),
                                        "onAdRenderFail",
                                        event
                                );
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.i("BannerAdView", "onRenderSuccess: " + width + ", height:" + height);
                            // Removing first keeps at most one banner child, so a reload's
                            // rendered view replaces the old one instead of stacking on it.
                            BannerAdView.this.removeAllViews();
                            Log.i("BannerAdView", "onRenderPx2dipSuccess: " + UIUtils.dp2px(BannerAdView.this.getContext(), width) + ", height:" + UIUtils.dp2px(BannerAdView.this.getContext(), height));

                            // The callback's width and height are converted with UIUtils.dp2px for
                            // the layout params, and the view is centred in this frame. The height
                            // sent to JavaScript is the unconverted callback value as a string:
                            // for example, 150.0f is sent as "150.0".
                            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                                    UIUtils.dp2px(BannerAdView.this.getContext(), width),
                                    UIUtils.dp2px(BannerAdView.this.getContext(), height));
                            p.gravity = Gravity.CENTER;
                            view.setLayoutParams(p);
                            BannerAdView.this.addView(view);

                            if (getContext() instanceof ReactContext) {
                                WritableMap event = Arguments.createMap();
                                Log.i("BannerAdView", "height: " + String.valueOf(height));
                                event.putString("height", String.valueOf(height));
                                mEventEmitter.receiveEvent(
                                        BannerAdView.this.getId(),
                                        "onAdShow",
                                        event
                                );
                            }
                        }
                    });

                    // Dislike choices from the dialog tied to the current activity are forwarded
                    // as onAdDislike, with the chosen text in dislikeWords. Cancel and show are
                    // ignored.
                    expressAd.setDislikeCallback(reactContext.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (getContext() instanceof ReactContext) {
                                WritableMap event = Arguments.createMap();
                                event.putString("dislikeWords", value);
                                mEventEmitter.receiveEvent(
                                        BannerAdView.this.getId(),
                                        "onAdDislike",
                                        event
                                );
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
            });
        } catch (Exception e) {

            Log.i("BannerAdView", "构建banner出错");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The reference is kept after destroy, so the next successful load calls destroy on it
        // again before replacing it.
        super.onDetachedFromWindow();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
