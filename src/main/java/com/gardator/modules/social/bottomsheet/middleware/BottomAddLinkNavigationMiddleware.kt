/*
 * Turns the add-link sheet's send action into a navigation dismissal through the injected manager;
 * the typed text and link are not read.
 */
package com.gardator.modules.social.bottomsheet.middleware

import com.gardator.modules.social.bottomsheet.model.BottomAddLinkViewState
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldActionResult
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class BottomAddLinkNavigationMiddleware(
    private val navigationManager: INavigationManager
) : MVIMiddleware<BottomAddLinkViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>() {

    private fun showAddLinkNavigation() {

        // The entry is named by this fixed string id rather than by a reference held in this
        // class.
        navigationManager.dismissById("bottomAddLinkNavigationID")
    }

    override fun onAction(
        action: BottomTextFieldViewAction,
        presenter: MVIPresenter<BottomAddLinkViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>
    ) {
        // send is the only BottomTextFieldViewAction subclass, so this when handles every action
        // the sheet can emit.
        when (action) {
            is BottomTextFieldViewAction.send -> showAddLinkNavigation()
        }
    }
}
