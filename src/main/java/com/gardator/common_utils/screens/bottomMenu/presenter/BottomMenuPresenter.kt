/*
 * Builds the initial bottom menu state from its constructor arguments and, on selectMenuOption,
 * runs the chosen item's callback with that item. close needs nothing here because
 * BottomMenuNavigator dismisses the view. reduce returns the current state for every result, so
 * the state never changes after construction.
 */
package com.gardator.common_utils.screens.bottomMenu.presenter

import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.mozart.architecture.mvi.MVIPresenter

class BottomMenuPresenter(
    menuItems: List<IBottomMenuItem>,
    title: String,
    subtitle: String? = null,
    showCloseIcon: Boolean = true,
) : MVIPresenter<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>(
    BottomMenuViewState(title, subtitle, showCloseIcon, menuItems)
) {

    /**
     * A null callback is skipped, so selecting such an item only dismisses the menu through the
     * navigator.
     */
    private fun invokeCallback(item: IBottomMenuItem) {
        item.callback?.invoke(item)
    }

    override fun performAction(
        action: BottomMenuViewActions,
        results: (BottomMenuActionResult) -> Unit,
    ) {
        when (action) {
            is BottomMenuViewActions.selectMenuOption -> invokeCallback(action.item)
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: BottomMenuViewState,
        result: BottomMenuActionResult,
    ): BottomMenuViewState {
        return currentViewState
    }
}
