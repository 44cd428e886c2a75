// Stand-in for the ad SDK: reaches no server; answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

/** Placeholder ads: a solid area with the word "Ad" and a button. */
class StandInAdNative implements TTAdNative {
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private static final long SPLASH_DISPLAY_MS = 5000;
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        mContext = context;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // The timeout argument is never read and onTimeout is never called, unlike the SDK, which
        // fetches ads from its server and reports a timeout when the fetch runs over.
        mMain.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(40004, "empty code id");
            } else {
                listener.onSplashAdLoad(new SplashAd());
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mMain.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(40004, "empty code id");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(adSlot.getExpressViewAcceptedWidth())));
            }
        });
    }

    /** Child 0 is the word "Ad", child 1 the button. */
    private FrameLayout placeholder(int colour, String button, View.OnClickListener onButton) {
        FrameLayout view = new FrameLayout(mContext);
        view.setBackgroundColor(colour);
        TextView ad = new TextView(mContext);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        view.addView(ad, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button end = new Button(mContext);
        end.setText(button);
        end.setOnClickListener(onButton);
        view.addView(end, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }

    private class SplashAd implements TTSplashAd {
        private final FrameLayout mView;
        private AdInteractionListener mListener;
        private boolean mSkipped;

        SplashAd() {
            mView = placeholder(Color.rgb(20, 60, 130), "Skip", v -> {
                mSkipped = true;
                mListener.onAdSkip();
            });
            mView.setOnClickListener(v -> mListener.onAdClicked(v, INTERACTION_TYPE_DOWNLOAD));
        }

        @Override
        public View getSplashView() {
            return mView;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            mListener = listener;
            mMain.post(() -> listener.onAdShow(mView, INTERACTION_TYPE_DOWNLOAD));
            mMain.postDelayed(() -> {
                if (mView.isAttachedToWindow() && !mSkipped) {
                    listener.onAdTimeOver();
                }
            }, SPLASH_DISPLAY_MS);
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_DOWNLOAD;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // nothing is downloaded
        }
    }

    private class ExpressAd implements TTNativeExpressAd {
        private final float mWidth;
        private final FrameLayout mView;
        private ExpressAdInteractionListener mListener;
        private TTAdDislike.DislikeInteractionCallback mDislike;

        ExpressAd(float width) {
            mWidth = width;
            mView = placeholder(Color.rgb(140, 60, 0), "×", v -> {
                // Reports the first reason at once without showing a dislike dialog, unlike the
                // SDK, which waits for the user's choice.
                if (mDislike != null) {
                    mDislike.onShow();
                    mDislike.onSelected(0, "Not interested", false);
                }
            });
            mView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked(v, INTERACTION_TYPE_DOWNLOAD);
                }
            });
        }

        /** A 600x150 template at the accepted width. */
        @Override
        public void render() {
            mMain.post(() -> {
                if (mListener != null) {
                    // Height is always a quarter of the accepted width (320 gives 80), whereas the
                    // SDK reports the size of the template it rendered.
                    mListener.onRenderSuccess(mView, mWidth, mWidth / 4);
                }
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            mDislike = callback;
        }

        @Override
        public void destroy() {
            mListener = null;
            mDislike = null;
        }
    }
}
