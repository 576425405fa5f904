/*
 * Draws a fixed list row for the play entry, with a play icon, a one-line label and detail text
 * from string resources, and a chevron. It takes no parameters and holds no state, so every call
 * renders the same content.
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

object ProfilePlayItemContent {
    /**
     * Must be called from a composable context, because stringResource reads the current
     * composition.
     */
    @Composable
    fun renderItemContent() {
        // Places the row's content from the start edge and centres it vertically.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both texts are looked up through stringResource, so they follow the current locale
            // and configuration.
            Figma.ListItem.showListItem(
                artwork =
                    Figma.ListItem.Model.Artwork.createIconArtwork(
                        icon = GardatorIcon.sportsclubsPlay24,
                    ),
                content =
                    Figma.ListItem.Model.Content.createDetailLabelContent(
                        labelText = stringResource(R.string.r2),
                        detailText = stringResource(R.string.q2),
                        labelMaxLines = 1,
                    ),
                // The ender has no click action
                ender = Figma.ListItem.Model.Ender.createChevronEnder {},
            )
        }
    }
}
