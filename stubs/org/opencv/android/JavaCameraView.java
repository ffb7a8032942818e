// Stand-in for OpenCV's JavaCameraView: opens android.hardware.Camera and hands its listener each
// preview frame as an RGBA Mat. It draws nothing: there is no renderer here.
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends SurfaceView implements Camera.PreviewCallback {
    protected Camera mCamera;
    private int mCameraIndex;
    private Camera.Size mPreviewSize;
    private boolean mCameraPermissionGranted;
    private CameraBridgeViewBase.CvCameraViewListener2 mListener;

    public JavaCameraView(Context context, int cameraId) {
        super(context);
        mCameraIndex = cameraId;
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public void setCameraPermissionGranted() {
        mCameraPermissionGranted = true;
    }

    public void setCvCameraViewListener(CameraBridgeViewBase.CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void enableView() {
        if (mCameraPermissionGranted) {
            // Opens the index as given and at once, whereas OpenCV maps CAMERA_ID_FRONT to a front
            // camera and waits for the surface.
            mCamera = Camera.open(mCameraIndex);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mListener.onCameraViewStarted(mPreviewSize.width, mPreviewSize.height);
        }
    }

    public Camera.Parameters getCameraParams() {
        return mCamera.getParameters();
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        Mat yuv = new Mat(mPreviewSize.height * 3 / 2, mPreviewSize.width, CvType.CV_8UC1);
        yuv.put(0, 0, frame);
        Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21);
        yuv.release();
        // Delivered synchronously, not on OpenCV's worker thread.
        mListener.onCameraFrame(() -> rgba);
        rgba.release();
    }
}
