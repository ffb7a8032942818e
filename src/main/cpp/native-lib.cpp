// CvCameraView's getDistanceInfo: the distance of an ID-1 card, 85.60 mm wide, held up to the front
// camera, taken as the largest four-cornered contour in the frame; "no card" without one.
#include <jni.h>
#include <cmath>
#include <cstdio>
#include <opencv2/imgproc.hpp>

static const double CARD_WIDTH_MM = 85.6;

extern "C" JNIEXPORT jstring JNICALL
Java_com_SOLNOTOR_OtusPlus_CvCameraView_getDistanceInfo(JNIEnv *env, jobject, jlong mRgba, jboolean isPortrait,
        jdouble focalLength, jdouble horizontalViewAngle, jdouble verticalViewAngle) {
    cv::Mat &rgba = *(cv::Mat *) mRgba;
    cv::Mat gray;
    cv::cvtColor(rgba, gray, cv::COLOR_RGBA2GRAY);
    cv::threshold(gray, gray, 0, 255, cv::THRESH_BINARY | cv::THRESH_OTSU);
    std::vector<std::vector<cv::Point>> contours;
    if (cv::countNonZero(gray) < (int) gray.total()) { // a uniform frame has no shape to split
        cv::findContours(gray, contours, cv::RETR_EXTERNAL, cv::CHAIN_APPROX_SIMPLE);
    }

    std::vector<cv::Point> card, corners;
    for (const auto &contour : contours) {
        cv::approxPolyDP(contour, corners, 0.02 * cv::arcLength(contour, true), true);
        if (corners.size() == 4 && (card.empty() || cv::contourArea(corners) > cv::contourArea(card))) {
            card = corners;
        }
    }
    if (card.empty()) {
        return env->NewStringUTF("no card");
    }
    // The frame is in the sensor's landscape orientation, whatever the screen's.
    cv::Rect box = cv::boundingRect(card);
    double span = isPortrait ? rgba.rows : rgba.cols;
    double angle = (isPortrait ? verticalViewAngle : horizontalViewAngle) * CV_PI / 180;
    double cardPx = isPortrait ? box.height : box.width;
    double focalPx = (span / 2) / std::tan(angle / 2);
    char info[32];
    snprintf(info, sizeof info, "%.1f cm", focalPx * CARD_WIDTH_MM / cardPx / 10);
    return env->NewStringUTF(info);
}
