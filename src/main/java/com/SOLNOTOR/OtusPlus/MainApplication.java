/*
 * The application, whose React Native host registers CvCameraPackage.
 */
package com.SOLNOTOR.OtusPlus;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Created with the application, and getReactNativeHost hands out this same host, so every
     * caller reaches one instance manager and one package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // CvCameraPackage is the only package listed, so the camera view manager is the first
            // view manager the tests find.
            return Collections.singletonList(new CvCameraPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate and asks the host for its instance manager, which the host
        // builds on first request.
        ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    }
}
