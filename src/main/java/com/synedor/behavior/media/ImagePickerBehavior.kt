/*
 * Lets a fragment take an image from the camera, the gallery or a chooser, and hands the caller a
 * copy of the result as a cache temp file. pick() stores the callback and provider, registers for
 * results and starts the picker. onActivityResult then copies the returned URI, or on error shows
 * either a settings dialog for denied permissions or a toast.
 */
package com.synedor.behavior.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.CameraType
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.synedor.R
import com.synedor.components.dialog.AlertDialog
import com.synedor.components.dialog.AlertDialogAction
import com.synedor.core.IActivityResultListener
import com.synedor.core.GardatorFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference

class ImagePickerBehavior(
    fragment: Fragment?,
    // Max width and height of the picked image.
    private val maxWidth: Int = 2048,
) : IActivityResultListener {

    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    /**
     * Holds one pending caller; a second pick before a result arrives replaces the first callback.
     */
    private var fileCallback: ((File?) -> Unit)? = null
    /**
     * The interceptor set at launch overwrites this with the provider the library reports, which
     * drives the permission checks on error.
     */
    private var provider: ImageProvider? = null // Track selected source

    /**
     * From Android 13 (TIRAMISU) gallery reads are checked against READ_MEDIA_IMAGES, and against
     * READ_EXTERNAL_STORAGE on older versions.
     */
    private val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    private fun isCameraPermissionDenied(context: Context) =
        isPermissionDenied(context, Manifest.permission.CAMERA)

    private fun isPermissionDenied(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED

    /**
     * Counts as denied only when both the legacy write permission and the version-specific read
     * permission are denied; either one granted passes.
     */
    private fun isStoragePermissionDenied(context: Context) =
        isPermissionDenied(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && isPermissionDenied(
            context,
            storagePermission
        )

    private fun openAppSettings() {
        fragmentRef.get()?.activity?.let { activity ->
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity.packageName, null)
                resolveActivity(activity.packageManager)?.let { activity.startActivity(this) }
            }
        }
    }

    private fun launchPicker(provider: ImageProvider, fileCallback: ((File?) -> Unit)) {
        val fragment = fragmentRef.get() ?: return
        this.fileCallback = fileCallback
        this.provider = provider

        // Results are compressed with a 1024 limit and bounded to maxWidth in both dimensions,
        // 2048 x 2048 by default.
        val builder = ImagePicker.Companion.with(fragment)
            .compress(1024)
            .maxResultSize(maxWidth, maxWidth)
            .provider(provider)
            .cameraType(CameraType.CAMERA_PHOTO)
            .setImageProviderInterceptor { this.provider = it }

        // Only GardatorFragment is registered here to forward results to onActivityResult.
        if (fragment is GardatorFragment) {
            fragment.addActivityResultListener(this)
        }

        builder.start()
    }

    /**
     * Open the picker using the given source.
     */
    fun pick(source: PictureSource = PictureSource.Both, callback: (File?) -> Unit) {
        launchPicker(source.provider, callback)
    }

    fun hasCamera(): Boolean {
        val context = fragmentRef.get()?.context
        val packageManager = context?.packageManager
        val hasAny = packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: true
        return hasAny
    }

    private fun showPermissionError(context: Activity, error: String) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.O))
            .setMessage(error)
            .addPositiveButton(context.getString(R.string.x0))
            { openAppSettings() }
            .setActions(listOf(AlertDialogAction(context.getString(R.string.J), null)))
            .show()
    }

    /**
     * requestCode is not checked, so any result forwarded to this listener is handled as the
     * picker's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = fragmentRef.get()?.activity ?: return
        when (resultCode) {
            Activity.RESULT_OK -> {
                val cb = fileCallback
                if (cb != null) {
                    try {
                        // A missing URI becomes FileNotFoundException, joining the catch path so
                        // the callback receives null.
                        val uri = data?.data ?: throw FileNotFoundException()
                        val temp = File.createTempFile("tempFile", ".jpg", activity.cacheDir)
                        // If the resolver returns no stream, nothing is copied and the callback
                        // still receives the empty temp file.
                        activity.contentResolver.openInputStream(uri)?.use { input ->
                            FileOutputStream(temp).use { output -> input.copyTo(output, 16 * 1024) }
                        }
                        cb.invoke(temp)
                    } catch (e: Exception) {
                        // Any failure, including temp file creation or copying, is reported as a
                        // null file rather than thrown.
                        cb.invoke(null)
                    }
                }
            }

            // Other result codes, such as a cancel, skip to cleanup without calling the callback.
            ImagePicker.RESULT_ERROR -> {
                val errorMessageString = ImagePicker.getError(data)
                when {
                    // Example: camera granted but both storage permissions denied still opens the
                    // settings dialog with the library's error text.
                    provider == ImageProvider.CAMERA &&
                            (isCameraPermissionDenied(activity) || isStoragePermissionDenied(
                                activity
                            )) -> {
                        showPermissionError(
                            activity,
                            errorMessageString,
                        )
                    }

                    // Gallery errors check storage only; a provider left as BOTH ends in the
                    // toast.
                    provider == ImageProvider.GALLERY && isStoragePermissionDenied(activity) -> {
                        showPermissionError(
                            activity,
                            errorMessageString,
                        )
                    }

                    else -> Toast.makeText(activity, errorMessageString, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Clear state and unregister listener
        (fragmentRef.get() as? GardatorFragment)?.removeActivityResultListener(this)
        // Cleared so a later result cannot reach an old callback. provider keeps its value until
        // the next launch.
        fileCallback = null
    }
}
