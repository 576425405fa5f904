/*
 * Draws one player's rating card in Compose from the rating passed in at construction: a header
 * row with avatar, name, level and a trailing follow control, then a row of three level chips.
 * Nothing is kept between calls, so the card only changes when it is invoked again with a
 * different rating. Every user interaction leaves through onAction. Follow and unfollow clicks go
 * through the FollowAction and UnfollowAction handlers. A level pick becomes rateUserLevel
 * carrying a copy of the rating with the chosen level.
 */
package com.gardator.modules.match.view.p2peval

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState

// Card content for one player: avatar, name, follow state and the level rating chips.
internal class MatchPlayerRatingContent(
    private val rating: MatchPlayerRating,
    private val onAction: (MatchP2PEvalViewAction) -> Unit,
) {
    /**
     * Being a composable operator, the card is drawn by calling the instance itself inside a
     * composition.
     */
    @Composable
    operator fun invoke() {
        // The space12 gap separates the header row from the chip row.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(space12),
        ) {
            // Top padding here and bottom padding on the chip row give the card a space16 margin
            // on all sides together with the horizontal padding.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16)
                        .padding(top = space16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(space16),
            ) {
                // The avatar is built from the player's name and picture at a fixed 48 dp.
                Figma.Avatar.avatar(
                    state =
                        Figma.Avatar.Model.State.userState(
                            Figma.Avatar.Model.createUser(rating.name, rating.picture),
                        ),
                    size = 48.dp,
                )
                // This is the only weighted child of the row, so it takes whatever width the
                // avatar and trailing control leave. A long name therefore wraps to two lines and
                // then ellipsizes instead of pushing the control out.
                Column(
                    modifier = Modifier.weight(1.5f, true),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        rating.name,
                        modifier = Modifier.fillMaxWidth(),
                        font = fontsLocal.current.body.bodyM,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    // The level shows here under the name unless the follow state is hidden. In
                    // the hidden case the level moves to the trailing pill instead, so it appears
                    // exactly once.
                    if (rating.isFollowing !is MatchPlayerRatingFollowState.hidden) {
                        Text(
                            stringResource(
                                R.string.player_level,
                                rating.level,
                            ),
                            font = fontsLocal.current.body.bodyS,
                        )
                    }
                }
                // This spacer has no size, but the row's spacedBy puts a space16 gap on each side
                // of it. That doubles the gap before the trailing control.
                Spacer(Modifier)
                // The trailing control is chosen by follow state: a shimmer placeholder while
                // loading, a level pill when hidden, or a follow or unfollow button.
                when (rating.isFollowing) {
                    is MatchPlayerRatingFollowState.loading -> {
                        // A fixed 80 by 26 dp box reserves room for the control while the follow
                        // state is still loading.
                        Box(
                            modifier =
                                Modifier
                                    .height(26.dp)
                                    .width(80.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            ShimmerView(Modifier.fillMaxSize(), 13)
                        }
                    }

                    is MatchPlayerRatingFollowState.hidden -> {
                        // In the hidden case the level is drawn as a pill. RoundedCornerShape(50)
                        // means 50 percent corners, which makes the ends fully round.
                        Text(
                            stringResource(
                                R.string.player_level,
                                rating.level,
                            ),
                            Modifier
                                .align(Alignment.CenterVertically)
                                .background(
                                    solidColorsLocal.current.background.background1.color,
                                    RoundedCornerShape(50),
                                ).padding(horizontal = space8, vertical = space4),
                            fontsLocal.current.detail.detailS,
                        )
                    }

                    is MatchPlayerRatingFollowState.following -> {
                        // The Box centers the spinner over the button, so both occupy the same
                        // spot.
                        Box(
                            contentAlignment = Alignment.Center,
                        ) {
                            // Inside this branch isFollowing is known to be the following state,
                            // which is what makes its isLoading readable. The button is disabled
                            // while a request is pending, so repeated taps send nothing.
                            GardatorButton(
                                text = stringResource(R.string.following),
                                style = ButtonStyle.EnergySecondaryXS,
                                enabled =
                                    !rating.isFollowing.isLoading,
                                onClick =
                                    UnfollowAction(
                                        onAction,
                                        rating,
                                    ),
                            )
                            // While loading, a 26 dp spinner is drawn on top of the disabled
                            // button.
                            if (rating.isFollowing.isLoading) {
                                Box(
                                    modifier = Modifier.height(26.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator(Modifier.size(26.dp))
                                }
                            }
                        }
                    }

                    is MatchPlayerRatingFollowState.notFollowing -> {
                        // Mirrors the following branch, but with the primary style, the follow
                        // label from the shared resources and a FollowAction handler.
                        Box(
                            contentAlignment = Alignment.Center,
                        ) {
                            GardatorButton(
                                text = stringResource(com.gardator.common_utils.R.string.follow),
                                style = ButtonStyle.EnergyPrimaryXS,
                                enabled =
                                    !rating.isFollowing.isLoading,
                                onClick =
                                    FollowAction(
                                        onAction,
                                        rating,
                                    ),
                            )
                            // Same overlay as in the following branch: a spinner over the disabled
                            // button until loading ends.
                            if (rating.isFollowing.isLoading) {
                                Box(
                                    modifier = Modifier.height(26.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator(Modifier.size(26.dp))
                                }
                            }
                        }
                    }
                }
            }
            // Without a width modifier this row is only as wide as its three chips.
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = space16)
                        .padding(bottom = space16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(space8),
            ) {
                // Each chip is selected when the rating's current level equals its own level. A
                // tap sends rateUserLevel with a copy set to that level, even if it is already
                // selected. For example, with LOWER selected, tapping CORRECT sends a copy holding
                // CORRECT. The chip only shows as selected once the card is invoked again with
                // that rating.
                GardatorChip(
                    label = LevelRating.LOWER.stringValue,
                    icon = GardatorChipIcon.none,
                    selected =
                        rating.rating ==
                            LevelRating.LOWER,
                    onClick = {
                        onAction(
                            MatchP2PEvalViewAction.rateUserLevel(
                                rating.copy(rating = LevelRating.LOWER),
                            ),
                        )
                    },
                )
                // The middle chip follows the same rule for CORRECT.
                GardatorChip(
                    label = LevelRating.CORRECT.stringValue,
                    icon = GardatorChipIcon.none,
                    selected =
                        rating.rating ==
                            LevelRating.CORRECT,
                    onClick = {
                        onAction(
                            MatchP2PEvalViewAction.rateUserLevel(
                                rating.copy(rating = LevelRating.CORRECT),
                            ),
                        )
                    },
                )
                // The last chip follows the same rule for HIGHER.
                GardatorChip(
                    label = LevelRating.HIGHER.stringValue,
                    icon = GardatorChipIcon.none,
                    selected =
                        rating.rating ==
                            LevelRating.HIGHER,
                    onClick = {
                        onAction(
                            MatchP2PEvalViewAction.rateUserLevel(
                                rating.copy(rating = LevelRating.HIGHER),
                            ),
                        )
                    },
                )
            }
        }
    }
}
