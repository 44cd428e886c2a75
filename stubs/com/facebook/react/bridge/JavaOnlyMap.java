// Stand-in for React Native's JS host.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Extends HashMap, unlike React Native's JavaOnlyMap, which wraps a private map.
 */
public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }
}
