// Stand-in for React Native's JS host.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        // React Native returns a WritableNativeMap here; this stub returns a JavaOnlyMap.
        return new JavaOnlyMap();
    }
}
