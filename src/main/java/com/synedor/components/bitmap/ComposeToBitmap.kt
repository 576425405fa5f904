package com.synedor.components.bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import com.synedor.components.bitmap.renderer.BitmapGenerationState
import com.synedor.components.bitmap.renderer.rememberBitmapRenderer

/**
 * A composable function that generates and returns a bitmap representation of the provided content.
 *
 * This function initiates the bitmap generation process conditionally, only when the `startGeneration`
 * flag is set to `true`. Once initiated, it provides states during the generation process, such as
 * `Processing`, `Generated` and `Idle`.
 *
 * @param startGeneration Determines whether the bitmap generation process should begin.
 * Generation starts only when this parameter is set to `true`.
 * @param cacheRenderer A flag indicating whether the renderer used for bitmap generation should be cached.
 * @param content The content to be converted into a bitmap.
 * @return The result of the bitmap generation process, encapsulated as a `BitmapGenerationState`.
 */
@Composable
public fun composableAsImageBitmap(
    startGeneration: Boolean = true,
    cacheRenderer: Boolean = false,
    content: @Composable () -> Unit
): BitmapGenerationState {
    val renderer = rememberBitmapRenderer(cacheRenderer)
    // Keyed on renderer and flag, so a change to either restarts generation. A new content lambda
    // alone does not.
    return produceState<BitmapGenerationState>(
        initialValue = BitmapGenerationState.Idle,
        renderer,
        startGeneration
    ) {
        // A missing renderer or a false flag publishes Idle, so turning the flag off drops any
        // earlier result.
        if (renderer == null || !startGeneration) {
            value = BitmapGenerationState.Idle
            return@produceState
        }
        // Each state the renderer reports replaces the returned value.
        renderer.renderAsBitmap(content = content) {
            value = it
        }
    }.value
}
