/*
 * Lets a fragment pick or record a video and passes the chosen file to a callback. Separately, it
 * installs the on-demand video_editing module through Play Feature Delivery and then opens that
 * module's trimmer activity with a video URI. Picking runs from pickVideo through ImagePicker to
 * onActivityResult, which reads the callback and provider stored before the picker started.
 * Installing runs through startInstall, which creates the SplitInstallManager, registers a
 * session-filtered state listener and starts the request; that listener and the failure handler
 * drive the loading state, the error dialogs with retry, and the final launch. The fragment is
 * held weakly, and the methods that need it return early once it has been collected.
 */
package com.synedor.behavior.media

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.CameraType
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.google.android.play.core.ktx.startConfirmationDialogForResult
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.gardator.foundation.logger.Log
import com.synedor.R
import com.synedor.components.dialog.AlertDialog
import com.synedor.components.dialog.AlertDialogAction
import com.synedor.core.IActivityResultListener
import com.synedor.core.GardatorFragment
import com.synedor.utils.Context as UiContext
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

/**
 * One instance serves both the picking flow and the install flow, and it keeps per-call state in
 * its fields, so a new call overwrites the state left by the previous one.
 */
public class VideoPickerBehavior(
    fragment: Fragment,
    private val maxWidth: Int = 2048
) : IActivityResultListener {
    /**
     * Held weakly so this behavior does not keep a destroyed fragment alive; every use reads it
     * again and checks for null.
     */
    public val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    /**
     * Set by each pick and cleared after its result is handled, so a later result cannot reach an
     * earlier caller.
     */
    private var fileCallback: ((File) -> Unit)? = null
    /**
     * Starts as the requested provider and is overwritten by the picker's interceptor with the
     * source the user actually chose.
     */
    private var imageProvider: ImageProvider? = null
    /**
     * Assigned only in startInstall, so checkPendingSessions, the cancel action and
     * updateStateListener depend on startInstall having run first.
     */
    private lateinit var splitInstallManager: SplitInstallManager
    private var stateListener: SplitInstallStateUpdatedListener? = null
    /**
     * Zero means no session id is known yet; it is set from the install task's success result and
     * read by the listener's filter.
     */
    private var sessionId = 0

    /**
     * Offers both camera and gallery, leaving the choice to the user.
     */
    public fun pickVideo(fileCallback: (file: File) -> Unit) {
        pickVideoFrom(ImageProvider.BOTH, fileCallback);
    }

    private fun pickVideoFrom(provider: ImageProvider, fileCallback: (file: File) -> Unit) {
        val fragment = fragmentRef.get() ?: return

        this.fileCallback = fileCallback
        this.imageProvider = provider
        // The interceptor narrows BOTH to the source the user picks, e.g. CAMERA after choosing to
        // record, which later selects the permission check.
        val builder = ImagePicker.with(fragment)
            .provider(provider)
            .cameraType(CameraType.CAMERA_VIDEO)
            .galleryMimeTypes(arrayOf("video/*"))
            .setImageProviderInterceptor { provider -> imageProvider = provider }
        // Only a GardatorFragment gets this listener registered, and the cleanup after the result
        // removes it through the same cast.
        if (fragment is GardatorFragment) {
            fragment.addActivityResultListener(this)
        }
        builder.start()
    }

    /**
     * Only the result code is examined, not the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                data ?: return
                // A missing intent or a missing "extra.file_path" string ends handling without
                // calling the callback.
                val path = data.getStringExtra("extra.file_path") ?: return
                val image = File(path)

                fileCallback?.invoke(image)
            }
            // ImagePicker error result
            64 -> {
                val fragment = fragmentRef.get() ?: return
                val activity = fragment.activity ?: return
                val error = ImagePicker.getError(data);
                // hasCameraPermission and hasStoragePermission return true when the permission is
                // denied, so this reads "camera or storage denied". A camera pick with storage
                // denied therefore opens the settings dialog instead of a toast.
                if (imageProvider == ImageProvider.CAMERA &&
                    (hasCameraPermission(activity) || hasStoragePermission(activity))
                ) {
                    showPermissionDialog(activity, error)
                } else if (imageProvider == ImageProvider.GALLERY &&
                    hasStoragePermission(activity)
                ) {
                    showPermissionDialog(activity, error)
                } else {
                    // Reached for a gallery pick with storage granted, a camera pick with both
                    // permissions granted, or any other provider value.
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {}
        }

        val fragment = fragmentRef.get() as? GardatorFragment
        fragment?.removeActivityResultListener(this)
        // The next pickVideo sets a fresh callback.
        fileCallback = null
    }

    /**
     * True when WRITE_EXTERNAL_STORAGE is denied, as with hasCameraPermission for CAMERA below.
     */
    private fun hasStoragePermission(context: Context): Boolean {
        return hasPermission(context, permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun hasCameraPermission(context: Context): Boolean {
        return hasPermission(context, permission.CAMERA)
    }

    // Returns true when the permission is denied.
    private fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * The positive button sends the user to this app's settings page; the cancel action has no
     * handler and only closes the dialog.
     */
    private fun showPermissionDialog(context: Activity, error: String) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.permission_denied_title))
            .setMessage(error)
            .addPositiveButton(context.getString(R.string.open_settings)) { openAppSettings() }
            .setActions(listOf(AlertDialogAction(context.getString(R.string.cancel), null))).show()
    }

    private fun openAppSettings() {
        val fragment = fragmentRef.get() ?: return
        val context = fragment.activity ?: return
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package" URI with this app's package name makes the settings screen open the detail
        // page for this app.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        //check to make sure the intent will in fact work
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Each call creates a new manager and a new listener; the retry button in showErrorDialog
     * calls it again with the same URI.
     */
    public fun startInstall(uri: Uri) {
        val fragment = fragmentRef.get() ?: return
        val ctx = fragment.context ?: return
        // Creates an instance of SplitInstallManager.
        splitInstallManager = SplitInstallManagerFactory.create(ctx)
        // Updates for other sessions are ignored; a match needs sessionId to equal the update's
        // session, which is 0 until the task's success result arrives.
        stateListener = SplitInstallStateUpdatedListener { state ->
            if (state.sessionId() == sessionId) {
                val module = "video_editing"
                when (state.status()) {
                    SplitInstallSessionStatus.PENDING,
                    SplitInstallSessionStatus.INSTALLING -> {
                        Log.debug("VideoPickerBehavior", "Installing feature module ('$module')...")
                        // Loading is shown only when the fragment implements IVideoPickerLoading.
                        if (fragment is IVideoPickerLoading) fragment.setLoading(true)
                    }
                    SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                        // The Play confirmation dialog is started from the fragment with request
                        // code 36491, so its result is delivered to that fragment.
                        splitInstallManager.startConfirmationDialogForResult(state, fragment, 36491)
                    }
                    SplitInstallSessionStatus.INSTALLED -> {
                        Log.debug("VideoPickerBehavior", "Installed - Feature module ('$module') is ready!")
                        // Unregistering first stops further updates from this session from
                        // launching the trimmer again.
                        updateStateListener(stateListener, false)
                        loadNativeLibraries(ctx);

                        if (fragment is IVideoPickerLoading) {
                            fragment.setLoading(false)
                            try {
                                // The trimmer is addressed by package and class name, and the URI
                                // is sent under VIDEO_FILE_PATH_KEY; only a fragment implementing
                                // IVideoPickerLoading launches it, through its pickerLauncher.
                                val intent = Intent()
                                    .setClassName(
                                        UiContext.getAppPackageName(),
                                        "com.gardator.video_editing.GardatorTrimmerActivity"
                                    )
                                    .putExtra(VIDEO_FILE_PATH_KEY, uri)

                                fragment.pickerLauncher.launch(intent);
                            } catch (e: RuntimeException) {
                                // Launch failures such as an unresolvable activity are logged, and
                                // the user gets no dialog.
                                Log.error("VideoPickerBehavior", "Error launching the GardatorTrimmerActivity intent", e)
                            }
                        }
                    }

                    SplitInstallSessionStatus.FAILED -> {
                        Log.debug(
                            "VideoPickerBehavior",
                            "Failed installing feature module ('$module'): errorCode is ${state.errorCode()}"
                        )
                        // Listener and loading are cleared before the dialog, so a retry starts
                        // from a clean registration.
                        updateStateListener(stateListener, false)
                        if (fragment is IVideoPickerLoading) fragment.setLoading(false)

                        val message = UiContext.getString2(R.string.video_editing_install_error)

                        showErrorDialog(message, uri)
                    }

                    SplitInstallSessionStatus.DOWNLOADING -> {
                        val totalBytes = state.totalBytesToDownload()
                        val progress = state.bytesDownloaded()
                        // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. A total of 0
                        // gives 0 rather than dividing by zero.
                        val progressPercent =
                            if (totalBytes == 0L) 0
                            else (progress * 100 / totalBytes).absoluteValue.toInt()
                        Log.debug("VideoPickerBehavior", "Downloading: $progressPercent %")
                    }

                    // Cancellation, including cancellations made by checkPendingSessions or the
                    // dialog's cancel action, hides loading with no message.
                    SplitInstallSessionStatus.CANCELED -> {
                        updateStateListener(stateListener, false)
                        if (fragment is IVideoPickerLoading) fragment.setLoading(false)
                    }

                    else -> Log.debug(
                        "VideoPickerBehavior",
                        "Install State for feature module ('$module'): status " + state.status() + ", " + "errorCode " + state.errorCode()
                    )
                }

            }
        }

        // A request for an installed module answers with session 0 and a posted INSTALLED update
        // for session 0, which the listener above handles; so a previous pick's session is
        // forgotten here.
        sessionId = 0
        // Registered before the request starts, so updates posted for it are not missed.
        updateStateListener(stateListener, true);

        // Creates a request to install a feature module.
        val request = SplitInstallRequest
            .newBuilder()
            .addModule("video_editing")
            .build()

        val task = splitInstallManager.startInstall(request)
        task.addOnSuccessListener {
            //Successfully installing the request
            sessionId = it
        }.addOnFailureListener {
            // Any failure ends tracking, just as the FAILED status does in the listener.
            updateStateListener(stateListener, false);
            if (fragment is IVideoPickerLoading) fragment.setLoading(false)
            // Unsuccessfully installing the request
            val exception = (it as SplitInstallException)

            when (exception.errorCode) {
                SplitInstallErrorCode.NETWORK_ERROR -> {
                    val message = UiContext.getString2(R.string.video_editing_network_error)
                    showErrorDialog(message, uri)
                }
                SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> {
                    // Only in-progress downloads are cancelled; no dialog is shown and no new
                    // install is started here.
                    checkPendingSessions()
                }
                else -> {
                    // Log and report unknown error
                    Log.error("VideoPickerBehavior", "SplitInstallException code ${exception.errorCode}", exception)

                    val message = UiContext.getString2(R.string.video_editing_install_error)
                    showErrorDialog(message, uri)
                }
            }
        }
    }

    private fun checkPendingSessions() {
        // If listing the sessions fails, nothing is cancelled.
        splitInstallManager.sessionStates.addOnCompleteListener {
            if (it.isSuccessful) {
                it.result.forEach { state ->
                    when (state.status()) {
                        SplitInstallSessionStatus.DOWNLOADING -> {
                            // Cancels the listed state's session. It runs once for each
                            // DOWNLOADING entry.
                            splitInstallManager.cancelInstall(state.sessionId())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Retry starts a completely new install; cancel acts only when a session id has been received.
     */
    private fun showErrorDialog(message: String, uri: Uri) {
        val fragment = fragmentRef.get() ?: return
        val activity = fragment.activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(UiContext.getString2(R.string.video_editing_install_error_title))
            .setMessage(message)
            .addPositiveButton(UiContext.getString2(R.string.retry)) {
                //Re-install the request
                startInstall(uri)
            }
            .setActions(
                listOf(
                    AlertDialogAction(UiContext.getString2(R.string.cancel_install)) {
                        // Zero means the install task never succeeded or the id was reset, so
                        // there is no session to cancel.
                        sessionId.takeIf { it != 0 }?.let { session ->
                            splitInstallManager.cancelInstall(session)
                        }
                    })
            ).show()
    }

    private fun updateStateListener(
        listener: SplitInstallStateUpdatedListener?,
        add: Boolean
    ) {
        // A null listener is a no-op in both directions.
        if (listener == null) return
        if (add) {
            splitInstallManager.registerListener(listener)
        } else {
            splitInstallManager.unregisterListener(listener)
        }
    }

    private fun loadNativeLibraries(ctx: Context) {
        // Libraries are loaded in list order from the installed split, after INSTALLED and before
        // the trimmer is launched.
        listOf("avutil", "swscale", "swresample", "avcodec", "avformat", "avfilter", "avdevice").forEach {
            SplitInstallHelper.loadLibrary(ctx, it)
        }
    }

    companion object {
        /**
         * Extra key under which the video URI is passed to the trimmer activity.
         */
        internal const val VIDEO_FILE_PATH_KEY = "video_file_path"
    }
}
