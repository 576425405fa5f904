/*
 * Renders a clickable card that sends onTapFindPlayers to the given dispatcher on each tap.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.synedor.compose.components.card

@Composable
fun MatchDetailFindPlayersView(
    dispatcher: (MatchDetailFindPlayersViewAction) -> Unit
) {
    card(
        onClick = {
            dispatcher(MatchDetailFindPlayersViewAction.onTapFindPlayers)
        }
    ) {
    }
}

@Preview
@Composable
fun MatchDetailFindPlayersViewPreview() {
    // An empty lambda lets the preview render without a host to handle taps.
    MatchDetailFindPlayersView(dispatcher = {})
}
