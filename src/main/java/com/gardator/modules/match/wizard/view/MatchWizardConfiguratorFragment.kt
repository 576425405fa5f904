/*
 * Renders the match wizard configurator's current step as a scrolling column of checkbox options,
 * followed by previous and next buttons. Every tap dispatches an action carrying the tapped item;
 * the presenter changes the selection, and the new state redraws the checkboxes. The kind of step
 * decides which lists appear: sports, tenant filters and tenants, days with day ranges and times,
 * or levels. On first composition the fragment dispatches loadStep to get its first state.
 */
package com.gardator.modules.match.wizard.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIStep
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIViewState
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorViewAction
import com.gardator.mozart.architecture.mvi.ComposeFragment
import java.text.DateFormat

/**
 * The match wizard's configurator: shows the options of the current step (sport, tenants, days and
 * times, level), each toggled by a tap, with previous and next.
 */
class MatchWizardConfiguratorFragment :
    ComposeFragment<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction>(), IMatchWizardConfiguratorView {

    /**
     * Overrides ComposeFragment's content hook, receiving the state stream and the dispatcher.
     */
    @Composable
    override fun setupContent(
        viewState: LiveData<MatchWizardConfiguratorMVIViewState>,
        dispatcher: (MatchWizardConfiguratorViewAction) -> Unit
    ) {
        // The state is null until the first value arrives. The column is still drawn then, with no
        // options, but with both buttons.
        val state = viewState.observeAsState().value
        Column(modifier = androidx.compose.ui.Modifier.verticalScroll(androidx.compose.foundation.rememberScrollState())) {
            // The else branch covers a null state and any other step kind, and draws no options
            // for either.
            when (val step = state?.step) {
                is MatchWizardConfiguratorMVIStep.sport -> step.viewState.items.forEach { item ->
                    Option(item.name, item.selected) { dispatcher(MatchWizardConfiguratorViewAction.selectSport(item)) }
                }
                is MatchWizardConfiguratorMVIStep.tenantSelector -> {
                    // Tenant filters come first, followed by the tenant items, in the same column.
                    step.viewState.filters.forEach { filter ->
                        Option(filter.title, filter.selected) { dispatcher(MatchWizardConfiguratorViewAction.toggleTenantFilter(filter)) }
                    }
                    step.viewState.items.forEach { item ->
                        Option(item.name, item.selected) { dispatcher(MatchWizardConfiguratorViewAction.toggleTenantItem(item)) }
                    }
                }
                is MatchWizardConfiguratorMVIStep.dateSelector -> {
                    // Days are labelled with the default locale's date format.
                    step.viewState.days.forEach { day ->
                        Option(DateFormat.getDateInstance().format(day.date), day.isSelected) { dispatcher(MatchWizardConfiguratorViewAction.toggleDay(day)) }
                    }
                    step.viewState.dayRanges.forEach { item ->
                        Option(item.name, item.selected) { dispatcher(MatchWizardConfiguratorViewAction.selectDayRange(item)) }
                    }
                    step.viewState.times.forEach { time ->
                        Option(time.title, time.isSelected) { dispatcher(MatchWizardConfiguratorViewAction.toggleTime(time)) }
                    }
                }
                is MatchWizardConfiguratorMVIStep.level -> step.viewState.items.forEach { item ->
                    Option(item.name, item.selected) { dispatcher(MatchWizardConfiguratorViewAction.selectLevelItem(item)) }
                }
                else -> Unit
            }
            Row {
                Button(onClick = { dispatcher(MatchWizardConfiguratorViewAction.previousStep) }) { Text("‹") }
                // The check is against false, so next is enabled when nextEnabled is true and also
                // when the state is null, because null != false.
                Button(onClick = { dispatcher(MatchWizardConfiguratorViewAction.nextStep) }, enabled = state?.nextEnabled != false) { Text("›") }
            }
        }
        // The constant key runs this once when the content enters composition, not on every
        // recomposition.
        LaunchedEffect(true) {
            dispatcher(MatchWizardConfiguratorViewAction.loadStep)
        }
    }

    /**
     * Tapping the row and tapping the box both run onTap, so a selection changes only through the
     * presenter.
     */
    @Composable
    private fun Option(title: String, selected: Boolean, onTap: () -> Unit) {
        Row(modifier = androidx.compose.ui.Modifier.clickable(onClick = onTap)) {
            // The checkbox's new value is ignored; checked always mirrors selected from the state.
            Checkbox(checked = selected, onCheckedChange = { onTap() })
            Text(title)
        }
    }
}
