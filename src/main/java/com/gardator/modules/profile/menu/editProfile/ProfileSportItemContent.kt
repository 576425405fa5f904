/*
 * Draws a fixed list row for the sport entry, with a sport icon, a one-line label and detail text
 * from string resources, and a chevron. Its layout matches the play entry and differs only in its
 * icon and strings.
 */
package com.gardator.modules.profile.menu.editProfile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.gardator.modules.profile.R
import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createDetailLabelContent
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.showListItem

object ProfileSportItemContent {
    /**
     * Takes no arguments and keeps no state, so each recomposition shows the same row.
     */
    @Composable
    fun renderItemContent() {
        // Places the content from the start edge and centres it vertically.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // labelMaxLines = 1 keeps the label to a single line, and the detail text is shown
            // beneath it.
            Figma.ListItem.showListItem(
                artwork =
                    Figma.ListItem.Model.Artwork.createIconArtwork(
                        icon = GardatorIcon.sportsclubsSport24,
                    ),
                content =
                    Figma.ListItem.Model.Content.createDetailLabelContent(
                        labelText = stringResource(R.string.j2),
                        detailText = stringResource(R.string.i2),
                        labelMaxLines = 1,
                    ),
                // The ender has no click action
                ender = Figma.ListItem.Model.Ender.createChevronEnder {},
            )
        }
    }
}
