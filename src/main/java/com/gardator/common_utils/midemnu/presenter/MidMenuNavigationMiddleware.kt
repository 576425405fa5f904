/*
 * Turns mid menu actions into navigation. When a navigateTo action arrives, its intent goes to the
 * injected navigation manager. Every other action is ignored here.
 */
package com.gardator.common_utils.midemnu.presenter

import com.gardator.common_utils.midemnu.model.MidMenuActionResult
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MidMenuNavigationMiddleware(private val navigationManager: INavigationManager) :
    MVIMiddleware<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>() {

    override fun onAction(
        action: MidMenuViewAction,
        presenter: MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>
    ) {
        when (action) {
            is MidMenuViewAction.navigateTo -> {
                // Navigation happens in this middleware, because MidMenuPresenter's performAction
                // does nothing.
                navigationManager.show(action.intent)
            }
            else -> Unit
        }
    }
}
