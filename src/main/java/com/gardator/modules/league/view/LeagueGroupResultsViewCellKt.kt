/*
 * Renders a titled match-results section: a one-line header, then, depending on the state, a
 * shimmer while loading, an empty fixed-size card when there are no matches, or a horizontally
 * scrolling row of result cards. Tapping a card or its add-results action passes that card's match
 * id to the matching optional callback, and nothing happens when that callback is null.
 */
package com.gardator.modules.league.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.views.match_result.toFigmaContent
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.card.result.Model.Props
import com.synedor.figma.card.result.Model.Width
import com.synedor.figma.card.result.View

/**
 * Sized 221 by 321 dp with the same padding as the loading shimmer, so the section keeps one
 * footprint across states.
 */
@Composable
private fun renderEmptyMatchesPlaceholder() {
  card(
      Modifier.height(221.dp).width(321.dp).padding(space16)
  ) {
  }
}

@Composable
private fun HorizontalMatchesView(
  items: List<ResultCardViewItem>,
  onSelectMatch: Function1<String, Unit>?,
  onAddResults: Function1<String, Unit>?,
) {
  // The space16 padding on every side of the list content lines the first card up with the
  // header's horizontal inset.
  HorizontalList(contentPadding = PaddingValues(space16)) {
    // Each ResultCardViewItem becomes one card.
    items(items) { item ->
      Figma.MatchResultCard.View(
          content = Figma.MatchResultCard.Model.Content.toFigmaContent(item, null, { onAddResults?.invoke(item.matchId) }, null, null, null),
          props = Props(
              Width.Fixed,
              false),
      ) { onSelectMatch?.invoke(item.matchId) }
    }
  }
}

@Composable
internal fun renderMatchResultsSection(
  title: String,
  results: LeagueGroupCellViewState.MatchResults,
  onSelectMatch: Function1<String, Unit>?,
  onAddResults: Function1<String, Unit>?,
) {
  Column(Modifier.padding(top = space16)) {
    Text(title, Modifier.padding(horizontal = space16), fontsLocal.current.header.headerS, solidColorsLocal.current.content.content1, maxLines = 1)

    // The state is either the loading object or a matches value that carries a list.
    when (results) {
      LeagueGroupCellViewState.MatchResults.loading -> {
        renderLoadingMatchesPlaceholder()
      }
      is LeagueGroupCellViewState.MatchResults.matches -> {
        // An empty list shows the blank card rather than an empty scrolling row.
        when {
          results.items.isEmpty() -> {
            renderEmptyMatchesPlaceholder()
          }
          else -> {
            HorizontalMatchesView(results.items, onSelectMatch, onAddResults)
          }
        }
      }
    }
  }
}

@Composable
private fun renderLoadingMatchesPlaceholder() {
  Row {
    // Uses the same size and padding as the empty card.
    ShimmerView(Modifier.height(221.dp).width(321.dp).padding(space16))
  }
}
