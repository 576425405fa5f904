/*
 * Draws a 48dp-tall header with one icon button pinned to one edge, an optional centered title and
 * an optional 1dp divider underneath. The IconType passed in drives both private helpers:
 * alignment picks the button's edge and icon picks its drawable. Adding an IconType value
 * therefore needs a new branch in both when expressions, since neither has an else. Two previews
 * render the back and cross variants with the same title.
 */
package com.synedor.compose.components.toolbar

import com.synedor.compose.theme.gardator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.theme.Gardator

/**
 * Maps cross to the right edge (CenterEnd) and back to the left edge (CenterStart).
 */
private fun alignment(icon: IconType): Alignment {
    return when (icon) {
        IconType.cross -> Alignment.CenterEnd
        IconType.back -> Alignment.CenterStart
    }
}

@Deprecated("Use GardatorNavigationBar instead")
@Composable
fun GardatorComposeToolbar(
    onClick: () -> Unit,
    title: Int?,
    iconType: IconType = IconType.back,
    showDivider: Boolean = true
) {
    Column {
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The button sets its own alignment, which overrides the Box's Center default; the
            // title stays centered.
            IconButton(onClick = onClick, modifier = Modifier.align(alignment(iconType))) {
                // A tint of Unspecified draws the drawable in its own colors instead of tinting it
                // with the content color.
                Icon(
                    painter = painterResource(icon(iconType)),
                    contentDescription = null,
                    modifier = Modifier.background(Color.Unspecified),
                    tint = Color.Unspecified
                )
            }
            // A null title leaves only the button in the bar; a non-null value is read as a string
            // resource id.
            title?.let {
                Text(
                    text = stringResource(title),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle.gardator.headerS
                )
            }
        }
        // The divider sits in the Column below the Box, so it adds 1dp under the 48dp bar instead
        // of taking space from it.
        if (showDivider) {
            Divider(
                color = Color.Gardator.shadowLight,
                thickness = 1.dp
            )
        }
    }
}

/**
 * Returns a drawable resource id, which painterResource loads for the button.
 */
private fun icon(mode: IconType): Int {
    return when (mode) {
        IconType.cross -> R.drawable.ic_asset_arrow_back
        IconType.back -> R.drawable.ic_asset_arrow_back_social_compose
    }
}

@Preview
@Composable
fun GardatorComposeToolbarPreview() {
    GardatorComposeToolbar(
        onClick = { },
        title = R.string.common_google_play_services_enable_title
    )
}

/**
 * Renders the cross variant, so the button appears at the right edge.
 */
@Preview
@Composable
fun GardatorComposeToolbarPreview2() {
    GardatorComposeToolbar(
        onClick = { },
        title = R.string.common_google_play_services_enable_title,
        iconType = IconType.cross
    )
}
