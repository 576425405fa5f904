/*
 * Draws a clickable link-style row with optional text followed by an optional icon, both in the
 * theme's semantic highlight color. At least one of the two must be given, or the call throws
 * before anything is composed.
 */
package com.synedor.compose.components.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.synedor.compose.components.SyneDorException
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken

@Composable
fun linkButton(
        text: String? = null,
        font: FontToken = fontsLocal.current.bodyLink.bodyLinkM,
        iconRes: Int? = null,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
) {
    // Both being null would leave an empty row, so the call is rejected with an exception during
    // composition.
    if (text == null && iconRes == null) {
        throw SyneDorException.inavalidParameters("Icon or text must be set")
    }

    // One color feeds both the text style and the icon tint, so the two always match.
    val color = solidColorsLocal.current.semantic.highlight
    // The click handler is on the whole row, so the text, the icon and the gap between them all
    // respond.
    Row(
            modifier = modifier.clickable { onClick() },
            horizontalArrangement = Arrangement.spacedBy(space4),
            verticalAlignment = Alignment.CenterVertically
    ) {
        if (text != null) {
            Text(text = text, style = font.toTextStyle(color))
        }
        if (iconRes != null) {
            Image(
                    painterResource(id = iconRes),
                    contentDescription = "button link icon",
                    modifier = Modifier.size(space16),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(color.color)
            )
        }

    }
}
