package com.gardator.modules.match.view.share

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.synedor.compose.theme.Gardator

private object TopDividerDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // At y = -20 the line sits 20 px above the drawing area's top edge.
        scope.drawLine(
            color = Color.Gardator.grey100,
            start = Offset(0f, -20f),
            end = Offset(scope.size.width, -20f)
        )
    }
}
