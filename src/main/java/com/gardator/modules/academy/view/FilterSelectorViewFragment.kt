/*
 * Hosts the filter selection screen as a ComposeFragment whose setupContent passes the state
 * LiveData and the dispatcher straight to FilterSelector.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.filters.FilterSelectionAction
import com.gardator.modules.academy.model.filters.FilterSelectionState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class FilterSelectorViewFragment : ComposeFragment<FilterSelectionState, FilterSelectionAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<FilterSelectionState>, dispatcher: (FilterSelectionAction) -> Unit) {
        FilterSelector(viewState, dispatcher)
    }
}
