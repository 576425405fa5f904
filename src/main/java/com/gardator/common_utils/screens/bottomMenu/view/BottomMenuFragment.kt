/*
 * Shows the bottom menu screen. The ComposeFragment base class passes the observed view state and
 * an action dispatcher into setupContent, which hands both unchanged to the BottomMenu composable.
 */
package com.gardator.common_utils.screens.bottomMenu.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class BottomMenuFragment : ComposeFragment<BottomMenuViewState, BottomMenuViewActions>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<BottomMenuViewState>,
        dispatcher: (BottomMenuViewActions) -> Unit
    ) {
        BottomMenu(data = viewState, dispatch = dispatcher)
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        // Returning floatingBottom sets the navigation animation that the navigation layer uses
        // for this screen.
        return NavigationAnimation.floatingBottom
    }

}
