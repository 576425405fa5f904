/*
 * Hosts the sport selector in a Compose-based fragment, passing the state LiveData and the action
 * dispatcher it receives straight to renderSportLevelSelector, which draws the list and sends user
 * actions back.
 */
package com.gardator.modules.generic.sportSelector.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewAction
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class SportLevelSelectorFragment : ComposeFragment<SportLevelSelectorViewState, SportLevelSelectorViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<SportLevelSelectorViewState>,
        dispatcher: (SportLevelSelectorViewAction) -> Unit
    ) {
        renderSportLevelSelector(
            data = viewState,
            dispatcher = dispatcher
        )
    }

}
