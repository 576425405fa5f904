/*
 * Stacks its children top to bottom at the left edge, putting a fixed gap only between children
 * whose measured height is above zero. Its own width is always the parent's max width.
 */
package com.synedor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomSpacedColumn(
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier
    ) { measurables, constraints ->
        val placeables = measurables.map {
            it.measure(constraints)
        }

        val spacingPx = spacing.roundToPx()
        val height = placeables.sumOf { it.height }
        // Spacing only goes between children that take up height
        val spacingAmount = (placeables.count { it.height > 0 } - 1).coerceAtLeast(0)

        // Example with spacing 8px and child heights 40, 0 and 60: two children are taller than
        // zero, so one gap is added and the height is 100 + 8 = 108. The children are placed at y
        // 0, 48 and 48.
        layout(constraints.maxWidth, height + spacingPx * spacingAmount) {
            var y = 0

            placeables.forEach { placeable ->
                placeable.place(x = 0, y = y)
                if (placeable.height > 0) {
                    y += placeable.height + spacingPx
                }
            }
        }
    }
}
