/*
 * Shows an image from a URL in Compose, either through ViewlessImageLoad with a URI rewritten by
 * applyImageOptions, or, when useBitmapDecoder is set, by decoding the raw URL content through the
 * content resolver. On the default path, options other than ORIGINAL wait for the placeholder or
 * empty Box to report its measured size. That size feeds applyImageOptions to produce finalUri,
 * and each new finalUri starts a load whose result replaces the placeholder. Size, bitmap and
 * finalUri state are keyed on the parsed URL and options, so a new URL or option set starts over.
 * Corner clipping, alignment, scale and the grayscale filter are applied the same way to every
 * drawn Image.
 */
package com.synedor.compose.components

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.Size
import com.synedor.extensions.applyImageOptions
import com.synedor.extensions.getHeightPixels
import com.synedor.extensions.getWidthPixels
import com.synedor.utils.Context
import java.io.IOException

/**
 * Image component that handles Cloudinary URL optimization.
 *
 * @param modifier The modifier to control the composable size.
 * @param url The image URL, can use Cloudinary.
 * @param placeholder Optional placeholder resource to show while the image is loading.
 * @param options Cloudinary URL options; ImageOptions.OPTIMIZED_WIDTH by default and ImageOptions.ORIGINAL for original URL
 * @param alignment The alignment of the image inside the provided modifier bounds.
 * @param scale The scale of the image inside the provided modifier bounds.
 * @param cornerRadius The corner radius of the image.
 * @param contentDescription Content description for accessibility.
 * @param grayscale Whether the image should be displayed in grayscale or not.
 * @param useBitmapDecoder Whether the image should be decoded directly from the URL content.
 */
@Composable
fun GardatorImage(
    modifier: Modifier = Modifier,
    url: String?,
    placeholder: Int? = null,
    options: ImageOptions = ImageOptions.OPTIMIZED_WIDTH,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    cornerRadius: Dp = 0.dp,
    contentDescription: String? = null,
    grayscale: Boolean = false,
    useBitmapDecoder: Boolean = false
) {
    // A saturation of 0 removes all colour and 1 leaves colours unchanged, so the same filter
    // serves both modes; the matrix is rebuilt on every composition.
    val grayscaleMatrix = ColorMatrix().apply {
        setToSaturation(if (grayscale) 0f else 1f)
    }

    val context = LocalContext.current
    // Any exception from parsing gives null, which keeps finalUri null so no load starts on the
    // default path.
    val parsedUrl = remember(url) {
        try {
            Uri.parse(url)
        } catch (_: Exception) {
            null
        }
    }

    // Reset to null when the URL or options change, so size-dependent options are measured again
    // before their URI is built.
    var measuredSize by remember(parsedUrl, options) {
        mutableStateOf<IntSize?>(null)
    }

    // Reset with the URL or options so an earlier image is not shown for a new source; the
    // placeholder is drawn until the new load completes.
    var bitmap by remember(parsedUrl, options) {
        mutableStateOf<Bitmap?>(null)
    }

    // Recomputed whenever measuredSize changes. With OPTIMIZED_WIDTH and no size yet the result is
    // forced to null; once the placeholder measures 300×200, Size(300, 200) goes into
    // applyImageOptions. ORIGINAL yields a URI at once with a null size.
    var finalUri by remember(parsedUrl, options, measuredSize) {
        mutableStateOf(
            parsedUrl
                ?.applyImageOptions(
                    options = options,
                    size = measuredSize
                        ?.let {
                            Size(
                                widthPx = it.width,
                                heightPx = it.height
                            )
                        }
                )
                .let { if (options != ImageOptions.ORIGINAL && measuredSize == null) null else it }
        )
    }

    // Starts one load for each distinct non-null finalUri. The measuredSize passed is the value at
    // launch.
    LaunchedEffect(finalUri) {
        finalUri?.let { uri ->
            startImageLoad(uri, measuredSize) { loadedBitmap ->
                bitmap = loadedBitmap
            }
        }
    }

    if (useBitmapDecoder) {
        // Not keyed on url, so a previously decoded bitmap stays on screen until a decode for a
        // new url replaces it.
        var finalBitmap by remember {
            mutableStateOf<Bitmap?>(null)
        }

        // Shadows the optimized finalUri above: this path uses the raw url and ignores options and
        // measuredSize.
        val finalUri = url?.toUri()
        if (finalUri != null) {
            // Decoded once for each URI, not on every composition.
            LaunchedEffect(finalUri) {
                // ImageDecoder needs API 28, so older devices use the deprecated MediaStore call
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    finalBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, finalUri)
                } else {
                    val source = ImageDecoder.createSource(context.contentResolver, finalUri)
                    // An IOException is logged and leaves the bitmap null, so nothing is drawn;
                    // this path never shows the placeholder.
                    finalBitmap = try {
                        ImageDecoder.decodeBitmap(source)
                    } catch (e: IOException) {
                        Log.e("GardatorImage", "GardatorImage: decodeBitmap failed", e)
                        null
                    }
                }
            }

            finalBitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = contentDescription,
                    modifier = modifier.then(Modifier.clip(RoundedCornerShape(cornerRadius))),
                    alignment = alignment,
                    contentScale = scale,
                    colorFilter = ColorFilter.colorMatrix(grayscaleMatrix)
                )
            }
        }
    } else {
        bitmap?.let {
            val bitmap = it.asImageBitmap()
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = modifier.then(Modifier.clip(RoundedCornerShape(cornerRadius))),
                alignment = alignment,
                contentScale = scale,
                colorFilter = ColorFilter.colorMatrix(grayscaleMatrix)
            )
        } ?: run {
            // The placeholder takes the image's bounds, so its laid-out size is the size the final
            // image will fill.
            if (placeholder != null) {
                Image(
                    painter = painterResource(placeholder),
                    contentDescription = contentDescription,
                    modifier = modifier
                        .then(Modifier.clip(RoundedCornerShape(cornerRadius)))
                        .then(
                            if (options in listOf(
                                    ImageOptions.FIT_AROUND_FACES,
                                    ImageOptions.OPTIMIZED_WIDTH
                                )
                            ) {
                                // Only these two options report a size. The first report sets
                                // measuredSize, which recomputes finalUri and starts the load.
                                Modifier.onSizeChanged {
                                    measuredSize = it
                                }
                            } else {
                                Modifier
                            }
                        ),
                    alignment = alignment,
                    contentScale = scale,
                    colorFilter = ColorFilter.colorMatrix(grayscaleMatrix)
                )
            } else {
                // With no placeholder, an empty Box still occupies the modifier's bounds so the
                // size can be measured.
                Box(
                    modifier
                        .clip(RoundedCornerShape(cornerRadius))
                        .then(
                            if (options in listOf(
                                    ImageOptions.FIT_AROUND_FACES,
                                    ImageOptions.OPTIMIZED_WIDTH
                                )
                            ) {
                                Modifier.onSizeChanged {
                                    measuredSize = it
                                }
                            } else {
                                Modifier
                            }
                        )
                )
            }
        }
    }
}

/**
 * Returns the screen size in pixels through the application context, or null when the system
 * service is not a WindowManager.
 */
private fun getScreenSize(): IntSize? {
    return (Context.getAppContext().getSystemService(android.content.Context.WINDOW_SERVICE) as? WindowManager)?.let {
        IntSize(
            width = it.getWidthPixels(),
            height = it.getHeightPixels()
        )
    }
}

/**
 * The size falls back from the measured size to the screen size to 0×0. ORIGINAL never measures,
 * so it normally loads with the screen size.
 */
private fun startImageLoad(uri: Uri, size: IntSize?, onComplete: (Bitmap?) -> Unit) {
    ViewlessImageLoad(
        url = uri.toString(),
        size = size ?: getScreenSize() ?: IntSize(0, 0),
        onComplete = onComplete
    ).load()
}
