/*
 * Shows caller-built items in a vertical lazy grid that fits as many columns of at least
 * fixedCardWidth as the width allows. Rows and columns are evenly spaced, and the columns follow
 * horizontalAlignment. When scrollEvents is passed, its observed state feeds an effect that sends
 * the grid back to its first item on each start-direction event. Without scrollEvents, no effect
 * is launched.
 */
package com.synedor.compose.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.scroll.ScrollEvent
import com.synedor.scroll.ScrollEvents
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import androidx.compose.foundation.layout.PaddingValues as LayoutPaddingValues

@Composable
fun GridList(
    modifier: Modifier = Modifier,
    fixedCardWidth: Dp,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    spacing: Dp = space16,
    contentPadding: LayoutPaddingValues = PaddingValues.gridList(),
    scrollEvents: ScrollEvents? = null,
    content: LazyGridScope.() -> Unit,
) {
    // Remembered across recompositions so that the effect below scrolls this same grid.
    val gridState = rememberLazyGridState()

    val scrolls = scrollEvents?.observeAsState()
    LazyVerticalGrid(
        columns = GridCells.Adaptive(fixedCardWidth),
        modifier = modifier.fillMaxWidth(),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing, horizontalAlignment),
        content = content,
    )
    if (scrolls != null) {
        // Jump back to the first item whenever a scroll-to-start event arrives.
        LaunchedEffect(key1 = scrolls) {
            // snapshotFlow emits whenever the observed value changes, and the filter drops null
            // values and events with any other direction.
            snapshotFlow { scrolls.value }
                .filter {
                    it?.direction == ScrollEvent.Direction.start
                }
                .buffer(1)
                .collect {
                    // Jumps at once without animation, and each matching event causes one jump.
                    gridState.scrollToItem(0)
                }
        }
    }
}

/**
 * The default GridList padding is space16 on every side.
 */
fun PaddingValues.gridList() = LayoutPaddingValues(space16)

/**
 * This variant has a deeper top gap of space24, with space16 on the other sides.
 */
fun PaddingValues.gridListTabs() =
    LayoutPaddingValues(start = space16, top = space24, end = space16, bottom = space16)
