/*
 * Renders a rounded, outlined card that always shows one pair of text lines, and shows a second
 * pair only when showExtraDetails is true. Surface gives the card its rounded shape and outline,
 * the inner Box paints the fill, and nested Columns set the spacing: 16 between pairs and 4
 * between the lines of a pair. The composable holds no state, so callers control the output
 * entirely through its three parameters.
 */
package com.gardator.modules.player_activity.view.create.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.gardator.modules.player_activity.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.stroke1

@Composable
fun ExtraInfoView(
    showExtraDetails: Boolean,
    borderColor: Color = Color.Gardator.grey300,
    backgroundColor: Color = Color.Gardator.grey50
) {
    // The outline width is always stroke1. Only its colour comes from the caller, so overriding
    // borderColor changes the outline and leaves the fill alone.
    val stroke = BorderStroke(stroke1, borderColor)
    Surface(
        shape = RoundedCornerShape(space12),
        border = stroke
    ) {
        // The fill is drawn by the Box inside the Surface, not by Surface's own colour. Surface
        // clips its content to its shape, so this fill still follows the rounded corners.
        Box(modifier = Modifier.background(color = backgroundColor)) {
            // The card fills the available width with space16 padding on every side. spacedBy adds
            // space16 only between children, so no extra gap is left when the optional pair is
            // hidden.
            Column(
                modifier = Modifier.fillMaxWidth().padding(space16),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(space4),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The first line of each pair uses the bodyLink font, and the second uses the
                    // body font in the content2 colour. The optional pair below repeats this
                    // styling.
                    Text(stringResource(R.string.g), font = fontsLocal.current.bodyLink.bodyLinkM)
                    Text(
                        stringResource(R.string.f),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2
                    )
                }
                // When showExtraDetails is false, the whole block is skipped and takes up no space
                // in the outer Column.
                if (showExtraDetails) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(space4),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(stringResource(R.string.B), font = fontsLocal.current.bodyLink.bodyLinkM)
                        Text(
                            stringResource(R.string.A),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2
                        )
                    }
                }
            }
        }
    }
}
