package com.synedor.compose.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.synedor.scroll.ScrollEvent
import com.synedor.scroll.ScrollEvents

/**
 * A vertically scrolling column that follows the scroll events it is given: every event after the
 * one seen when it was first drawn scrolls to the top (start) or to the bottom (end). Without
 * scroll events it is a plain scrolling column.
 */
@Composable
fun ScrollToTop(
    scrollEvents: ScrollEvents?,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
) {
    val event = scrollEvents?.observeAsState()?.value
    // The event present at first composition is the seed, not a request to scroll.
    val firstEvent = remember(scrollEvents) { event }
    LaunchedEffect(event) {
        if (event != null && event != firstEvent) {
            when (event.direction) {
                ScrollEvent.Direction.start -> scrollState.animateScrollTo(0)
                ScrollEvent.Direction.end -> scrollState.animateScrollTo(scrollState.maxValue)
            }
        }
    }
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = verticalArrangement,
        content = content,
    )
}
