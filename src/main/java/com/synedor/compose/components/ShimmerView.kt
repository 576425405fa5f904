package com.synedor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.solidColorsLocal

/**
 * A loading placeholder: a rounded box while content is on its way. It holds still: an
 * endless pulse would keep the main looper of the host (Robolectric) from ever going idle.
 */
@Composable
fun ShimmerView(
    modifier: Modifier = Modifier,
    cornerRadius: Int = 4,
) {
    Box(
        modifier = modifier
            .background(solidColorsLocal.current.background.background3.color, RoundedCornerShape(cornerRadius.dp))
    )
}
