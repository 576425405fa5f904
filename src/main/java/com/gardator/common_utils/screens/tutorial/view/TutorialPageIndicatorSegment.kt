/*
 * Draws one bar of the tutorial page indicator inside a Row supplied by the caller.
 */
package com.gardator.common_utils.screens.tutorial.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.Gardator

// Page indicator segment: a bar sharing the row width, highlighted when its page is selected
internal object TutorialPageIndicatorSegment {
    @Composable
    operator fun invoke(row: RowScope, index: Int, selected: Boolean) {
        val shape = RoundedCornerShape(8.dp)
        // The dark grey marks the selected page and the light grey marks the others.
        val color = if (selected) Color.Gardator.grey900 else Color.Gardator.grey300
        // weight can only be applied inside RowScope, so the caller's scope is entered here.
        // Segments with equal weight split the row's width evenly.
        with(row) {
            Box(
                modifier = Modifier
                    .size(3.dp)
                    .weight(1f)
                    .background(color, shape)
            )
        }
    }
}
