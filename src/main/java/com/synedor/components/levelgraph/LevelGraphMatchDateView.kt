/*
 * Draws a date string as a small pill-shaped chip, which the manual level-change card places at
 * the end of its header. The box clips and borders with the same 16dp rounded shape, fills with
 * the background1 colour and pads the text by 8dp horizontally and 1dp vertically.
 */
package com.synedor.components.levelgraph

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

@Composable
fun LevelGraphMatchDateView(modifier: Modifier = Modifier, date: String) {
    // Clip comes first, so the background fill stays inside the rounded corners, and padding comes
    // last, so it insets only the text.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(space16))
                .border(
                    BorderStroke(1.dp, solidColorsLocal.current.border.border2.color),
                    RoundedCornerShape(space16)
                )
                .background(solidColorsLocal.current.background.background1.color)
                .padding(horizontal = space8, vertical = 1.dp)
    ) {
        // The date string is shown exactly as given, with no parsing or formatting.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = date,
            font = fontsLocal.current.detail.detailSHighlight,
            color = solidColorsLocal.current.content.content1
        )
    }
}
