/*
 * Robolectric tests that launch the manifest's launcher activity and mount the RNCvCamera view
 * through its registered view manager. They check the camera it opens, the keep-screen-on flag,
 * the permission request and the onDistance events sent for drawn greyscale frames. The nested
 * Start class holds the shared steps: setCamera writes a focal length and view angles into camera
 * 1's parameters, mount wires onDistance events to a callback and then creates the view, and
 * preview pushes one frame through the opened camera's preview callback. The tests and Start.run
 * call setCamera, then mount, then preview, and preview needs a mounted view because it reads the
 * camera that the view opened.
 */
package com.SOLNOTOR.OtusPlus;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.hardware.Camera;
import android.view.WindowManager;

import com.facebook.react.*;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.JavaCameraView;
import org.opencv.core.*;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.*;

@RunWith(RobolectricTestRunner.class)
public class CvCameraTest {
    /**
     * Cast to MainApplication below, and used to grant permissions, so it must be the application
     * named in the manifest.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityFromTheManifestRunsUnderMainApplicationWithRNCvCamera() throws Exception {
        // Launches the activity that the package's launch intent names, so this checks the
        // manifest as well as the class.
        assertTrue(Start.launch() instanceof MainActivity);
        ReactInstanceManager manager = ((MainApplication) app).getReactNativeHost().getReactInstanceManager();
        // Index 0 holds CvCameraManager because CvCameraPackage is the only registered package and
        // returns one manager.
        assertTrue(manager.getOrCreateViewManagers((ReactApplicationContext) manager.getCurrentReactContext()).get(0) instanceof CvCameraManager);
    }

    @Test
    public void createdViewHoldsItsOpenCameraKeepsTheScreenOnAndAsksForTheCameraUnlessGranted() throws Exception {
        CvCameraView view = Start.mount(5, null);
        assertSame(view.getJcView(), view.getChildAt(0));
        // Camera 1 is the id that the view is expected to open.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Activity activity = ((ReactContext) view.getContext()).getCurrentActivity();
        // A non-zero AND means that the keep-screen-on flag was added to the activity's window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
        assertEquals(CvCameraManager.PERMISSION_ALL, request.requestCode);

        // After the grant, a fresh mount launches a new activity, which must make no request, so
        // its last requested permission is null.
        shadowOf(app).grantPermissions(CAMERA);
        view = Start.mount(5, null);
        assertNull(shadowOf(((ReactContext) view.getContext()).getCurrentActivity()).getLastRequestedPermission());
    }

    @Test
    public void hasPermissionsIsFalseOnlyWhenAGivenPermissionIsNotGranted() {
        // Read together, these cases show that a null context, or a null or empty permission list,
        // counts as granted, and that otherwise every listed permission must be granted, so
        // RECORD_AUDIO missing makes the result false.
        assertTrue(CvCameraManager.hasPermissions(null, CAMERA));
        assertTrue(CvCameraManager.hasPermissions(app, (String[]) null));
        assertTrue(CvCameraManager.hasPermissions(app));
        assertFalse(CvCameraManager.hasPermissions(app, CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(CvCameraManager.hasPermissions(app, CAMERA));
        assertFalse(CvCameraManager.hasPermissions(app, CAMERA, RECORD_AUDIO));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeCardDistanceUsesTheHorizontalViewAngle() throws Exception {
        // A filled rectangle of value 230, 200 by 126 pixels (the corners are inclusive), lies on
        // the grey-20 background with its long side horizontal; with the focal length of 4.0 and
        // the 60 degree horizontal angle that distance sets, 23.7 cm is expected.
        assertEquals("23.7 cm", distance(frame -> Imgproc.rectangle(frame, new Point(100, 100), new Point(299, 225), new Scalar(230), -1)));
    }

    @Test
    public void portraitCardDistanceUsesTheVerticalViewAngle() throws Exception {
        // The same rectangle stood upright, 126 by 200 pixels, is read against the 45 degree
        // vertical angle and gives 24.8 cm.
        assertEquals("24.8 cm", distance(frame -> Imgproc.rectangle(frame, new Point(100, 100), new Point(225, 299), new Scalar(230), -1)));
    }

    @Test
    public void frameWithNoFourCorneredShapeHasNoCard() throws Exception {
        // Neither an empty frame nor a filled circle of radius 80 has four corners, so both give
        // the message "no card".
        assertEquals("no card", distance(frame -> { }));
        assertEquals("no card", distance(frame -> Imgproc.circle(frame, new Point(320, 240), 80, new Scalar(230), -1)));
    }

    /**
     * Mounts a version 7 view, draws on a 640 by 480 single-channel frame and previews it, then
     * checks that the version was printed and that exactly one view sent an event with a focal
     * length of 4.0, and returns that event's message.
     */
    private String distance(Consumer<Mat> draw) throws Exception {
        Start.setCamera(4.0, 60, 45);
        // Keyed by view tag, so a second event from the same view replaces the first.
        Map<Integer, WritableMap> events = new HashMap<>();
        CvCameraView view = Start.mount(7, events::put);
        Mat frame = new Mat(480, 640, CvType.CV_8UC1, new Scalar(20));
        draw.accept(frame);
        // System.out is captured only while preview runs, so that the printed "distanceVersion"
        // line can be searched, and it is restored before the assertions.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Start.preview(view, frame);
        System.setOut(out);
        assertTrue(printed.toString().contains("distanceVersion: 7"));
        // The view's id comes from the tag passed to createView, so only that tag may appear.
        assertEquals(Set.of(view.getId()), events.keySet());
        assertEquals(4.0, events.get(view.getId()).get("focalLength"));
        return (String) events.get(view.getId()).get("message");
    }

    /*
     * The README's start: the React Native host's part, under Robolectric, and the way the tests
     * join the program. Surefire runs a nested class only when asked.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        /**
         * Reads start.orientation, start.focalLength, start.horizontalViewAngle,
         * start.verticalViewAngle, start.version and a comma-separated start.images list, then
         * previews each image file as greyscale and prints every event.
         */
        @Test
        public void run() throws Exception {
            // The leading plus adds the orientation qualifier to the current configuration instead
            // of replacing it.
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("start.orientation"));
            setCamera(arg("focalLength"), arg("horizontalViewAngle"), arg("verticalViewAngle"));
            // The version is parsed as a double, so the cast drops any fraction: 7.9 gives 7.
            CvCameraView view = mount((int) arg("version"), (tag, event) -> System.out.println("onDistance " + tag + " " + event));
            for (String image : System.getProperty("start.images").split(",")) {
                System.out.println(image);
                preview(view, Imgcodecs.imread(image, Imgcodecs.IMREAD_GRAYSCALE));
            }
        }

        private static double arg(String name) {
            // A property that is not set gives null, which parseDouble rejects by throwing a
            // NullPointerException.
            return Double.parseDouble(System.getProperty("start." + name));
        }

        static Activity launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup runs the activity through create, start and resume, and the resume step makes
            // ReactActivity record the activity as the context's current activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }

        static void setCamera(double focalLength, double horizontalViewAngle, double verticalViewAngle) {
            // Opens camera 1, the id that the mounted view is checked to open, so the values land
            // on that camera's parameters.
            Camera camera = Camera.open(1);
            Camera.Parameters params = camera.getParameters();
            // These keys are the ones that the Camera.Parameters getters for focal length and view
            // angles read back.
            params.set("focal-length", "" + focalLength);
            params.set("horizontal-view-angle", "" + horizontalViewAngle);
            params.set("vertical-view-angle", "" + verticalViewAngle);
            camera.setParameters(params);
            camera.release();
        }

        static CvCameraView mount(int version, BiConsumer<Integer, WritableMap> onDistance) throws Exception {
            Activity activity = launch();
            ReactInstanceManager manager = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
            ReactApplicationContext context = (ReactApplicationContext) manager.getCurrentReactContext();
            // Picks the manager named RNCvCamera, and findFirst().get() throws
            // NoSuchElementException if none is registered.
            ViewManager viewManager = manager.getOrCreateViewManagers(context).stream()
                    .filter(registered -> registered.getName().equals("RNCvCamera")).findFirst().get();
            // Each declared event name maps to a map whose registrationName is the JS prop, and
            // the emitter below forwards only events registered as onDistance.
            Map<String, Map<String, Object>> eventTypes = viewManager.getExportedCustomDirectEventTypeConstants();
            // Installed before the view is created, so every event that the view sends through the
            // context reaches the callback.
            context.setJSModule(RCTEventEmitter.class, (tag, name, event) -> {
                if (eventTypes.containsKey(name) && eventTypes.get(name).get("registrationName").equals("onDistance")) {
                    onDistance.accept(tag, event);
                }
            });
            // Tag 11 becomes the view's id, and the themed context shares the application
            // context's current activity and JS modules.
            CvCameraView view = (CvCameraView) viewManager.createView(11, new ThemedReactContext(context, activity));
            // Sets the version prop through the manager's @ReactProp setter, as the bridge would.
            viewManager.updateProperties(view, Map.of("version", version));
            activity.setContentView(view);
            return view;
        }

        static void preview(CvCameraView view, Mat grey) throws Exception {
            // mCamera is protected, so reflection is used to read the camera that the view opened.
            Field field = JavaCameraView.class.getDeclaredField("mCamera");
            field.setAccessible(true);
            Camera camera = (Camera) field.get(view.getJcView());
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Scales the frame in place to the camera's preview size, so that its pixel count fits
            // the Y plane below.
            Imgproc.resize(grey, grey, new Size(size.width, size.height));
            // NV21 is a full-size Y plane followed by interleaved V and U at half height, so a 640
            // by 480 preview takes 307200 plus 153600, which is 460800 bytes.
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 128); // grey: no colour after the Y plane
            // Copies the grey pixels into the Y plane only, which works for an 8-bit
            // single-channel Mat.
            grey.get(0, 0, nv21);
            // The shadow calls the registered preview callback directly, so the events have
            // arrived when this returns.
            shadowOf(camera).invokePreviewCallback(nv21);
        }
    }
}
