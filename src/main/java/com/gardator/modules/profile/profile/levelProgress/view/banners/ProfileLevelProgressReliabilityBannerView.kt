/*
 * Renders a padded card for the current level's confidence. The left side holds an info icon and a
 * title from getCurrentLevelConfidenceTitle. The right side holds a badge whose text and chip
 * theme come from the same confidence item. The composable has no state of its own: taps only go
 * out through dispatchAction, and the caller's modifier is applied to the card rather than to the
 * outer Box. A preview stacks three confidence levels.
 */
package com.gardator.modules.profile.profile.levelProgress.view.banners

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.getConfidence
import com.gardator.modules.profile.profile.model.getConfidenceStatus
import com.gardator.modules.profile.profile.model.getCurrentLevelConfidenceTitle
import com.gardator.modules.profile.profile.model.getReliabilityBannerChipTheme
import com.synedor.R
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.card
import com.synedor.compose.theme.GardatorTextStyle
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

@Composable
fun ProfileLevelProgressReliabilityBannerView(
    modifier: Modifier = Modifier,
    confidence: ProfileLevelStateConfidenceItem,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    // This Box starts from a fresh Modifier, so its horizontal space16 inset stays the same
    // whatever modifier the caller passes.
    Box(modifier = Modifier.padding(horizontal = space16)) {
        card(
            modifier = modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.padding(space16),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets this row shrink and its title wrap when the text
                // is long, leaving room for the badge. Because it does not have to fill its share,
                // SpaceBetween can still push the badge to the far right when the title is short.
                Row(modifier = Modifier.weight(1f, fill = false), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.info_24),
                        contentDescription = "Info",
                        modifier = Modifier
                            .size(26.dp)
                            .clickable {
                                // The banner does not open anything itself; it only reports the
                                // tap upward as showInfo.
                                dispatchAction(ProfileLevelProgressAction.showInfo)
                            },
                        colorFilter = ColorFilter.tint(Color.gardator.primary_70)
                    )
                    Spacer(modifier = Modifier.width(space16))
                    Text(
                        text = getCurrentLevelConfidenceTitle(confidence),
                        style = GardatorTextStyle().bodyS70
                    )
                }
                // This row has no weight, so Compose measures it before the weighted title row,
                // and the badge always gets its full width first.
                Row {
                    // Sits outside the condition, so the space8 gap is kept even when the badge is
                    // hidden.
                    Spacer(modifier = Modifier.width(space8))
                    // The badge is only shown once a confidence value is known
                    if (confidence.getConfidence() != 0.0) {
                        // The fixed 22.dp height keeps badges for every status the same height,
                        // whichever chip theme is chosen.
                        GardatorBadge(
                            text = confidence.getConfidenceStatus(),
                            modifier = Modifier.height(22.dp),
                            chipTheme = confidence.getReliabilityBannerChipTheme()
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ProfileLevelProgressReliabilityBannerViewPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        // All three previews pass 0.6, which is non-zero, so the badge is drawn in each one. The
        // only difference between them is the factory used, so the status text and chip theme can
        // be compared side by side.
        ProfileLevelProgressReliabilityBannerView(confidence = ProfileLevelStateConfidenceItem.low(0.6), dispatchAction = {})
        ProfileLevelProgressReliabilityBannerView(confidence = ProfileLevelStateConfidenceItem.medium(0.6), dispatchAction = {})
        ProfileLevelProgressReliabilityBannerView(confidence = ProfileLevelStateConfidenceItem.hight(0.6), dispatchAction = {})
    }
}
