package com.gardator.mozart.managers.share

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.gardator.foundation.logger.Log

/**
 * Provides a generic API to share text in a device.
 *
 * @property context the activity context to use for device's API requests
 * @property fileProviderAuthority the authority to use, as declared in your AndroidManifest file
 */
class ShareManager(private val context: Context, private val fileProviderAuthority: String) : IShareManager {

    companion object {
        private const val IMAGE_FILE_NAME = "image.png"
    }


    /** Starts a chooser for the given Intent in a new task. */
    private fun startChooser(intent: Intent) {
        // A null title leaves the chooser heading to the system. NEW_TASK lets startActivity work
        // even when context is not an Activity.
        val chooserIntent = Intent.createChooser(intent, null).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If no app can handle the chooser, the failure is logged and sharing is skipped instead
        // of crashing.
        try {
            context.startActivity(chooserIntent)
        } catch (ex: ActivityNotFoundException) {
            Log.warning("ShareManager", "Device not supporting sharing of $intent")
        }
    }


    /** Shares the given string */
    override fun shareText(textToShare: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
        }
        startChooser(intent)
    }

    /** Copies the given text to the clipboard */
    override fun copyToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "label" is only the clip's description; the text is what gets pasted.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
}
