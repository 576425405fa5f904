/*
 * Shows a group of player avatars with a status line and an optional "taken of total" count
 * beneath. Tapping anywhere on it dispatches pressEditPlayers. The avatar list, the current-user
 * flag and the taken count are computed from players. statusText then turns the flag and the count
 * into the status string.
 */
package com.gardator.modules.match.presenter.detail.teams

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.modules.match.view.detail.viewState.toAvatar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup

@Composable
fun PlayersHorizontalGroup(
    players: List<MatchPlayerItem>,
    modifier: Modifier = Modifier,
    showCount: Boolean = true,
    dispatcher: (MatchDetailTeamsViewAction) -> Unit,
) {
    // These three values are keyed on players, so they are rebuilt only when a list that is not
    // equal to the previous one arrives. Otherwise the cached values are reused across
    // recompositions. anyPlayer checks isCurrentUser on every player, not only on taken ones.
    val avatars by remember(players) { mutableStateOf(players.map { it.toAvatar() }) }
    val anyPlayer by remember(players) { mutableStateOf(players.any { it.isCurrentUser }) }
    val count by remember(players) { mutableIntStateOf(players.count { it.isTaken }) }
    // Padding comes before clickable in the chain, so the 16-unit vertical margin is laid out
    // outside the clickable area and does not respond to taps.
    Column(
        modifier = modifier.padding(vertical = space16)
            .clickable { dispatcher(MatchDetailTeamsViewAction.pressEditPlayers) },
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Figma.AvatarHorizontalGroup.ShowAvatarGroup(avatars = avatars, size = 48.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When statusText returns null, which happens when nothing is taken, no status Text is
            // emitted at all.
            statusText(anyPlayer, count)?.let {
                Text(
                    text = it,
                    font = fontsLocal.current.detail.detailS,
                    color = solidColorsLocal.current.content.content2,
                )
            }
            if (showCount) {
                // The taken count comes before the list size, so 3 taken out of 5 players gives
                // the arguments "3" and "5". Empty players gives "0" and "0".
                Text(
                    text = stringResource(R.string.v4, count.toString(), players.size.toString()),
                    font = fontsLocal.current.detail.detailS,
                    color = solidColorsLocal.current.content.content2,
                )
            }
        }
    }
}

@Composable
private fun statusText(anyPlayer: Boolean, count: Int): String? {
    return when {
        // Zero or a negative count yields no text, whatever the value of anyPlayer.
        count <= 0 -> null
        anyPlayer -> {
            // If the current user is present, a count of 1 uses a fixed string with no number.
            // Otherwise the count minus one is shown: for example, 3 taken gives "2".
            if (count == 1) stringResource(R.string.Z7) else stringResource(R.string.t4, count.minus(1).toString())
        }

        else -> {
            // Without the current user, the full count is passed, so 3 taken gives "3".
            stringResource(R.string.s4, count.toString())
        }
    }
}
