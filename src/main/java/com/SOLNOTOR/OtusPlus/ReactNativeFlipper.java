/*
 * Provides a no-op initializeFlipper: callers may invoke it, and nothing happens.
 */
package com.SOLNOTOR.OtusPlus;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {}
}
