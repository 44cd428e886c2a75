// Stand-in for React Native's JS host.
package com.facebook.react.bridge;

/**
 * Only putString, unlike React Native's WritableMap, which also puts numbers, booleans, maps and
 * arrays.
 */
public interface WritableMap {
    void putString(String key, String value);
}
