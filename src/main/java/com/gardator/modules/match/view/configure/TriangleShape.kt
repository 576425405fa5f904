/*
 * Outlines a triangle pointing down that fills the given size, with its base on the top edge and
 * its apex at the bottom centre, e.g. a 20×10 size gives the points (0,0), (10,10) and (20,0).
 */
package com.gardator.modules.match.view.configure

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(
        Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width / 2, size.height)
            lineTo(size.width, 0f)
            lineTo(0f, 0f)
        }
    )
}
