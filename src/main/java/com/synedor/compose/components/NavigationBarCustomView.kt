/*
 * Builds a header column. Its first row holds a centred title, optional extra text and an optional
 * icon button that runs callback. An optional centred subtitle sits below the row. The title font
 * is a parameter, while the other text styles and colours come from the theme locals.
 */
package com.synedor.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.tokens.FontToken

@Composable
fun navigationBarCustomView(
    title: String,
    subtitle: String? = null,
    @DrawableRes iconRes: Int? = null,
    showIcon: Boolean = true,
    font: FontToken = fontsLocal.current.header.headerM,
    doneText: String? = null,
    callback: () -> Unit
) {
    // The 52.dp minimum keeps the bar's height even with a short title and no subtitle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = space16, bottom = space8)
            .heightIn(min = 52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Zero width plus weight 1 gives the title whatever width the extra text and the icon
            // leave. The title is centred in that remainder, so it shifts left of the bar's middle
            // when either of them is present.
            Text(
                title,
                modifier = Modifier.width(0.dp).weight(1f),
                font = font,
                textAlign = TextAlign.Center
            )
            // An optional text beside the icon (e.g. the action the screen offers below).
            doneText?.let { Text(it, font = fontsLocal.current.bodyLink.bodyLinkM) }
            // With showIcon false, nothing here invokes callback, because the extra text is not
            // clickable.
            if (showIcon) {
                IconButton(
                    onClick = { callback() },
                    modifier = Modifier.size(40.dp)
                ) {
                    // A null iconRes falls back to the default drawable, and the null description
                    // leaves the button unlabelled for accessibility services.
                    Icon(
                        painterResource(id = iconRes ?: R.drawable.navigation_bar_default_icon),
                        contentDescription = null
                    )
                }
            }
        }

        if (subtitle != null) {
            // Adds space4 above the subtitle only when the icon is hidden, and long subtitles are
            // cut at two lines.
            Text(
                subtitle,
                modifier = Modifier.fillMaxWidth().padding(top = if (showIcon) 0.dp else space4),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}
