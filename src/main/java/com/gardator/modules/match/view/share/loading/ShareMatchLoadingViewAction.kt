/*
 * Actions the loading screen dispatches when bitmap generation ends: one carries the rendered
 * ImageBitmap, the other reports that no bitmap was produced.
 */
package com.gardator.modules.match.view.share.loading

import androidx.compose.ui.graphics.ImageBitmap
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchLoadingViewAction : ViewAction {

    data object instagramBitmapGenerationFailure : ShareMatchLoadingViewAction()

    data class instagramBitmapGenerated(
        val bitmap: ImageBitmap,
    ) : ShareMatchLoadingViewAction()
}
