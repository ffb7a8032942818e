// Stand-in for OpenCV's CameraBridgeViewBase: here only the front camera id and the listener and
// frame types it declares.
package org.opencv.android;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase {
    public static final int CAMERA_ID_FRONT = 98;

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();
    }
}
