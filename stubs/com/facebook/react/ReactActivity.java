// Stand-in for React Native's JS host.
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike React Native's ReactActivity, this stub creates no React root view or JS runtime.
 */
public class ReactActivity extends AppCompatActivity {
    protected String getMainComponentName() {
        return null;
    }
}
