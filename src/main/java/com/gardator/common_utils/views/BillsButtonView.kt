package com.gardator.common_utils.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gardator.common_utils.R
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createArtwork
import com.synedor.figma.listItem.createContent
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.showListItem

/**
 * Displays a button that allows the user to navigate to the bills section.
 */
@Composable
fun BillsButton(onClick:()->Unit) =
    card {
        // The whole list item is clickable through onClick. It shows an icon, the text from the
        // string resource and a trailing icon ender.
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createArtwork(GardatorIcon.interfaceConcept24),
            content = Figma.ListItem.Model.Content.createContent(
                stringResource(R.string.h0)
            ),
            ender = Figma.ListItem.Model.Ender.createIconEnder(),
            onClick = onClick
        )
    }
