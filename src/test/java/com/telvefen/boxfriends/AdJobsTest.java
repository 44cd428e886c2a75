/*
 * Robolectric tests that drive the ad code the way JS would, through the stub React host. Each
 * test starts MainActivity and builds a ReactApplicationContext from its application, which
 * collects AdPackage's module and view manager. The context is then resumed on that activity. The
 * splash tests start SplashActivity from the intent that AdModule fired and move the main looper's
 * clock forward. The banner tests create BannerAdView through its manager, set props the way React
 * would, and then check the views and the recorded list of calls that reached JS.
 */
package com.telvefen.boxfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.telvefen.boxfriends.ad.AdModule;
import com.telvefen.boxfriends.ad.activity.BannerAdView;
import com.telvefen.boxfriends.ad.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * xxhdpi gives density 3, so each pixel value asserted below is three times its dp value; for
 * example, 360 dp is 1080 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AdJobsTest {
    /**
     * The single JS call expected whenever the splash ends, whether Skip was pressed or the user
     * left and came back.
     */
    private static final String SPLASH_CLOSED = "emit splashEventReminder {eventType=splashAdDidClose}";
    private MainActivity main;
    private ReactApplicationContext react;

    @Before
    public void startApp() {
        main = Robolectric.setupActivity(MainActivity.class);
        react = new ReactApplicationContext(main.getApplication());
        // AdModule takes its host activity from this call; without it, showSplashAd has no
        // activity to start from.
        react.onHostResume(main);
    }

    private void idle(int seconds) {
        // Runs every main-looper task that falls due within that much simulated time, including
        // the stub SDK's posted answers and its 5000 ms splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ActivityController<SplashActivity> showSplashAd() {
        ((AdModule) react.getNativeModule("AdModule")).showSplashAd();
        // Robolectric only records the module's startActivity, so the test builds SplashActivity
        // from the recorded intent and takes it through setup itself.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Runs the tasks already due, such as the stub SDK's load answer, without moving the
        // clock, so the splash view is in place before checks.
        idle(0);
        return splash;
    }

    private void assertWentToMainOnce(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Moving 5 s ahead passes the stub's 5000 ms splash timer. The single-item list then shows
        // that the timer sent no second close event.
        idle(5);
        assertEquals(Collections.singletonList(SPLASH_CLOSED), react.getJSCalls());
    }

    @Test
    public void splashAdShowsUntilSkipped() {
        SplashActivity splash = showSplashAd().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // Child 0 of the container is the splash view that the stub builds; its child 1 is the
        // Skip button.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // Showing the ad alone sends nothing to JS.
        assertEquals(Collections.emptyList(), react.getJSCalls());
        ad.getChildAt(1).performClick();
        assertWentToMainOnce(splash);
    }

    @Test
    public void splashComingBackAfterLeavingGoesToMain() {
        ActivityController<SplashActivity> splash = showSplashAd();
        // Leaving the splash and returning must by itself end it and go to main, with no Skip
        // press.
        splash.pause().stop().restart().start().resume();
        assertWentToMainOnce(splash.get());
    }

    private BannerAdView banner(Object... props) throws Exception {
        ViewManager manager = react.getViewManager("BannerAdView");
        // 7 is the React tag, and it appears as the first argument of every receiveEvent call that
        // this view sends.
        BannerAdView view = (BannerAdView) manager.createView(7, new ThemedReactContext(react, main));
        setProps(view, props);
        return view;
    }

    private void setProps(BannerAdView view, Object... props) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < props.length; i += 2) {
            // props must hold an even number of items, each name followed by its value.
            map.put((String) props[i], props[i + 1]);
        }
        react.getViewManager("BannerAdView").updateProperties(view, map);
        // Lets the stub's posted load and render answers run before the caller asserts.
        idle(0);
    }

    @Test
    public void bannerShowsAtItsRenderedSize() throws Exception {
        BannerAdView view = banner("codeId", "unicorn", "adnetCodeId", "adnet", "adWidth", 360.0);
        assertEquals(1, view.getChildCount());
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getChildAt(0).getLayoutParams();
        // 360 dp at density 3 is 1080 px wide. The stub reports a height of 360 / 4 = 90 dp, which
        // is 270 px.
        assertEquals(Arrays.asList(1080, 270, Gravity.CENTER), Arrays.asList(p.width, p.height, p.gravity));
        // onAdShow carries the rendered height in dp, here 90.0 for a 360 dp width.
        assertEquals(Collections.singletonList("receiveEvent 7 onAdShow {height=90.0}"), react.getJSCalls());
    }

    @Test
    public void bannerLoadsOnceAllPropsAreSetAndEmptiesOnError() throws Exception {
        BannerAdView view = banner("codeId", "unicorn", "adWidth", 320.0);
        // While adnetCodeId is still unset, nothing loads and JS hears nothing.
        assertEquals(0, view.getChildCount());
        assertEquals(Collections.emptyList(), react.getJSCalls());
        // Setting the last missing prop starts the load, so the ad is present once this call's
        // idle has run.
        setProps(view, "adnetCodeId", "adnet");
        assertEquals(1, view.getChildCount());
        // An empty code id makes the stub SDK answer with onError. That empties the view and sends
        // onAdRenderFail as the second JS call.
        setProps(view, "codeId", "");
        assertEquals(0, view.getChildCount());
        assertEquals("receiveEvent 7 onAdRenderFail {}", react.getJSCalls().get(1));
    }

    @Test
    public void bannerSendsTapsAndDislikeUntilDetached() throws Exception {
        BannerAdView view = banner("codeId", "unicorn", "adnetCodeId", "adnet", "adWidth", 320.0);
        // The banner is attached to a window here; after it is detached below, neither a tap nor a
        // dislike may reach JS.
        main.setContentView(view);
        ViewGroup ad = (ViewGroup) view.getChildAt(0);
        ad.performClick();
        // Child 1 is the stub's "×" button, which picks the dislike reason "Not interested" at
        // once.
        ad.getChildAt(1).performClick();
        // Replacing the content detaches the banner, so the two presses after this must add
        // nothing to the list.
        main.setContentView(new View(main));
        ad.performClick();
        ad.getChildAt(1).performClick();
        // 80.0 is 320 / 4, the height the stub reports for a 320 dp wide banner.
        assertEquals(Arrays.asList("receiveEvent 7 onAdShow {height=80.0}", "receiveEvent 7 onAdClick {}",
                "receiveEvent 7 onAdDislike {dislikeWords=Not interested}"), react.getJSCalls());
    }
}
