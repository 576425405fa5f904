/*
 * Hosts the priority alert summary screen in a Compose fragment. A navigation bar wraps
 * PriorityAlertSummaryView, which receives the state LiveData and the action dispatcher.
 */
package com.gardator.modules.notification.priorityAlertsSummary.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.GardatorNavigationBar

class PriorityAlertSummaryFragment :
    ComposeFragment<PriorityAlertSummaryViewState, PriorityAlertSummaryViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PriorityAlertSummaryViewState>,
        dispatcher: (PriorityAlertSummaryViewAction) -> Unit
    ) {
        // Closing finishes the hosting activity, and does nothing if the fragment has no activity.
        GardatorNavigationBar(
            navOnClose = { activity?.finish() }
        ) {
            PriorityAlertSummaryView(viewState, dispatcher)
        }

        // The key is constant, so Load is dispatched once when this content enters composition,
        // not on every recomposition.
        LaunchedEffect(true) {
            dispatcher.invoke(PriorityAlertSummaryViewAction.Load)
        }
    }
}
