/*
 * Hosts the share-match dialog as a ComposeFragment. setupContent passes the LiveData view state
 * and the action dispatcher unchanged to the ShareMatchDialog composable. getNavigationAnimation
 * chooses the floatingBottom animation for this screen.
 */
package com.gardator.modules.match.view.share.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class ShareMatchDialogFragment :
  ComposeFragment<ShareMatchDialogViewState, ShareMatchDialogViewAction>() {

  @Composable
  override fun setupContent(
    viewState: LiveData<ShareMatchDialogViewState>,
    dispatcher: (ShareMatchDialogViewAction) -> Unit
  ) {
    ShareMatchDialog(viewState, dispatcher)
  }

  override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
}
