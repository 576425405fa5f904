/*
 * Hosts the more-filters screen in a fragment. The ComposeFragment base supplies the LiveData
 * state and the action dispatcher, which setupContent passes unchanged to
 * MatchWizardMoreFiltersView.
 */
package com.gardator.modules.match.wizard.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class MatchWizardMoreFiltersComposeFragment : ComposeFragment<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<MatchWizardMoreFiltersViewState>,
        dispatcher: (MatchWizardMoreFiltersViewAction) -> Unit
    ) {
        MatchWizardMoreFiltersView(
            viewState = viewState,
            dispatcher = dispatcher
        )
    }
}
