/*
 * Draws a full-width grey50 line along the bottom edge of the drawing area.
 */
package com.gardator.modules.match.view.share

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.synedor.compose.theme.Gardator

private object BottomDividerDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawLine(
            color = Color.Gardator.grey50,
            start = Offset(0f, scope.size.height),
            end = Offset(scope.size.width, scope.size.height)
        )
    }
}
