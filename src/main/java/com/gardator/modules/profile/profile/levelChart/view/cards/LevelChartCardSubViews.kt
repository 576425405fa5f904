/*
 * Draws the two halves of a level chart card: a score grid with one row per team, and an avatar
 * block with one avatar group per team, each split by a thin divider. ScoreTable reads the first
 * three entries of both score lists and colours each cell through scoreColor, which compares it
 * with the other team's score at the same index. TeamPlayerAvatars turns each player picture into
 * an avatar model and gives highlighted players a winner border.
 */
package com.gardator.modules.profile.profile.levelChart.view.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelPlayerPicture
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.defaultBorder
import com.synedor.figma.avatar.newUser
import com.synedor.figma.avatar.userAvatar
import com.synedor.figma.avatar.winnerBorder
import com.synedor.foundation.tokens.SolidColorToken

private val teamAPlayers = listOf(
    ProfileLevelPlayerPicture("01", "A-Team 1-Player", "", true),
    ProfileLevelPlayerPicture("01", "A-Team 2-Player", "", true),
)

/**
 * These entries omit the fourth constructor argument, so they take the default that
 * ProfileLevelPlayerPicture declares for it.
 */
private val teamBPlayers = listOf(
    ProfileLevelPlayerPicture("11", "B-Team 1-Player", ""),
    ProfileLevelPlayerPicture("12", "B-Team 2-Player", ""),
)

/**
 * Both score lists must hold at least three entries, because indexes 0 to 2 are read without a
 * check; a shorter list throws IndexOutOfBoundsException during composition. Entries after the
 * third are never shown.
 */
@Composable
fun ScoreTable(
    modifier: Modifier,
    team1Scores: List<Int?>,
    team2Scores: List<Int?>
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // Each cell pairs team 1's score with team 2's score at the same index, so the colour
            // depends on both lists, not only on the row being drawn.
            repeat(3) { idx ->
                val score1 = team1Scores[idx]
                val score2 = team2Scores[idx]
                // A null score is shown as "-", while scoreColor counts the same null as 0.
                val displayScore: String = score1?.toString() ?: "-"
                Text(
                    text = displayScore,
                    modifier = Modifier.width(12.dp),
                    font = fontsLocal.current.body.bodyM,
                    color = scoreColor(
                        colorTokens = solidColorsLocal.current,
                        score = score1,
                        compareToScore = score2
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
        // Separates the team 1 row from the team 2 row, matching the divider in TeamPlayerAvatars
        // so both halves share one layout.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = solidColorsLocal.current.border.border2.color,
            thickness = 1.dp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            repeat(3) { idx ->
                val score1 = team1Scores[idx]
                val score2 = team2Scores[idx]
                // This row mirrors the first but shows team 2 and swaps the comparison arguments.
                // With scores 5 and 3 at an index, the team 1 cell gets content1 and the team 2
                // cell gets content2; with 4 and 4, both cells get content2.
                val displayScore: String = score2?.toString() ?: "-"
                Text(
                    text = displayScore,
                    modifier = Modifier.width(12.dp),
                    font = fontsLocal.current.body.bodyM,
                    color = scoreColor(
                        colorTokens = solidColorsLocal.current,
                        score = score2,
                        compareToScore = score1
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Each picture becomes one avatar, in list order, so the list sizes decide how many avatars each
 * group shows; no count is enforced here.
 */
@Composable
fun TeamPlayerAvatars(
    modifier: Modifier,
    team1Players: List<ProfileLevelPlayerPicture>,
    team2Players: List<ProfileLevelPlayerPicture>
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Figma.AvatarHorizontalGroup.ShowAvatarGroup(
            avatars = team1Players.map { picture ->
                Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                    user = Figma.AvatarHorizontalGroup.Model.newUser(
                        name = picture.name,
                        imageUrl = picture.image,
                        isMissing = picture.isIdMissing
                    ),
                    border = if (picture.isHighlighted) {
                        // Only pictures flagged isHighlighted get the winner border, and every
                        // other picture gets the default border.
                        Figma.AvatarHorizontalGroup.Model.Border.winnerBorder()
                    } else {
                        Figma.AvatarHorizontalGroup.Model.Border.defaultBorder()
                    }
                )
            },
            size = 20.dp
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = solidColorsLocal.current.border.border2.color,
            thickness = 1.dp
        )
        Figma.AvatarHorizontalGroup.ShowAvatarGroup(
            avatars = team2Players.map { picture ->
                Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                    user = Figma.AvatarHorizontalGroup.Model.newUser(
                        name = picture.name,
                        imageUrl = picture.image,
                        isMissing = picture.isIdMissing
                    ),
                    border = if (picture.isHighlighted) {
                        Figma.AvatarHorizontalGroup.Model.Border.winnerBorder()
                    } else {
                        Figma.AvatarHorizontalGroup.Model.Border.defaultBorder()
                    }
                )
            },
            size = 20.dp
        )
    }
}

/**
 * Null on either side counts as 0, and only a strictly greater score is highlighted. For example,
 * 2 against null gives 2 > 0, so content1; null against 0 gives 0 > 0, so content2; and -1 against
 * null also gives content2.
 */
private fun scoreColor(
    colorTokens: SolidColorToken.Tokens,
    score: Int?,
    compareToScore: Int?
): SolidColorToken {
    val highlighted = (score ?: 0) > (compareToScore ?: 0)
    return if (highlighted) {
        colorTokens.content.content1
    } else {
        colorTokens.content.content2
    }
}
