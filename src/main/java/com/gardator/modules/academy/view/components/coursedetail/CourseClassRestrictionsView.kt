/*
 * Draws a card with one row of restriction items, each a small muted title above its value in
 * upper case. Items share the width by each taking a fraction of the width the row still offers.
 * Every item except the last ends with a vertical divider sized to that item's height. An empty
 * list leaves only the padded card with an empty row.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.stroke1
import com.synedor.compose.theme.ViewStyle
import java.util.Locale

@Composable
fun CourseClassRestrictions(
    modifier: Modifier = Modifier,
    restrictions: List<Pair<String, String>>
) {
    card(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.Top
            ) {
                // Pairs are destructured as (title, value) and laid out in list order. With three
                // items the fractions are 1/3, 1/2 and 1: the first takes a third, the second
                // takes half of the two thirds left, and the last takes all the rest.
                restrictions.forEachIndexed { index, (title, subtitle) ->
                    // Fraction of the remaining width, so every item gets an equal share
                    val size = 1f / (restrictions.size - index)
                    // IntrinsicSize.Max fixes this row's height to its tallest child, which gives
                    // the divider's fillMaxHeight a bounded height to fill.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(size)
                            .height(IntrinsicSize.Max),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Weight 1 gives the text column whatever width is left after the divider.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = title,
                                font = fontsLocal.current.body.bodyS,
                                color = solidColorsLocal.current.content.content2,
                            )
                            // Locale.ROOT keeps the casing the same whatever the device locale, so
                            // letters such as i are not mapped to a locale-specific capital.
                            Text(
                                text = subtitle.uppercase(Locale.ROOT),
                                font = fontsLocal.current.bodyLink.bodyLinkM
                            )
                        }
                        // Only items before the last get a divider, so no divider trails at the
                        // right edge.
                        if (index != restrictions.size - 1) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(stroke1)
                                    .applyViewStyle(style = ViewStyle.Separator)
                            )
                        }
                    }
                }
            }
        }
    }
}
