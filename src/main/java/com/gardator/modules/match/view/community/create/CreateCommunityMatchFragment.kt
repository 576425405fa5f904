/*
 * A Compose fragment that switches the window to pan mode when the keyboard opens, then renders
 * the create-community-match view with the view-state stream and the action dispatcher.
 */
package com.gardator.modules.match.view.community.create

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class CreateCommunityMatchFragment :
  ComposeFragment<CreateCommunityMatchViewState, CreateCommunityMatchViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<CreateCommunityMatchViewState>,
    dispatcher: (CreateCommunityMatchViewAction) -> Unit
  ) {
    // This runs on every composition of setupContent, and it is skipped when the fragment has no
    // activity.
    activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    createCommunityMatchView(viewState, dispatcher)
  }
}
