// Stand-in for ImagePicker of com.github.dhaval2404:imagepicker (not served). start() asks the
// system for a picture or video (the gallery's content chooser, the camera, or a chooser offering
// both) on behalf of the fragment, whose onActivityResult receives the picked content's Uri. The
// compression and size limits are kept but not applied.
package com.github.dhaval2404.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.constant.CameraType
import com.github.dhaval2404.imagepicker.constant.ImageProvider

class ImagePicker {
    class Builder(private val fragment: Fragment) {
        private var provider = ImageProvider.BOTH
        private var cameraType = CameraType.CAMERA_PHOTO
        private var mimeTypes = emptyArray<String>()
        private var maxSizeKb = 0
        private var maxWidth = 0
        private var maxHeight = 0
        private var interceptor: ((ImageProvider) -> Unit)? = null

        fun provider(provider: ImageProvider) = apply { this.provider = provider }
        fun cameraType(type: CameraType) = apply { cameraType = type }
        fun galleryMimeTypes(types: Array<String>) = apply { mimeTypes = types }
        fun compress(maxSizeKb: Int) = apply { this.maxSizeKb = maxSizeKb }
        fun maxResultSize(width: Int, height: Int) = apply { maxWidth = width; maxHeight = height }
        fun setImageProviderInterceptor(interceptor: (ImageProvider) -> Unit) = apply { this.interceptor = interceptor }

        fun start() {
            val video = cameraType == CameraType.CAMERA_VIDEO
            val gallery = Intent(Intent.ACTION_GET_CONTENT).setType(if (video) "video/*" else "image/*")
            if (mimeTypes.isNotEmpty()) gallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            val camera = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            val intent = when (provider) {
                ImageProvider.GALLERY -> gallery
                ImageProvider.CAMERA -> camera
                ImageProvider.BOTH -> Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
            }
            interceptor?.invoke(provider)
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        fun with(fragment: Fragment) = Builder(fragment)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
