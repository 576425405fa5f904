/*
 * Draws a horizontal status strip: a 36dp-tall, full-width `Row` on a caller-chosen background
 * colour, with an 18dp icon and a message centred as a group. The caller supplies the drawable
 * resource, the message and both colours. The caller's modifier comes first in the chain, ahead of
 * the fixed height, width and background.
 */
package com.gardator.common_utils.views.match_item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8

@Composable
fun MatchItemStatusView(
    modifier: Modifier = Modifier,
    @DrawableRes statusIcon: Int,
    statusMessage: String,
    statusMessageColor: Color,
    statusColor: Color,
) {
    // The text style comes from the theme's `gardator` extension on `TextStyle`, not from
    // `MaterialTheme`.
    val bodyS = TextStyle.gardator.bodyS

    // The background comes after the size modifiers, so the colour fills the whole 36dp by
    // full-width strip.
    Row(
        modifier = modifier
            .height(36.dp)
            .fillMaxWidth()
            .background(color = statusColor),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null `contentDescription` marks the icon as decorative, so only the message text
        // conveys the status to accessibility services.
        Image(
            painter = painterResource(statusIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = space8, end = space8)
                .size(18.dp)
        )
        // The end padding on the text matches the icon's start padding, so the centred
        // icon-and-text group has equal `space8` spacing on both sides.
        Text(
            text = statusMessage,
            modifier = Modifier
                .padding(end = space8),
            color = statusMessageColor,
            style = bodyS,
            textAlign = TextAlign.Center
        )
    }
}
