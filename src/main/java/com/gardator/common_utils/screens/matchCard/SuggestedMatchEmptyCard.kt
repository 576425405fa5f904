/*
 * Renders a centered placeholder card with an icon on a circular background, a title, a message,
 * and a horizontally scrolling row of buttons, one per action. The caller supplies all of the
 * content. The function holds no state and reads its colours and fonts from the theme locals
 * during composition. Each action's name is used both as its button label and as its lazy-list
 * key.
 */
package com.gardator.common_utils.screens.matchCard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.foundation.toTextStyle

@Composable
fun SuggestedMatchEmptyCard(
    icon: GardatorIcon,
    title: String,
    message: String,
    actions: List<SuggestedMatchEmptyCardAction>,
    modifier: Modifier = Modifier
) {
    // The passed modifier applies only to the outer card, so callers can size or place the card
    // but cannot change the padding inside it.
    card(modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space12)
                .padding(vertical = space16)
        ) {
            // The icon sits on a circle filled with the background2 theme colour.
            GardatorColoredIcon(
                icon = icon,
                shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2),
            )
            // This nested column keeps the title and message space4 apart, while the outer column
            // spaces the icon, the text block and the button row space16 apart.
            Column(
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    style = fontsLocal.current.header.headerS
                        .toTextStyle(solidColorsLocal.current.content.content1),
                    textAlign = TextAlign.Center,
                )
                // The message uses the smaller body style and the content2 colour so that it reads
                // as secondary to the title.
                Text(
                    text = message,
                    style = fontsLocal.current.body.bodyS
                        .toTextStyle(solidColorsLocal.current.content.content2),
                    textAlign = TextAlign.Center,
                )
            }
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(space12),
            ) {
                // Keys must be unique within the row, so two actions with the same name would
                // clash. An empty list renders no buttons.
                items(actions, key = { it.name }) { action ->
                    GardatorButton(
                        text = action.name,
                        style = ButtonStyle.EnergyPrimaryS,
                        onClick = action.onClick,
                    )
                }
            }
        }
    }
}
