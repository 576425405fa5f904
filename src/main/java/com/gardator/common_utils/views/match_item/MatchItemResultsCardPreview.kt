/*
 * Builds a preview that stacks five `MatchItemResultsCard` instances in a `Column`, all with
 * identical arguments. Each card gets a Pending-status sample match item from
 * `getPreviewMatchItemForStatus`, an `OnResults(false)` view state and an action callback that
 * discards its input.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.gardator.common_utils.model.match_item.MatchItemAction

@PreviewAllDecoratedWithGardatorTheme
@Composable
private fun MatchItemResultsCardPreview() {
    // `Column` places the cards top to bottom, so the preview shows how several cards sit
    // together.
    Column {
        // The lambda takes any `MatchItemAction` and does nothing, so clicks in the preview
        // trigger no behaviour.
        MatchItemResultsCard(
            matchItem = getPreviewMatchItemForStatus(MatchStatus.Pending),
            viewState = MatchItemViewState.OnResults(false),
            action = { _: MatchItemAction -> },
        )
        MatchItemResultsCard(
            matchItem = getPreviewMatchItemForStatus(MatchStatus.Pending),
            viewState = MatchItemViewState.OnResults(false),
            action = { _: MatchItemAction -> },
        )
        MatchItemResultsCard(
            matchItem = getPreviewMatchItemForStatus(MatchStatus.Pending),
            viewState = MatchItemViewState.OnResults(false),
            action = { _: MatchItemAction -> },
        )
        MatchItemResultsCard(
            matchItem = getPreviewMatchItemForStatus(MatchStatus.Pending),
            viewState = MatchItemViewState.OnResults(false),
            action = { _: MatchItemAction -> },
        )
        MatchItemResultsCard(
            matchItem = getPreviewMatchItemForStatus(MatchStatus.Pending),
            viewState = MatchItemViewState.OnResults(false),
            action = { _: MatchItemAction -> },
        )
    }
}
