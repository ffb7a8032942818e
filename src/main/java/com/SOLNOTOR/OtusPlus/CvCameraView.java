/*
 * Wraps an OpenCV JavaCameraView in a FrameLayout and acts as its frame listener. For every frame
 * it reads the focal length and view angles and checks whether the screen is in portrait. It then
 * passes these values and the RGBA Mat's native address to the native getDistanceInfo from
 * "native-lib". The returned string and the focal length go to JS as an "onDistance" event keyed
 * by this view's id. The camera view is created and enabled in the constructor, setCameraView
 * attaches it through CvCamUtils, and focus and configuration changes are passed on to it.
 */
package com.SOLNOTOR.OtusPlus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;

@SuppressLint("ViewConstructor")
public class CvCameraView extends FrameLayout implements CameraBridgeViewBase.CvCameraViewListener2 {
    public static final String TAG = "CvCameraView";

    private BaseLoaderCallback mLoaderCallback;
    private JavaCameraView jcView;
    /**
     * mRgba holds the latest frame and is handed back to the camera view for display.
     */
    private Mat mRgba, dst;
    private  Context context;

    /**
     * Overwritten by the React "version" prop; within this class it is only printed each frame.
     */
    private int distanceVersion = 103;




    public void setDistanceVersion(int version) {
        this.distanceVersion = version;
    }
    public static int cameraHeight = 1080;
    public static int cameraWidth  = 1920;


    public void setCameraView(){
        CvCamUtils.addJcViewToGroup(this,jcView);
    }

    static {
        // Runs once when the class is first loaded, so the native method is bound before any frame
        // arrives.
        System.loadLibrary("native-lib");
    }

    /**
     * The Mat is passed by native address, so it must stay valid for the whole call.
     */
    public native String getDistanceInfo(long mRgba, boolean isPortrait, double focalLength, double horizontalViewAngle, double verticalViewAngle);

    public CvCameraView(Context context) {
        super(context);
        this.context = context;
        // setCameraIndex below replaces the index given here, so frames come from camera index 1.
        jcView = new JavaCameraView(context, CameraBridgeViewBase.CAMERA_ID_FRONT);
        jcView.setVisibility(SurfaceView.VISIBLE);
        jcView.setCvCameraViewListener(this);
        // Marks the permission as granted on the OpenCV side so enableView can open the camera;
        // the manager asks the system for the real permission separately.
        jcView.setCameraPermissionGranted();
        jcView.setCameraIndex(1);
        jcView.enableView();
        Log.i(TAG, "CvCameraView constructor");
        // The result is only logged; construction goes on whether OpenCV loaded or not.
        if (OpenCVLoader.initDebug()) {
            Log.d(TAG, "\n OPENCV LOADED SUCCESSFULLY");
        } else {
            Log.d(TAG, "OPENCV D\u0130D NOT LOAD");
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (jcView != null) {
            jcView.dispatchWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (jcView != null) {
            jcView.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
        Log.i(TAG, "onCameraViewStarted");
    }

    @Override
    public void onCameraViewStopped() {
        Log.i(TAG, "onCameraViewStopped");
    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        mRgba = inputFrame.rgba();
        double fLength = jcView.getCameraParams().getFocalLength();
        double hViewAngle = jcView.getCameraParams().getHorizontalViewAngle();
        double vViewAngle = jcView.getCameraParams().getVerticalViewAngle();
        Log.i(TAG, "Focal length: " + fLength);
        // Exceptions from the native call or from sending the event are printed, and the frame is
        // still returned.
        try{
            System.out.println("distanceVersion: " + distanceVersion);
            boolean isPortrait = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            String info = getDistanceInfo(mRgba.getNativeObjAddr(), isPortrait, fLength, hViewAngle, vViewAngle);
            // The event is sent only when the view is hosted in a React context; otherwise the
            // result is only logged.
            if (this.context instanceof ReactContext) { // Emit on React Native
                WritableMap event = Arguments.createMap();
                event.putString("message", info);
                event.putDouble("focalLength", fLength);
                ((ReactContext) this.context).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onDistance", event);
            }
            Log.i(TAG, "distanceInfo " + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // JavaCameraView draws the returned Mat, so the preview shows the unchanged frame.
        return mRgba;
    }

    public JavaCameraView getJcView() {
        return jcView;
    }
}
