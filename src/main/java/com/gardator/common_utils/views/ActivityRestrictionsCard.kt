/*
 * Renders an activity's restriction card from an ActivityRestrictionsCardItem: an optional
 * end-of-registration label and date stacked above a single row with one cell per restriction. The
 * row splits its width evenly by giving each cell a fraction of the width still unused. It draws a
 * vertical divider after every cell but the last, and asks getItemAlignment for each cell's
 * content alignment, so the first cell sits at the start, the last at the end, and middle or lone
 * cells are centered. Fonts and colors are read from the theme composition locals fontsLocal and
 * solidColorsLocal.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1

/**
 * Sample with three restrictions; getItemAlignment gives its cells TopStart, Center and TopEnd,
 * and each cell ends up a third of the row wide.
 */
private val SAMPLE_SPEC_ITEM = ActivityRestrictionsCardItem(
    endOfRegistration = ActivityRestrictionsCardItem.EndOfRegistrationsDateViewItem(
        dateSpec = "END OF REGISTRATION",
        date = "11 febrero | 16:00"
    ),
    restrictions = listOf(
        ActivityRestrictionsCardItem.RestrictionViewItem(
            title = "CATEGORY",
            text = "OPEN"
        ),
        ActivityRestrictionsCardItem.RestrictionViewItem(
            title = "LEVEL",
            text = "2.5 - 3.5"
        ),
        ActivityRestrictionsCardItem.RestrictionViewItem(
            title = "TITLE SPEC",
            text = "Spec 03"
        )
    )
)

/**
 * Sample with two restrictions, so there is no middle cell: the first is TopStart, the second
 * TopEnd, with one divider between them.
 */
private val SAMPLE_GENDER_ITEM = ActivityRestrictionsCardItem(
    endOfRegistration = ActivityRestrictionsCardItem.EndOfRegistrationsDateViewItem(
        dateSpec = "END OF REGISTRATION",
        date = "11 febrero | 16:00"
    ),
    restrictions = listOf(
        ActivityRestrictionsCardItem.RestrictionViewItem(
            title = "GENDER",
            text = "ALL"
        ),
        ActivityRestrictionsCardItem.RestrictionViewItem(
            title = "LEVEL",
            text = "2.5 - 3.5"
        )
    )
)

/**
 * Reusable card component that displays information about the restrictions of an activity. It looks like this:
 *
 *  -------------------------------------------
 *  |  ROG 10                                 |
 *  |  11 february | 16:00                     |
 *  |   GENDER      |   LEVEL                   |
 *  | UNISPORT+     | UNISPORT+                 |
 *  |----------------------------------------- |
 *
 * @see ActivityRestrictionsCardItem
 *
 * @param modifier Modifier used for the root composable.
 * @param item Item that will be represented in the card.
 */
@Composable
fun ActivityRestrictionsCard(
    modifier: Modifier = Modifier,
    item: ActivityRestrictionsCardItem
) {
    // The outer Column pads the whole card content by space16 and keeps a space16 gap between the
    // date block and the restrictions row.
    card(
        modifier = modifier,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(space16),
                verticalArrangement = Arrangement.spacedBy(
                    space16
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // Groups the label and date with the tighter space8 gap so they read as one block.
                Column(
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start
                ) {
                    // When endOfRegistration is null this Column stays empty but is still a child
                    // of the outer Column, so the space16 gap above the row remains.
                    item.endOfRegistration?.let { endOfRegistration ->
                        Text(
                            text = endOfRegistration.dateSpec,
                            font = fontsLocal.current.detail.detailS,
                            color = solidColorsLocal.current.content.content1,
                        )
                        // maxLines = 1 keeps the formatted date on one line; no color is passed,
                        // unlike the label above.
                        Text(
                            text = endOfRegistration.date,
                            font = fontsLocal.current.bodyLink.bodyLinkM,
                            maxLines = 1,
                        )
                    }
                }
                // An empty restrictions list emits no cells, and the division below is never
                // reached.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Worked example for 3 items: fractions are 1/3, 1/2 and 1/1; the first takes
                    // 1/3 of W, the second half of the remaining 2/3 W, the third all of the last
                    // 1/3 W.
                    item.restrictions.forEachIndexed { index, restriction ->
                        val isLastElement = index == item.restrictions.size - 1
                        // Each item takes an equal share of the width that is still left in the row
                        val fillMaxWidthSize = 1f / (item.restrictions.size - index)

                        // IntrinsicSize.Max sizes this cell to its tallest child, which gives the
                        // divider's fillMaxHeight a bounded height equal to the text column.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(fillMaxWidthSize)
                                .height(IntrinsicSize.Max),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Weight 1f gives the text box whatever width is left in the cell
                            // after the divider is measured.
                            Box(
                                modifier = Modifier
                                    .weight(
                                        weight = 1f
                                    ),
                                contentAlignment = getItemAlignment(index, item.restrictions.size)
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The title is shown as given, while the value below is
                                    // uppercased at display time.
                                    Text(
                                        text = restriction.title,
                                        font = fontsLocal.current.body.bodyM,
                                        color = solidColorsLocal.current.content.content1
                                    )
                                    Text(
                                        text = restriction.text.uppercase(),
                                        font = fontsLocal.current.bodyLink.bodyLinkM,
                                    )
                                }
                            }
                            // Dividers go only between cells, so n restrictions produce n - 1
                            // dividers.
                            if (!isLastElement) {
                                Divider(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(stroke1),
                                    color = solidColorsLocal.current.border.border1.color,
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Returns the 9-box grid [Alignment] (simple) for a item given
 * its [index] on array of size [arraySize].
 *
 * In other words it returns the required [Alignment] so that the item is
 * left-aligned if it is the first of a sequence of 2 or more items or
 * right aligned if it is the last of a sequence of at least 2 items,
 * or center aligned otherwise.
 */
private fun getItemAlignment(index: Int, arraySize: Int) = with(index) {
    // With arraySize 1, index 0 is both first and last; the size check in the when must stay first
    // so such an item is centered.
    val isFirst = this == 0
    val isLast = this == arraySize - 1

    when {
        // Covers a single item; an index outside the list also falls through to Center in the else
        // branch.
        arraySize < 2 -> Alignment.Center
        isFirst -> Alignment.TopStart
        isLast -> Alignment.TopEnd
        else -> Alignment.Center
    }
}
