/*
 * The launcher activity, hosting the JavaScript component "OtusPlus".
 */
package com.SOLNOTOR.OtusPlus;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "OtusPlus";
    }
}
