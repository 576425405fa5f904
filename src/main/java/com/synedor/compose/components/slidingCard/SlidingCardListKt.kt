package com.synedor.compose.components.slidingCard

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal

object SlidingCardListKt {

    val defaultContent: @Composable () -> Unit = {}

    /**
     * The BoxScope receiver makes matchParentSize available, so the card fills the box after the
     * box is measured instead of setting its size.
     */
    val itemContent: @Composable (BoxScope.(item: SlidingCardPreviewItem, index: Int, shadowVisibilityState: Boolean) -> Unit) =
        { item, i, showShadow ->
            Card(
                modifier = Modifier.matchParentSize(),
                shape = CircleShape,
                backgroundColor = item.color,
                contentColor = Color.White,
            ) {
                // The label shows the index, not data from item.
                Text(
                    text = i.toString(),
                    font = fontsLocal.current.detail.detailS
                )
            }
        }
}
