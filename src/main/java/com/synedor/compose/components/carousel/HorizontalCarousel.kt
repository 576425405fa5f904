/*
 * Shows a list of caller-defined pages in a horizontally swipeable pager and reports the current
 * page index back to the caller. Each pager index picks the matching item from pages for the
 * content lambda to draw, while a separate effect watches the pager state.
 */
package com.synedor.compose.components.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalCarousel(
  pages: List<IHorizontalCarouselPage>,
  modifier: Modifier = Modifier,
  state: PagerState = rememberPagerState(pageCount = { pages.size }),
  onPageChanged: ((Int) -> Unit)? = null,
  contentPadding: PaddingValues = PaddingValues(0.dp),
  pageSpacing: Dp = 0.dp,
  userScrollEnabled: Boolean = true,
  content: @Composable (IHorizontalCarouselPage) -> Unit
) {
  Box(modifier = modifier) {
    HorizontalPager(
        state = state,
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        pageSpacing = pageSpacing,
        userScrollEnabled = userScrollEnabled,
        pageContent = { page -> content.invoke(pages[page]) })
  }

  // Keyed on state, so collection restarts only for a new state object; snapshotFlow emits the
  // starting page once, then each changed currentPage, e.g. swiping from page 0 to 1 calls
  // onPageChanged(1).
  LaunchedEffect(state) { snapshotFlow { state.currentPage }.collect { onPageChanged?.invoke(it) } }
}
