/*
 * Shows a horizontally scrolling row of day entries, with an empty separator entry placed wherever
 * the date changes between neighbouring entries. The composable first builds that expanded list,
 * then hands it to a LazyRow builder along with its remembered scroll state, coroutine scope and
 * screen width. Tapping an enabled day reports it through onSelect and animates the row so that
 * day moves toward the middle of the screen. Separators and days share one index space, so scroll
 * targets are positions in the expanded list.
 */
package com.synedor.compose.components.datetime

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.isSameDay
import com.synedor.components.time.GardatorDaySelectorItem
import com.synedor.compose.theme.space12
import com.synedor.extensions.dpToPxInt

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
public fun GardatorComposeDaySelector(
    modifier: Modifier = Modifier,
    dayItems: List<GardatorDaySelectorItem>,
    onSelect: ((GardatorDaySelectorItem) -> Unit)? = null
) {
    val listState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    // Rebuilt on each recomposition from the current dayItems; every index used below refers to
    // this list, not to dayItems.
    val updatedModels = insertDateGaps(dayItems)

    // Width in dp; it is turned into pixels only when a tap computes the scroll offset.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(94.dp),
        contentPadding = PaddingValues(horizontal = space12, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(space12),
        state = listState
    ) {
        addDayItems(
            dayItems = updatedModels,
            onSelect = onSelect,
            listState = listState,
            scope = scope,
            screenWidth = screenWidth
        )
    }
}

private fun LazyListScope.addDayItems(
    dayItems: List<GardatorDaySelectorItem>,
    onSelect: ((GardatorDaySelectorItem) -> Unit)?,
    listState: LazyListState,
    scope: CoroutineScope,
    screenWidth: Int
) {
    items(count = dayItems.size,
        key = { index: Int ->
            dayItems[index].dayKey()
        },
        itemContent = { index ->
            val dayItem = dayItems[index]
            if (dayItem.hasSeparator) {
                // Separator entries get no click handler, so only day views can trigger selection
                // or scrolling.
                DaySeparator()
            } else {
                DayView(
                    item = dayItem,
                    modifier = Modifier.clickable(
                        enabled = dayItem.enabled,
                        onClick = {
                            onSelect?.invoke(dayItem)
                            // Scroll so the tapped day ends up centred on screen
                            scope.launch {
                                // A negative offset shifts the item's start that far past the
                                // viewport start. On a 360dp screen at one pixel per dp this is
                                // -180 + 20 = -160, so the item starts at 160px and a 40dp-wide
                                // item spans 160 to 200, centred at 180.
                                listState.animateScrollToItem(
                                    index = index,
                                    scrollOffset = -(screenWidth.dpToPxInt()) / 2 + 40.dpToPxInt() / 2
                                )
                            }
                        }
                    )
                )
            }
        }
    )
}

/**
 * Items are keyed by id, so Compose keeps each day's state with it when separators shift
 * positions.
 */
private fun GardatorDaySelectorItem.dayKey() = id


// Inserts an empty separator item before each day whose date differs from the previous one
private fun insertDateGaps(days: List<GardatorDaySelectorItem>): MutableList<GardatorDaySelectorItem> {
    // Holds the previous entry's date; it is null for the first entry, which therefore never gets
    // a separator.
    var lastDateDisplayed: Date? = null
    var list = days.toMutableList()

    // Example: dates Mon, Mon, Tue become Mon, Mon, separator, Tue; an empty list comes back
    // empty.
    for (day in days) {
        if (lastDateDisplayed != null && !lastDateDisplayed.isSameDay(day.date)) {
            // The day is looked up in the growing list because earlier insertions shift its
            // position away from the loop's position in days; if no index is found, nothing is
            // inserted.
            val index = list.indexOfOrNull(day)
            index?.let { x -> list.add(x, GardatorDaySelectorItem()) }
        }
        lastDateDisplayed = day.date
    }
    return list
}
