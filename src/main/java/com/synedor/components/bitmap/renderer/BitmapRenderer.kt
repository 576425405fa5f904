/*
 * Renders a composable into a bitmap by hosting it in this Compose view. renderAsBitmap wraps the
 * content in a size-measuring Box, then calls renderToBitmap through drawContent until it gets a
 * bitmap at least as large as the measured content, or ten attempts pass. Each render swaps the
 * stored content, rebuilds the composition on the main thread, waits for drawing to go quiet, then
 * draws the view to a bitmap. The callback gets Processing first and Generated last, even when the
 * result is null.
 */
package com.synedor.components.bitmap.renderer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.IntSize
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class BitmapRenderer @JvmOverloads constructor(
    context: Context,
) : AbstractComposeView(context) {

    /**
     * Content() composes whatever this field holds, so a render works by assigning this field and
     * then rebuilding the composition.
     */
    private var content: @Composable () -> Unit = @Composable {
        Divider(color = Color.Yellow)
    }

    @Composable
    override fun Content() {
        content()
    }

    private suspend fun renderToBitmap(
        content: @Composable () -> Unit,
    ): Bitmap? {
        // Without a parent or a window id, no render is tried and null is returned.
        if (parent == null && windowId == null) return null
        return try {
            // This is assigned before the composition is rebuilt, so the new composition reads the
            // new content.
            this.content = content
            withContext(Dispatchers.Main) {
                // Disposing first makes createComposition build a fresh composition instead of
                // keeping the current one.
                disposeComposition()
                createComposition()
                // The IllegalStateException thrown here is caught below, so a view that is not
                // laid out yields null.
                check(ViewCompat.isLaidOut(this@BitmapRenderer)) {
                    "View was not laid out before calling drawToBitmap()"
                }
                waitAsyncCompositions()
                drawToBitmap()
            }
        } catch (e: Throwable) {
            // Every Throwable from the steps above is logged and turned into a null result.
            Log.w(
                BitmapRenderer::class.simpleName,
                "renderAsBitmap: ${e.message}",
            )
            null
        }
    }

    /**
     * Returns once no draw has happened for minimumIdleTime ms, polling every 50 ms. With the
     * defaults, if the last draw was at t=0, the loop ends at the first poll at or after t=300. A
     * timeout is only logged, so after 5000 ms the caller draws anyway.
     */
    private suspend fun waitAsyncCompositions(
        timeout: Long = 5000L,
        minimumIdleTime: Long = 300L,
    ) =
        withContext(Dispatchers.Default) {
            var lastDrawTime = System.currentTimeMillis()
            var currentDrawTime = System.currentTimeMillis()

            val onDrawListener = ViewTreeObserver.OnDrawListener {
                lastDrawTime = System.currentTimeMillis()
            }
            viewTreeObserver.addOnDrawListener(onDrawListener)
            try {
                withTimeout(timeMillis = timeout) {
                    while (currentDrawTime - lastDrawTime < minimumIdleTime && isActive) {
                        delay(50)
                        currentDrawTime = System.currentTimeMillis()
                    }
                }
            } catch (e: TimeoutCancellationException) {
                Log.w("waitAsyncCompositions()", "Timeout of $timeout exceeded.")
            } finally {
                // Removing the listener in finally stops it outliving the wait, whether the wait
                // ends normally or by timeout.
                viewTreeObserver.removeOnDrawListener(onDrawListener)
            }
        }

    suspend fun renderAsBitmap(
        content: @Composable () -> Unit,
        onStateChange: ((BitmapGenerationState) -> Unit)?,
    ): ImageBitmap? {

        val maxAttempts = 10
        // The first try counts as attempt 1, and ++attempts <= maxAttempts allows attempts 2 to
        // 10, so there are at most ten renders.
        var attempts = 1
        var contentSize: IntSize = IntSize.Zero
        var bitmap: ImageBitmap? = null

        onStateChange?.invoke(BitmapGenerationState.Processing)

        coroutineScope {

            if (isActive) {

                val wrappedContent: @Composable () -> Unit = {
                    Box(
                        modifier = Modifier
                            .onSizeChanged {
                                // This records the measured content size, which is used to reject
                                // zero-size results and to spot a bitmap smaller than the content.
                                contentSize = it
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        content()
                    }
                }


                // first try

                bitmap = drawContent(
                    renderer = this@BitmapRenderer,
                    content = wrappedContent,
                )?.takeIf {
                    // The bitmap is discarded if the content measured zero in either dimension.
                    contentSize.width != 0 && contentSize.height != 0
                }?.let {
                    it.asImageBitmap()
                }

                // retry while the bitmap is missing or smaller than the measured content

                while (
                    (bitmap == null || bitmap.width < contentSize.width || bitmap.height < contentSize.height) &&
                    ++attempts <= maxAttempts &&
                    isActive
                ) {
                    // For example, with content measured at 200x100 and a bitmap of 150x100, the
                    // loop renders again.
                    bitmap = drawContent(
                        renderer = this@BitmapRenderer,
                        content = wrappedContent,
                    )?.takeIf {
                        contentSize.width != 0 && contentSize.height != 0
                    }?.let {
                        it.asImageBitmap()
                    }
                }
            }

            // A null here means every attempt failed or the scope was no longer active.
            if (bitmap == null) {
                Log.w(
                    BitmapRenderer::class.simpleName,
                    "composableAsImageBitmap: Image generation failed after $maxAttempts attempts.",
                )
            }

            onStateChange?.invoke(BitmapGenerationState.Generated(bitmap))
        }
        return bitmap
    }

    companion object {
        /**
         * Renders a composable content into a bitmap.
         *
         * @param content Composable content to be rendered into a bitmap.
         */
        suspend fun drawContent(
            renderer: BitmapRenderer,
            content: @Composable () -> Unit,
        ) = with(renderer) {
            // with(renderer) lets the companion call the private renderToBitmap on the given
            // instance.
            renderToBitmap(content)
        }
    }
}
