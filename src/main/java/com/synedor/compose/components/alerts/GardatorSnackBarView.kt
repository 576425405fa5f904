/*
 * Renders a snackbar row with an optional type icon, the message in a weighted column that takes
 * the remaining width, and at most one trailing control. The trailing slot uses a tinted close
 * image wired to onClose. Only when onClose is null does the pair's label become a clickable link
 * that invokes its lambda. With neither, the message fills the row.
 */
package com.synedor.compose.components.alerts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.synedor.R
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle

@Composable
fun GardatorSnackBarView(
    modifier: Modifier = Modifier,
    text: String,
    type: GardatorSnackbarType = GardatorSnackbarType.plain,
    pair: Pair<String, () -> Unit>? = null,
    onClose: (() -> Unit)? = null
) {
    val shape = RoundedCornerShape(space8)
    val tokens = solidColorsLocal.current

    // Clipping before applySolidColor cuts the fill to the rounded shape, and padding comes last
    // so the content sits 16dp inside the colored area.
    val rowModifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .applySolidColor(tokens.background.background1)
        .padding(space16)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.Top
    ) {
        // For plain, getIcon returns null and no image is emitted, so the text starts at the
        // leading edge, because the 12dp spacedBy gap only falls between children that exist.
        type.getIcon()?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = "snack-icon",
                modifier = Modifier.size(space24)
            )
        }

        // The weight gives the text whatever width the icon and trailing control leave, so long
        // messages wrap instead of pushing the trailing control out of the row.
        Column(
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = text,
                style = fontsLocal.current.body.bodyM.toTextStyle(tokens.content.content1)
            )
        }

        // The action link is only shown when there is no close button
        onClose?.let {
            // The tint matches the close image to the message color. This let block evaluates to
            // Unit, which is non-null, so the elvis branch below runs only when onClose is null.
            Image(
                painter = painterResource(R.drawable.m3),
                contentDescription = null,
                colorFilter = ColorFilter.tint(tokens.content.content1.color),
                modifier = Modifier
                    .size(space24)
                    .clickable(onClick = it)
            )
        } ?: pair?.let { (label, call) ->
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                // The label comes from the pair's first element and the callback from its second,
                // and the whole Text is the touch target.
                Text(
                    text = label,
                    style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(tokens.content.content1),
                    modifier = Modifier.clickable(onClick = call)
                )
            }
        }
    }
}
