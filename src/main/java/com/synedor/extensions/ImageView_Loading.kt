/*
 * Loads remote images into ImageViews with Universal Image Loader, first rewriting Cloudinary
 * upload URLs so the server resizes and recompresses the image for the view. setImage stores the
 * URL in the view's tag; if the view has no width yet, it waits for the next pre-draw and loads
 * only if the tag still holds that URL. loadImage builds the rewritten URL from the view's
 * measured size, shows the placeholder and reports the bitmap, or null, through onComplete.
 * defaultSize is the screen size recorded by Images.initialize and is used for width rounding and
 * as a fallback size.
 */
package com.synedor.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.withPathComponents
import com.synedor.utils.Context
import androidx.core.view.doOnPreDraw
import java.util.regex.Pattern

/**
 * Matches a whole path segment made of "v" and digits, such as v12, which marks the version
 * segment.
 */
private val versionPattern = Pattern.compile("v\\d+")

/**
 * Null until Images.initialize finds a WindowManager; Size.adjustedWidth rounds against its width.
 */
var defaultSize: Size? = null

/**
 * ORIGINAL only converts the format; OPTIMIZED_WIDTH limits the width to the rounded
 * adjustedWidth; FIT_AROUND_FACES fills the exact pixel size, with cropping centred on detected
 * faces.
 */
private fun buildModifiers(options: ImageOptions, size: Size): List<String> = when (options) {
    ImageOptions.ORIGINAL -> listOf("f_webp")

    ImageOptions.OPTIMIZED_WIDTH -> listOf(
        "c_limit",
        "w_${size.adjustedWidth}",
        "f_webp",
        "q_auto"
    )

    ImageOptions.FIT_AROUND_FACES -> listOf(
        "c_fill",
        "w_${size.widthPx}",
        "h_${size.heightPx}",
        "g_auto:faces",
        "f_webp",
        "q_auto"
    )
}

fun Uri.applyImageOptions(options: ImageOptions, size: Size? = null): Uri {
    // An explicit size wins, then the screen size; loadImage always passes the view's own size.
    val actualSize = size ?: defaultSize ?: Size(0, 0)
    return insertModifiers(buildModifiers(options, actualSize))
}

// Inserts the transformation modifiers of a Cloudinary upload URL right before its version segment
private fun Uri.insertModifiers(newModifiers: List<String>): Uri {
    // Non-Cloudinary and host-less URIs are returned unchanged.
    if (host.isNullOrEmpty() || host?.contains("cloudinary") == false)
        return this

    val segments = pathSegments.toMutableList()
    // Needs at least four segments with "upload" third, as in /demo/image/upload/v12/cat.jpg; any
    // other shape is left untouched.
    if (segments.size <= 3) return this
    if (segments[2] != "upload") return this

    // The version search starts after "upload", and with no version segment nothing is inserted.
    // Example: OPTIMIZED_WIDTH with an adjusted width of 540 turns .../upload/v12/cat.jpg into
    // .../upload/c_limit,w_540,f_webp,q_auto/v12/cat.jpg.
    val index = segments.indices
        .firstOrNull { index -> index > 2 && versionPattern.matcher(segments[index]).matches() } ?: return this

    segments.add(index, newModifiers.joinWithSeparator(","))

    // If rebuilding the URI yields null, the original URI is kept.
    return withPathComponents(segments) ?: this
}

fun ImageView.setImage(
    url: Uri?,
    placeholder: Drawable?,
    options: ImageOptions?,
    onComplete: ((bitmap: Bitmap?) -> Unit)?
) {
    // The tag records which URL this view currently expects. A deferred load checks it, so a view
    // that was rebound in the meantime, such as a recycled list row, does not receive the older
    // image.
    tag = url?.toString()
    // A zero width means the view is not laid out yet, so the size used for the rewrite would be
    // useless and the load waits for pre-draw. A null URL skips the wait.
    if (this.width <= 0 && url != null) {
        doOnPreDraw {
            reloadIfTagMatches(url, options, placeholder, onComplete)
        }
    } else {
        // Also reached for a null url, which loadImage turns into cancel, placeholder and
        // onComplete(null).
        loadImage(options, url, this, placeholder, onComplete, Size(this.width, this.height))
    }
}

fun ImageView.setImageFromUrlWithPlaceholderRes(
    address: String?,
    placeholder: Int,
    options: ImageOptions = ImageOptions.OPTIMIZED_WIDTH,
    onComplete: ((bitmap: Bitmap?) -> Unit)? = null
) {
    // Resolves the resource id to a Drawable before delegating.
    setImageFromUrl(address, Context.getDrawableCompat(placeholder), options, onComplete)
}

fun ImageView.setImageFromUrl(
    address: String?,
    placeholder: Drawable? = null,
    options: ImageOptions? = ImageOptions.OPTIMIZED_WIDTH,
    onComplete: ((bitmap: Bitmap?) -> Unit)? = null
) {
    // Any parse exception becomes a null Uri, which ends in the placeholder and onComplete(null).
    val uri = try {
        Uri.parse(address)
    } catch (exception: Exception) {
        null
    }
    setImage(uri, placeholder, options, onComplete)
}

private fun ImageView.reloadIfTagMatches(
    uri: Uri,
    options: ImageOptions?,
    placeholder: Drawable?,
    onComplete: ((bitmap: Bitmap?) -> Unit)?
) {
    // Skips the load if setImage was called again with a different URL before this view was drawn.
    if (tag == uri.toString()) {
        loadImage(options, uri, this, placeholder, onComplete, Size(this.width, this.height))
    }
}

private fun loadImage(
    options: ImageOptions?,
    uri: Uri?,
    imageView: ImageView,
    placeholder: Drawable?,
    onComplete: ((bitmap: Bitmap?) -> Unit)?,
    size: Size
) {
    // With null options the URL is loaded as given, with no modifiers.
    val url = if (options != null) uri?.applyImageOptions(options, size) else uri

    if (url != null) {
        // A null placeholder leaves the current drawable showing while the load runs.
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder)
        }

        // onComplete receives the bitmap on success and null on failure; a cancelled load calls
        // neither.
        ImageLoader.getInstance().displayImage(
            url.toString(), imageView, object : ImageLoadingListener {
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    onComplete?.invoke(null)
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {}
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    onComplete?.invoke(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {}
            })
    } else {
        // Cancels any pending load for this view, so an earlier, slower request cannot overwrite
        // the placeholder.
        ImageLoader.getInstance().cancelDisplayTask(imageView)
        imageView.setImageDrawable(placeholder)
        onComplete?.invoke(null)
    }
}
