/*
 * Exposes BannerAdView to React under the name "BannerAdView". The host creates one view per JS
 * element, then passes each JS prop through the matching setter here. The view's events reach JS
 * only under the four names exported below. The setters only forward values; BannerAdView alone
 * decides when the ad loads and how it sizes.
 */
package com.telvefen.boxfriends.ad;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telvefen.boxfriends.ad.activity.BannerAdView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BannerAdViewManager extends SimpleViewManager<BannerAdView> {

    @Override
    public String getName() {
        return "BannerAdView";
    }

    @Override
    protected BannerAdView createViewInstance(ThemedReactContext reactContext) {
        return new BannerAdView(reactContext);
    }

    @ReactProp(name = "codeId")
    public void setCodeId(BannerAdView view, String codeId) {
        view.setCodeId(codeId);
    }

    @ReactProp(name = "adnetCodeId")
    public void setAdnetCodeId(BannerAdView view, String codeId) {
        view.setAdnetCodeId(codeId);
    }

    /**
     * In the tests, an adWidth of 360 on an xxhdpi screen gives a 1080 px wide ad, so BannerAdView
     * treats this value as dp.
     */
    @ReactProp(name = "adWidth")
    public void setAdWidth(BannerAdView view, float width) {
        view.setAdWidth(width);
    }

    @ReactProp(name = "scale")
    public void setScale(BannerAdView view, float scale) {
        view.setScale(scale);
    }

    // JS收到这些事件需要注册为direct event
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = new HashMap<>();
        for (String name : new String[]{"onAdShow", "onAdClick", "onAdRenderFail", "onAdDislike"}) {
            // Each event maps to a JS prop of the same name, so the view's onAdShow event reaches
            // the element's onAdShow prop.
            events.put(name, Collections.singletonMap("registrationName", name));
        }
        return events;
    }
}
