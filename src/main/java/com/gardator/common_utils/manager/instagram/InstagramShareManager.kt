/*
 * Shares a Compose bitmap to an Instagram story as a sticker. shareSticker first writes the bitmap
 * as a PNG into the cache's images folder and turns that file into a content URI through
 * FileProvider. launchInstagramStory then sends that URI to Instagram's story handler in an
 * explicit intent, together with the app id and two background colours. If Instagram cannot be
 * started, the failure is logged and an error is shown through the message bar.
 */
package com.gardator.common_utils.manager.instagram

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.core.content.FileProvider

import com.gardator.common_utils.R
import com.gardator.foundation.logger.Log
import com.gardator.mozart.managers.message.IMessageBarManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * fileProviderAuthority must name a FileProvider declared in the manifest whose paths cover the
 * cache images folder, or getUriForFile throws.
 */
class InstagramShareManager(
    private val context: Context,
    private val appId: String,
    private val fileProviderAuthority: String,
    private val messageManager: IMessageBarManager
) : IInstagramShareManager {

    /**
     * Share it to Instagram
     */
    private fun launchInstagramStory(stickerContentUri: Uri) {
        val instagramIntent = Intent("com.instagram.share.ADD_TO_STORY")
        instagramIntent.setComponent(
            ComponentName(
                "com.instagram.android",
                "com.instagram.share.handleractivity.StoryShareHandlerActivity"
            )
        )
        instagramIntent.putExtra("source_application", appId)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity;
        // setFlags replaces any flags set earlier.
        instagramIntent.setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_GRANT_READ_URI_PERMISSION)
        instagramIntent.type = "image/*"
        instagramIntent.putExtra(
            "top_background_color",
            "#FFECFF00"
        )
        instagramIntent.putExtra(
            "bottom_background_color",
            "#FF335FFF"
        )
        instagramIntent.putExtra(Intent.EXTRA_STREAM, stickerContentUri)
        // Grants the Instagram package read access to this content URI on top of the flag carried
        // by the intent.
        context.grantUriPermission(
            "com.instagram.android",
            stickerContentUri,
            FLAG_GRANT_READ_URI_PERMISSION
        )

        try {
            context.startActivity(instagramIntent)
        } catch (e: ActivityNotFoundException) {
            // Only a missing activity is caught here, for example when Instagram is not installed.
            // The user sees the share error string and the exception message goes to the debug
            // log.
            Log.debug(tag = "InstagramShareManager", message = "shareInstagram: ${e.message}")
            messageManager.showError(R.string.instagram_share_error)
        }
    }

    private fun saveStickerToCache(stickerBitmap: ImageBitmap): Uri {
        // Write the sticker as a PNG into the cache and expose it through the FileProvider
        val cachePath = File(context.cacheDir, "images")
        cachePath.mkdirs()
        // createTempFile adds a unique part to the name, so each share writes a new file instead
        // of overwriting the last one.
        val file = File.createTempFile("sharedMatch", ".png", cachePath)
        val outputStream = FileOutputStream(file)
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            stickerBitmap.asAndroidBitmap()
                .compress(
                    Bitmap.CompressFormat.PNG,
                    FULL_QUALITY,
                    byteArrayOutputStream
                )
            outputStream.write(byteArrayOutputStream.toByteArray())
            return FileProvider.getUriForFile(context, fileProviderAuthority, file)
        } finally {
            // Runs after getUriForFile, so the file is fully written and closed before the URI is
            // returned and Instagram is started.
            outputStream.flush()
            outputStream.close()
        }
    }

    /**
     * Errors while writing the file are not caught here and reach the caller.
     */
    override fun shareSticker(stickerBitmap: ImageBitmap) = saveStickerToCache(stickerBitmap)
        .let(::launchInstagramStory)

    companion object {
        // PNG is lossless, so Android ignores this quality hint for it.
        private const val FULL_QUALITY = 100
    }
}
