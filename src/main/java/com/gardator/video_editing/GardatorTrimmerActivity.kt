/*
 * Shows a VideoTrimmer for a video given by URI and returns the trimmed file's URI to the caller.
 * On recreation the URI is read from saved state, and otherwise from the launching intent. The
 * activity is the trimmer's OnTrimVideoListener. A started trim shows the loading view. A result
 * sets RESULT_OK with VIDEO_RESULT_EXTRA and finishes. A cancel shows a toast and finishes. An
 * error hides the loading view and shows the message, but leaves the activity open.
 */
package com.gardator.video_editing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.play.core.splitcompat.SplitCompat
import com.gardator.video_editing.trimmer.OnTrimVideoListener
import com.gardator.video_editing.trimmer.OnVideoListener
import com.gardator.video_editing.trimmer.VideoTrimmer
import com.synedor.extensions.setHidden
import com.synedor.transitions.SyneDorActivity

import java.util.concurrent.TimeUnit

class GardatorTrimmerActivity : SyneDorActivity(), OnTrimVideoListener {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // SplitCompat.install gives this activity access to code and resources from dynamically
        // delivered feature modules, and it must follow super.attachBaseContext.
        SplitCompat.install(this)
    }

    private var videoFileUri: Uri? = null
    /**
     * These limits are in seconds, and the getters convert them to milliseconds: 120 becomes
     * 120000 and 1 becomes 1000, which are then passed as Int.
     */
    private val MAX_INTERVAL = 120L
    private val MIN_INTERVAL = 1L

    private fun getVideoTrimmer(): VideoTrimmer? {
        return findViewById(R.id.video_editor_trimmer)
    }

    private fun getLoadingView(): FrameLayout? {
        return findViewById(R.id.trimmer_editor_loading_view)
    }

    private fun getMAX_INTERVAL(): Long {
        return TimeUnit.SECONDS.toMillis(MAX_INTERVAL)
    }

    private fun getMIN_INTERVAL(): Long {
        return TimeUnit.SECONDS.toMillis(MIN_INTERVAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gardator_trimmer_editor_activity)
        // Saved state holds the URI as a string, while the intent carries a Parcelable Uri. API 33
        // and later use the typed getter. Older versions use a safe cast, so a non-Uri extra
        // yields null.
        videoFileUri = savedInstanceState?.let {
            it.getString(VIDEO_PATH_EXTRA)?.let { path -> Uri.parse(path) }
        } ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(VIDEO_PATH_EXTRA, Uri::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(VIDEO_PATH_EXTRA) as? Uri
        }

        if (videoFileUri == null) {
            // With no URI, the layout is shown but the trimmer is never configured.
            return
        }
        // Each setter returns the trimmer, so the calls chain, and the ?. calls skip the whole
        // setup if the view is missing.
        getVideoTrimmer()?.setVideoURI(videoFileUri!!)?.setVideoInformationVisibility(false)
            ?.setMaxDuration(getMAX_INTERVAL().toInt())?.setMinDuration(getMIN_INTERVAL().toInt())
            ?.setOnTrimVideoListener(this)
            ?.setOnVideoListener(object : OnVideoListener {
                override fun onVideoPrepared() {

                }
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null URI is stored as a null string, so on restore onCreate falls back to the intent
        // extra.
        outState.putString(VIDEO_PATH_EXTRA, videoFileUri?.toString())
    }

    override fun onTrimStarted() {
        getLoadingView()?.setHidden(false)
    }

    override fun getResult(uri: Uri) {
        setResult(Activity.RESULT_OK, Intent().putExtra(VIDEO_RESULT_EXTRA, uri))
        finish()
    }

    override fun cancelAction() {
        Toast.makeText(this, com.synedor.utils.Context.getString2(com.synedor.R.string.video_edit_canceled), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onError(message: String) {
        getLoadingView()?.setHidden(true)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val VIDEO_PATH_EXTRA = "video_file_path"
        const val VIDEO_RESULT_EXTRA = "result_file_path"
    }
}
