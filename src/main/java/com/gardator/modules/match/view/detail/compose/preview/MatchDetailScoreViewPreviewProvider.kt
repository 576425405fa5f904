/*
 * Supplies the Compose preview tool with four score-view states: not initialized, then one, two
 * and three filled score positions. Each of the three two-team lists is wrapped with the same
 * four-entry header list into an initialized status. The sequence order sets the order in which
 * the previews appear.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreViewState

internal class MatchDetailScoreViewPreviewProvider : PreviewParameterProvider<MatchDetailScoreStatus> {

    /**
     * Every score position is filled here. Team A wins each one, 6 to 3, 6 to 2 and 6 to 1.
     */
    private val fullScoreItems = listOf(
        MatchTeamScoreItem(
            name = "",
            initials = "A",
            rating = emptyList(),
            isWinner = true,
            score = listOf(6, 6, 6),
        ),
        MatchTeamScoreItem(
            name = "",
            initials = "B",
            rating = emptyList(),
            isWinner = false,
            score = listOf(3, 2, 1),
        )
    )

    /**
     * These are the same two teams with the third score position null. Only two positions carry
     * numbers, so the view is drawn with a missing last entry.
     */
    private val partialScoreItems = listOf(
        MatchTeamScoreItem(
            name = "",
            initials = "A",
            rating = emptyList(),
            isWinner = true,
            score = listOf(6, 6, null),
        ),
        MatchTeamScoreItem(
            name = "",
            initials = "B",
            rating = emptyList(),
            isWinner = false,
            score = listOf(3, 2, null),
        )
    )

    /**
     * Only the first score position is filled and the other two are null. This is the sparsest
     * initialized case in this provider.
     */
    private val minimalScoreItems = listOf(
        MatchTeamScoreItem(
            name = "",
            initials = "A",
            rating = emptyList(),
            isWinner = true,
            score = listOf(6, null, null),
        ),
        MatchTeamScoreItem(
            name = "",
            initials = "B",
            rating = emptyList(),
            isWinner = false,
            score = listOf(3, null, null),
        )
    )

    /**
     * This state carries no item, so the preview shows the score view before any data exists.
     */
    private val notInitializedStatus = MatchDetailScoreStatus.notInitialized

    /**
     * The header list has one more entry than each score list, and its first entry is empty. The
     * same list and flag are reused by the two statuses below, so the three initialized previews
     * differ only in their score items.
     */
    private val minimalScoreStatus =
        MatchDetailScoreStatus.initialized(
            item = MatchDetailScoreViewState(minimalScoreItems, listOf("", "Set 1", "Set 2", "Set 3"), true)
        )

    private val partialScoreStatus =
        MatchDetailScoreStatus.initialized(
            item = MatchDetailScoreViewState(partialScoreItems, listOf("", "Set 1", "Set 2", "Set 3"), true)
        )

    private val fullScoreStatus =
        MatchDetailScoreStatus.initialized(
            item = MatchDetailScoreViewState(fullScoreItems, listOf("", "Set 1", "Set 2", "Set 3"), true)
        )

    private val allStatuses = sequenceOf(
        notInitializedStatus,
        minimalScoreStatus,
        partialScoreStatus,
        fullScoreStatus,
    )

    /**
     * Preview tooling reads this sequence and renders one preview for each of its four values.
     */
    override val values: Sequence<MatchDetailScoreStatus> = allStatuses
}
