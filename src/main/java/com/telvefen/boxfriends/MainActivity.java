/*
 * Activity that hands ReactActivity the JS component name "boxfriends".
 */
package com.telvefen.boxfriends;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "boxfriends";
    }
}
