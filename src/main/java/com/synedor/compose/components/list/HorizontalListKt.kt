/*
 * Renders caller-supplied items in a horizontally scrolling lazy row with fixed spacing between
 * items. Padding comes from the HorizontalList object by default, and items follow the given
 * vertical alignment. enabled only controls whether the user can scroll the row.
 */
@file:JvmName("HorizontalListKt")

package com.synedor.compose.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.synedor.compose.theme.space16

@Composable
fun HorizontalList(
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    spacing: Dp = space16,
    contentPadding: PaddingValues = HorizontalList.padding,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    // fillMaxHeight then wrapContentHeight makes the row take all offered height, then measure at
    // its content height, centered in that space.
    LazyRow(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentHeight(),
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = verticalAlignment,
        userScrollEnabled = enabled,
        content = content
    )
}
