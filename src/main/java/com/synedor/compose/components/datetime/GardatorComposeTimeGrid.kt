/*
 * Lays out time slots in a vertical lazy grid with a fixed column count and space8 gaps in both
 * directions, draws each item as a TimeSlot showing its time and state, and sends taps to an
 * optional callback.
 */
package com.synedor.compose.components.datetime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import com.synedor.compose.theme.space8

@Composable
fun GardatorComposeTimeGrid(
    times: List<GardatorTimeGridComposeViewItem>,
    columns: Int = 5,
    state: LazyGridState = rememberLazyGridState(),
    onItemPressed: ((GardatorTimeGridComposeViewItem) -> Unit)?
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        state = state,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalArrangement = Arrangement.spacedBy(space8)
    ) {
        // Each item's hashCode is its grid key, so the list must not hold two items with the same
        // hash code; stable keys let the grid keep each slot's identity when the list changes.
        items(
            times,
            { item -> item.hashCode() }
        ) { timeItem ->
            TimeSlot(
                text = timeItem.time,
                state = timeItem.state
            ) {
                // With a null callback the slots still render, but tapping them does nothing.
                onItemPressed?.invoke(timeItem)
            }
        }
    }
}
