/*
 * Shows a tenant's recent matches as a horizontal row of result cards, chosen from a
 * TenantDetailHomeMatchesState. MatchesView passes straight through to MatchesContent.
 * MatchesContent shows a shimmer while loading and the card row for a non-empty list. An empty
 * list and an error both get the same blank card. The two nullable selection callbacks are passed
 * down unchanged.
 */
package com.gardator.modules.tenant.view.cells

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.views.match_result.toFigmaContent
import com.gardator.modules.tenant.model.TenantDetailHomeMatchesState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.card.result.Model.Props
import com.synedor.figma.card.result.Model.Width
import com.synedor.figma.card.result.View

@Composable
fun MatchesView(
    state: TenantDetailHomeMatchesState,
    onSelectMatch: ((match: ResultCardViewItem) -> Unit)?,
    onSelectPlayer: ((match: ResultCardViewItem, player: String) -> Unit)?
) {
    MatchesContent(
        state = state,
        onSelectMatch = onSelectMatch,
        onSelectPlayer = onSelectPlayer
    )
}

@Composable
private fun MatchesContent(
    state: TenantDetailHomeMatchesState,
    onSelectMatch: ((match: ResultCardViewItem) -> Unit)?,
    onSelectPlayer: ((match: ResultCardViewItem, player: String) -> Unit)?
) {
    when (state) {
        // Loading is matched by equality, while loaded and error are matched by type; an error
        // falls through to the blank card, so no error text appears here.
        TenantDetailHomeMatchesState.loading -> LoadingMatchesView()
        is TenantDetailHomeMatchesState.loaded -> {
            if (state.matches.isNotEmpty()) {
                HorizontalMatchesView(
                    matches = state.matches,
                    onSelectMatch = onSelectMatch,
                    onSelectPlayer = onSelectPlayer
                )
            } else {
                EmptyMatchesView()
            }
        }

        is TenantDetailHomeMatchesState.error -> EmptyMatchesView()
    }
}

@Composable
private fun LoadingMatchesView() {
    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        // The shimmer uses the same 221 by 321 dp size and space16 padding as the empty card, so
        // the row keeps one height across loading, empty and error. The padding comes after the
        // size, so it sits inside that box.
        ShimmerView(
            modifier = Modifier
                .height(221.dp)
                .width(321.dp)
                .padding(space16)
        )
    }
}

@Composable
private fun HorizontalMatchesView(
    matches: List<ResultCardViewItem>,
    onSelectMatch: ((match: ResultCardViewItem) -> Unit)?,
    onSelectPlayer: ((match: ResultCardViewItem, player: String) -> Unit)?
) {
    HorizontalList(
        contentPadding = PaddingValues(space16)
    ) {
        // Each card's lambdas capture its own match. A player tap passes that match plus the
        // player string, and the card action calls onSelectMatch. A null callback turns the tap
        // into a no-op through the safe call.
        items(matches) { match ->
            Figma.MatchResultCard.View(
                props = Props(
                    Width.Fixed,
                    false
                ),
                content = Figma.MatchResultCard.Model.Content.toFigmaContent(
                    match,
                    { onSelectPlayer?.invoke(match, it) },
                    null,
                    null,
                    null,
                    null
                ),
                dispatchAction = { onSelectMatch?.invoke(match) }
            )
        }
    }
}

@Composable
private fun EmptyMatchesView() {
    card(
        modifier = Modifier
            .height(221.dp)
            .width(321.dp)
            .padding(space16)
    ) {
    }
}
