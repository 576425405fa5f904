// Stand-in for ImageProvider of com.github.dhaval2404:imagepicker (not served): where a picture
// comes from.
package com.github.dhaval2404.imagepicker.constant

enum class ImageProvider { GALLERY, CAMERA, BOTH }
