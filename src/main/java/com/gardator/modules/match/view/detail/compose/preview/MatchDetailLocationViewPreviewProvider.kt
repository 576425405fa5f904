/*
 * Supplies Compose previews of the location section: a not-initialized state, then an initialized
 * state built from one sample location.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState

class MatchDetailLocationViewPreviewProvider : PreviewParameterProvider<MatchDetailLocationViewState> {
    /**
     * image is left null, so the initialized preview carries only the name and address text.
     */
    private val locationItem = MatchDetailLocationItem(
        image = null,
        name = "Riverside Racket Center",
        address = "Riverside"
    )
    private val notInitializedState = MatchDetailLocationViewState.notInitialized
    private val initializedState = MatchDetailLocationViewState.initialized(locationItem)

    override val values: Sequence<MatchDetailLocationViewState> =
        sequenceOf(
            notInitializedState,
            initializedState
        )
}
