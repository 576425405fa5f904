/*
 * Renders one ProfileSettingsSection as a column: a header-styled title first, then, for each item
 * in list order, a design-system list row followed by the item's description text when it has one.
 * Each row is built from three parts: artwork from the optional icon, label content and a switch
 * ender. SettingsSection keeps no state of its own, so the switch's checked value is read from
 * item.toggle every time it composes.
 */
package com.gardator.modules.profile.menu.settingsCommon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createSwitchEnder
import com.synedor.figma.listItem.noneArtwork
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle

/**
 * A Composable that displays the content of any [section] that it gets.
 * As per the Gardator design system, it displays the [section]'s title, followed by
 * its [section]'s list of items.
 * @see ProfileSettingsSection
 */
@Composable
fun SettingsSection(section: ProfileSettingsSection) {
    Column(
        modifier = Modifier.padding(bottom = space8),
        verticalArrangement = Arrangement.spacedBy(space8),
    ) {
        // Section title
        Text(
            modifier = Modifier.padding(horizontal = space16),
            text = section.title,
            font = fontsLocal.current.header.headerM,
        )

        // Section items
        for (item in section.items) {
            val description = item.description
            // An icon becomes icon artwork, and a null icon falls back to the empty artwork, so
            // every row gets an artwork argument.
            val artwork =
                item.icon?.let { Figma.ListItem.Model.Artwork.createIconArtwork(icon = it) }
                    ?: Figma.ListItem.Model.Artwork.noneArtwork()
            // The switch starts at item.toggle and routes its callback to item.action, which takes
            // no arguments, so the new switch value is never passed on.
            Figma.ListItem.showListItem(
                artwork = artwork,
                content = Figma.ListItem.Model.Content.createLabelContent(labelText = item.label),
                ender = Figma.ListItem.Model.Ender.createSwitchEnder(
                    isChecked = item.toggle,
                    action = { item.action() }),
            )
            // A null description adds nothing, while a present one is shown beneath its row and
            // capped at five lines.
            if (description != null) {
                MaterialText(
                    modifier = Modifier.padding(horizontal = space16),
                    text = description,
                    maxLines = 5,
                    style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                )
            }
        }
    }
}
