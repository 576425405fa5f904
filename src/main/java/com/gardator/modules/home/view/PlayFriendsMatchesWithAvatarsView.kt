/*
 * Renders the home card that invites the user to play matches with friends, plus a shimmer
 * skeleton that stands in for it. The card shows the players as a horizontal avatar group beside a
 * title and a caption built from count. The whole card is tappable. Visibility is handled inside
 * the composable through the visible flag, so the card's appearance is animated instead of abrupt.
 */
package com.gardator.modules.home.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.home.R
import com.gardator.modules.home.model.HomeFriendsMatchesPlayers
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.newUser
import com.synedor.figma.avatar.userAvatar
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

/**
 * Skeleton placeholder for PlayFriendsMatchesWithAvatarView
 */
@Composable
fun FriendsMatchesWithAvatarsPlaceholder() {
    // Outer padding matches the card's Box padding, so the skeleton takes the same horizontal
    // space as the card it replaces.
    Column(
        modifier = Modifier
            .padding(vertical = space8)
            .padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Height is fixed at 76 dp, while the card only sets a 72 dp minimum, so the two heights
        // can differ once the card's text grows.
        ShimmerView(
            modifier = Modifier
                .height(76.dp)
                .fillMaxWidth(),
        )
    }
}

/**
 * visible drives the animation, count only affects the caption wording, avatars supplies the
 * players drawn, and clicked runs on any tap on the card.
 */
@Composable
fun PlayFriendsMatchesWithAvatarView(
    visible: Boolean,
    count: Int,
    avatars: List<HomeFriendsMatchesPlayers>,
    clicked: () -> Unit,
) {
    // Entry fades in over 500 ms, but exit uses a zero-length tween, so hiding the card removes it
    // at once with no visible fade.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(500)),
        exit = fadeOut(animationSpec = tween(0)),
    ) {
        Box(
            modifier = Modifier
                .padding(vertical = space8)
                .padding(horizontal = space16),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only a minimum height is set, so the card grows when the title wraps to its second
            // line.
            card(
                modifier = Modifier
                    .heightIn(min = 72.dp)
                    .fillMaxWidth(),
                onClick = { clicked() },
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = space16)
                        .padding(vertical = space12),
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // One avatar model is built per player, in list order; a null fullName becomes
                    // an empty name, and pictureUrl is passed as is.
                    val avatar = avatars.map {
                        Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                            Figma.AvatarHorizontalGroup.Model.newUser(
                                name = it.fullName
                                    ?: "",
                                imageUrl = it.pictureUrl
                            )
                        )
                    }

                    // Avatars are drawn at 48 dp, and the Row's 16 dp spacing keeps this group
                    // apart from the text column.
                    Figma.AvatarHorizontalGroup.ShowAvatarGroup(
                        avatars = avatar,
                        size = 48.dp
                    )

                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(2.dp)
                    ) {

                        Text(
                            text = getString(R.string.w),
                            maxLines = 2,
                            style = fontsLocal.current.header.headerXS
                                .toTextStyle(
solidColorsLocal.current.semantic.accent)
                        )

                        // A count of exactly 1 selects resource u; any other value, including 0,
                        // selects v. Both get count as text, so a count of 3 is inserted as "3".
                        Text(
                            text =
                                if (count == 1) {
                                    getFormattedString(
                                        R.string.u,
                                        count.toString()
                                    )
                                } else {
                                    getFormattedString(
                                        R.string.v,
                                        count.toString()
                                    )
                                },
                            style = fontsLocal.current.body.bodyM
                                .toTextStyle(solidColorsLocal.current.content.content2)
                        )

                    }
                }
            }
        }
    }
}
