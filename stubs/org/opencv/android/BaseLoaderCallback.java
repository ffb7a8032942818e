// Stand-in for OpenCV's BaseLoaderCallback, used here only as a field's type.
package org.opencv.android;

public abstract class BaseLoaderCallback {
}
