package com.gardator.modules.match.view.reschedule

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData

import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAcceptProposalViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class RescheduleLeagueAcceptProposalFragment : ComposeFragment<RescheduleLeagueAcceptProposalViewState, RescheduleLeagueAcceptProposalViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<RescheduleLeagueAcceptProposalViewState>,
    dispatcher: (RescheduleLeagueAcceptProposalViewAction) -> Unit
  ) {
    // The cast throws if the composition's context is not itself an Activity, for example a
    // ContextWrapper.
    val activityContext = LocalContext.current as Activity

    // Closing this screen finishes the whole host activity, not only this fragment.
    RescheduleLeagueAcceptProposalScreen(
      viewState = viewState,
      dispatcher = dispatcher,
      finishActivity = { finishActivity(activityContext) }
    )
  }

  private fun finishActivity(activity: Activity) {
    activity.finish()
  }
}
