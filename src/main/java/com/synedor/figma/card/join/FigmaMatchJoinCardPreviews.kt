/*
 * Supplies two join card previews, each a composable lambda instance with a fixed integer key and
 * tracking off. The header lambda draws an uppercased localized string in the theme's small detail
 * font. The item lambda builds an empty-state card from hard-coded sample content. The two share
 * no state.
 */
package com.synedor.figma.card.join

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.card.join.Model.ContentEmpty
import com.synedor.figma.card.join.Model.EmptyStyle
import com.synedor.figma.card.join.Model.Location
import com.synedor.figma.card.join.Model.PropsEmpty
import com.synedor.figma.card.join.Model.TeamSize
import com.synedor.figma.card.join.Model.Width
import com.synedor.utils.getString

object FigmaMatchJoinCardPreviews {
    val headerLambda = composableLambdaInstance(
        -1343674542,
        false,
        @Composable {
            // Kotlin's uppercase() is locale-independent, so the header casing does not change
            // with the device locale.
            val localizedText = getString(R.string.x).uppercase()
            val headerText = fontsLocal.current.detail.detailS

            // The bottom padding uses space16 while the other sides use space8, which leaves more
            // room below the header than around it.
            Text(
                text = localizedText,
                modifier = Modifier.padding(
                    start = space8,
                    top = space8,
                    end = space8,
                    bottom = space16
                ),
                font = headerText
            )
        }
    )

    /**
     * The lambda takes a LazyItemScope and ignores it, so its shape fits a lazy list item slot.
     * The date, price and duration are ready-formatted display strings, not values the card
     * parses.
     */
    val matchJoinCardItemLambda = composableLambdaInstance(
        832677952,
        false,
        @Composable { _: LazyItemScope ->
            val contentEmpty = ContentEmpty(
                date = "Friday 06 Month | 14:00h",
                price = "3€",
                duration = "70min",
                location = Location(
                    name = "Sample Court Club",
                    distance = "3km",
                    area = "Burriana",
                    type = Location.LocationType.Gardator
                ),
                teamSize = TeamSize.Double,
            )
            Figma.MatchJoinCard.EmptyView(
                content = contentEmpty,
                props = PropsEmpty(
                    width = Width.Fixed,
                    style = EmptyStyle.Avatar
                )
            )
        }
    )
}
