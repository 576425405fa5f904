/*
 * Compose views for the cards in a profile's level-progress list: one card for a played match and
 * one for a level changed by hand. Both use a 110dp card with a header row holding a date chip and
 * a 48dp content row split into weighted columns. MatchResultView and LevelChangesView turn the
 * result enums into a label, an icon and a colour. On the match card, MatchScoreResultView and
 * TeamPlayersView add the set scores and the player pictures. Tapping a match card sends
 * openMatchDetail with the card's matchId through dispatchAction. Preview functions at the end
 * show each card state with sample data.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.LevelChangeResult
import com.gardator.modules.profile.profile.model.MatchResult
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.synedor.compose.components.card
import com.synedor.compose.components.players.GardatorPlayerPictureItem
import com.synedor.compose.components.players.GardatorPlayersPicturesView
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12

import java.math.BigDecimal

/**
 * Card for a level change made by hand rather than by a match. It shows an info icon in place of
 * the match type, and it has no players and no scores. Its content row holds only the result
 * column and the level-change column.
 */
@Composable
fun ProfileLevelProgressManualChangedCardView(
    modifier: Modifier = Modifier,
    data: ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData
) {
    card(
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = space16)
                .padding(top = space16, bottom = space12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.info_24),
                    contentDescription = "Info button"
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    MatchDateView(
                        date = data.levelChangedDate
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))

            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(48.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both columns carry weight .2f, and weights are shared out relative to each
                    // other, so each column takes half of the row. withResultText keeps its
                    // default of true here, so the result label is always shown on this card.
                    MatchResultView(
                        matchResult = data.matchResult,
                        modifier = Modifier.weight(.2f)
                    )

                    LevelChangesView(
                        levelChangeResult = data.levelChange,
                        levelDifferenceValue = data.levelDifference,
                        modifier = Modifier.weight(.2f)
                    )
                }
            }
        }
    }
}

/**
 * Card for one played match. It lays out the players, the set scores, the result and the level
 * change side by side in one row.
 */
@Composable
fun ProfileLevelProgressMatchCardView(
    modifier: Modifier = Modifier,
    data: ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData,
    isClickable: Boolean = true,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    card(
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
            .clickable {
                // The clickable modifier is always attached, whatever the flag says. isClickable
                // only decides whether the tap sends openMatchDetail, which carries data.matchId.
                if (isClickable) {
                    dispatchAction.invoke(
                        ProfileLevelProgressAction.openMatchDetail(
                            data.matchId
                        )
                    )
                }
            }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = space16)
                .padding(top = space16, bottom = space12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = data.matchTypeText,
                    style = TextStyle.gardator.bodyM
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    MatchDateView(
                        date = data.matchDate
                    )
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_asset_arrow_collapsed_right),
                        contentDescription = "arrow"
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))

            // The constraints scope supplies maxWidth. The result column reads it below to decide
            // whether there is room for its text label.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(48.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weights are .4, .2, .2 and .2, which add up to 1. On a 300dp row, that
                    // gives the players 120dp and each of the other three columns 60dp.
                    TeamPlayersView(
                        modifier = Modifier.weight(.4f),
                        team1Players = data.team1Players,
                        team2Players = data.team2Players
                    )
                    // The 48dp height matches the surrounding box, so the two score rows and the
                    // divider can spread over the full height.
                    MatchScoreResultView(
                        modifier = Modifier.weight(.2f).height(48.dp),
                        team1Scores = data.team1Scores,
                        team2Scores = data.team2Scores
                    )
                    // The label is shown only when the box is wider than 240dp; at exactly 240dp
                    // it is hidden. Without the label, a win or a loss still shows its arrow icon,
                    // but a draw has no icon, so its column stays empty.
                    MatchResultView(
                        matchResult = data.matchResult,
                        withResultText = (this@BoxWithConstraints.maxWidth > 240.dp),
                        modifier = Modifier.weight(.2f)
                    )
                    LevelChangesView(
                        levelChangeResult = data.levelChange,
                        levelDifferenceValue = data.levelDifference,
                        modifier = Modifier.weight(.2f)
                    )
                }
            }
        }
    }
}

/**
 * Shows three set columns, with team 1's scores on the top row and team 2's below a divider. A
 * null score is shown as "-". Each list must hold at least three entries, because indexes 0 to 2
 * are read directly; anything past the third entry is never shown.
 */
@Composable
fun MatchScoreResultView(
    modifier: Modifier,
    team1Scores: List<Int?>,
    team2Scores: List<Int?>
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            (0..2).forEach {
                // A list shorter than three entries throws IndexOutOfBoundsException here, while
                // the card is being composed.
                val team1Score = team1Scores[it]
                val team2Score = team2Scores[it]
                // The style compares both teams' scores in the same set. In a 6–2 set, the 6 gets
                // bodyM and the 2 on the other row gets the dimmed bodyM70.
                Text(
                    modifier = Modifier.width(12.dp),
                    text = team1Score?.toString() ?: "-",
                    style = getScoreStyle(team1Score, team2Score),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
        // A 1dp line in primary_10 separates the two teams' score rows. It is the same divider
        // that TeamPlayersView draws, so the two columns line up.
        Divider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = Color.gardator.primary_10,
            thickness = 1.dp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            (0..2).forEach {
                val team1Score = team1Scores[it]
                val team2Score = team2Scores[it]
                // The arguments to getScoreStyle are swapped compared with the top row, so this
                // row highlights the sets team 2 won.
                Text(
                    modifier = Modifier.width(12.dp),
                    text = team2Score?.toString() ?: "-",
                    style = getScoreStyle(team2Score, team1Score),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Stacks team 1's pictures above a divider and team 2's below it, centred in the weighted column.
 * Both rows use the same border colour, text colour and 20dp size.
 */
@Composable
fun TeamPlayersView(
    modifier: Modifier,
    team1Players: List<GardatorPlayerPictureItem>,
    team2Players: List<GardatorPlayerPictureItem>
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxItems is the list's own length, so every player in the team is pictured, each at
        // 20dp.
        GardatorPlayersPicturesView(
            items = team1Players,
            maxItems = team1Players.size,
            borderColor = Color.gardator.white,
            textColor = Color.gardator.white,
            size = 20
        )
        Divider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = Color.gardator.primary_10,
            thickness = 1.dp
        )
        GardatorPlayersPicturesView(
            items = team2Players,
            maxItems = team2Players.size,
            borderColor = Color.gardator.white,
            textColor = Color.gardator.white,
            size = 20
        )
    }
}

/**
 * Pill-shaped chip showing a date string as given; nothing here parses or formats it.
 */
@Composable
private fun MatchDateView(
    modifier: Modifier = Modifier,
    date: String
) {
    // Clipping comes first, so the white background fills only the rounded shape. Padding comes
    // last, so it insets the text inside the chip rather than adding space around the outside of
    // it.
    Box(
        modifier
            .clip(RoundedCornerShape(space16))
            .border(
                BorderStroke(1.dp, Color.gardator.primary_20),
                RoundedCornerShape(space16)
            )
            .background(Color.gardator.white)
            .padding(horizontal = space8, vertical = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The Center alignment on the Text overrides the box's TopStart content alignment, so the
        // date sits in the middle of the chip.
        Text(
            text = date,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle.gardator.detailSHighlight70,
        )
    }
}

/**
 * Turns a nullable MatchResult into a label, an optional arrow icon and a colour, then stacks them
 * in a centred column. The label can be hidden with withResultText; the icon cannot.
 */
@Composable
fun MatchResultView(
    modifier: Modifier = Modifier,
    matchResult: MatchResult?,
    withResultText: Boolean = true
) {
    // These defaults hold for a null result: no text, no icon and the primary_10 colour.
    var text: String? = null
    var iconId: Int? = null
    var color = Color.gardator.primary_10
    when (matchResult) {
        MatchResult.win -> {
            text = stringResource(R.string.profile_match_detail_card_match_result_win)
            iconId = R.drawable.ic_up
            color = Color.gardator.emerald
        }

        MatchResult.lost -> {
            text = stringResource(R.string.profile_match_detail_card_match_result_lost)
            iconId = R.drawable.ic_down
            color = Color.gardator.candy
        }

        // A draw sets no icon, so only the label can appear. If the label is also hidden, nothing
        // is drawn at all.
        MatchResult.drawn -> {
            text = stringResource(R.string.profile_match_detail_card_match_result_draw)
            iconId = null
            color = Color.gardator.primary
        }

        else -> {
            // This branch covers a null result. The colour keeps its primary_10 default.
            text = null
            iconId = null
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the label is shown, a missing text still becomes an empty Text, so the column keeps
        // a text line instead of collapsing.
        if (withResultText) {
            Text(
                text = text ?: "",
                color = color,
                style = TextStyle.gardator.bodyS,
            )
        }
        // The icon is drawn at 20dp only when a result set one, which here means a win or a loss.
        iconId?.let {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = it),
                contentDescription = "Match Result icon"
            )
        }
    }
}

/**
 * Shows a coloured label for the direction of the level change. For an up or a down change, it
 * adds the signed difference on a second line in the same colour.
 */
@Composable
fun LevelChangesView(
    modifier: Modifier = Modifier,
    levelChangeResult: LevelChangeResult,
    levelDifferenceValue: BigDecimal
) {
    val defaultText = levelDifferenceValue.formatDecimal()
    // A plus sign is added only for positive values: 0.7 becomes "+" followed by the formatted
    // 0.7. Zero and negative values are left exactly as formatDecimal renders them.
    val signedDifferenceText = if (levelDifferenceValue > BigDecimal.ZERO) {
        "+" + levelDifferenceValue.formatDecimal()
    } else {
        defaultText
    }
    var text = ""
    var color = Color.gardator.primary_10
    // Any value not matched here keeps an empty label and the primary_10 colour. That case still
    // takes the two-line branch below, because only none is handled separately.
    when (levelChangeResult) {
        LevelChangeResult.up -> {
            text = stringResource(id = R.string.profile_match_detail_card_level_difference_up)
            color = Color.gardator.emerald
        }

        LevelChangeResult.down -> {
            text = stringResource(id = R.string.profile_match_detail_card_level_difference_down)
            color = Color.gardator.candy
        }

        // An unchanged level shows just "-" in primary_70. The numeric difference is never shown
        // in this case.
        LevelChangeResult.none -> {
            text = "-"
            color = Color.gardator.primary_70
        }

        else -> {}
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only none gets a single line. Every other value gets the label, a 4dp gap and the signed
        // difference.
        if (levelChangeResult == LevelChangeResult.none) {
            Text(
                text = text,
                color = color,
                style = TextStyle.gardator.bodyS
            )
        } else {
            Text(
                text = text,
                color = color,
                style = TextStyle.gardator.bodyS
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = signedDifferenceText,
                color = color,
                style = TextStyle.gardator.bodyS
            )
        }
    }
}

// Highlights a set score when it beats the opponent's; missing scores count as zero.
private fun getScoreStyle(score: Int?, compareToScore: Int?) =
    if ((score ?: 0) > (compareToScore ?: 0)) {
        TextStyle.gardator.bodyM
    } else {
        // Ties fall to this branch: 6 against 6, or two missing scores, both counted as 0 against
        // 0, dim the set on both rows.
        TextStyle.gardator.bodyM70
    }

/**
 * Preview of a won match with the level going up. Sets 6–2, 2–4 and 6–2 highlight team 1 in the
 * first and third sets and team 2 in the second.
 */
@Preview(showBackground = true)
@Composable
fun ProfileLevelProgressMatchCardViewWinPreview() {
    ProfileLevelProgressMatchCardView(
        modifier = Modifier,
        data = ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData(
            matchId = "",
            matchTypeText = "Public Match",
            matchDate = "21/11/2021",
            team1Players = listOf(
                GardatorPlayerPictureItem(
                    id = "1",
                    name = "Alex Example",
                    image = true,
                    label = "",
                    labelColor = Color.gardator.turquoise,
                ),
                GardatorPlayerPictureItem(
                    id = "2",
                    name = "Alex Example",
                    image = true,
                    label = "",
                    labelColor = Color.gardator.turquoise,
                ),
            ),
            team2Players = listOf(
                GardatorPlayerPictureItem(
                    id = "1",
                    name = "Alex Example",
                    image = ""
                ),
                GardatorPlayerPictureItem(
                    id = "2",
                    name = "Alex Example",
                    image = ""
                )
            ),
            team1Scores = listOf(6, 2, 6),
            team2Scores = listOf(2, 4, 2),
            matchResult = MatchResult.win,
            levelChangeResult = LevelChangeResult.up,
            levelDifferenceValue = 0.7.toBigDecimal()
        ),
        dispatchAction = {}
    )
}

/**
 * Preview of a lost match. Its null middle set shows "-" on both rows, and both are dimmed because
 * the two missing scores compare as 0 against 0.
 */
@Preview(showBackground = true)
@Composable
fun ProfileLevelProgressMatchCardViewLostPreview() {
    ProfileLevelProgressMatchCardView(
        modifier = Modifier,
        data = ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData(
            matchId = "",
            matchTypeText = "Private Match",
            matchDate = "21/11/2021",
            team1Players = listOf(
                GardatorPlayerPictureItem(
                    id = "1",
                    name = "Alex Example",
                    image = true,
                    label = "",
                    labelColor = Color.gardator.turquoise,
                ),
                GardatorPlayerPictureItem(
                    id = "2",
                    name = "Alex Example",
                    image = true,
                    label = "",
                    labelColor = Color.gardator.turquoise,
                ),
            ),
            team2Players = listOf(
                GardatorPlayerPictureItem(
                    id = "1",
                    name = "Alex Example",
                    image = ""
                ),
                GardatorPlayerPictureItem(
                    id = "2",
                    name = "Alex Example",
                    image = ""
                )
            ),
            team1Scores = listOf(6, null, 6),
            team2Scores = listOf(2, null, 2),
            matchResult = MatchResult.lost,
            levelChangeResult = LevelChangeResult.down,
            levelDifferenceValue = 0.7.toBigDecimal()
        ),
        dispatchAction = {}
    )
}

/**
 * Preview of a drawn match with no level change. It shows the draw label with no icon and a single
 * "-" in the level column.
 */
@Preview(showBackground = true)
@Composable
fun ProfileLevelProgressMatchCardViewDrawnPreview() {
    val team1Players = listOf(
        GardatorPlayerPictureItem(
            id = "1",
            name = "Alex Example",
            image = ""
        ),
        GardatorPlayerPictureItem(
            id = "2",
            name = "Alex Example",
            image = ""
        )
    )
    val team2Players = listOf(
        GardatorPlayerPictureItem(
            id = "1",
            name = "Alex Example",
            image = ""
        ),
        GardatorPlayerPictureItem(
            id = "2",
            name = "Alex Example",
            image = ""
        )
    )
    // The middle set is null on both sides, so it shows as dimmed "-" marks. The other two sets,
    // 6–2 and 2–6, highlight a different team each.
    val team1Scores = listOf<Int?>(6, null, 2)
    val team2Scores = listOf<Int?>(2, null, 6)
    ProfileLevelProgressMatchCardView(
        modifier = Modifier,
        data = ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData(
            matchId = "",
            matchTypeText = "Private Match",
            matchDate = "21/11/2021",
            team1Players = team1Players,
            team2Players = team2Players,
            team1Scores = team1Scores,
            team2Scores = team2Scores,
            matchResult = MatchResult.drawn,
            levelChangeResult = LevelChangeResult.none,
            levelDifferenceValue = BigDecimal.ZERO
        ),
        dispatchAction = {}
    )
}

/**
 * Preview of a level raised by hand, where the positive 0.7 is shown with a leading plus sign.
 */
@Preview(showBackground = true)
@Composable
fun ProfileLevelProgressManuallyChangedCardViewUpPreview() {
    ProfileLevelProgressManualChangedCardView(
        data = ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData(
            levelChangedDate = "21/11/2021",
            matchResult = MatchResult.win,
            levelChangeResult = LevelChangeResult.up,
            levelDifferenceValue = 0.7.toBigDecimal()
        )
    )
}

/**
 * Preview of a level lowered by hand. unaryMinus turns 0.7 into -0.7, which is not positive, so no
 * plus sign is added.
 */
@Preview(showBackground = true)
@Composable
fun ProfileLevelProgressManuallyChangedCardViewDownPreview() {
    ProfileLevelProgressManualChangedCardView(
        data = ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData(
            levelChangedDate = "21/11/2021",
            matchResult = MatchResult.lost,
            levelChangeResult = LevelChangeResult.down,
            levelDifferenceValue = 0.7.toBigDecimal().unaryMinus()
        )
    )
}
