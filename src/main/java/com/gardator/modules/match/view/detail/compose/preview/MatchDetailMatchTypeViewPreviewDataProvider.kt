/*
 * Supplies Compose previews of the match type section. They combine friendly, competitive and
 * automatic match types with a confidence value that is null, positive or negative. Each state is
 * wrapped by the initialized factory except the not-initialized one. values lists eight states,
 * which the tooling renders in that order.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus

class MatchDetailMatchTypeViewPreviewDataProvider :
    PreviewParameterProvider<MatchDetailMatchTypeStatus> {
    private val notInitializedState = MatchDetailMatchTypeStatus.notInitialized
    private val notShownState = MatchDetailMatchTypeStatus.notShown
    /**
     * friendly and competitive are obtained by calling functions on TypeOfMatch, while automatic
     * is read as a property.
     */
    private val friendlyNoRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.friendly(), confidencePercentage = null)
    )
    private val friendlyWithRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.friendly(), confidencePercentage = 0.4)
    )
    private val competitiveNoRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.competitive(), confidencePercentage = null)
    )
    /**
     * Passes its arguments by position: confidence 0.4 and a third Boolean argument of true, which
     * no other sample sets.
     */
    private val competitiveWithRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.competitive(), 0.4, true)
    )
    /**
     * A negative confidence of -0.7 checks how the section handles a value below zero.
     */
    private val competitiveNegativeRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.competitive(), confidencePercentage = -0.7)
    )
    private val automaticWithRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.automatic, confidencePercentage = 0.4)
    )
    /**
     * Automatic type with no confidence, the counterpart of the 0.4 sample above it.
     */
    private val automaticNoRatioState = MatchDetailMatchTypeStatus.initialized(
        MatchDetailMatchTypeItem(TypeOfMatch.automatic, confidencePercentage = null)
    )

    override val values: Sequence<MatchDetailMatchTypeStatus> =
        sequenceOf(
            notInitializedState,
            friendlyNoRatioState,
            friendlyWithRatioState,
            competitiveNoRatioState,
            competitiveWithRatioState,
            competitiveNegativeRatioState,
            automaticWithRatioState,
            automaticNoRatioState
        )
}
