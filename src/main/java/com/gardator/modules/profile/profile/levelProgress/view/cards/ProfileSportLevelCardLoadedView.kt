/*
 * Renders one sport level card for the profile level progress screen: sport name, level text, a
 * confidence row with an info icon, an optional status badge and the sport picture at the right
 * edge. Both card variants, Level and NoLevel, are reduced to one confidence item and one
 * description string, so the layout treats them the same way. The card's only output is the
 * explanation-dialog action, which is handed to dispatchAction when the info icon is tapped.
 */
package com.gardator.modules.profile.profile.levelProgress.view.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressLevelCardItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.chipTheme
import com.gardator.modules.profile.profile.model.confidence
import com.gardator.modules.profile.profile.model.confidenceStatus
import com.gardator.modules.profile.profile.model.confidenceTitle
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.card
import com.synedor.compose.theme.GardatorTextStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

/**
 * View for a loaded level card.
 */
@Composable
fun ProfileSportLevelCardLoadedView(
    modifier: Modifier = Modifier,
    cardItem: ProfileLevelProgressLevelCardItem,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    // Reading confidence once lets the title text, the badge condition, the badge status and its
    // theme all come from the same item. For a NoLevel card this is a low item with 0.0.
    val confidence = cardItem.confidence

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        card(
            modifier = Modifier.fillMaxSize()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // Padding is set on the start, top and bottom only. The gap before the picture
                // comes from the weighted spacer after this column, not from end padding.
                Column(
                    modifier = Modifier
                        .padding(
                            start = space16,
                            top = space16,
                            bottom = space16
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = cardItem.sportName,
                        style = GardatorTextStyle().bodyS70
                    )

                    Text(
                        text = cardItem.levelDescription,
                        style = GardatorTextStyle().headerXXL
                    )

                    // This weighted spacer takes the column's leftover height. The confidence row
                    // and badge therefore sit at the bottom, while the sport name and level stay
                    // at the top.
                    Spacer(modifier = Modifier.weight(1f))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = confidence.confidenceTitle,
                            style = GardatorTextStyle().bodyS70
                        )

                        // Tapping this 16 dp icon is the card's only interaction. It dispatches
                        // showExplanationDialog to the caller and changes no state here.
                        Image(
                            painter = painterResource(R.drawable.ic_asset_information),
                            contentDescription = "Info",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    dispatchAction(ProfileLevelProgressAction.showExplanationDialog)
                                }
                        )
                    }

                    // If confidence equals to zero, the user is in NoLevel state and no Badge should be shown
                    if (confidence.confidence != 0.0) {
                        // The check is exact equality. The preview's 0.8 shows the badge, a
                        // NoLevel card's 0.0 hides it, and any other nonzero value, however small,
                        // would still show it.
                        GardatorBadge(
                            title = confidence.confidenceStatus,
                            modifier = Modifier.padding(top = space8),
                            chipTheme = confidence.chipTheme
                        )
                    }
                }

                // This horizontal weighted spacer pushes the picture to the end edge of the card,
                // whatever the width of the text column.
                Spacer(modifier = Modifier.weight(1f))
                // The picture has a fixed 116 dp width and takes the full row height. FillHeight
                // scales the image so its height matches the row while keeping its aspect ratio.
                Image(
                    painter = painterResource(cardItem.sportPicture),
                    contentDescription = "Sport drawable",
                    modifier = Modifier
                        .width(116.dp)
                        .fillMaxHeight(),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }
}

@Suppress("unused")
@Preview
@Composable
fun ProfileSportLevelCardLoadedViewPreview() {
    // The fixed 154 dp height gives the weighted spacers bounded space to fill. A Level card with
    // confidence 0.8 is used, so the preview draws the badge.
    ProfileSportLevelCardLoadedView(
        modifier = Modifier.height(154.dp),
        cardItem = ProfileLevelProgressLevelCardItem.Level(
            sportName = "Some Sport",
            levelDescription = "No Level",
            sportPicture = R.drawable.sport_categorie_background_padel,
            confidence = ProfileLevelStateConfidenceItem.low(confidence = 0.8)
        ),
        dispatchAction = {}
    )
}

// A card without level is treated as having zero confidence.
private val ProfileLevelProgressLevelCardItem.confidence: ProfileLevelStateConfidenceItem
    get() = when (this) {
        is ProfileLevelProgressLevelCardItem.Level -> confidence
        is ProfileLevelProgressLevelCardItem.NoLevel -> ProfileLevelStateConfidenceItem.low(0.0)
    }

/**
 * Inside each branch the smart cast lets the member property win over this extension, so a Level
 * card returns its own text rather than recursing. A NoLevel card falls back to the
 * profile_level_no_level string resource.
 */
private val ProfileLevelProgressLevelCardItem.levelDescription: String
    get() = when (this) {
        is ProfileLevelProgressLevelCardItem.Level -> levelDescription
        is ProfileLevelProgressLevelCardItem.NoLevel -> getString(R.string.profile_level_no_level)
    }
