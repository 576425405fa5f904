/*
 * Lists the user and lifecycle events the home tab view sends as ViewAction; because the class is
 * sealed, a handler can match all of them exhaustively in a when expression.
 */
package com.gardator.modules.home.view.newHome

import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.compose.components.IFloatingButtonMenuItem

sealed class HomeTabViewAction : ViewAction {
    data object plusButtonTapped : HomeTabViewAction()
    /**
     * Carries whether the chosen match creation is a community one.
     */
    data class typeOfMatchCreation(val community: Boolean) : HomeTabViewAction()
    data class floatingButtonActionSelected(val item: IFloatingButtonMenuItem) : HomeTabViewAction()
    data object unsubscribe : HomeTabViewAction()
    data object paywallBannerClicked: HomeTabViewAction()
    data object pageShown : HomeTabViewAction()
    data object viewLoad : HomeTabViewAction()
}
