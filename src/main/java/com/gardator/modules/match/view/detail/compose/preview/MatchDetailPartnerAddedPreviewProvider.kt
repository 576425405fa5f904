/*
 * Supplies Compose previews of the partner-added view in two states: loading first, then loaded
 * with one sample host.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewState

class MatchDetailPartnerAddedPreviewProvider : PreviewParameterProvider<MatchDetailPartnerAddedViewState> {
    private val loadingState = MatchDetailPartnerAddedViewState.loading
    /**
     * hostImage holds a full remote image address rather than a drawable resource, and hostId is a
     * string.
     */
    private val loadedState = MatchDetailPartnerAddedViewState.loaded(
        MatchDetailPartnerAddedItem(
            hostId = "1",
            hostName = "Alex",
            hostImage = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg"
        )
    )

    override val values: Sequence<MatchDetailPartnerAddedViewState> =
        sequenceOf(
            loadingState,
            loadedState
        )
}
