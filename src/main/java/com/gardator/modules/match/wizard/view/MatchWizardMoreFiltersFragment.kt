/*
 * Renders a scrollable filter screen from a LiveData view state and sends every user interaction
 * to the caller as an action through the dispatcher lambda. Apart from scroll position, it keeps
 * no selection state of its own. Checkboxes, radios and switches change only when the dispatcher's
 * owner pushes a new state through the LiveData. The scrolling area holds a toggle group, an order
 * radio list, an optional gender list and optional additional filter sections. The apply button is
 * pinned below that area, and subscribe and unsubscribe actions bracket the screen's time in
 * composition.
 */
package com.gardator.modules.match.wizard.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.OptionalToggle
import com.gardator.modules.match.R
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarTextButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.ButtonStyle
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createCheckBoxEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createDetailLabelContent
import com.synedor.figma.listItem.createRadioButtonEnder
import com.synedor.figma.listItem.createSwitchEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun MatchWizardMoreFiltersView(
    viewState: LiveData<MatchWizardMoreFiltersViewState>,
    dispatcher: (MatchWizardMoreFiltersViewAction) -> Unit
) {
    // observeAsState without an initial value starts from the LiveData's current value, so this is
    // null until the LiveData holds a state.
    val state = viewState.observeAsState()
    // The scroll state is remembered across recompositions, so each new state emission keeps the
    // list's scroll position.
    val scrollState = rememberScrollState()

    // Without a state nothing is shown and no subscription is started
    val currentState = state.value ?: return
    // The close icon dispatches dismiss, and the left trailing text button dispatches
    // clearFilters. The trailing lambda is the screen body.
    GardatorNavigationBar(
        titleText = stringResource(id = R.string.S6),
        navOnClose = { dispatcher(MatchWizardMoreFiltersViewAction.dismiss) },
        trailingTextButtonLeft = GardatorNavigationBarTextButton(
            text = R.string.L6,
            action = { dispatcher(MatchWizardMoreFiltersViewAction.clearFilters) },
        ),
        hasBorder = true,
        navBarTopPadding = 0.dp,
        contentTopPadding = 0.dp,
    ) {
        Column {
            // weight(1f) gives this column all the height left after the bottom button column, so
            // only the filters scroll while the apply button stays in view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState, enabled = true)
            ) {
                // Toggles come first. A toggle that is not visible adds no row, and if neither is
                // visible the first thing shown is the divider.
                showToggles(
                    currentState.onlyGardatorCourtsFilter,
                    currentState.unavailableClubsFilter,
                    dispatcher,
                )
                Divider()

                Column {
                    Figma.Title.View(
                        state = Figma.Title.Model.State.simpleState(
                            text = stringResource(id = R.string.K6)
                        )
                    )
                    // Selection is decided with equals against selectedOrder. If no element
                    // matches, no radio is selected, and every element equal to it shows as
                    // selected. The label is the element's toString.
                    currentState.orderElements.forEach { element ->
                        val isSelected = element == currentState.selectedOrder
                        Figma.ListItem.showListItem(
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = element.toString()
                            ),
                            ender = Figma.ListItem.Model.Ender.createRadioButtonEnder(
                                isSelected = isSelected,
                                action = {
                                    dispatcher(MatchWizardMoreFiltersViewAction.selectedOrder(element))
                                }
                            )
                        )
                    }
                }

                // With an empty gender list the whole section is skipped, including its divider
                // and title.
                if (currentState.genders.isNotEmpty()) {
                    Divider()
                    Figma.Title.View(
                        state = Figma.Title.Model.State.simpleState(
                            text = stringResource(id = R.string.N6)
                        )
                    )
                    Column(modifier = Modifier.padding(bottom = space16)) {
                        // The subtitle is optional and is passed as null when absent. The click
                        // action sends back the gender object captured at this render, with the
                        // selected flag it had then.
                        currentState.genders.forEach { gender ->
                            Figma.ListItem.showListItem(
                                content = Figma.ListItem.Model.Content.createDetailLabelContent(
                                    detailText = stringResource(gender.title),
                                    labelText = gender.subtitle?.let { stringResource(id = it) }
                                ),
                                ender = Figma.ListItem.Model.Ender.createCheckBoxEnder(
                                    isChecked = gender.selected,
                                    action = { dispatcher(MatchWizardMoreFiltersViewAction.selectedGender(gender)) }
                                )
                            )
                        }
                    }
                }

                if (currentState.additionalFilters.isNotEmpty()) {
                    Column {
                        // Every section, including the first, gets its own padded divider before
                        // its header. Two sections therefore produce two dividers.
                        currentState.additionalFilters.forEach { section ->
                            Divider(modifier = Modifier.padding(top = space16, bottom = space16))
                            Text(
                                text = section.title,
                                modifier = Modifier.padding(horizontal = space16),
                                font = fontsLocal.current.header.headerS
                            )
                            // The option's description is shown when it is non-null; otherwise its
                            // name is used as the label.
                            section.items.forEach { option ->
                                Figma.ListItem.showListItem(
                                    content = Figma.ListItem.Model.Content.createLabelContent(
                                        labelText = option.description ?: option.name
                                    ),
                                    ender = Figma.ListItem.Model.Ender.createCheckBoxEnder(
                                        isChecked = option.selected,
                                        action = {
                                            dispatcher(MatchWizardMoreFiltersViewAction.selectedAdditionalFilter(option))
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // This column sits outside the weighted scrolling column, so the divider and apply
            // button always stay at the bottom.
            Column {
                Divider(modifier = Modifier.padding(bottom = space16))
                Box(
                    modifier = Modifier
                        .padding(horizontal = space16)
                        .padding(bottom = space16)
                ) {
                    GardatorButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.c),
                        style = ButtonStyle.NavyPrimary,
                        onClick = { dispatcher(MatchWizardMoreFiltersViewAction.applyFilters) }
                    )
                }
            }
        }
    }

    // Keyed on Unit, the effect runs once when it enters composition rather than on every
    // recomposition. If the state later turns null, the early return drops this effect from
    // composition, which runs onDispose and dispatches unsubscribe.
    DisposableEffect(Unit) {
        dispatcher(MatchWizardMoreFiltersViewAction.subscribe)
        onDispose {
            dispatcher(MatchWizardMoreFiltersViewAction.unsubscribe)
        }
    }
}

/**
 * Draws a switch row for each toggle whose variant is OptionalToggle.visible, using its value as
 * the checked state. Any other variant draws nothing.
 */
@Composable
private fun showToggles(
    onlyGardatorCourtsFilter: OptionalToggle,
    unavailableClubsFilter: OptionalToggle,
    dispatcher: (MatchWizardMoreFiltersViewAction) -> Unit,
) {
    Column {
        // The switch callback's argument is the new checked value. It is sent along with the
        // toggle identifier, so the state owner decides whether the switch actually flips.
        when (onlyGardatorCourtsFilter) {
            is OptionalToggle.visible -> {
                Figma.ListItem.showListItem(
                    content = Figma.ListItem.Model.Content.createLabelContent(
                        labelText = stringResource(id = R.string.M6)
                    ),
                    ender = Figma.ListItem.Model.Ender.createSwitchEnder(
                        isChecked = onlyGardatorCourtsFilter.value,
                        action = {
                            dispatcher(
                                MatchWizardMoreFiltersViewAction.changeToggleValue(
                                    MatchWizardMoreFiltersToggle.onlyGardatorCourts,
                                    it
                                )
                            )
                        }
                    ),
                )
            }
            else -> {}
        }
        // Same handling as the first toggle, but tagged as unavailableClubs, so the two switches
        // can be told apart in one changeToggleValue action.
        when (unavailableClubsFilter) {
            is OptionalToggle.visible -> {
                Figma.ListItem.showListItem(
                    content = Figma.ListItem.Model.Content.createLabelContent(
                        labelText = stringResource(id = R.string.B6)
                    ),
                    ender = Figma.ListItem.Model.Ender.createSwitchEnder(
                        isChecked = unavailableClubsFilter.value,
                        action = {
                            dispatcher(
                                MatchWizardMoreFiltersViewAction.changeToggleValue(
                                    MatchWizardMoreFiltersToggle.unavailableClubs,
                                    it
                                )
                            )
                        }
                    ),
                )
            }
            else -> {}
        }
    }
}
