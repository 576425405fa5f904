/*
 * Renders the community tab screen in Compose: a hosted navbar, a two-tab selector whose first tab
 * nests a feed-filter selector, and an optional floating button menu. Each tap dispatches a view
 * action to the presenter. The presenter reduces it into a new CommunityTabViewState, which the
 * LiveData feeds back here. Section bodies are not drawn here but hosted as child views by string
 * id, and each one dispatches sectionAppear when it enters the composition. The viewload action,
 * sent on first composition, is what loads the floating menu items.
 */
package com.gardator.modules.social.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.gardator.mozart.architecture.mvi.navigationLocal
import com.synedor.compose.components.FloatingButtonMenuView
import com.synedor.compose.theme.space16
import com.synedor.scroll.Scrollable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.mozart.architecture.mvi.hostChildView
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor

class CommunityTabFragment : ComposeFragment<CommunityTabViewState, CommunityViewAction>(),
    Scrollable {
    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityTabViewState>,
        dispatcher: (CommunityViewAction) -> Unit
    ) {
        // navigationLocal is provided as true to everything composed inside, including the hosted
        // navbar and child views.
        CompositionLocalProvider(navigationLocal provides true) {
            // The value is null until the LiveData delivers its first state; until then
            // floatingMenuItems is null and no menu is drawn.
            val state = viewState.observeAsState().value
            val floatingMenuItems = state?.floatingButtonMenuItems
            Box {
                Column {
                    // The navbar's state arrives as an untyped LiveData. Because of erasure the
                    // cast never fails here; a wrong type would only show up when its values are
                    // read.
                    hostObservableView(id = "communityNavBarView") { navbarState, navbarDispatcher ->
                        @Suppress("UNCHECKED_CAST")
                        CommunityTabNavbarComposable.renderNavbar(
                            navbarState as LiveData<NavbarViewState>,
                            navbarDispatcher
                        )
                    }
                    // drawCommunityTabs observes the same LiveData on its own rather than taking
                    // the unwrapped state.
                    drawCommunityTabs(viewState, dispatcher)
                }
                // The menu is placed after the Column in the same Box, so it sits on top of the
                // tabs at the bottom-end corner, inset by space16.
                floatingMenuItems?.let {
                    FloatingButtonMenuView(
                        menuItems = it,
                        modifier = Modifier.align(Alignment.BottomEnd)
                            .padding(end = space16)
                            .padding(bottom = space16)
                    )
                }
            }

            // With the Unit key this runs once per entry into the composition, not on each state
            // change. viewload is sent again only if the screen leaves and re-enters the
            // composition.
            LaunchedEffect(Unit) {
                dispatcher(CommunityViewAction.viewload)
            }
        }
    }
}

/**
 * Draws one selector cell per option in a row, with the selected option's content below it.
 * selectorView decides how each cell looks given whether it is selected, and content receives the
 * option whose id equals selection.selected.
 */
@Composable
private fun SelectorView(
    selection: CommunityTabSelection,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    selectorView: @Composable RowScope.(item: SelectionItem, selected: Boolean) -> Unit,
    content: @Composable ColumnScope.(item: SelectionItem) -> Unit
) {
    val selectedItem = remember(selection) { selection.selected }
    // first throws if no option has the selected id. For example, selected = 10 with the tab
    // options 0 and 1 would crash here.
    val currentItem = remember(selection, selectedItem) {
        selection.options.first { it.id == selectedItem }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .applySolidColor(solidColorsLocal.current.background.background1)
                .padding(horizontal = horizontalPadding),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = horizontalArrangement
        ) {
            // Cells appear in the order of selection.options.
            for (item in selection.options) {
                val selected = item.id == selectedItem
                selectorView(item, selected)
            }
        }
        // Only the selected option's content is composed. Switching away removes the other section
        // from the composition, and coming back reruns its LaunchedEffect.
        content(currentItem)
    }
}

/**
 * A filter chip wrapped in a row with 11dp plus space8 above and 11dp below.
 */
@Composable
private fun drawSelectionChip(item: SelectionItem, selected: Boolean, onTap: () -> Unit) {
    Row(
        modifier = Modifier.padding(top = 11.dp + space8, bottom = 11.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        GardatorChip(
            label = item.title,
            icon = GardatorChipIcon.none,
            selected = selected,
            onClick = onTap
        )
    }
}

/**
 * Filter chips are spaced by space8 with space16 side padding. Tapping a chip dispatches
 * switchFilter, and the body depends on the selected filter id: 10 hosts the feed view, 11 hosts
 * the posts view, and any other id draws nothing.
 */
@Composable
private fun drawFilterSelector(
    filters: CommunityTabSelection,
    dispatcher: (action: CommunityViewAction) -> Unit
) {
    SelectorView(
        selection = filters,
        horizontalArrangement = Arrangement.spacedBy(space8),
        horizontalPadding = space16,
        selectorView = { item, selected ->
            drawSelectionChip(
                item = item,
                selected = selected,
                onTap = { dispatcher(CommunityViewAction.switchFilter(item)) }
            )
        },
        content = { item ->
            when (item.id) {
                // The sectionAppear id here is the filter id (10 or 11), not the tab id.
                10 -> ContentWrapperView(
                    uniqueId = "feedViewID",
                    onLaunched = { dispatcher(CommunityViewAction.sectionAppear(item.id)) }
                )
                11 -> ContentWrapperView(
                    uniqueId = "postsViewID",
                    onLaunched = { dispatcher(CommunityViewAction.sectionAppear(item.id)) }
                )
            }
        }
    )
}

/**
 * Hosts the groups view on the background2 color and reports sectionAppear with the tab's id (1)
 * when it enters the composition.
 */
@Composable
private fun drawGroupsSection(
    item: SelectionItem,
    dispatcher: (action: CommunityViewAction) -> Unit
) {
    val backgroundColor = solidColorsLocal.current.background.background2
    Column(
        modifier = Modifier.applySolidColor(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ContentWrapperView(
            uniqueId = "communityGroupsViewId",
            onLaunched = { dispatcher(CommunityViewAction.sectionAppear(item.id)) }
        )
    }
}

/**
 * Draws the top-level tabs over the full size, with tab 0 showing the filter selector and tab 1
 * the groups section. It draws nothing before the first state arrives.
 */
@Composable
private fun drawCommunityTabs(
    viewState: LiveData<CommunityTabViewState>,
    dispatcher: (action: CommunityViewAction) -> Unit
) {
    val state = viewState.observeAsState().value ?: return
    // Both holders are keyed on the whole state, so every new state from the presenter rebuilds
    // them. Selections change only through dispatched actions, never locally.
    val communitySelection = remember(state) { mutableStateOf(state.communitySelection) }
    val filtersSelection = remember(state) { mutableStateOf(state.feedFiltersSelection) }
    SelectorView(
        selection = communitySelection.value,
        modifier = Modifier.fillMaxSize(),
        selectorView = { item, selected ->
            TabSelectorViewCell(item, selected) { dispatcher(CommunityViewAction.switchTab(item)) }
        },
        content = { item ->
            when (item.id) {
                // Ids 0 and 1 match the options of defaultTabSelection; any other tab id draws an
                // empty body.
                0 -> drawFilterSelector(
                    currentSelection(filtersSelection),
                    dispatcher
                )
                1 -> drawGroupsSection(item, dispatcher)
            }
        }
    )
}

/**
 * Reads the holder's current value, so the composable calling it recomposes when the value
 * changes.
 */
private fun currentSelection(state: MutableState<CommunityTabSelection>): CommunityTabSelection {
    return state.value
}

/**
 * Hosts the child view registered under uniqueId and calls onLaunched when it enters the
 * composition.
 */
@Composable
private fun ContentWrapperView(uniqueId: String, onLaunched: () -> Unit) {
    hostChildView(uniqueId)
    // Runs once when the view first enters the composition.
    LaunchedEffect(Unit) {
        onLaunched()
    }
}

/**
 * Each cell takes weight 0.5, so the two tabs split the row evenly. A selected cell uses the
 * headerXS font and the highlight color, plus a 1.6dp underline. Unselected cells use bodyM and
 * content2. Taps show no ripple because indication is null.
 */
@Composable
private fun RowScope.TabSelectorViewCell(item: SelectionItem, selected: Boolean, onTap: () -> Unit) {
    val font =
        if (selected) fontsLocal.current.header.headerXS else fontsLocal.current.body.bodyM
    val color = if (selected) solidColorsLocal.current.semantic.highlight
    else solidColorsLocal.current.content.content2
    // Remembered so the same interaction source survives recomposition of the cell.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .height(48.dp)
        .weight(weight = 0.5f)
        .applySolidColor(solidColorsLocal.current.background.background1)
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onTap
            ), contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.title,
            font = font,
            color = color
        )
        // The underline shares the cell's Box and is aligned to its bottom edge, across the full
        // cell width.
        if (selected) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.6.dp)
                    .applySolidColor(solidColorsLocal.current.semantic.highlight)
                    .align(Alignment.BottomStart)
            )
        }
    }
}
