/*
 * Handles the navigation side of bottom menu actions. Both close and selectMenuOption dismiss the
 * view through the navigation manager, so picking an item always closes the menu. The item's
 * callback is not run here; BottomMenuPresenter runs it when it receives the same action.
 */
package com.gardator.common_utils.screens.bottomMenu.middleware

import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class BottomMenuNavigator(
    private val view: IView?,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>() {

    /**
     * When view is null this does nothing, so neither action has any visible effect.
     */
    private fun dismissView() {
        view?.also { navigationManager.dismiss(it) }
    }

    override fun onAction(
        action: BottomMenuViewActions,
        presenter: MVIPresenter<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>,
    ) {
        when (action) {
            is BottomMenuViewActions.close -> dismissView()
            is BottomMenuViewActions.selectMenuOption -> dismissView()
        }
    }
}
