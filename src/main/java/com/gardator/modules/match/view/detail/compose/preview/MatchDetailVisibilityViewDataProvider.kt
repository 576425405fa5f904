/*
 * Supplies Compose previews with five MatchDetailVisibilityStatus values: notInitialized, then all
 * four combinations of the Booleans isPublic and isConfirmed, each wrapped by
 * MatchDetailVisibilityStatus.initialized.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityStatus

internal class MatchDetailVisibilityViewDataProvider :
    PreviewParameterProvider<MatchDetailVisibilityStatus> {

    private val notInitializedStatus = MatchDetailVisibilityStatus.notInitialized

    private val initializedBothVisible = MatchDetailVisibilityStatus.initialized(
        MatchDetailVisibilityItem(
            isPublic = true,
            isConfirmed = true,
        ),
    )

    /**
     * "First" here is isPublic, the only field set to true.
     */
    private val initializedFirstOnly = MatchDetailVisibilityStatus.initialized(
        MatchDetailVisibilityItem(
            isPublic = true,
            isConfirmed = false,
        ),
    )

    /**
     * "Second" here is isConfirmed, the only field set to true.
     */
    private val initializedSecondOnly = MatchDetailVisibilityStatus.initialized(
        MatchDetailVisibilityItem(
            isPublic = false,
            isConfirmed = true,
        ),
    )

    private val initializedNeitherVisible = MatchDetailVisibilityStatus.initialized(
        MatchDetailVisibilityItem(
            isPublic = false,
            isConfirmed = false,
        ),
    )

    /**
     * Preview order: uninitialized, then true/true, true/false, false/true and false/false for
     * isPublic/isConfirmed.
     */
    override val values: Sequence<MatchDetailVisibilityStatus> = sequenceOf(
        notInitializedStatus,
        initializedBothVisible,
        initializedFirstOnly,
        initializedSecondOnly,
        initializedNeitherVisible,
    )
}
