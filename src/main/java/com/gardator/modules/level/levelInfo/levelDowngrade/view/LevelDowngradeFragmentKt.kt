/*
 * Renders a screen for choosing a lower level: a scrollable list of level cards grouped into
 * sections, with a request button pinned over the bottom of the list. The public entry point
 * observes a LiveData of view state and, once a state exists, builds the list and button from it.
 * Card taps and the button press do not change state here; they only send actions through
 * dispatch, and the new selection comes back as a fresh state.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewState
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.title.extraSmallSize
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
private fun LevelDowngradeViewContent(
    data: LiveData<LevelDowngradeViewState>,
    dispatch: (viewAction: LevelDowngradeViewAction) -> Unit
) {
    // The observed value is null until the LiveData emits, so the early return below shows nothing
    // at all on the first frame.
    val state = data.observeAsState()
    // One remembered interaction source is shared by every card across recompositions; with
    // indication null below, taps give no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val viewState = state.value ?: return

    GardatorNavigationBar(
        navigationBarType = NavigationBarType.back,
        navBarTopPadding = 0.dp,
        contentTopPadding = 0.dp
    ) {
        renderContent(viewState, interactionSource, dispatch)
    }
}

@Composable
private fun renderContent(
    viewState: LevelDowngradeViewState,
    interactionSource: MutableInteractionSource,
    dispatch: (viewAction: LevelDowngradeViewAction) -> Unit
) {
    // Box stacks its children, so the button column drawn after the list sits on top of it instead
    // of scrolling with it.
    Box {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.Start
        ) {
            addLevelItems(viewState, interactionSource, dispatch)
        }
        Column {
            // Pushes the button to the bottom, over the list
            Spacer(modifier = Modifier.weight(1f))
            // The white background hides list cards that scroll underneath the button.
            Box(
                modifier = Modifier
                    .background(color = Color.White)
                    .padding(space16)
            ) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.level_downgrade_request_button),
                    style = ButtonStyle.NavyPrimary,
                    enabled = viewState.isSelectedBelowCurrent()
                ) {
                    dispatch(LevelDowngradeViewAction.requestLoweringLevel)
                }
            }
        }
    }
}

private fun LazyListScope.addLevelItems(
    viewState: LevelDowngradeViewState,
    interactionSource: MutableInteractionSource,
    dispatch: (viewAction: LevelDowngradeViewAction) -> Unit
) {
    // The first list item is a decorative header image, so it has no content description.
    item {
        Image(
            modifier = Modifier.padding(start = space16, top = space16, end = space16),
            painter = painterResource(R.drawable.ic_level_slider),
            contentDescription = null
        )
    }

    val sections = viewState.levelSections
    items(
        items = sections,
        itemContent = {
            Column {
                // Each section shows its title, then one card per level range in that section.
                Figma.Title.View(
                    size = Figma.Title.Model.Size.extraSmallSize(),
                    state = Figma.Title.Model.State.simpleState(it.sectionTitle)
                )
                for (item in it.levelRanges) {
                    // A range is identified by its first level, so selection and clickability both
                    // compare that number. For example, range 5..9 becomes level 5.
                    val level = item.levelRange.first
                    val isSelected = viewState.selectedLevel == level
                    // The comparison is strict. With currentLevel 10, a range starting at 5 is
                    // clickable, but a range starting at 10 is not.
                    val isLowerOrEqualLevel = level < viewState.currentLevel

                    Box(
                        modifier = Modifier
                            .padding(start = space16, top = space16, end = space16)
                    ) {
                        // When the card is not clickable, taps on it send no action.
                        LevelDowngradeItemCard(
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = isLowerOrEqualLevel,
                                onClick = {
                                    dispatch(LevelDowngradeViewAction.selectLevel(level))
                                }
                            ),
                            item,
                            isSelected,
                            isLowerOrEqualLevel
                        )
                    }
                }
            }
        }
    )
    item {
        // The extra space at the end of the list lets the last cards scroll clear of the button
        // bar that overlays them.
        Spacer(modifier = Modifier.height(86.dp))
    }
}

/**
 * Public entry point that only delegates to the private content composable.
 */
@Composable
fun LevelDowngradeView(
    data: LiveData<LevelDowngradeViewState>,
    dispatch: (ViewAction: LevelDowngradeViewAction) -> Unit
) {
    LevelDowngradeViewContent(data, dispatch)
}
