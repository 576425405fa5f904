/*
 * Renders the coach availability screen in Compose from observed view state, sending user actions
 * through the supplied dispatcher.
 */
package com.gardator.modules.academy.view.components.bookPrivateClass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData

import com.gardator.modules.academy.model.bookprivateclass.CoachAvailabilityViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class CoachAvailabilityBottomSheetFragment : ComposeFragment<CoachAvailabilityViewState, CoachAvailabilityAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<CoachAvailabilityViewState>,
        dispatcher: (CoachAvailabilityAction) -> Unit
    ) {
        // Shows nothing until the LiveData has a value, because observeAsState with no initial
        // value first yields null.
        viewState.observeAsState().value?.let {
            SearchAvailabilityView(it, dispatcher)
        }
    }
}
