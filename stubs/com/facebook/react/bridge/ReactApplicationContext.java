// Stand-in for React Native's JS host.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.Map;

/** Takes the packages of the ReactApplication it is made for and keeps their modules and view managers by name. */
public class ReactApplicationContext extends ReactContext {
    private final Map<String, NativeModule> mModules = new HashMap<>();
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();

    public ReactApplicationContext(Context context) {
        super(context);
        // Unlike React Native, this stub calls getPackages itself, so the context must be built
        // from an Application that implements ReactApplication.
        for (ReactPackage reactPackage : ((ReactApplication) context).getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(this)) {
                mModules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(this)) {
                mViewManagers.put(viewManager.getName(), viewManager);
            }
        }
    }

    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    public ViewManager getViewManager(String name) {
        return mViewManagers.get(name);
    }
}
