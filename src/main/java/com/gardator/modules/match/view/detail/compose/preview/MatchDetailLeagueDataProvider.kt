/*
 * Supplies Compose previews of the league section: a not-initialized status followed by an
 * initialized one.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus

class MatchDetailLeagueDataProvider : PreviewParameterProvider<MatchDetailLeagueStatus> {
    private val notInitializedStatus = MatchDetailLeagueStatus.notInitialized
    /**
     * MatchDetailLeagueItem is built positionally, with null as its first argument and a fixed
     * label as its second.
     */
    private val initializedStatus = MatchDetailLeagueStatus.initialized(
        MatchDetailLeagueItem(null, "HOLA")
    )

    override val values: Sequence<MatchDetailLeagueStatus> =
        sequenceOf(
            notInitializedStatus,
            initializedStatus
        )
}
