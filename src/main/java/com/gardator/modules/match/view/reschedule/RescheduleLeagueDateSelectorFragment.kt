/*
 * Hosts the date selector flow for rescheduling, switching between the date selector,
 * not-available proposals and info step views by the current state, all sharing one dispatcher. It
 * also sends onAppear from the OnResume block and dismissInfoDialog from the ON_DESTROY lifecycle
 * effect.
 */
package com.gardator.modules.match.view.reschedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.LifecycleEffect
import com.synedor.utils.OnResume

internal class RescheduleLeagueDateSelectorFragment : ComposeFragment<RescheduleLeagueDateSelectorViewState, RescheduleLeagueDateSelectorViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<RescheduleLeagueDateSelectorViewState>,
    dispatcher: (RescheduleLeagueDateSelectorViewAction) -> Unit
  ) {
    // Nothing is shown before the first state arrives; the when is exhaustive over the three
    // kinds, with infoStep matched by equality because it is an object.
    viewState.observeAsState().value?.let { state ->
      when (state) {
        is RescheduleLeagueDateSelectorViewState.dateSelectorStep ->
          DateSelectorStep(selectorStepStatus = state.status, dispatch = dispatcher)

        is RescheduleLeagueDateSelectorViewState.notAvailableStep ->
          RescheduleLeagueNotAvailableProposalsStepView(proposals = state.proposals, dispatch = dispatcher)

        RescheduleLeagueDateSelectorViewState.infoStep ->
          RescheduleLeagueInfoStep(dispatch = dispatcher)
      }
    }

    OnResume {
      dispatchOnAppear(dispatcher)
    }

    LifecycleEffect(event = Lifecycle.Event.ON_DESTROY) {
      dispatchDismissInfoDialog(dispatcher)
    }
  }

  private fun dispatchOnAppear(dispatcher: (RescheduleLeagueDateSelectorViewAction) -> Unit) {
    dispatcher.invoke(RescheduleLeagueDateSelectorViewAction.onAppear)
  }

  private fun dispatchDismissInfoDialog(dispatcher: (RescheduleLeagueDateSelectorViewAction) -> Unit) {
    dispatcher.invoke(RescheduleLeagueDateSelectorViewAction.dismissInfoDialog)
  }
}
