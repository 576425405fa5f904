/*
 * Reports home tab view actions as app events for other parts of the app to observe. onAction maps
 * selected actions to HomeEvent or CommonEvent values and posts them through the shared event
 * manager; any other action falls into the empty else branch. HomeTabNavigatorMiddleware handles
 * navigation for the same action types, so this class only posts events and never navigates.
 */
package com.gardator.modules.home.middleware

import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.presenter.newHome.HomeFloatingButtonMenuItem
import com.gardator.modules.home.presenter.newHome.HomeTabActionResult
import com.gardator.modules.home.view.newHome.HomeTabViewAction
import com.gardator.modules.home.view.newHome.HomeTabViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.compose.components.IFloatingButtonMenuItem

class HomeTabEventsMiddleware(private val appEventManager: IAppEventManager) :
    MVIMiddleware<HomeTabViewState,
            HomeTabViewAction,
            HomeTabActionResult>() {
    override fun onAction(action: HomeTabViewAction, presenter: MVIPresenter<HomeTabViewState,
            HomeTabViewAction,
            HomeTabActionResult>) {
        when (action) {
            is HomeTabViewAction.plusButtonTapped -> publishEvent(HomeEvent.plusButtonTapped)
            is HomeTabViewAction.floatingButtonActionSelected -> onFloatingMenuItemTapped(action.item)
            is HomeTabViewAction.pageShown -> sendPageShown()
            is HomeTabViewAction.typeOfMatchCreation -> publishEvent(HomeEvent.typeOfMatchCreation(action.community))
            is HomeTabViewAction.paywallBannerClicked -> publishEvent(HomeEvent.paywallBannerClicked)
            else -> {
                // do nothing
            }
        }
    }

    private fun publishEvent(event: IAppEvent) = appEventManager.post(event)

    private fun onFloatingMenuItemTapped(item: IFloatingButtonMenuItem) {
        // Items of another type are dropped, since only HomeFloatingButtonMenuItem carries the
        // menu action type posted in the event.
        val menuItem = item as? HomeFloatingButtonMenuItem ?: return
        appEventManager.post(CommonEvent.contextualMenuActionTapped(menuItem.type))
    }

    private fun sendPageShown() {
        appEventManager.post(HomeEvent.pageShown)
    }
}
