/*
 * Hosts the create-player-activity screen in a ComposeFragment, handing the view-state LiveData
 * and the action dispatcher unchanged to CreatePlayerActivityView, with no logic of its own.
 */
package com.gardator.modules.player_activity.view.create

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class CreatePlayerActivityFragment :
    ComposeFragment<CreatePlayerActivityViewState, CreatePlayerActivityViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<CreatePlayerActivityViewState>,
    dispatcher: (CreatePlayerActivityViewAction) -> Unit,
  ) {
    CreatePlayerActivityView(viewState, dispatcher)
  }
}
