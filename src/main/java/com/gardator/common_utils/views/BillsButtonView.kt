/*
 * Shows one card holding a list item with an icon artwork, a label from the R.string.h0 resource
 * and a chevron ender, with onClick passed as the item's action.
 */
package com.gardator.common_utils.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gardator.common_utils.R
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.showListItem

/**
 * Displays a button that allows the user to navigate to the bills section.
 */
@Composable
fun BillsButton(onClick:()->Unit) =
    card {
        // The chevron ender gets a null action, so onClick is handed over only through the item's
        // action argument.
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.interfaceConcept24),
            content = Figma.ListItem.Model.Content.createLabelContent(
                stringResource(R.string.h0)
            ),
            ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null),
            action = onClick
        )
    }
