/*
 * Keeps the activity's screen on while its camera view runs, and adds the camera view to a group.
 */
package com.SOLNOTOR.OtusPlus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class CvCamUtils {
    public static void addView(Activity activity, View jcView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void addJcViewToGroup(ViewGroup group, View jcView) {
        group.addView(jcView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
