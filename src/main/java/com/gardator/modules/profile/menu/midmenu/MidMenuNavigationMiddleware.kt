/*
 * Turns navigateTo actions into screen changes by passing their intent to the navigation manager;
 * it never reads the presenter or changes the state.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class MidMenuNavigationMiddleware(
    private val navigationManager: INavigationManager
) : MVIMiddleware<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>() {

    override fun onAction(
        action: MidMenuViewAction,
        presenter: MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>
    ) {

        // Every other action is ignored here, so any new navigation action needs its own branch.
        when (action) {
            is MidMenuViewAction.navigateTo -> {
                navigationManager.show(action.intent)
            }
            else -> {}
        }
    }
}
