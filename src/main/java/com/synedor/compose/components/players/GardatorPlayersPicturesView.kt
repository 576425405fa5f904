/*
 * Draws a horizontal row of overlapping avatar circles for a list of players, caps the pictures at
 * maxItems, and can append add-player circles after them. Each circle gets a zIndex one lower than
 * the circle to its left, so it sits above its right-hand neighbour. When items overflow the cap,
 * the last slot becomes a "+N" badge instead of a picture.
 */
package com.synedor.compose.components.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.min

import com.synedor.compose.components.text.RoundedText
import com.synedor.compose.theme.Gardator

@Composable
fun GardatorPlayersPicturesView(
    items: List<GardatorPlayerPictureItem>,
    maxItems: Int,
    emptySlots: Int = 0,
    textColor: Color,
    borderColor: Color,
    size: Int,
    collapsableSpace: Int = -8
) {
    val limitedItems = items.take(maxItems)
    val totalItems = min(items.size, maxItems)
    // Top z value, which the first circle takes. For example, 3 pictures and 2 empty slots give
    // picture z values 5, 4, 3 and add-circle z values 1, 0.
    val zIndexBg = totalItems + emptySlots
    // A negative collapsableSpace makes spacedBy pull neighbours together, so the circles overlap
    // by that many dp (8 by default).
    Row(
        horizontalArrangement = Arrangement.spacedBy(collapsableSpace.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Everything fits, so every item gets a picture and no badge is drawn.
        if (items.size <= maxItems) {
            for ((index, item) in limitedItems.withIndex()) {

                GardatorPlayerPictureView(
                    Modifier
                        .width(size.dp)
                        .height(size.dp)
                        .zIndex((zIndexBg - index).toFloat()),
                    item,
                    size = size
                )
            }
        } else {
            // Over the cap, only maxItems - 1 pictures are drawn, which leaves the last slot for
            // the badge.
            for ((index, item) in limitedItems.dropLast(1).withIndex()) {
                GardatorPlayerPictureView(
                    Modifier
                        .width(size.dp)
                        .height(size.dp)
                        .zIndex((zIndexBg - index).toFloat()),
                    item,
                    size = size
                )
            }

            // The last slot shows how many players are not pictured
            val remaining = items.size - (maxItems - 1)

            // With 4 items and maxItems 3, the two pictures get z 3 and 2, remaining is 4 - 2 = 2,
            // and this "+2" badge takes z 3 - 2 = 1, beneath them.
            RoundedText(
                modifier = Modifier
                    .width(size.dp)
                    .height(size.dp)
                    .zIndex((zIndexBg - (totalItems - 1)).toFloat()),
                text = "+${remaining}",
                textColor = textColor,
                borderColor = borderColor
            )
        }

        // Add-player circles follow the pictures with still lower z values, so they tuck under the
        // last picture or badge.
        if (emptySlots > 0) {
            for (i in 1..emptySlots) {
                GardatorAddPlayerView(
                    modifier = Modifier.zIndex((zIndexBg - (totalItems + i)).toFloat()),
                    color = Color.Gardator.secondaryEnergy,
                    circleSize = size.dp
                )
            }
        }
    }
}

@Preview
@Composable
fun GardatorPlayersPictureViewPreview() {
    // Four items against a cap of 3 render two pictures and a "+2" badge.
    GardatorPlayersPicturesView(
        listOf(
            GardatorPlayerPictureItem(
                "45334",
                "Sample Player",
                "https://images.example/users/1001/avatar"
            ),
            GardatorPlayerPictureItem(
                "45334",
                "Sample Player",
                "https://images.example/users/1001/avatar"
            ),
            GardatorPlayerPictureItem(
                "45334",
                "Sample Player",
                "https://images.example/users/1001/avatar"
            ),
            GardatorPlayerPictureItem(
                "45345334",
                "Sample Player",
                "https://images.example/users/1001/avatar"
            )
        ),
        3,
        textColor = Color.Gardator.primary_70,
        borderColor = Color.Gardator.primary_70,
        size = 32
    )
}
