/*
 * Native module, registered under the name "AdModule", that JS calls to open SplashActivity over
 * the current host activity. Before the start, it hands SplashActivity the React context through a
 * static field.
 */
package com.telvefen.boxfriends.ad;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telvefen.boxfriends.ad.activity.SplashActivity;

public class AdModule extends ReactContextBaseJavaModule {

    public AdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AdModule";
    }

    // 显示开屏广告
    @ReactMethod
    public void showSplashAd() {
        // SplashActivity reads this static field to reach JS, so it must be set before the start.
        // The start also needs a host activity, which the module takes from the last onHostResume.
        SplashActivity.mReactContext = getReactApplicationContext();
        Activity activity = getCurrentActivity();
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }
}
