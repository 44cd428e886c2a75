/*
 * Starts the app process: it initializes the ad SDK once before any activity exists, and it
 * supplies AdPackage as the only React package, which registers the ad module and the banner view.
 */
package com.telvefen.boxfriends;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.telvefen.boxfriends.ad.AdPackage;
import com.telvefen.boxfriends.ad.config.TTAdManagerHolder;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so code that runs later gets a non-null manager
        // from TTAdManagerHolder.get.
        TTAdManagerHolder.init(this);
    }

    @Override
    public List<ReactPackage> getPackages() {
        return Collections.<ReactPackage>singletonList(new AdPackage());
    }
}
