/*
 * Supplies Compose previews of the cancel button in its two states, not shown and shown, rendered
 * in that order.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState

class MatchDetailCancelButtonViewPreviewProvider :
    PreviewParameterProvider<MatchDetailCancelButtonViewState> {
    private val notShownState = MatchDetailCancelButtonViewState.notShown
    private val shownState = MatchDetailCancelButtonViewState.shown

    override val values: Sequence<MatchDetailCancelButtonViewState> =
        sequenceOf(
            notShownState,
            shownState
        )
}
