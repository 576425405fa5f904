/*
 * Draws one list-item row with a sports icon, the passed title as label and the constant detail
 * text "Subtitle".
 */
package com.synedor.compose.components.community

import androidx.compose.runtime.Composable
import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem

/**
 * The private constructor limits creation to the companion, which holds the single instance; as
 * renderItem uses no fields, that instance is shared across calls.
 */
private class SubtitleItemRow4 private constructor() {
    @Composable
    fun renderItem(title: String) {
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.sportsclubsSport24),
            content = Figma.ListItem.Model.Content.createLabelDetailContent(labelText = title, detailText = "Subtitle")
        )
    }

    companion object {
        val instance = SubtitleItemRow4()
    }
}
