/*
 * Shows a header text above a single list row made of a lock icon, a label, and a trailing switch
 * followed by an info icon. The caller owns the checked state. The switch reports new values
 * through onToggleCallback, and the info icon calls onInfoCallback. When highlighted is true, the
 * icon, label and info tint are all set to the accent colour, and the switch receives the inverse
 * of highlighted.
 */
package com.gardator.modules.player_activity.view.create.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.player_activity.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createCompoundEnder
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createSwitchEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.applySolidColor

@Composable
fun PrivacyToggleView(
    checked: Boolean,
    onInfoCallback: () -> Unit,
    onToggleCallback: (Boolean) -> Unit,
    highlighted: Boolean = false
) {
    // The same value goes to the lock icon, the label and the info icon, so all three change
    // colour together. When not highlighted, null is passed through unchanged to the Figma
    // factories.
    val privacyColor = when {
        highlighted -> solidColorsLocal.current.semantic.accent
        else -> null
    }

    Column(
        modifier = Modifier.applySolidColor(
            solidColorsLocal.current.background.background1
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the header gets horizontal space16 padding here. The list item below gets no
        // padding from this composable.
        Text(
            stringResource(R.string.z),
            modifier = Modifier.padding(horizontal = space16),
            font = fontsLocal.current.bodyLink.bodyLinkM
        )
        // The compound ender takes the switch first and the info icon second. createSwitchEnder
        // receives the current checked value, the inverse of highlighted, and the toggle callback.
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                icon = GardatorIcon.actionsLock24,
                color = privacyColor
            ),
            content = Figma.ListItem.Model.Content.createLabelContent(
                labelText = stringResource(R.string.y),
                colorToken = privacyColor
            ),
            ender = Figma.ListItem.Model.Ender.createCompoundEnder(
                Figma.ListItem.Model.Ender.createSwitchEnder(checked, !highlighted, onToggleCallback),
                Figma.ListItem.Model.Ender.createIconEnder(
                    icon = GardatorIcon.alertsInfo24,
                    tintColor = privacyColor,
                    action = onInfoCallback
                )
            )
        )
    }
}
