/*
 * Draws a row holding one marker per page and marks the selected page differently from the rest.
 * Markers are separated by spacing. The default marker is a 3dp-tall rounded bar taking an equal
 * weighted share of the row width, white when selected and 30%-alpha white otherwise.
 */
package com.synedor.compose.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.space8

@Composable
fun HorizontalPagerIndicator(
  count: Int,
  modifier: Modifier = Modifier,
  selectedPage: Int = 0,
  spacing: Dp = space8,
  pageIndicator: @Composable RowScope.(index: Int, selected: Boolean) -> Unit =
      { index, selected ->
        val shape = RoundedCornerShape(8.dp)
        val color = when (selected) {
          true -> Color.White
          else -> Color.White.copy(alpha = 0.3f)
        }

        Box(modifier = Modifier.size(3.dp).weight(1f).background(color, shape))
      }
) {
  Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(spacing),
      verticalAlignment = Alignment.CenterVertically) {
        // An index outside 0 until count, such as selectedPage = -1, highlights no marker; a count
        // of zero or less draws none.
        repeat(count) { page -> pageIndicator(page, page == selectedPage) }
      }
}
