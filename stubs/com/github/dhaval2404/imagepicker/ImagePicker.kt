// Stand-in for ImagePicker of com.github.dhaval2404:imagepicker (not served). start() asks the
// system for a picture or video (the gallery's content chooser, the camera, or a chooser offering
// both) on behalf of the fragment, through a helper fragment that copies the picked content into a
// file of the app's cache; as the library does, the fragment's onActivityResult then receives the
// content's Uri and that file's path (extra.file_path), or RESULT_ERROR with extra.error. The
// compression and size limits are kept but not applied.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.webkit.MimeTypeMap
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
            val picker = PickerFragment()
            fragment.childFragmentManager.beginTransaction().add(picker, "ImagePicker").commitNow()
            @Suppress("DEPRECATION")
            picker.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /** Receives the system's answer, copies the picked content into a file and hands both to its parent fragment. */
    class PickerFragment : Fragment() {
        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val parent = requireParentFragment()
            val resolver = requireContext().contentResolver
            val cache = requireContext().cacheDir
            parentFragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
            val uri = data?.data
            val (code, result) = if (resultCode != Activity.RESULT_OK || uri == null) resultCode to data else try {
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
                    ?: uri.lastPathSegment?.substringAfterLast('.', "tmp")
                val file = java.io.File.createTempFile("picked", ".$extension", cache)
                resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                resultCode to Intent().setData(uri).putExtra(EXTRA_FILE_PATH, file.absolutePath)
            } catch (e: Exception) {
                RESULT_ERROR to Intent().putExtra(EXTRA_ERROR, e.toString())
            }
            @Suppress("DEPRECATION")
            parent.onActivityResult(requestCode, code, result)
        }
    }

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"
        const val EXTRA_FILE_PATH = "extra.file_path"

        fun with(fragment: Fragment) = Builder(fragment)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
