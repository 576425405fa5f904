/*
 * Loads an image from a URL through Universal Image Loader without a target View and hands the
 * result to an optional callback. A NonViewAware of the requested size with crop scaling stands in
 * for an ImageView. This object also acts as the listener: success passes the bitmap and failure
 * passes null. Start and cancel are ignored, so a cancelled load never calls back.
 */
package com.synedor.compose.components

import android.graphics.Bitmap
import android.view.View
import androidx.compose.ui.unit.IntSize
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

internal class ViewlessImageLoad(
    private val url: String,
    private val size: IntSize,
    private val onComplete: ((Bitmap?) -> Unit)?
) : ImageLoadingListener {

    private val fakeImageAware = object : NonViewAware(
        ImageSize(size.width, size.height),
        ViewScaleType.CROP
    ) {
        // Each instance reports its own identity-based id rather than one derived from the URL or
        // size.
        override fun getId(): Int {
            return hashCode()
        }
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        // Don't handle.
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        onComplete?.invoke(null)
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        onComplete?.invoke(loadedImage)
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        // Don't handle.
    }

    // Load.
    fun load() {
        ImageLoader
            .getInstance()
            .displayImage(url, fakeImageAware, this)
    }
}
