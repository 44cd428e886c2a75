// Stand-in for React Native's JS host.
package com.facebook.react;

import java.util.List;

/**
 * React Native's ReactApplication returns a ReactNativeHost, which holds getPackages; this stub
 * exposes getPackages directly.
 */
public interface ReactApplication {
    /** The packages that the app hands to the host. */
    List<ReactPackage> getPackages();
}
