package com.synedor.components.bitmap.renderer

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Represents the state of bitmap generation.
 */
public sealed class BitmapGenerationState {

    /**
     * Indicates that bitmap generation is currently in progress.
     */
    public data object Processing : BitmapGenerationState()

    /**
     * Indicates that the bitmap has been generated.
     *
     * @property bitmap The generated bitmap in [ImageBitmap] format, or null.
     */
    public data class Generated(val bitmap: ImageBitmap?) : BitmapGenerationState()

    /**
     * Represents the initial state before any bitmap generation process has started.
     */
    public data object Idle : BitmapGenerationState()
}
