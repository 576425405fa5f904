package com.synedor.figma.preview

import android.content.Context

import androidx.compose.ui.unit.dp

import com.synedor.SyneDor

import java.util.concurrent.Executors

/**
 * Registers a [FigmaPreviewContextProvider] built from [localContext]
 * and initializes [SyneDor] with it.
 *
 * @param[localContext] Local context
 */
fun initSyneDor(localContext: Context) {
    val figmaContextProvider = FigmaPreviewContextProvider(localContext)
    // The provider is registered before SyneDor.init, so anything read from Context during
    // init already finds it.
    com.synedor.utils.Context.contextProvider = figmaContextProvider
    SyneDor.init(figmaContextProvider)
}

// Loads the preview image on a background thread
fun startLoadingImage(model: FigmaPreviewModel, url: String, density: Float){
    // Each call creates its own single-thread executor, so loads from separate calls can run at
    // the same time.
    val executor = Executors.newFixedThreadPool(1)
    executor.execute {
        model.loadImage(url, density)
    }
    executor.shutdown()
}

private val previewWidth = 375.dp // Width of the preview
