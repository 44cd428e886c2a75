/*
 * Runs the whole ad flow once and prints what happens instead of asserting, so a person reads its
 * output. The same stub host and stub SDK as in AdJobsTest answer every call on the main looper,
 * so nothing leaves the machine.
 */
package com.telvefen.boxfriends;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.telvefen.boxfriends.ad.AdModule;
import com.telvefen.boxfriends.ad.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start (an example, not a test): Robolectric starts the app and the React Native stand-in
 * takes its packages; "JS" shows the splash ad, then renders a BannerAdView whose props come from
 * -DcodeId, -DadnetCodeId and -DadWidth. Prints the app's log and every call that reached JS.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Sends Android log output to standard out, so the app's log lines appear in the run's
        // console.
        ShadowLog.stream = System.out;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ReactApplicationContext react = new ReactApplicationContext(main.getApplication());
        // Gives AdModule its current activity, which showSplashAd starts SplashActivity from.
        react.onHostResume(main);

        ((AdModule) react.getNativeModule("AdModule")).showSplashAd();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the start, so SplashActivity is built from the recorded intent
        // and taken through create, start and resume by setup.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        // Runs the tasks already due, letting the stub's splash load answer arrive before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        System.out.println("splash_container holds: " + container.getChildAt(0));
        // Moving 5 s ahead passes the stub splash ad's 5000 ms display time. The next line then
        // shows which activity the splash started, or null if it started none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("after the ad's time, next activity: " + shadowOf(splash).getNextStartedActivity());

        ViewManager manager = react.getViewManager("BannerAdView");
        // Tag 1 becomes the first argument of this banner's receiveEvent lines in the printout.
        View banner = manager.createView(1, new ThemedReactContext(react, main));
        Map<String, Object> props = new HashMap<>();
        props.put("codeId", System.getProperty("codeId", "banner-code-id"));
        props.put("adnetCodeId", System.getProperty("adnetCodeId", "adnet-code-id"));
        // adWidth goes in as a Double, as a JS number would. For example, -DadWidth=320 should
        // print onAdShow with height=80.0.
        props.put("adWidth", Double.valueOf(System.getProperty("adWidth", "360")));
        manager.updateProperties(banner, props);
        // Lets the stub's load and render answers run, so the banner's events are in the list
        // printed below.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Calls that reached JS:");
        for (String call : react.getJSCalls()) {
            System.out.println("  " + call);
        }
    }
}
