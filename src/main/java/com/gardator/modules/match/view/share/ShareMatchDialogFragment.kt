package com.gardator.modules.match.view.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class ShareMatchDialogFragment : ComposeFragment<ShareMatchDialogViewState, ShareMatchDialogViewAction>() {

    /**
     * Shows this dialog with the floating-bottom animation instead of the inherited default.
     */
    override val defaultNavigationAnimation: NavigationAnimation
        get() = NavigationAnimation.floatingBottom

    @Composable
    override fun ContentView(viewState: LiveData<ShareMatchDialogViewState>, dispatcher: (ShareMatchDialogViewAction) -> Unit) {
        // ShareMatchDialogView draws from the LiveData state, and user actions go back through
        // dispatcher.
        ShareMatchDialogView(viewState, dispatcher)
    }
}
