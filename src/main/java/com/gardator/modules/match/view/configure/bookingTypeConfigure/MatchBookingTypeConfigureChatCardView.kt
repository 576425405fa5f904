/*
 * Builds a tappable full-width card that puts an HTML-rendered message beside a fixed-size icon on
 * its right. The message is made by formatting ownerName into string resource i. The whole card
 * carries onTap, so a tap on either the text or the icon fires the same callback.
 */
package com.gardator.modules.match.view.configure.bookingTypeConfigure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.synedor.compose.components.card
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.height48
import com.synedor.utils.Context

@Composable
fun MatchBookingTypeConfigureChatCardView(
    modifier: Modifier = Modifier,
    ownerName: String,
    onTap: () -> Unit,
) {
    val padding = space16
    val iconSize = height48
    val spacing = space16
    val ownerMessage = Context.getFormattedString(com.gardator.modules.match.R.string.i, ownerName)

    card(modifier = modifier.fillMaxWidth(), onClick = onTap) {
        // BoxWithConstraints measures the width left inside the padding, so the text width below
        // is computed from the space actually available.
        BoxWithConstraints(modifier = Modifier.padding(padding)) {
            // Message max width has to be the total width removing the icon and sp16
            val messageMaxWidth = maxWidth - iconSize - spacing

            // Text
            val textColor = fontsLocal.current.body.bodyM

            // spacedBy puts the spacing only between the text and the icon, so text width, spacing
            // and icon width add up to exactly the row width. With 300dp available, a 48dp icon
            // and 16dp spacing, the text would get 236dp.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HtmlText(
                    html = ownerMessage,
                    font = textColor,
                    modifier = Modifier.width(messageMaxWidth)
                )
                Image(
                    painter = painterResource(id = com.synedor.R.drawable.a3),
                    contentDescription = "Chat button to navigate to chat page",
                    modifier = Modifier.size(iconSize)
                )
            }
        }
    }
}
