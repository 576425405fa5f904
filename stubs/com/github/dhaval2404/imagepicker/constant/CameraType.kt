// Stand-in for CameraType of com.github.dhaval2404:imagepicker (not served): what the camera takes.
package com.github.dhaval2404.imagepicker.constant

enum class CameraType { CAMERA_PHOTO, CAMERA_VIDEO }
