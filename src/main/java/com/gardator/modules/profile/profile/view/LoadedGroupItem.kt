/*
 * Draws a fixed-size card, 152 dp wide and 162 dp tall, with a cropped background image, a
 * one-line label at the top and a small round add button at the bottom. All user input goes
 * through the injected dispatch function. The card's click and the button's click send the same
 * startCreateGroup action, so tapping anywhere leads to the same result.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator

/**
 * Holds only the dispatch function, so one instance can be reused for every call without carrying
 * item state.
 */
internal class LoadedGroupItem(
    private val dispatch: (ProfileGroupsViewAction) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A tap anywhere on the card, not only on the button, dispatches startCreateGroup.
        card(
            onClick = { dispatch(ProfileGroupsViewAction.startCreateGroup) },
            modifier = Modifier
                .height(162.dp)
                .width(152.dp)
        ) {
            // Crop scales the image to cover its bounds and trims the overflow around the centre.
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.bg_events_tennis),
                modifier = Modifier.fillMaxHeight(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
            )

            // Fills the card so that its two children, aligned TopStart and BottomStart, reach the
            // card's corners.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Limiting the label to one line with an ellipsis keeps long translations from
                // wrapping down into the button.
                Text(
                    text = stringResource(id = R.string.profile_groups_empty_button),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(space16),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle.gardator.headerXSWhite
                )

                // Aligned bottom-start, opposite the top-start label. Both use the same space16
                // padding, so their left edges line up.
                GardatorRoundButton(
                    icon = GardatorIcon.navigationAdd16,
                    onClick = { dispatch(ProfileGroupsViewAction.startCreateGroup) },
                    size = GardatorRoundButtonSize.small,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(space16),
                )
            }
        }
    }
}
