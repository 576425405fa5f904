/*
 * Renders an organizer's profile header: an 80 dp avatar built from the first name and the
 * optional surname, next to a column with the first name, a fixed caption and a tappable link.
 * OrganizerProfile lays out the row and hands the link to the private ProfileButton, which
 * forwards taps to the caller's callback. Fonts and colours are read from composition locals, so
 * an enclosing theme must provide them.
 */
package com.gardator.modules.match.view.detail.compose.organizer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.foundation.toTextStyle

@Composable
fun OrganizerProfile(
    playerName: String,
    playerSurname: String?,
    onViewProfileButtonPressed: () -> Unit
) {
    // The row is inset only horizontally, and top alignment keeps the text column level with the
    // top of the avatar.
    Row(
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.padding(
            horizontal = space16,
            vertical = 0.dp
        )
    ) {
        // Both name parts go to the avatar model, but the text below shows only playerName, so the
        // surname appears only through the avatar.
        Figma.Avatar.avatar(
            state = Figma.Avatar.Model.State.userState(
                Figma.Avatar.Model.createUser(playerName, playerSurname)
            ),
            size = 80.dp
        )
        Column(verticalArrangement = Arrangement.spacedBy(space4), horizontalAlignment = Alignment.Start) {
            Text(
                text = playerName,
                style = fontsLocal.current.header.headerS.toTextStyle(solidColorsLocal.current.content.content1)
            )
            Text(
                text = stringResource(R.string.S),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
            )
            ProfileButton(stringResource(R.string.U), onViewProfileButtonPressed)
        }
        // The weighted spacer takes the leftover row width, keeping the avatar and the column
        // packed at the start.
        Spacer(
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun ProfileButton(buttonText: String, onPressed: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickable(onClick = onPressed)
    ) {
        Text(buttonText, style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(solidColorsLocal.current.semantic.accent))
        GardatorColoredIcon(icon = GardatorIcon.navigationChevronRight24, color = solidColorsLocal.current.semantic.accent)
    }
}
