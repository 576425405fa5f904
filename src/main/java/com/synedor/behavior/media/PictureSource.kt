package com.synedor.behavior.media

/**
 * Simple enum to select which image source to use for pick().
 *
 * Use:
 * - PictureSource.Camera -> camera only
 * - PictureSource.Gallery -> gallery only
 * - PictureSource.Both -> dialog to choose (default)
 */
enum class PictureSource(val provider: com.github.dhaval2404.imagepicker.constant.ImageProvider) {
    /**
     * Each entry maps one-to-one onto the picker library's provider, which is passed straight to
     * launchPicker.
     */
    Camera(com.github.dhaval2404.imagepicker.constant.ImageProvider.CAMERA),
    Gallery(com.github.dhaval2404.imagepicker.constant.ImageProvider.GALLERY),
    Both(com.github.dhaval2404.imagepicker.constant.ImageProvider.BOTH)
}
