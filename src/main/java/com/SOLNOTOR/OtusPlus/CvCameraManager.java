/*
 * Registers a React Native view manager named "RNCvCamera" that builds CvCameraView instances and
 * prepares each one before returning it to React. Creation follows a fixed order: the view is
 * built, its inner camera view is passed to CvCamUtils with the current activity, camera
 * permission is requested if missing, and setCameraView is called last. The "version" prop is
 * forwarded to the view, and "onDistance" is exported as a direct event so JS handlers can receive
 * what the view emits per frame.
 */
package com.SOLNOTOR.OtusPlus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class CvCameraManager extends SimpleViewManager<CvCameraView> {
    public static final String REACT_CLASS = "RNCvCamera";
    public static final int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    ReactApplicationContext mCallerContext;
    public CvCameraManager(ReactApplicationContext reactContext){
        mCallerContext = reactContext;
    }
    /**
     * Returns false on the first permission not granted; a null context, a null array or an empty
     * array all yield true because no check runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }
    @Override
    protected CvCameraView createViewInstance(@NonNull ThemedReactContext context) {
        CvCameraView cameraView =  new CvCameraView(context);
        CvCamUtils.addView(context.getCurrentActivity(),cameraView.getJcView());
        // The request is asynchronous, so creation continues at once; the activity's result
        // callback receives PERMISSION_ALL as the request code.
        if(!hasPermissions(context, PERMISSIONS)){
            ActivityCompat.requestPermissions(context.getCurrentActivity(), PERMISSIONS, PERMISSION_ALL);
        }
        cameraView.setCameraView();
        return cameraView;
    }

    /**
     * The JS "version" prop arrives here as an int and is stored on the view.
     */
    @ReactProp(name = "version")
    public void setVersion(CvCameraView view, int version) {
        view.setDistanceVersion(version);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // This name must match the name the view passes to receiveEvent, or the JS handler never
        // fires.
        final String EVENT_NAME = "onDistance";
        return MapBuilder.<String, Object>builder()
                .put(EVENT_NAME, MapBuilder.of("registrationName", EVENT_NAME))
                .build();
    }
}
