/*
 * Routes share-dialog actions: picking an option runs that option's own callback, and closing
 * dismisses whichever view the navigation manager reports as current. The menu items passed in
 * become the initial view state and never change afterwards, since reduce returns the current
 * state for every result and performAction never invokes results.
 */
package com.gardator.modules.match.presenter.share

import com.gardator.modules.match.model.ShareMatchOptionItem
import com.gardator.modules.match.view.share.actions.ShareMatchDialogActionResult
import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ShareMatchDialogPresenter(
    private val navigationManager: INavigationManager,
    menuItems: List<ShareMatchOptionItem>
) : MVIPresenter<
        ShareMatchDialogViewState,
        ShareMatchDialogViewAction,
        ShareMatchDialogActionResult>(initialState = ShareMatchDialogViewState(menuItems)) {

    override fun performAction(
        action: ShareMatchDialogViewAction,
        results: (result: ShareMatchDialogActionResult) -> Unit
    ) {
        when (action) {
            is ShareMatchDialogViewAction.selectMenuOption -> optionSelected(action.item)
            is ShareMatchDialogViewAction.close -> close()
        }
    }

    override fun reduce(
        currentViewState: ShareMatchDialogViewState,
        result: ShareMatchDialogActionResult
    ): ShareMatchDialogViewState = currentViewState

    private fun close() {
        // When no view is current, the close action does nothing.
        navigationManager.currentView?.let { view ->
            navigationManager.dismiss(view)
        }
    }

    private fun optionSelected(item: ShareMatchOptionItem) {
        // Items without a callback are ignored, and no close follows the callback in this method.
        item.callback?.let { callback -> callback() }
    }
}
