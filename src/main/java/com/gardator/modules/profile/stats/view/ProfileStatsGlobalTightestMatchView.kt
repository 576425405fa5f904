/*
 * Renders a profile statistics card for the tightest match, choosing a view from the state's
 * subtype: a shimmer placeholder while loading, a two-team score card once loaded, or nothing when
 * empty. The card draws the title, then the top team's row, a divider and the bottom team's row.
 * Each team row gets the opposing team as well, so its three per-set scores can be coloured by a
 * slot-by-slot comparison in winningScoreColor. Layout sizes come from fixed dp values and theme
 * spacing tokens, so both team rows line up in the same columns.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchPlayer
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchTeam
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.figma.Figma
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.smallAvatarSize
import com.synedor.figma.player.View
import com.synedor.figma.player.createState
import com.synedor.foundation.tokens.SolidColorToken

@Composable
public fun ProfileStatsGlobalTightestMatch(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsGlobalTightestMatchState,
    dispatchAction: (ProfileStatsGlobalTightestMatchAction) -> Unit,
) {
    // Only the loading and loaded branches receive the caller's modifier. Padding or size passed
    // in by the caller is not applied to the empty Box.
    when (viewState) {
        is ProfileStatsGlobalTightestMatchState.loading -> TightestMatchLoadingPlaceholder(modifier = modifier)
        is ProfileStatsGlobalTightestMatchState.loaded -> TightestMatchItemCard(
            modifier = modifier,
            item = viewState.item,
            dispatchAction = dispatchAction
        )
        is ProfileStatsGlobalTightestMatchState.empty -> Box {} // Empty state shows nothing
    }
}

/**
 * Builds the loaded card. The title sits outside a white rounded panel, and the panel holds the
 * two team rows separated by a divider.
 */
@Composable
private fun TightestMatchItemCard(
    modifier: Modifier = Modifier,
    item: ProfileStatsGlobalTightestMatchItem,
    dispatchAction: (ProfileStatsGlobalTightestMatchAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
            .wrapContentHeight()
    ) {
        Text(
            text = stringResource(R.string.h5),
            font = fontsLocal.current.header.headerM
        )

        // Modifier order matters here. The first padding adds a 16dp gap outside the white
        // background, and the padding after background insets the content inside it.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = space16)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(space16)

        ) {
            // The same row composable is called twice with the two teams in swapped order, so each
            // row compares its own scores against the other team's.
            TightestMatchTeamRow(
                team = item.topTeam,
                otherTeam = item.bottomTeam
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(vertical = space8)
            ) {
                // The background comes after both paddings and the width, so only a 24dp by 1dp
                // segment is coloured. The result is 44dp blank, a 24dp line and a 60dp gap, which
                // takes 128dp before the full-width line below fills the rest of the row.
                Spacer(
                    modifier = Modifier
                        .padding(start = 44.dp)
                        .padding(end = 60.dp)
                        .width(space24)
                        .height(1.dp)
                        .background(Color.Gardator.border2)
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.Gardator.border2)
                )
            }
            TightestMatchTeamRow(
                team = item.bottomTeam,
                otherTeam = item.topTeam
            )
        }
    }
}

/**
 * Mirrors the loaded card's outer layout: a 160x28dp shimmer stands in for the title and a
 * 200dp-tall block stands in for the panel.
 */
@Composable
private fun TightestMatchLoadingPlaceholder(
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
            .wrapContentHeight()
    ) {
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .size(width = 160.dp, height = 28.dp),
            cornerRadius = 24
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            cornerRadius = 12
        )
    }
}

/**
 * Lays out a 112dp avatar column, a weighted centre box for the winner mark and the score slots at
 * the end. The weight makes the centre box absorb the leftover width, so the score columns of both
 * rows end at the same edge.
 */
@Composable
private fun TightestMatchTeamRow(
    team: ProfileStatsGlobalTightestMatchTeam,
    otherTeam: ProfileStatsGlobalTightestMatchTeam
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.width(112.dp)
        ) {
            //Avatars
            TightestMatchPlayerAvatar(team.players[0])
            if (team.players.size > 1) {
                TightestMatchPlayerAvatar(team.players[1])
            }
        }
        //Winner check
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(horizontal = space16)
                .weight(1f)
        ) {
            // When the team did not win, the box is still laid out but left empty, which keeps the
            // score columns aligned with the winning row.
            if (team.isWinner) {
                Image(
                    painter = painterResource(com.synedor.R.drawable.R4),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp)
                )
            }
        }

        TightestMatchScoreRows(
            team = team,
            compareToTeam = otherTeam
        )
    }
}

@Composable
private fun TightestMatchScoreRows(
    team: ProfileStatsGlobalTightestMatchTeam,
    compareToTeam: ProfileStatsGlobalTightestMatchTeam
) {
    //Score
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // There are always three slots, so results must hold at least three entries. Only the
        // middle slot gets 12dp on each side, giving 3 × 38 + 24 = 138dp in total.
        repeat(3) { index ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(horizontal = if (index == 1) space12 else 0.dp)
                    .size(38.dp)
            ) {
                // A null result is shown as 0, and the colour helper below treats it the same way
                // when comparing.
                Text(
                    text = (team.results[index] ?: 0).toString(),
                    font = fontsLocal.current.header.headerM,
                    color = winningScoreColor(
                        solidColorsLocal.current,
                        team.results[index],
                        compareToTeam.results[index]

                    )
                )
            }
        }
    }
}

@Composable
private fun TightestMatchPlayerAvatar(
    player: ProfileStatsGlobalTightestMatchPlayer,
    modifier: Modifier = Modifier
) {
    // A null id selects the anonymous user, which takes only the name; otherwise the name and
    // picture are passed. A null level maps to noneLevel rather than defaultLevel.
    Figma.Player.View(
        state = Figma.Player.Model.createState(
            user = if (player.id == null) Figma.Player.Model.User.anonymousUser(player.name) else Figma.Player.Model.User.defaultUser(
                player.name,
                player.picture
            ),
            level = player.level?.let { Figma.Player.Model.Level.defaultLevel(it) }
                ?: Figma.Player.Model.Level.noneLevel()
        ),
        size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
        modifier = modifier
    )
}

/**
 * Returns content1 only when this score is strictly greater than the other team's, with nulls
 * counted as 0, and content2 otherwise. For example, 6 vs 4 gives content1 on the top row and
 * content2 on the bottom row, while 5 vs 5 or null vs 0 gives content2 on both rows.
 */
private fun winningScoreColor(
    colorTokens: SolidColorToken.Tokens,
    score: Int?,
    compareToScore: Int?
): SolidColorToken =
    if ((score ?: 0) > (compareToScore ?: 0)) colorTokens.content.content1
    else colorTokens.content.content2
