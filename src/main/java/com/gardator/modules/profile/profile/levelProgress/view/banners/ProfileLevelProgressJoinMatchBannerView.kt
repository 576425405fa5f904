/*
 * Renders a full-width card banner for the level progress section whose content depends on whether
 * the profile is the viewer's own. On the own profile it shows a description text and a trailing
 * button that dispatches joinAMatch. On another user's profile it shows a leading info icon that
 * dispatches showInfo, followed by a text that includes userFullName. Both taps go through the
 * same isClickable check, and every action leaves through dispatchAction instead of being handled
 * here.
 */
package com.gardator.modules.profile.profile.levelProgress.view.banners

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator

/**
 * isClickable defaults to true; when false, the icon and button still appear and receive taps, but
 * nothing is dispatched.
 */
@Composable
fun ProfileLevelProgressJoinMatchBannerView(
    modifier: Modifier = Modifier,
    userFullName: String,
    isOwnProfile: Boolean,
    isClickable: Boolean = true,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    card(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16, vertical = space16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only another user's profile gets the info icon, and it comes first in the Row so it
            // sits before the text.
            if (!isOwnProfile) {
                Image(
                    painter = painterResource(id = com.synedor.R.drawable.info_24),
                    contentDescription = "Info",
                    modifier = Modifier
                        .size(26.dp)
                        .clickable {
                            if (isClickable) {
                                dispatchAction(ProfileLevelProgressAction.showInfo)
                            }
                        },
                    colorFilter = ColorFilter.tint(Color.gardator.primary_70)
                )
            }

            // The text has weight 1f, so it fills whatever width the icon or button leaves. Its
            // padding goes only on the side facing the other element: start padding after the icon
            // for another user, end padding before the button on the own profile. This leaves a
            // single space16 gap in either layout.
            Text(
                text = if (isOwnProfile) stringResource(R.string.profile_level_progress_join_a_match_description) else stringResource(R.string.profile_level_progress_does_not_have_result_yet, userFullName),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = if (isOwnProfile) 0.dp else space16,
                        end = if (isOwnProfile) space16 else 0.dp
                    ),
                style = TextStyle.gardator.bodyM
            )

            // The join button is added last, so it trails the text, and it appears only on the own
            // profile.
            if (isOwnProfile) {
                GardatorButton(text = stringResource(R.string.profile_level_progress_join_a_match), style = ButtonStyle.EnergyPrimaryS) {
                    if (isClickable) {
                        dispatchAction(ProfileLevelProgressAction.joinAMatch)
                    }
                }
            }
        }
    }
}

/**
 * Stacks both variants 10.dp apart, own profile first, so the two layouts can be compared side by
 * side.
 */
@Preview
@Composable
private fun ProfileLevelProgressJoinMatchBannerViewPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        ProfileLevelProgressJoinMatchBannerView(
            userFullName = "",
            isOwnProfile = true,
            dispatchAction = {}
        )
        ProfileLevelProgressJoinMatchBannerView(
            userFullName = "Alex Sample",
            isOwnProfile = false,
            dispatchAction = {}
        )
    }
}
