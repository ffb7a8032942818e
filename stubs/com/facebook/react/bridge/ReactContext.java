// Stand-in for React Native's ReactContext.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private final ReactContext mShared;
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        this(base, null);
    }

    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        mShared = shared == null ? this : shared;
    }

    public Activity getCurrentActivity() {
        return mShared.mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mShared.mCurrentActivity = activity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(mShared.mJSModules.get(jsInterface));
    }

    /**
     * React Native has no setJSModule; it gets JS modules from the running JavaScript.
     */
    public <T> void setJSModule(Class<T> jsInterface, T module) {
        mShared.mJSModules.put(jsInterface, module);
    }
}
