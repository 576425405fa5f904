/*
 * Draws a horizontally scrolling bar of lesson filters in Compose. FilterBar reads a
 * FilterBarViewItem and lays out, left to right, an optional filter icon, one chip per
 * FilterBarItem, and an optional clear link. Taps go to the caller's lambdas, and the bar keeps no
 * selection state of its own, so it only changes when the caller passes a new FilterBarViewItem.
 * FilterIcon is a small clickable image whose drawable switches when filters are active.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.button.linkButton
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.Context

@Composable
fun FilterBar(
  modifier: Modifier = Modifier,
  viewItem: FilterBarViewItem,
  onFilterClick: (() -> Unit)?,
  onClearClick: (() -> Unit)?,
  onItemClick: (FilterBarItem.FilterType, String?) -> Unit,
) {
  // horizontalScroll is applied before padding, so the 16 dp side insets sit inside the scrolling
  // area and move with the chips; the 40 dp height keeps the icon, chips and link on one centred
  // line.
  Row(
    modifier = modifier
      .horizontalScroll(rememberScrollState())
      .padding(end = space16)
      .padding(start = space16)
      .height(40.dp)
      .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(space8),
  ) {
    // A null onFilterClick leaves the icon shown but makes taps do nothing; only hideFilterButton
    // removes the icon.
    if (!viewItem.hideFilterButton) {
      FilterIcon(isActive = viewItem.showFilterButtonBadge, action = { onFilterClick?.invoke() })
    }
    // Each chip sends its filter type and its id, which may be null, back to the caller;
    // isSelected only changes when the caller supplies updated items.
    viewItem.filters.forEach { filterItem ->
      GardatorChip(
        label = filterItem.title,
        icon = GardatorChipIcon.none,
        selected = filterItem.isSelected,
        onClick = { onItemClick(filterItem.filterType, filterItem.id) },
      )
    }
    // As with the icon, a null onClearClick keeps the link visible but makes it inert.
    if (viewItem.showClearButton) {
      linkButton(
        text = Context.getString2(com.gardator.modules.academy.R.string.F),
        onClick = { onClearClick?.invoke() },
      )
    }
  }
}

@Composable
fun FilterIcon(
  modifier: Modifier = Modifier,
  isActive: Boolean = false,
  action: () -> Unit
) {
  Box(
    modifier = modifier
      .clickable { action() }
      .wrapContentSize(),
    contentAlignment = Alignment.Center
  ) {
    // The bar's showFilterButtonBadge arrives here as isActive and selects the alternate drawable.
    val iconRes =
      if (isActive) R.drawable.D3
      else R.drawable.C3

    Image(
      painter = painterResource(iconRes),
      contentDescription = "filters",
      modifier = Modifier.size(24.dp),
    )
  }
}
